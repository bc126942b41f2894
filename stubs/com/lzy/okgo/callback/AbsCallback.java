// Stand-in for OkGo 2.x (com.lzy.okgo.callback.AbsCallback): the callback of execute(callback).
// convertResponse runs on the background thread; every other method is called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** 请求发出之前 */
    public void onBefore(BaseRequest request) {
    }

    /** 在后台线程把响应转换成结果 */
    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** 网络错误、非 2xx 响应或转换失败；e 不为 null */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 最后调用，成功时 e 为 null，失败时 t 为 null */
    public void onAfter(T t, Exception e) {
    }

    /** 下载进度，progress 为 0..1，networkSpeed 为字节/秒 */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
