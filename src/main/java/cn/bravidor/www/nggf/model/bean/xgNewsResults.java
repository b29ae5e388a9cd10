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

    public void setId(String id) {
        this.id = id;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSendtitle() {
        return sendtitle;
    }

    public void setSendtitle(String sendtitle) {
        this.sendtitle = sendtitle;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }
}
