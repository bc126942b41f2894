/*
 * Subclasses must implement onData; the other three hooks are optional, and onError prints the
 * stack trace by default.
 */
package com.quavizo.asia.btgame.net;

public abstract class DataCallBack {

    /**
     * 成功时回调
     */
    public abstract void onData(String json);

    /**
     * 错误时回调
     */
    public void onError(Throwable ex) {
        ex.printStackTrace();
    }

    /**
     * 请求结束后回调
     */
    public void onAfter() {
    }

    /**
     * 未登录时回调
     */
    public void onNoLogin(){

    }
}
