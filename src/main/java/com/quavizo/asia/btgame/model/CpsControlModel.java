/*
 * Lazily created singleton Observable that relays each posted CpsControlEvent to every registered
 * observer on the calling thread.
 */
package com.quavizo.asia.btgame.model;

import com.quavizo.asia.btgame.event.CpsControlEvent;

import java.util.Observable;

public class CpsControlModel extends Observable {
    private CpsControlModel() {
    }

    private static volatile CpsControlModel instance;

    public static CpsControlModel getInstance() {
        if (instance == null) {
            synchronized (CpsControlModel.class) {
                if (instance == null) {
                    instance = new CpsControlModel();
                }
            }
        }
        return instance;
    }

    public void post(CpsControlEvent tag) {
        notifyMessage(tag);
    }

    private void notifyMessage(Object object) {
        // notifyObservers skips the observers unless setChanged ran first, so each post marks the
        // model changed.
        setChanged();
        notifyObservers(object);
    }
}
