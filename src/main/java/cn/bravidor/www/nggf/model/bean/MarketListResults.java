/*
 * Holds market items parsed from the server. Each InfoListBean has the same four fields as
 * NewsResults.News but has no setters, so its values stay as received.
 */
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

    public static class InfoListBean implements Serializable {

        private String ID;
        private String ndate;
        private String ntitle;
        private String nurl;//详情页地址

        public String getID() {
            return ID;
        }

        public String getNdate() {
            return ndate;
        }

        public String getNtitle() {
            return ntitle;
        }

        public String getNurl() {
            return nurl;
        }
    }
}
