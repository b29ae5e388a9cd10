package cn.bravidor.www.nggf.app;

/**
 * 项目配置：本地菜单和服务器地址
 */
public class ProjectConfig {

    //本地一级菜单（普什、资讯、行情）
    public static String[] M_MENU = {"普什", "资讯", "行情"};
    public static String[] M_MENU_ID = {"m_menu_ps", "m_menu_zx", "m_menu_hq"};

    //接口地址，都以 "/" 结尾
    public static String BASEURL = "https://dc.appvendor.example/v1.5/";   //system.php、dcsystem.php、dcsearch.php
    public static String GZJBASEURL = "https://api.example/v1.5/web/";     //news.php
    public static String PUSHIBASEURL = "https://api.example/v1.5/web/";   //pushi.php
    public static String RECORDBASEURL = "https://records.example/v1.5/"; //录音上传 dcsystem.php

    /**
     * Points every base URL above at one server root, e.g. "http://127.0.0.1:8080/".
     */
    public static void useServer(String root) {
        if (!root.endsWith("/")) {
            root = root + "/";
        }
        BASEURL = root;
        GZJBASEURL = root;
        PUSHIBASEURL = root;
        RECORDBASEURL = root;
    }
}
