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

    public void setCityInfos(List<CityInfosBean> CityInfos) {
        this.CityInfos = CityInfos;
    }

    public static class CityInfosBean implements Serializable {

        private String AreaID;
        private List<String> Name;
        private List<String> Isimport;

        public String getAreaID() {
            return AreaID;
        }

        public void setAreaID(String AreaID) {
            this.AreaID = AreaID;
        }

        public List<String> getName() {
            return Name;
        }

        public void setName(List<String> Name) {
            this.Name = Name;
        }

        public List<String> getIsimport() {
            return Isimport;
        }

        public void setIsimport(List<String> Isimport) {
            this.Isimport = Isimport;
        }
    }
}
