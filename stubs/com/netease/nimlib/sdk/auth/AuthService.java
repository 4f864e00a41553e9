// Stand-in for the NetEase IM SDK (auth.AuthService): login succeeds for a non-empty account and token, else fails with 302.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
