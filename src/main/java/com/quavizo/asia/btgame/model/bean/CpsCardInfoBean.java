package com.quavizo.asia.btgame.model.bean;

/**
 * A gift card of a CPS game (CpsGameInfoBean.cardlist). Nothing reads its fields.
 */
public class CpsCardInfoBean {

}
