package com.soltelor.lvliao.netease.session.extension;

/**
 * Each value tags one attachment kind when packed, so no two kinds may share a value.
 */
public interface CustomAttachmentType {
    /**
     * 全部约定的自定义消息的type值都应该大于0，0值不具备通用型
     */

    // 猜拳消息
    int Guess = 1;

    // 阅后即焚消息
    int SnapChat = 2;

    // 贴图消息
    int Sticker = 3;

    // 白板消息
    int RTS = 4;

    // 普通红包消息
    int RedPacket = 5;

    //领取后返回的红包消息
    int OpenedRedPacket = 6;

    // 多链接消息
    int MultiRetweet = 15;
    //加为好友的通知
    int FriendTip=16;
    //一起去旅行
    int LvTravel=17;
    //帮我代领
    int LvHelpMe=18;
    //AA见面
    int LvAaMeet=19;

}
