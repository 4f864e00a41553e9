// Stand-in for the ByteDance (Pangle) ad SDK (TTAdLoadType): how an ad request is meant to be used.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN,
    PRELOAD,
    LOAD
}
