/*
 * Builds the user details bean handed to the custom service plugin, then launches or shows the
 * plugin with it. Three builders cover the cases: a forgot-password bean with placeholder role
 * values, an SDK bean made from the caller's username, game id and game name, and a default bean
 * that adds the logged-in user's account fields. All three share the same product code and VIP
 * level one. init launches the plugin with the default bean, and the two toKefu overloads choose
 * which bean to show.
 */
package com.quavizo.asia.btgame.ui.fragment.kefu;

import android.app.Activity;

import com.qk.plugin.customservice.CustomServiceBean;
import com.qk.plugin.customservice.QKCustomService;
import com.quavizo.asia.btgame.AppApplication;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.utils.utilcode.DeviceUtils;

import java.util.HashMap;

class KefuUtil {
 public static void  toKefu(Activity activity,boolean isFromLogin){

     // A true flag means the forgot-password entry, so the bean carries placeholder values rather
     // than stored account data.
     if(isFromLogin){
         QKCustomService.getInstance().showCustomService(activity, getForgetCustomBean());
     }else{
         QKCustomService.getInstance().showCustomService(activity, getCustomBean());
     }

 }

    public static void  toKefu(Activity activity, HashMap<String,String> sdkParams){

            QKCustomService.getInstance().showCustomService(activity, getSdkCustomBean(sdkParams));
    }

    private static CustomServiceBean getForgetCustomBean() {

        CustomServiceBean customServiceBean = new CustomServiceBean();
        customServiceBean.setUid(DeviceUtils.getUniqueId(AppApplication.getContext()));
        customServiceBean.setUsername("忘記密碼");
        customServiceBean.setRoleBalance("未知");
        customServiceBean.setRoleId("未知");
        customServiceBean.setRoleName("忘記密碼");
        customServiceBean.setRolePartyName("未知");
        customServiceBean.setRoleServerName("未知");
        customServiceBean.setProductCode("abcdefghijklmnopqrstuvwxyz123456");
        customServiceBean.setVipLevel("1");
        return customServiceBean;
    }
    private static CustomServiceBean getSdkCustomBean(HashMap<String,String> sdkParams) {

        CustomServiceBean customServiceBean = new CustomServiceBean();
        // These keys match those put into sdkParams by KefuCenterFragment.onCreate.
        String username = sdkParams.get("username");
        String gameid = sdkParams.get("gameid");
        String gamename = sdkParams.get("gamename");

        customServiceBean.setUid(DeviceUtils.getUniqueId(AppApplication.getContext()));
        customServiceBean.setUsername(username);
        customServiceBean.setRoleBalance("未知");
        customServiceBean.setRoleId("游戏id : "+gameid);
        customServiceBean.setRoleName("海外游戏 : " + gamename);
        customServiceBean.setRolePartyName("未知");
        customServiceBean.setRoleServerName("未知");
        customServiceBean.setProductCode("abcdefghijklmnopqrstuvwxyz123456");
        customServiceBean.setVipLevel("1");
        return customServiceBean;
    }
    private static CustomServiceBean getCustomBean() {
        // userInfo is read before the login check but is dereferenced only when isLogined is true.
        UserInfoBean userInfo = UserInfoModel.getInstance().getUserInfo();

        CustomServiceBean customServiceBean = new CustomServiceBean();

        // When no user is logged in, the bean keeps only the product code and VIP level, with no
        // device id or user fields.
        if (UserInfoModel.getInstance().isLogined()) {

            // 设备唯一识别码
            customServiceBean.setUid(DeviceUtils.getUniqueId(AppApplication.getContext()));
            // 用户名称 (用户登录名)
            customServiceBean.setUsername(userInfo.getUsername());

            // 角色当前拥有的通用货币
            customServiceBean.setRoleBalance(userInfo.getGold());

            // 角色ID(用户ID)
            customServiceBean.setRoleId(userInfo.getUid());

            // 角色名
            customServiceBean.setRoleName(userInfo.getNickname());

            // 角色所属帮派
            customServiceBean.setRolePartyName(userInfo.getTgid());

            // 角色所属游戏大区
            customServiceBean.setRoleServerName(userInfo.getTgid());
        }

        // 平台名称，各个平台给客服分配的唯一标识码
        customServiceBean.setProductCode("abcdefghijklmnopqrstuvwxyz123456");

        // 角色VIP等级代号
        customServiceBean.setVipLevel("1");

        return customServiceBean;
    }

    /**
     * The launch always uses the default bean; the forgot-password and SDK beans are passed only
     * later, when the service is shown.
     */
    public static void init(Activity activity){

        QKCustomService.getInstance().launch(
                activity,
                getCustomBean());
    }
}
