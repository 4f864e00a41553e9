package com.tellerex.yyblib.remote;

import okhttp3.Call;

/**
 * Callback of an upload: progress while the body is written, then the result as for ReqCallBack.
 */
public interface ProgressCallBack<T> extends ReqCallBack<T> {
    /**
     * Called off the main thread while the request body is written.
     *
     * @param total     bytes of the whole body
     * @param remaining bytes not written yet
     * @param done      true once the whole body is written
     */
    void onProgress(long total, long remaining, boolean done);

    /**
     * Hands over the call once it is started, so that it can be cancelled.
     */
    default void onCall(Call call) {
    }
}
