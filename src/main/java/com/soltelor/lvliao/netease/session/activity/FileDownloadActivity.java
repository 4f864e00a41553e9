/*
 * Declares a class in this package with no fields, methods or behaviour.
 */
package com.soltelor.lvliao.netease.session.activity;

public class FileDownloadActivity {
}
