/*
 * Holds city names per area, each CityInfosBean carrying two parallel lists.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行情城市，按地区；Name 与 Isimport 按位置对应
 */
public class CityInfoResults extends BaseResults {

    private List<CityInfosBean> CityInfos;

    public List<CityInfosBean> getCityInfos() {
        return CityInfos;
    }

    public static class CityInfosBean implements Serializable {

        /**
         * Isimport.get(i) describes Name.get(i), so both lists must be read with the same index
         * and must have equal length.
         */
        private List<String> Name;
        private List<String> Isimport;

        public List<String> getName() {
            return Name;
        }

        public List<String> getIsimport() {
            return Isimport;
        }
    }
}
