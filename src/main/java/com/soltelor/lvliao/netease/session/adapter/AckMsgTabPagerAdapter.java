/*
 * Declares a public class that has no fields or methods.
 */
package com.soltelor.lvliao.netease.session.adapter;

public class AckMsgTabPagerAdapter {
}
