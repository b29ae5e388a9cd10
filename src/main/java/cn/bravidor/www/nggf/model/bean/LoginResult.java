/*
 * Holds the login reply. The outer object carries a GUID and an interface URL. Its ResultBean
 * carries the user's account details, an administrator's contact details, expiry dates, an update
 * flag, a decompression password string, three uncommented fields and an order list. Every field
 * in ResultBean is a String, including those whose comments type them as int.
 */
package cn.bravidor.www.nggf.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 登录的result
 */

public class LoginResult  extends BaseResults {
    private ResultBean Result;//用户信息
    private String GUID;//guid
    /**
     * GUID and InterFaceUrl sit on the outer reply, not inside Result, so they can be read even
     * when Result is null.
     */
    private String InterFaceUrl;

    public String getGUID() {
        return GUID;
    }
    public void setGUID(String GUID) {
        this.GUID = GUID;
    }
    public String getInterFaceUrl() {
        return InterFaceUrl;
    }
    public void setInterFaceUrl(String interFaceUrl) {
        InterFaceUrl = interFaceUrl;
    }

    /**
     * Null when the reply carries no Result key, so callers need a null check before reading any
     * user field.
     */
    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * A static nested class, so Gson can build it without an enclosing LoginResult instance.
     */
    public static class ResultBean {

        /**
         * Uid, Mid and IsUpdate are typed as int in their comments but stored as String. Gson
         * reads a JSON number into a String field as its text, so compare IsUpdate with "1", not
         * with the number 1.
         */
        private String Uid;     //Uid：int,用户id
        private String UserName;    //UserName：string,用户名
        private String TrueName;    //TrueName：string,真实姓名
        private String MobileNumber;    //MobileNumber：string,手机号码
        private String Mid;    //Mid：int,账号id
        private String ComName;    //ComName：string,公司名称
        private String UserLevel;    //UserLevel：string,用户级别
        private String ExpiredDate;    //ExpiredDate：string,过期时间
        private String SmsExpiredDate;    //SmsExpiredDate：string,短信账号过期时间
        private String AdminName;    //AdminName：string,管理员名称
        private String AdminPhone;    //AdminPhone：string,管理员电话号码
        private String AdminMobile;    //AdminMobile：string,管理员手机号码
        private String IsUpdate;    //IsUpdate：int，1强制更新，0不强制更新
        private String SQLitePass;    //SQLitePass：string,解压字符串密码
        /**
         * pinzhong, dzquanxian and xgquanxian have no comments and no documented values, so read
         * them as plain text.
         */
        private String pinzhong;

        public String getPinzhong() {
            return pinzhong;
        }

        public void setPinzhong(String pinzhong) {
            this.pinzhong = pinzhong;
        }

        public String getDzquanxian() {
            return dzquanxian;
        }

        public void setDzquanxian(String dzquanxian) {
            this.dzquanxian = dzquanxian;
        }

        public String getXgquanxian() {
            return xgquanxian;
        }

        public void setXgquanxian(String xgquanxian) {
            this.xgquanxian = xgquanxian;
        }

        private String dzquanxian;
        private String xgquanxian;



        public String getSQLitePass() {
            return SQLitePass;
        }

        public void setSQLitePass(String SQLitePass) {
            this.SQLitePass = SQLitePass;
        }

        public String getIsUpdate() {
            return IsUpdate;
        }

        public void setIsUpdate(String IsUpdate) {
            this.IsUpdate = IsUpdate;
        }



        /**
         * ID : 1
         * cpid : 7
         * GSID : 4
         * Amount : 0
         * OrderType : 专业版
         * OrderTime : 2017-3-1 15:30:20
         * Days : 0
         * O3STime : 2017-3-1
         */
        @SerializedName("orderlist")
        private List<OrderlistBean> orderlistResults;

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String TrueName) {
            this.TrueName = TrueName;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String MobileNumber) {
            this.MobileNumber = MobileNumber;
        }

        public String getMid() {
            return Mid;
        }

        public void setMid(String Mid) {
            this.Mid = Mid;
        }

        public String getComName() {
            return ComName;
        }

        public void setComName(String ComName) {
            this.ComName = ComName;
        }

        public String getUserLevel() {
            return UserLevel;
        }

        public void setUserLevel(String UserLevel) {
            this.UserLevel = UserLevel;
        }

        /**
         * ExpiredDate and SmsExpiredDate are strings with no format fixed by this class, so any
         * date comparison needs parsing first.
         */
        public String getExpiredDate() {
            return ExpiredDate;
        }

        public void setExpiredDate(String ExpiredDate) {
            this.ExpiredDate = ExpiredDate;
        }

        public String getSmsExpiredDate() {
            return SmsExpiredDate;
        }

        public void setSmsExpiredDate(String SmsExpiredDate) {
            this.SmsExpiredDate = SmsExpiredDate;
        }

        public String getAdminName() {
            return AdminName;
        }

        public void setAdminName(String AdminName) {
            this.AdminName = AdminName;
        }

        public String getAdminPhone() {
            return AdminPhone;
        }

        public void setAdminPhone(String AdminPhone) {
            this.AdminPhone = AdminPhone;
        }

        public String getAdminMobile() {
            return AdminMobile;
        }

        public void setAdminMobile(String AdminMobile) {
            this.AdminMobile = AdminMobile;
        }


        public List<OrderlistBean> getOrderlistResults() {
            return orderlistResults;
        }

        public void setOrderlistResults(List<OrderlistBean> orderlistResults) {
            this.orderlistResults = orderlistResults;
        }
    }
}
