/*
 * Username and password pair with no setters. PreferencesHelper stores it as Gson JSON, and Gson
 * uses the no-argument constructor when reading it back.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * 保存的登录用户
 */
public class User implements Serializable {

    private String username;
    private String password;

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
