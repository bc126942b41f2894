// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest): a chainable request builder over okhttp3.
// execute() runs the call on the calling thread; execute(callback) runs it in the background and
// delivers onBefore, downloadProgress, onSuccess/onError and onAfter on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected long connectTimeout;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** 连接超时，毫秒 */
    public R connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    /** 由子类按请求方法生成 okhttp 请求 */
    protected abstract Request.Builder generateRequest();

    public Call getCall() {
        Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) builder.tag(tag);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout > 0) {
            client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(builder.build());
    }

    /** 同步请求，在调用线程上执行 */
    public Response execute() throws IOException {
        return getCall().execute();
    }

    /** 异步请求，回调都在主线程 */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(this);
        } else {
            delivery.post(() -> callback.onBefore(this));
        }
        final Call okCall;
        try {
            okCall = getCall();
        } catch (IllegalArgumentException e) { // 地址不合法
            delivery.post(() -> {
                callback.onError(null, null, e);
                callback.onAfter(null, e);
            });
            return;
        }
        okCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every non-2xx code becomes onError in this stub; OkGo 2.x sends only 404 and
                // codes of 500 and up to onError and passes other responses to convertResponse.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(call, response, new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                try {
                    T result = callback.convertResponse(response);
                    delivery.post(() -> {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    });
                } catch (Exception e) {
                    deliverError(call, response, e);
                } finally {
                    response.close();
                }
            }

            private void deliverError(Call call, Response response, Exception e) {
                delivery.post(() -> {
                    callback.onError(call, response, e);
                    callback.onAfter(null, e);
                });
            }
        });
    }
}
