/*
 * Holds a list of hot cities in data, each with a nation and a city name.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * @Description 热门城市
 */
public class HotCityModel {


    /**
     * nation : CHINA
     * tity : 上海市
     */
    private List<HotCity> data;

    public static class HotCity {
        private String nation;
        private String tity;

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setTity(String tity) {
            this.tity = tity;
        }

        public String getNation() {
            return nation;
        }

        /**
         * Returns the field tity, which only setTity writes. There is no getTity, so the value is
         * read back under the name city.
         */
        public String getCity() {
            return tity;
        }
    }

    public void setData(List<HotCity> data) {
        this.data = data;
    }

    public List<HotCity> getData() {
        return data;
    }
}
