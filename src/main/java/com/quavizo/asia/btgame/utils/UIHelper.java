/*
 * Shows toasts from any thread by posting messages to one shared Handler, which builds or reuses a
 * single Toast on the thread that called init. init must run first, because it creates the
 * instance and stores the context and a bottom offset; until then the static showToast methods
 * throw. Text passes through filterMessage, and an empty result shows nothing.
 */
package com.quavizo.asia.btgame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;

public class UIHelper extends Handler {
    /**
     * Message codes read by handleMessage: the string code carries its text in obj, the resource
     * code carries its id in arg1.
     */
    private static final int TYPE_SHOW_TOAST_STRING = 0;//根据字符串显示toast
    private static final int TYPE_SHOW_TOAST_RES = 1;//根据资源显示toast
    private static final int TYPE_PRODIALOG_SHOW = 2;
    private static final int TYPE_PRODIALOG_DISMISS = 3;

    /**
     * One Toast is shared by every call, so a new message replaces the one on screen instead of
     * queuing behind it.
     */
    private static Toast mToast;
    private static int yOffset;
    private static Context context;

    private static UIHelper instance;

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread, so messages
     * are handled on the thread that first ran init.
     */
    public UIHelper() {
        super();
    }

    /**
     * 显示资源toast
     */
    public static void showToast(int resId) {
        if (instance == null) {
            throw new IllegalArgumentException("UIHelper還未初始化....");
        }
        instance.sendMessage(instance.obtainMessage(TYPE_SHOW_TOAST_RES, resId, 0));
    }

    /**
     * 显示消息toast
     */
    public static void showToast(CharSequence text) {
        if (instance == null) {
            throw new IllegalArgumentException("UIHelper還未初始化....");
        }
        instance.sendMessage(instance.obtainMessage(TYPE_SHOW_TOAST_STRING, 0, 0, text));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case TYPE_SHOW_TOAST_STRING:
                if (msg == null || msg.obj == null) {
                    return;
                }
                inShowToast(msg.obj.toString());
                break;
            case TYPE_SHOW_TOAST_RES:
                inShowToast(msg.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * 显示资源toast
     */
    private void inShowToast(int resId) {
        inShowToast(context.getResources().getString(resId));
    }

    /**
     * 显示toast
     */
    private void inShowToast(CharSequence text) {
        String message = filterMessage(text.toString());
        if (!TextUtils.isEmpty(message)) {
            // Gravity and offset are set only when the Toast is first created, so a later init
            // with a different screen height does not move it.
            if (mToast == null) {
                mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            } else {
                mToast.setText(message);
                mToast.setDuration(Toast.LENGTH_LONG);
            }
            mToast.show();
        }
    }

    public static void init(Context pContext) {
        if (instance == null) {
            instance = new UIHelper();
        }
        // Example: a screen 1920 pixels high gives an offset of 640 pixels above the bottom edge.
        yOffset = ScreenUtils.getScreenHeight(pContext) / 3;
        context = pContext;
    }

    /**
     * 过滤错误信息
     */
    private String filterMessage(String message) {
        //网络错误
        if(message.contains("UnknownHostException")){
            message="您的網絡連接還未連接...";
        }else if(message.contains("SocketException")||message.contains("ConnectException")||message.contains("ConnectException")){
            message="您的網絡連接不穩定，請檢查網絡...";
        }else if(message.contains("ConnectTimeoutException")){
            message="網絡連接超時，請稍後再試";
        }else if(message.contains("JSONException")){
            message="服務器數據錯誤，請稍後再試...";
        }
        return message;
    }

}
