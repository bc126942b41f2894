package com.quavizo.asia.btgame.model.bean;

/**
 * A home pop-up ad (HomeNewADBean.ceshi / zhengshi). Nothing reads its fields.
 */
public class HomeAdBean {

}
