package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行情列表
 */
public class MarketListResults extends BaseResults {

    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    public static class InfoListBean implements Serializable {

        private String ID;
        private String ndate;
        private String ntitle;
        private String nurl;//详情页地址

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNdate() {
            return ndate;
        }

        public void setNdate(String ndate) {
            this.ndate = ndate;
        }

        public String getNtitle() {
            return ntitle;
        }

        public void setNtitle(String ntitle) {
            this.ntitle = ntitle;
        }

        public String getNurl() {
            return nurl;
        }

        public void setNurl(String nurl) {
            this.nurl = nurl;
        }
    }
}
