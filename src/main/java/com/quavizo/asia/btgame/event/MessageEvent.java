/*
 * Wraps one message string, fixed when the event is built.
 */
package com.quavizo.asia.btgame.event;

public class MessageEvent {
    private String msg;

    public MessageEvent(String msg){
        this.msg = msg;
    }
}
