// Stands in for CityPicker's (com.lljjcoder) JDCityConfig: which levels the picker shows.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {
    public void setShowType(ShowType showType) {
    }

    public enum ShowType {
        /** Province, city and district. */
        PRO_CITY_DIS
    }

    public static class Builder {

        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
