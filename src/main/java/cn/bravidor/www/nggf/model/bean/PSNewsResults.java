/*
 * Holds the 普什 news items returned by PuShiApi.getPsNews. Every field is a string, including
 * PageNumber and the read flag Type, so callers compare them as text.
 */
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

    public static class NewsBean implements Serializable {

        /**
         * Date and SendDt are both kept as raw strings, so any formatting or sorting by time is
         * left to the caller.
         */
        private String Date;
        private String SendDt;
        private String CSource;
        private String PageNumber;
        private String Type;//"1" 已读
        private String HeadLine;//Base64
        private String Url;//详情页地址

        public String getDate() {
            return Date;
        }

        public String getSendDt() {
            return SendDt;
        }

        public String getCSource() {
            return CSource;
        }

        public String getPageNumber() {
            return PageNumber;
        }

        public String getType() {
            return Type;
        }

        public String getHeadLine() {
            return HeadLine;
        }

        public String getUrl() {
            return Url;
        }
    }
}
