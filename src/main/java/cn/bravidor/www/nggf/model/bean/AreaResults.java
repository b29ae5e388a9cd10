package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行情地区
 */
public class AreaResults extends BaseResults {

    private List<AreaInfosBean> AreaInfos;

    public List<AreaInfosBean> getAreaInfos() {
        return AreaInfos;
    }

    public void setAreaInfos(List<AreaInfosBean> AreaInfos) {
        this.AreaInfos = AreaInfos;
    }

    public static class AreaInfosBean implements Serializable {

        private String ID;
        private String Name;
        private String Isimport;
        private String NeedSpread;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIsimport() {
            return Isimport;
        }

        public void setIsimport(String Isimport) {
            this.Isimport = Isimport;
        }

        public String getNeedSpread() {
            return NeedSpread;
        }

        public void setNeedSpread(String NeedSpread) {
            this.NeedSpread = NeedSpread;
        }
    }
}
