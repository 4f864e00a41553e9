/*
 * Shared integer codes used as activity request and result codes, each with a distinct value so
 * handlers can tell them apart.
 */
package com.soltelor.visa.beans;

public class ActivityResult
{
    /**
     * 选择城市，搜索城市
     */
    public static final int REQUEST = 1234 ;
    public static final int RESULT = 1235 ;

    /**
     * 切换成功
     */
    public static final int CHANGE = 1236 ;

    public static final int CITY = 1237 ;

    public static final int PHOTO = 3001 ;

    public static final int VIDEO = 3002 ;

    public static final int CAMERA = 3000 ;

    public static final int FILE = 3003 ;


}
