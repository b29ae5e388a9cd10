/*
 * Holds one row of extension data as a plain getter and setter object for greenDAO. Since
 * constructors are not generated, greenDAO builds rows through the implicit no-argument
 * constructor and the setters.
 */
package cn.bravidor.www.nggf.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 扩展数据 (table TREE_SUB_DATA_BEAN), the sixth level under a fifth-level item.
 */
@Entity(generateConstructors = false)
public class TreeSubDataBean {
    private String ID;
    private String msg;
    private String sname;
    @NotNull
    private String FifthID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getFifthID() {
        return FifthID;
    }

    public void setFifthID(String FifthID) {
        this.FifthID = FifthID;
    }
}
