/*
 * Holds a list of saved addresses under data, one LlUserAddress each. The classes have no setters
 * or constructors, so their values can only be filled by reflection, as a JSON parser does. The
 * entries are Serializable, so one can travel as an Intent extra.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 收货地址列表
 */
public class AddressListModel {
    private List<LlUserAddress> data;

    public List<LlUserAddress> getData() {
        return data;
    }

    public static class LlUserAddress implements Serializable {
        private String id;
        private String name;
        private String phone;
        private String nation;
        private String area;
        private String address;
        private boolean isDefault;

        public boolean isDefault() {
            return isDefault;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getNation() {
            return nation;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}
