/*
 * Holds a page between attach and detachView. After detachView, mView is null, so late callbacks
 * must check it.
 */
package com.quavizo.asia.btgame.base;

/**
 * Presenter 基类：页面创建时 attach，销毁时 detachView。
 */
public class BasePresenter<V extends IBaseView> {

    protected V mView;

    public void attach(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
