/*
 * Holds two lists of ZhuanYouInfoBean and merges them on request. Reading rollout_list through its
 * getter marks each item with setBridgeCard(true). The merge reads it that way, so merged rollout
 * items carry the mark while roll_list items are left as they are.
 */
package com.quavizo.asia.btgame.model.bean;

import java.util.ArrayList;
import java.util.List;

public class UserZhuanYouBean {

    private List<ZhuanYouInfoBean> roll_list; //返利款转入
    private List<ZhuanYouInfoBean> rollout_list; //返利款转出

    public List<ZhuanYouInfoBean> getRoll_list() {
        return roll_list;
    }

    public void setRoll_list(List<ZhuanYouInfoBean> roll_list) {
        this.roll_list = roll_list;
    }

    public List<ZhuanYouInfoBean> getRollout_list() {
        // Marks the stored items themselves on every call, so the flag stays on the shared
        // objects. A null element would throw NullPointerException.
        if (rollout_list != null) {
            for (ZhuanYouInfoBean bean : rollout_list) {
                bean.setBridgeCard(true);
            }
        }
        return rollout_list;
    }

    public void setRollout_list(List<ZhuanYouInfoBean> rollout_list) {
        this.rollout_list = rollout_list;
    }

    public List<ZhuanYouInfoBean> getAllZhuanYouInfoBean() {
        // Returns a new list with roll_list items first, then rollout_list items. It is empty when
        // both lists are null.
        List<ZhuanYouInfoBean> zhuanYouInfoBeanList = new ArrayList<>();

        if (roll_list != null) {
            zhuanYouInfoBeanList.addAll(roll_list);
        }
        // Reads through the getter, not the field, so the flag is set before merging. This local
        // hides the field of the same name.
        List<ZhuanYouInfoBean> rollout_list = getRollout_list();
        if (rollout_list != null) {
            zhuanYouInfoBeanList.addAll(rollout_list);
        }

        return zhuanYouInfoBeanList;
    }
}
