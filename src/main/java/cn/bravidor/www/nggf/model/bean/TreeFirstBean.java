/*
 * greenDAO entity for a top-level menu item. Its ID is the value that TreeCommonDataBean.firstId
 * points to, and its scode is the value that TreeSecondBean.mcode holds for its direct children,
 * so these two values join the tables. Only hasleaves is a NOT NULL column, and the rest may be
 * null.
 */
package cn.bravidor.www.nggf.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 一级栏目 (table TREE_FIRST_BEAN). CD is the version stamp of the menu database.
 */
@Entity(generateConstructors = false)
public class TreeFirstBean {
    private String ID;
    private String mcode;
    private String sname;
    private String scode;
    /**
     * sod is the sort position stored as text, so "10" sorts before "9" unless it is converted to
     * a number.
     */
    private String sod;
    private String sdesc;
    @NotNull
    private String hasleaves;//1 五级数据直接挂在本栏目下
    private String CD;//数据版本

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getSod() {
        return sod;
    }

    public void setSod(String sod) {
        this.sod = sod;
    }

    public String getSdesc() {
        return sdesc;
    }

    public void setSdesc(String sdesc) {
        this.sdesc = sdesc;
    }

    public String getHasleaves() {
        return hasleaves;
    }

    public void setHasleaves(String hasleaves) {
        this.hasleaves = hasleaves;
    }

    public String getCD() {
        return CD;
    }

    public void setCD(String CD) {
        this.CD = CD;
    }
}
