/*
 * Mutable pair of URLs, one for a chart page and one for a data page; it is Serializable, so it
 * can be handed on as a single object.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * 图表页和数据页地址
 */
public class DataBean implements Serializable {

    private String picUrl;
    private String dataUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }
}
