// Stand-in for the NetEase IM SDK (uinfo.model.NimUserInfo): an account's profile as last updated.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.EnumMap;
import java.util.Map;

/**
 * A class filled by update in this stub; in the NetEase SDK, NimUserInfo is an interface.
 */
public class NimUserInfo implements UserInfo {
    private final String account;
    private final Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);

    public NimUserInfo(String account) {
        this.account = account;
    }

    public void update(Map<UserInfoFieldEnum, Object> values) {
        fields.putAll(values);
    }

    private String text(UserInfoFieldEnum field) {
        Object value = fields.get(field);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return text(UserInfoFieldEnum.Name);
    }

    @Override
    public String getAvatar() {
        return text(UserInfoFieldEnum.AVATAR);
    }
}
