// Stand-in for OkGo 2.x (com.lzy.okgo.callback.FileCallback): streams the response body to
// destFileDir/destFileName, reporting downloadProgress (0..1, bytes per second) on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private static final long REFRESH_INTERVAL = 200; // ms

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Exception {
        // Folder and name are used exactly as given here; OkGo's FileCallback falls back to a
        // download folder and a name taken from the response when either is empty.
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long start = now();
        long lastRefresh = start;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = now();
                if (now - lastRefresh >= REFRESH_INTERVAL) {
                    lastRefresh = now;
                    postProgress(current, total, start, now);
                }
            }
            out.flush();
        }
        postProgress(current, total < 0 ? current : total, start, now());
        return file;
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    private void postProgress(long current, long total, long start, long now) {
        float progress = total > 0 ? (float) current / total : 0f;
        long elapsed = Math.max(now - start, 1);
        long speed = current * 1000 / elapsed;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(current, total, progress, speed));
    }
}
