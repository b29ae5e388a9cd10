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

    public void setRecoderList(List<Recoder> RecoderList) {
        this.RecoderList = RecoderList;
    }

    public int getCanRecord() {
        return CanRecord;
    }

    public void setCanRecord(int CanRecord) {
        this.CanRecord = CanRecord;
    }

    public static class Recoder implements Serializable {

        private String ID;
        private String RecordUrl;//录音文件地址
        private int RecordLength;//时长，秒
        private String UserName;
        private String RecordTime;//上传时间

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getRecordUrl() {
            return RecordUrl;
        }

        public void setRecordUrl(String RecordUrl) {
            this.RecordUrl = RecordUrl;
        }

        public int getRecordLength() {
            return RecordLength;
        }

        public void setRecordLength(int RecordLength) {
            this.RecordLength = RecordLength;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getRecordTime() {
            return RecordTime;
        }

        public void setRecordTime(String RecordTime) {
            this.RecordTime = RecordTime;
        }
    }
}
