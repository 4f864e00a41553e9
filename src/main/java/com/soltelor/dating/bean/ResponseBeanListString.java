/*
 * Wraps a string list in data, exposed by a getter but set nowhere here.
 */
package com.soltelor.dating.bean;

import java.util.List;

/**
 * Description: 通用返回，data 为字符串列表
 */
public class ResponseBeanListString {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
