/*
 * Adds display options and bookkeeping strings to TreeCommonDataBean. Lists of MyData are what
 * MyDataDirectoryBean holds as its SubResults and leaves.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

public class MyData extends TreeCommonDataBean implements Serializable {

    /**
     * Every option here is a String, so the bean does not apply the defaults named in the comments
     * (colour 0, isjz 1). An absent key leaves null, and readers must fall back to those defaults
     * themselves.
     */
    private String isbg; //背景
    private String isfg; //分割线
    private String color; //颜色 0，1，2，3，4 默认0 不带描边的黑色
    private String isjz; //密加载0，1 默认1
    /**
     * zhou1 to zhou4 are four independent strings, and nothing here ties them to a count or an
     * order.
     */
    private String zhou1; //1月
    private String zhou2; //2月
    private String zhou3; //3月
    private String zhou4; //4月
    private String updatetime;
    private String catalogueid;
    private String path;

    public String getIsbg() {
        return isbg;
    }

    public void setIsbg(String isbg) {
        this.isbg = isbg;
    }

    public String getIsfg() {
        return isfg;
    }

    public void setIsfg(String isfg) {
        this.isfg = isfg;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIsjz() {
        return isjz;
    }

    public void setIsjz(String isjz) {
        this.isjz = isjz;
    }

    public String getZhou1() {
        return zhou1;
    }

    public void setZhou1(String zhou1) {
        this.zhou1 = zhou1;
    }

    public String getZhou2() {
        return zhou2;
    }

    public void setZhou2(String zhou2) {
        this.zhou2 = zhou2;
    }

    public String getZhou3() {
        return zhou3;
    }

    public void setZhou3(String zhou3) {
        this.zhou3 = zhou3;
    }

    public String getZhou4() {
        return zhou4;
    }

    public void setZhou4(String zhou4) {
        this.zhou4 = zhou4;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCatalogueid() {
        return catalogueid;
    }

    public void setCatalogueid(String catalogueid) {
        this.catalogueid = catalogueid;
    }

    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
}
