package com.quavizo.asia.btgame.model.bean;

/**
 * One game-transfer record (ZhuanYouRecordBean.list). Nothing reads its fields.
 */
public class ZhuanYouRecordInfoBean {

}
