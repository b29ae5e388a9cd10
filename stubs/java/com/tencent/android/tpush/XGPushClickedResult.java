// Stand-in for the XG push SDK's XGPushClickedResult: what a tapped push notification carried.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    //推送时附带的自定义内容（JSON）
    public String getCustomContent() {
        return customContent;
    }
}
