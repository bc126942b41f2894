package com.quavizo.asia.btgame;

import com.quavizo.asia.btgame.model.bean.HideInfoBean;

/**
 * 全局共享的状态标志，以及由 app_init_v2 返回的 HideInfoBean 推出的显示开关。
 */
public class ConstantValue {

    /**
     * 登录游戏列表更新标志：为 true 时 GameControlModel 下一次收到菜单数据会通知刷新
     */
    public static boolean isNeedUpdateGameMenuTab;

    /**
     * 最近一次 app_init_v2 返回的数据，未取得时为 null
     */
    public static HideInfoBean hideInfoBean;

    /**
     * 是否包含CPS，退出登录时重置为 false
     */
    public static boolean isContainsCps = false;

    /**
     * 应用内CPS引导标志，首页销毁时重置为 false
     */
    public static boolean isGuideCpsInApplication = false;

    /**
     * 是否隐藏下载：show_download 为 "0" 时隐藏；未取得数据时不隐藏
     */
    public static boolean isDownloadHide() {
        return hideInfoBean != null && "0".equals(hideInfoBean.getShow_download());
    }

    /**
     * 是否隐藏礼包：show_gift 为 "0" 时隐藏
     */
    public static boolean isGiftHide() {
        return hideInfoBean != null && "0".equals(hideInfoBean.getShow_gift());
    }

    /**
     * 是否隐藏邀请：show_invite 为 "0" 时隐藏
     */
    public static boolean isInviteHide() {
        return hideInfoBean != null && "0".equals(hideInfoBean.getShow_invite());
    }

    /**
     * 邀请开启且推广走 WebView（invite_type 为 "2"）时为 true：游戏详情的分享图标经 justShowShareDialog 打开
     */
    public static boolean isInviteAvailable() {
        return hideInfoBean != null && "1".equals(hideInfoBean.getShow_invite())
                && "2".equals(hideInfoBean.getInvite_type());
    }

    /**
     * 推广类型 invite_type（1原生推广 2WebView），未取得数据时为 ""
     */
    public static String getInviteType() {
        if (hideInfoBean == null || hideInfoBean.getInvite_type() == null) {
            return "";
        }
        return hideInfoBean.getInvite_type();
    }
}
