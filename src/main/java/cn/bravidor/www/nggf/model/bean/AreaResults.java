/*
 * Holds the list of market areas from a server reply; nothing in the class assigns the fields, so
 * they stay null unless the response fills them.
 */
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

    public static class AreaInfosBean implements Serializable {

        private String ID;
        private String Name;
        /**
         * Isimport and NeedSpread are strings, not booleans, so callers compare them as text.
         */
        private String Isimport;
        private String NeedSpread;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getIsimport() {
            return Isimport;
        }

        public String getNeedSpread() {
            return NeedSpread;
        }
    }
}
