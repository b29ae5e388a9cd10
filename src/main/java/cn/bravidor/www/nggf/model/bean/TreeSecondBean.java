/*
 * greenDAO entity for every menu level below the first. Each row links upward through mcode, so
 * walking the tree means querying the rows whose mcode equals the scode of the current item.
 * hasnode and hasleaves are separate columns, one for each kind of child, and only hasleaves is
 * NOT NULL.
 */
package cn.bravidor.www.nggf.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 二级及以下栏目 (table TREE_SECOND_BEAN). mcode is the scode of the parent item.
 */
@Entity(generateConstructors = false)
public class TreeSecondBean {
    private String ID;
    private String mcode;
    private String scode;
    private String sname;
    private String sod;
    /**
     * Nullable, unlike hasleaves, so a missing value reads as null rather than "0".
     */
    private String hasnode;//1 有下级栏目
    @NotNull
    private String hasleaves;//1 五级数据直接挂在本栏目下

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

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSod() {
        return sod;
    }

    public void setSod(String sod) {
        this.sod = sod;
    }

    public String getHasnode() {
        return hasnode;
    }

    public void setHasnode(String hasnode) {
        this.hasnode = hasnode;
    }

    public String getHasleaves() {
        return hasleaves;
    }

    public void setHasleaves(String hasleaves) {
        this.hasleaves = hasleaves;
    }
}
