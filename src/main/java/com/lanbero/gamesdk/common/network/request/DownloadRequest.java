/*
 * Downloads a URL into a file on a background OkHttp call and reports each stage to an
 * OnDownloadListener on the main thread. The builder setters are called first, and then start().
 * start() posts onStart, builds the request and enqueues it on the shared client from EasyConfig.
 * The response is streamed to disk by write(), which reports percent progress, and the file is
 * then checked against an expected MD5 when one is set. Every outcome ends with onEnd, after
 * onComplete on success or after onError from fail() on any error. All listener calls go through
 * post(), which drops them once the lifecycle reports it is destroyed.
 */
package com.lanbero.gamesdk.common.network.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lanbero.gamesdk.common.network.EasyConfig;
import com.lanbero.gamesdk.common.network.lifecycle.ActivityLifecycle;
import com.lanbero.gamesdk.common.network.listener.OnDownloadListener;
import com.lanbero.gamesdk.common.network.model.HttpMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载请求：把响应体写入文件，报告进度，给了 md5 时校验文件
 */
public final class DownloadRequest {

    /**
     * When null, every listener call is delivered; otherwise calls are dropped after the owning
     * activity is destroyed.
     */
    private final ActivityLifecycle mLifecycle;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private String mMd5;
    private OnDownloadListener mListener;

    public DownloadRequest(ActivityLifecycle lifecycle) {
        mLifecycle = lifecycle;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest md5(String md5) {
        mMd5 = md5;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public DownloadRequest start() {
        // The start callback is queued before anything else, and the main-thread queue runs in
        // order, so onStart always reaches the listener before any progress, onComplete or
        // onError.
        post(() -> mListener.onStart(mFile));
        Request request;
        try {
            // The builder throws IllegalArgumentException for a malformed URL, or for a method
            // such as POST that needs a body, because the body passed here is null; the listener
            // then gets onError and onEnd and no call is made.
            request = new Request.Builder().url(mUrl).method(mMethod.name(), null).build();
        } catch (IllegalArgumentException e) {
            fail(e);
            return this;
        }
        // start() returns at once; the callbacks below run on an OkHttp worker thread, and
        // listener calls are handed back to the main thread.
        EasyConfig.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The try-with-resources closes the body on every path, including an unsuccessful
                // status and a failed write.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed: " + response.code());
                    }
                    write(body);
                    // The check runs only when a non-empty md5 was given; it is compared with the
                    // 32-digit hex digest of the written file, ignoring case.
                    if (mMd5 != null && !mMd5.isEmpty() && !mMd5.equalsIgnoreCase(md5(mFile))) {
                        throw new IOException("md5 mismatch");
                    }
                    post(() -> {
                        mListener.onComplete(mFile);
                        mListener.onEnd(mFile);
                    });
                } catch (Exception e) {
                    // Any exception from the status check, the write or the digest becomes onError
                    // followed by onEnd.
                    fail(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                fail(e);
            }
        });
        return this;
    }

    private void write(ResponseBody body) throws IOException {
        File parent = mFile.getParentFile();
        // mkdirs creates the whole missing directory chain; a failure surfaces as onError.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // -1 when the server sends no length, in which case progress stays 0.
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Integer percent of bytes written; for example 8192 of 200000 bytes gives 819200
                // / 200000 = 4.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Progress is posted only when the percent changes, so a download of known length
                // posts at most 101 progress callbacks.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    final int p = progress;
                    post(() -> mListener.onProgress(mFile, p));
                }
            }
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        // The BigInteger is built as positive (signum 1), and %032x zero-pads it, so a digest
        // whose first byte is 0x0a keeps its leading "0a" and the string is always 32 digits long.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    private void fail(Exception e) {
        post(() -> {
            mListener.onError(mFile, e);
            mListener.onEnd(mFile);
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The check runs on the main thread at delivery time, so callbacks already queued are
            // still dropped if the activity is destroyed before they run.
            if (mLifecycle == null || !mLifecycle.isDestroyed()) {
                runnable.run();
            }
        });
    }
}
