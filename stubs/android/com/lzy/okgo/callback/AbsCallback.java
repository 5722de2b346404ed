// Stands in for OkGo 3's AbsCallback: the hooks a request calls while it runs.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Runs on the caller's thread before the request is sent; headers added here are sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Runs on the HTTP thread for every status but 404 and 5xx. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Runs on the main thread with what convertResponse returned. */
    public abstract void onSuccess(Response<T> response);

    /** Runs on the main thread after a 404, a 5xx, an I/O error or a failed convertResponse; the body is null. */
    public void onError(Response<T> response) {
    }
}
