/*
 * Lazily created singleton Observable that hands any object given to notifyPersonalCenter to every
 * registered observer.
 */
package com.quavizo.asia.btgame.model;

import java.util.Observable;

public class PersonalCenterModel extends Observable {
    private PersonalCenterModel() {
    }

    private static volatile PersonalCenterModel instance;

    public static PersonalCenterModel getInstance() {
        if (instance == null) {
            synchronized (PersonalCenterModel.class) {
                if (instance == null) {
                    instance = new PersonalCenterModel();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the model changed first, since notifyObservers skips the observers otherwise.
     */
    public void notifyPersonalCenter(Object object) {
        setChanged();
        notifyObservers(object);
    }

    /**
     * 个人中心数据
     */
    public static class PersonCenterBean{
    }
}
