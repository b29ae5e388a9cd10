package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 普什数字类型列表
 */
public class PuShiMDCBean extends BaseResults {

    private List<ListsBean> Lists;

    public List<ListsBean> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBean> Lists) {
        this.Lists = Lists;
    }

    public static class ListsBean implements Serializable {

        private String MDC;
        private String Name;//Base64

        public String getMDC() {
            return MDC;
        }

        public void setMDC(String MDC) {
            this.MDC = MDC;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
