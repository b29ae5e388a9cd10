/*
 * Reply for the recordings of a page plus a permission flag; CanRecord is an int, so it is
 * compared with 1, not with "1".
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 页面录音列表
 */
public class RecorderResults extends BaseResults {

    private List<Recoder> RecoderList;
    private int CanRecord;//1 可以录音

    public List<Recoder> getRecoderList() {
        return RecoderList;
    }

    public int getCanRecord() {
        return CanRecord;
    }

    public static class Recoder implements Serializable {

        private String RecordUrl;//录音文件地址
        /**
         * Whole seconds as an int; for display, 90 becomes 1 min 30 s through 90 / 60 and 90 % 60.
         */
        private int RecordLength;//时长，秒
        private String UserName;
        private String RecordTime;//上传时间

        public String getRecordUrl() {
            return RecordUrl;
        }

        public int getRecordLength() {
            return RecordLength;
        }

        public String getUserName() {
            return UserName;
        }

        public String getRecordTime() {
            return RecordTime;
        }
    }
}
