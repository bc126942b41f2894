/*
 * Stand-in for QKCustomService of the QK customer-service chat plugin
 * (com.qk.plugin.customservice), a host service: there is no chat backend here, so opening the
 * chat only says so.
 */
package com.qk.plugin.customservice;

import android.app.Activity;
import android.widget.Toast;

public class QKCustomService {

    private static final QKCustomService INSTANCE = new QKCustomService();

    public static QKCustomService getInstance() {
        return INSTANCE;
    }

    /** Would sign the user in to the chat backend; there is none here. */
    public void launch(Activity activity, CustomServiceBean bean) {
    }

    /** Would open the chat for the bean's user; tells that user it is not available. */
    public void showCustomService(Activity activity, CustomServiceBean bean) {
        Toast.makeText(activity, "線上客服暫不可用：" + bean.getUsername(), Toast.LENGTH_SHORT).show();
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
