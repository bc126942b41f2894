package com.quavizo.asia.btgame.utils.utilcode;

/**
 * 6.0 运行时权限结果处理
 */
public class XPermissionUtils {

    /**
     * 由页面的 onRequestPermissionsResult 转发。项目中没有经由本类发起的权限申请，
     * 因此没有等待结果的回调，结果仍由页面的 super 调用交给系统处理。
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
