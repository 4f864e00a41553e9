// Stand-in for the NetEase IM SDK (Observer): told of a change that was registered for with observe...(observer, true).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
