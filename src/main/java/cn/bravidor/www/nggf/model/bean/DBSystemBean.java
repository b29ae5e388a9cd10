/*
 * Holds an update-check reply. It gives whether the local database needs updating, a download URL
 * with a companion MD5 string, and two table groups, history and parameter, each described by an
 * update time, a size and a URL. Every field except MaxLineNum is a String, so flags and sizes
 * arrive as text and callers must parse or compare them as text.
 */
package cn.bravidor.www.nggf.model.bean;

/**
 * 升级检测信息
 */
public class DBSystemBean  extends BaseResults {

    //数据库信息
    private  String IsNeedUpdateDB;
    /**
     * The MD5 string in the next field is paired with this URL. The bean neither computes it nor
     * checks it.
     */
    private  String AndroidSystemVersionUrl;
    private  String AndroidSystemVersionUrlMd5;
    //	历史表
    private  String VersionDate ;//历史表更新时间
    /**
     * Labelled as the database size but stored as a String, so the size must be parsed into a
     * number before any comparison.
     */
    private  String VersionLast ;//数据库大小
    private  String VersionUrl ;//url

    public String getVersionUrl() {
        return VersionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        VersionUrl = versionUrl;
    }

    public String getVersionLast() {
        return VersionLast;
    }

    public void setVersionLast(String versionLast) {
        VersionLast = versionLast;
    }

    public String getVersionDate() {
        return VersionDate;
    }

    public void setVersionDate(String versionDate) {
        VersionDate = versionDate;
    }


    /**
     * An int, so a reply without this key leaves 0. Any code that splits or limits rows by this
     * value must handle zero.
     */
    private int MaxLineNum ;//每表最大的数据量

    //	参数表
    private  String SystemVersionDate; //参数表更新时间
    private  String SystemVersionLast; //参数库大小
    private  String SystemVersionUrl; //参数表url
    /**
     * These two flags and IsNeedUpdateDB are strings whose values are not documented here, so
     * compare them against the exact text the server sends.
     */
    private  String IsNewSystemVersion;
    private  String IsNewDbVersion;
    public String getSystemVersionLast() {
        return SystemVersionLast;
    }

    public void setSystemVersionLast(String systemVersionLast) {
        SystemVersionLast = systemVersionLast;
    }

    public String getSystemVersionUrl() {
        return SystemVersionUrl;
    }

    public void setSystemVersionUrl(String systemVersionUrl) {
        SystemVersionUrl = systemVersionUrl;
    }

    public String getSystemVersionDate() {
        return SystemVersionDate;
    }

    public void setSystemVersionDate(String systemVersionDate) {
        SystemVersionDate = systemVersionDate;
    }

    public String getIsNewSystemVersion() {
        return IsNewSystemVersion;
    }

    public void setIsNewSystemVersion(String isNewSystemVersion) {
        IsNewSystemVersion = isNewSystemVersion;
    }

    public String getIsNewDbVersion() {
        return IsNewDbVersion;
    }

    public void setIsNewDbVersion(String isNewDbVersion) {
        IsNewDbVersion = isNewDbVersion;
    }

    public String getIsNeedUpdateDB() {
        return IsNeedUpdateDB;
    }

    public void setIsNeedUpdateDB(String isNeedUpdateDB) {
        IsNeedUpdateDB = isNeedUpdateDB;
    }

    public String getAndroidSystemVersionUrl() {
        return AndroidSystemVersionUrl;
    }

    public void setAndroidSystemVersionUrl(String androidSystemVersionUrl) {
        AndroidSystemVersionUrl = androidSystemVersionUrl;
    }

    public String getAndroidSystemVersionUrlMd5() {
        return AndroidSystemVersionUrlMd5;
    }

    public void setAndroidSystemVersionUrlMd5(String androidSystemVersionUrlMd5) {
        AndroidSystemVersionUrlMd5 = androidSystemVersionUrlMd5;
    }

    public int getMaxLineNum() {
        return MaxLineNum;
    }

    public void setMaxLineNum(int maxLineNum) {
        MaxLineNum = maxLineNum;
    }


}
