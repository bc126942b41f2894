/*
 * Lazily created singleton Observable that broadcasts MessageObj changes, stamping each with an
 * action code before observers receive it.
 */
package com.quavizo.asia.btgame.model;

import com.quavizo.asia.btgame.db.MessageObj;

import java.util.Observable;

public class MessageModel extends Observable {
    private MessageModel() {
    }

    private static volatile MessageModel instance;

    public static MessageModel getInstance() {
        if (instance == null) {
            synchronized (MessageModel.class) {
                if (instance == null) {
                    instance = new MessageModel();
                }
            }
        }
        return instance;
    }

    /**
     * Uses action 0 when the caller gives none.
     */
    public void post(MessageObj messageObj) {
        post(0, messageObj);
    }

    public void post(int action, MessageObj messageObj) {
        // The action is written into the caller's own object; a null message is still broadcast,
        // as null.
        if (messageObj != null) {
            messageObj.setAction(action);
        }
        notifyMessage(messageObj);
    }

    private void notifyMessage(Object object) {
        setChanged();
        notifyObservers(object);
    }
}
