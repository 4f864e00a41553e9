/*
 * Integer codes for a reminder's read state: 0 is unread, 1 is read.
 */
package com.soltelor.lvliao.netease.session.model;

public class AckMsgReminderId {
    // 未读
    public static final int UNREAD = 0x00;
    // 已读
    public static final int READ = 0x01;
}
