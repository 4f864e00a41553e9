/*
 * Plain holders with getters only. City has a code and a list of Sub, each Sub has a list of Sub1,
 * and each Sub1 has a name, so three levels of lists must be walked to reach a district name.
 */
package com.soltelor.match.bean;

import java.util.List;

/**
 * The region tree of the asset city.json: provinces, their cities and those cities' districts.
 */
public class CityTestBean {

    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    public static class City {
        private String code;
        private List<Sub> sub;

        public String getCode() {
            return code;
        }

        public List<Sub> getSub() {
            return sub;
        }

        public static class Sub {
            private List<Sub1> sub;

            public List<Sub1> getSub() {
                return sub;
            }

            public static class Sub1 {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
