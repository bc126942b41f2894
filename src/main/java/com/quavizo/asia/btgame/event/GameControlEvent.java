package com.quavizo.asia.btgame.event;

/**
 * 主页 tab 数据项，由 GameControlModel 以列表保存。
 */
public class GameControlEvent {
}
