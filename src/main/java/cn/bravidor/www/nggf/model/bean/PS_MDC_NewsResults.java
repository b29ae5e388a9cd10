/*
 * Reply of PuShiApi.getPsMdcNews. Nums lists the entries of one of the number types that
 * PuShiMDCBean lists; only ChnDesc needs decoding, and the other two fields are shown as they are.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 普什某一数字类型的数据
 */
public class PS_MDC_NewsResults extends BaseResults {

    private List<NumsBean> Nums;

    public List<NumsBean> getNums() {
        return Nums;
    }

    public static class NumsBean implements Serializable {

        private String DateTime;
        private String EndDesc;
        private String ChnDesc;//Base64

        public String getDateTime() {
            return DateTime;
        }

        public String getEndDesc() {
            return EndDesc;
        }

        public String getChnDesc() {
            return ChnDesc;
        }
    }
}
