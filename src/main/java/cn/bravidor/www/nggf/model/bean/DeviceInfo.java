/*
 * Read-only after construction: it is built once from the device code and the OS version string,
 * and there are no setters, so a changed value needs a new instance.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * 设备信息：设备码（作为 SignCS 发送）与系统版本
 */
public class DeviceInfo implements Serializable {
    private String imei;
    private String systemVersion;

    public DeviceInfo(String imei, String systemVersion) {
        this.imei = imei;
        this.systemVersion = systemVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getSystemVersion() {
        return systemVersion;
    }
}
