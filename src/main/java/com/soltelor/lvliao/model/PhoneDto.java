/*
 * Both values are set once in the constructor; there are no getters or setters, so only direct
 * field access reads them.
 */
package com.soltelor.lvliao.model;

/**
 * Description: 通讯录联系人 (a name and a number read from the phone's contacts, sent as JSON to
 * verifyUserByPhone)
 */
public class PhoneDto {
    private String name;
    private String phone;

    public PhoneDto(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
