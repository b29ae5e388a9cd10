/*
 * Upgrade check reply. VersionCode is an int, so it compares numerically: 12 > 9, whereas as text
 * "12" < "9". Nothing here sets the fields, and VersionNote must be decoded before it is shown.
 */
package cn.bravidor.www.nggf.model.bean;


/**
 * APK 升级检测
 */
public class DetectionUpdates extends BaseResults {

    private int VersionCode;//服务器上的版本号
    private String VersionName;
    private String VersionNote;//更新说明，Base64
    private String ApkUrl;//APK 下载地址

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getVersionNote() {
        return VersionNote;
    }

    public String getApkUrl() {
        return ApkUrl;
    }
}
