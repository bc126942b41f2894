package com.quavizo.asia.btgame.base;

/**
 * 基类View
 */
public interface IBaseView {
}
