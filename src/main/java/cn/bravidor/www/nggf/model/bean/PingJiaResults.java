/*
 * Reply holding user ratings. The list is a public field with no getter, while the values of each
 * rating are private and read-only.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表
 */
public class PingJiaResults extends BaseResults {

    public List<PingJiaBean> pingJiaList;

    public static class PingJiaBean implements Serializable {

        private String PingJiaDate;
        /**
         * Score is a float, so fractional ratings such as 4.5 survive parsing.
         */
        private float Score;
        private String Remark;//HTML 转义
        private String UserName;

        public String getPingJiaDate() {
            return PingJiaDate;
        }

        public float getScore() {
            return Score;
        }

        public String getRemark() {
            return Remark;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
