/*
 * Plain mutable holder for one pushed news item. The id, the title and the time are all kept as
 * strings, and each field has its own setter so the object can be filled one field at a time.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * 推送新闻（信鸽自定义内容）
 */
public class HotNewsBean implements Serializable {

    private String newsid;
    private String title;
    private String datetime;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
