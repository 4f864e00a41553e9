/*
 * Immutable except for the country: the three names are fixed by the constructor, and only
 * setCountry can change one later. It is Serializable, so it can be put in an Intent or Bundle.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

/**
 * Description: 地区选择结果：国家、州/省、城市
 */
public class Area implements Serializable {
    private String country;
    private String state;
    private String city;

    public Area(String country, String state, String city) {
        this.country = country;
        this.state = state;
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }
}
