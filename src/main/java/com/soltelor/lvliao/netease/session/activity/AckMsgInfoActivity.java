/*
 * Holds only the intent extra key constant used to pass a message to this class.
 */
package com.soltelor.lvliao.netease.session.activity;

public class AckMsgInfoActivity {

    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
}
