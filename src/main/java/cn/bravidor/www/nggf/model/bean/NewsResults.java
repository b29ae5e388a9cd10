/*
 * One reply carries both lists, and nothing here initialises them, so either one can be null and
 * must be checked before it is iterated.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表（NewsList）和热点新闻（MessageList）
 */
public class NewsResults extends BaseResults {

    private List<xgNewsResults> MessageList;
    private List<News> NewsList;

    public List<xgNewsResults> getMessageList() {
        return MessageList;
    }

    public List<News> getNewsList() {
        return NewsList;
    }

    /**
     * Only ndate and ntitle have setters, so a caller can rewrite the shown date and title after
     * parsing, while ID and nurl stay as received.
     */
    public static class News implements Serializable {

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
    }
}
