/*
 * Shares the home screen's game tab state as a lazily created singleton Observable: the tab list,
 * the selected tab number and the current game menu bean. Every change notifies with
 * GAME_TAB_CHANGE, so observers receive only that Integer and must read the new state through the
 * getters.
 */
package com.quavizo.asia.btgame.model;

import com.quavizo.asia.btgame.ConstantValue;
import com.quavizo.asia.btgame.event.GameControlEvent;
import com.quavizo.asia.btgame.model.bean.GameMenuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class GameControlModel extends Observable {
    private GameControlModel() {
    }

    private static volatile GameControlModel instance;

    public static GameControlModel getInstance() {
        if (instance == null) {
            synchronized (GameControlModel.class) {
                if (instance == null) {
                    instance = new GameControlModel();
                }
            }
        }
        return instance;
    }

    /**
     * GAME_TAB  1、bt  2、da
     */
    public static final int GAME_TAB_BT = 1;
    public static final int GAME_TAB_DISCOUNT = 2;

    public static final int GAME_TAB_CHANGE = 0x1111;

    private int GAME_TAB = GAME_TAB_BT;

    /**
     * 主页 tab数据
     */
    private List<GameControlEvent> gameControlEventList;

    /**
     * Reuses one list and replaces its contents, so a list taken earlier from getGameTabs sees the
     * new entries; before the first call getGameTabs returns null.
     */
    public void addGameTabsAll(List<GameControlEvent> gameControlEvents) {
        if (gameControlEventList == null) {
            gameControlEventList = new ArrayList<>();
        }
        gameControlEventList.clear();
        gameControlEventList.addAll(gameControlEvents);
        post();
    }


    public List<GameControlEvent> getGameTabs() {
        return gameControlEventList;
    }


    private void post() {
        notifyMessage(GAME_TAB_CHANGE);
    }

    /**
     * Stores the tab without checking it against GAME_TAB_BT or GAME_TAB_DISCOUNT.
     */
    public void post(int tab) {
        GAME_TAB = tab;
        notifyMessage(GAME_TAB_CHANGE);
    }

    GameMenuBean gameMenuBean;

    public void post(GameMenuBean gameMenuBean) {
        this.gameMenuBean = gameMenuBean;
        // The flag suppresses one notification: if another class sets it false, this call stores
        // the bean silently and then sets the flag back to true.
        if (ConstantValue.isNeedUpdateGameMenuTab) {
            notifyMessage(GAME_TAB_CHANGE);
        }
        ConstantValue.isNeedUpdateGameMenuTab = true;
    }

    public int getGameTab() {
        return GAME_TAB;
    }

    public GameMenuBean getGameMenuBean() {
        // With no bean stored, a new default bean is built on every call.
        return gameMenuBean == null ? new GameMenuBean("bt",1,1) : gameMenuBean;
    }

    private void notifyMessage(Object object) {
        setChanged();
        notifyObservers(object);
    }
}
