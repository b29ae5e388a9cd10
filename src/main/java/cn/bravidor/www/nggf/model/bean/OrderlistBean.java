/*
 * level is a string, "1" or "2", that tells how to read scode; both fields are read-only here.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * 用户订购：level 1 对应一级 scode，2 对应二级 scode
 */
public class OrderlistBean implements Serializable {

    private String level;
    private String scode;

    public String getLevel() {
        return level;
    }

    public String getScode() {
        return scode;
    }
}
