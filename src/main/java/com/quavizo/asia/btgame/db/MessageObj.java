package com.quavizo.asia.btgame.db;

/**
 * 消息基类：action 为 MessageModel 通知观察者时写入的动作码
 * （1 新增消息，2 删除消息，3 从数据库重新加载，0 未指定）
 */
public class MessageObj {

    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
