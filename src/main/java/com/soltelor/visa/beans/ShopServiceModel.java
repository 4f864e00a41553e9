/*
 * Holds a list of customer-service entries, each a user id, a user name and a phone number, read
 * through getters only.
 */
package com.soltelor.visa.beans;

import java.util.List;

/**
 * The shop's customer-service people, as the call center lists them.
 */
public class ShopServiceModel {
    /**
     * No initializer, so getData returns null until the list is filled.
     */
    private List<ShopService> data;

    public List<ShopService> getData() {
        return data;
    }

    public static class ShopService {
        private String userId;
        private String userName;
        private String phone;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
