// Stand-in for the NetEase IM SDK (NIMClient): hands out the in-memory services of NimStandIn.
package com.netease.nimlib.sdk;

public class NIMClient {
    public static <T> T getService(Class<T> service) {
        // Every service is this one object, so an interface it does not implement throws
        // ClassCastException, unlike the SDK.
        return service.cast(NimStandIn.get());
    }
}
