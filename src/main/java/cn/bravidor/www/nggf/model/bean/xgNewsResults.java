/*
 * Read-only record of one hot news item: id, type, creation time, title and jump URL, all kept as
 * strings. With no setters or constructors, only deserialisation sets them.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * 热点新闻
 */
public class xgNewsResults implements Serializable {

    private String id;
    private String optype;
    private String create_time;
    private String sendtitle;
    private String jumpurl;

    public String getId() {
        return id;
    }

    public String getOptype() {
        return optype;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSendtitle() {
        return sendtitle;
    }

    public String getJumpurl() {
        return jumpurl;
    }
}
