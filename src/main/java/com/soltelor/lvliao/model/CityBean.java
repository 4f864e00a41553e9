/*
 * Models a country with its states, and each state's cities, as nested lists; ComparatorPY orders
 * countries by their namePy field. Country objects have setters for most fields, while states and
 * cities can only be filled by reflection. The one exception is that a state's city list can be
 * replaced with setCitys.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Description: 国家/地区及其州、城市（assets 里的 city_code 等 json）
 */
public class CityBean implements Serializable {
    private String zh;
    private String tw;
    private String code;
    private String fisrtSpell;
    private String namePy;
    private List<StatesBean> states;

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFisrtSpell() {
        return fisrtSpell;
    }

    public void setFisrtSpell(String fisrtSpell) {
        this.fisrtSpell = fisrtSpell;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public List<StatesBean> getStates() {
        return states;
    }

    public static class StatesBean implements Serializable {
        private String name;
        private String code;
        private List<CitysBean> citys;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CitysBean> citys) {
            this.citys = citys;
        }

        public static class CitysBean implements Serializable {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }

    /**
     * 按名称拼音排序
     */
    public static class ComparatorPY implements Comparator<CityBean> {
        @Override
        public int compare(CityBean c1, CityBean c2) {
            // A null namePy counts as the empty string, so such countries sort before all others
            // instead of throwing; the CityBean objects themselves must not be null.
            String py1 = c1.getNamePy() == null ? "" : c1.getNamePy();
            String py2 = c2.getNamePy() == null ? "" : c2.getNamePy();
            // Case is ignored, so "aomen" sorts before "Beijing" because a comes before b,
            // whatever the capitals.
            return py1.compareToIgnoreCase(py2);
        }
    }
}
