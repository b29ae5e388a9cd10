package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 普什新闻列表
 */
public class PSNewsResults extends BaseResults {

    private List<NewsBean> News;

    public List<NewsBean> getNews() {
        return News;
    }

    public void setNews(List<NewsBean> News) {
        this.News = News;
    }

    public static class NewsBean implements Serializable {

        private String ID;
        private String Date;
        private String SendDt;
        private String CSource;
        private String PageNumber;
        private String Type;//"1" 已读
        private String HeadLine;//Base64
        private String Url;//详情页地址

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getSendDt() {
            return SendDt;
        }

        public void setSendDt(String SendDt) {
            this.SendDt = SendDt;
        }

        public String getCSource() {
            return CSource;
        }

        public void setCSource(String CSource) {
            this.CSource = CSource;
        }

        public String getPageNumber() {
            return PageNumber;
        }

        public void setPageNumber(String PageNumber) {
            this.PageNumber = PageNumber;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getHeadLine() {
            return HeadLine;
        }

        public void setHeadLine(String HeadLine) {
            this.HeadLine = HeadLine;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
