// Stand-in for the NetEase IM SDK (InvocationFuture): the pending result of a call; the callback arrives on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
