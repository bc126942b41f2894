package com.quavizo.asia.btgame.model;

/**
 * 接口返回的统一外层：{"state":"ok"|其他,"msg":..,"data":..}。data 按调用方给的 T 解析。
 */
public class BaseBean<T> {

    private String state;
    private String msg;
    private T data;

    /**
     * Only the exact state "ok" counts as success; any other value, or none, is a failure.
     */
    public boolean isStateOK() {
        return "ok".equals(state);
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
