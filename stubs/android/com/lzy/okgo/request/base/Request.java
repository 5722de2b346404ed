// Stands in for OkGo 3's request.base.Request: builds the request and sends it with OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    /** Values are Strings, or Files on body requests. */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** The method, URL and body of the OkHttp request. */
    protected abstract okhttp3.Request.Builder build();

    /**
     * Calls onStart here, then sends the request on OkHttp's thread, where convertResponse runs.
     * onSuccess or onError is posted to the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request request = build().headers(headers.build()).tag(tag).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, false, null, -1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                try {
                    if (code == 404 || code >= 500) {
                        deliver(main, callback, false, null, code);
                        return;
                    }
                    T body;
                    try {
                        body = callback.convertResponse(response);
                    } catch (Throwable t) {
                        deliver(main, callback, false, null, code);
                        return;
                    }
                    deliver(main, callback, true, body, code);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler main, final AbsCallback<T> callback, final boolean ok, final T body, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Response<T> response = new Response<T>(body, code);
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
