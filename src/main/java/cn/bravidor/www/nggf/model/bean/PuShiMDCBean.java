/*
 * Reply of PuShiApi.GetPsNumType listing the number types. Each MDC code names a type whose
 * entries PS_MDC_NewsResults carries, and Name is decoded before display.
 */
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

    public static class ListsBean implements Serializable {

        private String MDC;
        private String Name;//Base64

        public String getMDC() {
            return MDC;
        }

        public String getName() {
            return Name;
        }
    }
}
