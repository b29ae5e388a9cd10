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

    public void setNums(List<NumsBean> Nums) {
        this.Nums = Nums;
    }

    public static class NumsBean implements Serializable {

        private String DateTime;
        private String EndDesc;
        private String ChnDesc;//Base64

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public String getEndDesc() {
            return EndDesc;
        }

        public void setEndDesc(String EndDesc) {
            this.EndDesc = EndDesc;
        }

        public String getChnDesc() {
            return ChnDesc;
        }

        public void setChnDesc(String ChnDesc) {
            this.ChnDesc = ChnDesc;
        }
    }
}
