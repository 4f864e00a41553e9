package com.tellerex.yyblib.remote;

/**
 * Result of one request made through OKHttpRequest, delivered on the main thread.
 */
public interface ReqCallBack<T> {
    /**
     * The server answered with code 0; result is the whole answer body.
     */
    void onReqSuccess(T result);

    /**
     * The server answered with another code (errorMsg is its message), or gave no answer
     * (errCode -1000).
     */
    void onReqFailed(int errCode, String errorMsg);
}
