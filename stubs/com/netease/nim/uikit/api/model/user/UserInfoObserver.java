// Stand-in for the NetEase IM UIKit (api.model.user.UserInfoObserver): told which accounts' profiles changed.
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
