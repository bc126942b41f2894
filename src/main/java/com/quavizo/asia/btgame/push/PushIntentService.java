/*
 * Handles push callbacks on the IntentService worker thread. An Intent carrying a client id stores
 * it in the general-settings preferences. One carrying a payload is decoded as UTF-8 JSON, turned
 * into a MessageBean, saved to the message database and posted to MessageModel as a new message.
 * When both extras arrive in one Intent, they are handled in that order. The two receive methods
 * are public, so they can also be called directly with any Context.
 */
package com.quavizo.asia.btgame.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.asia.btgame.db.MessageBean;
import com.quavizo.asia.btgame.db.MessageDb;
import com.quavizo.asia.btgame.model.MessageModel;
import com.quavizo.asia.btgame.sp.SharedPrefsValues;
import com.quavizo.asia.btgame.utils.logger.Logger;
import com.quavizo.asia.btgame.utils.utilcode.SPUtils;

import java.nio.charset.Charset;

/**
 * 个推推送回调（交给 PushManager.registerPushIntentService 的类）：
 * 收到 clientid 时保存，登录/注册时上传；收到透传消息时存入消息数据库并通知消息页。
 * <p>
 * 推送方可直接调用 onReceiveClientId / onReceiveMessageData，
 * 也可用带 EXTRA_CLIENT_ID 或 EXTRA_PAYLOAD 的 Intent 启动本服务。
 */
public class PushIntentService extends IntentService {

    /**
     * Intent keys read by onHandleIntent; a sender starting this service can set either one or
     * both.
     */
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";

    public PushIntentService() {
        // The name only labels the worker thread.
        super("PushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Checked with hasExtra rather than by value, so a present but null client id is still
        // passed on.
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(this, intent.getByteArrayExtra(EXTRA_PAYLOAD));
        }
    }

    /**
     * 收到 clientid，保存到 BTGame_GeneralSettings，下次登录/注册时带上
     */
    public void onReceiveClientId(Context context, String clientid) {
        Logger.e("onReceiveClientId -> clientid = " + clientid);
        new SPUtils(context, SharedPrefsValues.generalSettings).putString(SharedPrefsValues.client_id, clientid);
    }

    /**
     * 收到透传消息：payload 为一条消息的 JSON（字段同 MessageBean）
     */
    public void onReceiveMessageData(Context context, byte[] payload) {
        if (payload == null) {
            return;
        }
        // Decoded as UTF-8 whatever the platform default charset is.
        String data = new String(payload, Charset.forName("UTF-8"));
        Logger.e("onReceiveMessageData -> " + data);
        MessageBean messageBean;
        try {
            // getAsJsonObject throws if the payload is valid JSON but not an object; the catch
            // below then drops the message.
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            messageBean = new Gson().fromJson(json, MessageBean.class);
            // 扩展信息的键为 "extends"（java关键字，字段名为 extendsX）
            JsonElement extendsJson = json.get("extends");
            // extendsX is filled only when Gson left it empty, so a value already mapped onto the
            // field wins. A nested object or array is kept as its JSON text.
            if (extendsJson != null && !extendsJson.isJsonNull() && TextUtils.isEmpty(messageBean.getExtendsX())) {
                messageBean.setExtendsX(extendsJson.isJsonPrimitive() ? extendsJson.getAsString() : extendsJson.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached only when parsing succeeded, so a malformed payload reaches neither the database
        // nor MessageModel listeners.
        MessageDb.saveMessage(messageBean);
        // 1：新消息
        MessageModel.getInstance().post(1, messageBean);
    }
}
