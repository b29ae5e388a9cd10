/*
 * Holds the status fields shared by every reply bean in this package that extends it, so one
 * response check can read success, message, error type and update mode from any of them.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * 基本数据对象
 */
public class BaseResults implements Serializable {
    /**
     * Only 2 and 1 carry meaning. An int that was never set reads 0, which matches neither value,
     * so test for 2 directly rather than for "not 1".
     */
    protected int Success;//是否成功2成功1失败
    protected String Message;//信息
    public  String CheckCode; //校验码
    public  String ErrorType; //错误类型
    /**
     * Also an int, so an unset value reads 0, which is the test-update code.
     */
    public  int Status;  //0，测试更新，1，正式更新
    public  String AesKey; //aeskey


    //Success
    public int getSuccess() {
        return Success;
    }
    public void setSuccess(int success) {
        Success = success;
    }

    //Message
    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        Message = message;
    }

    //CheckCode
    public String getCheckCode() {
        return CheckCode;
    }
    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }

    //ErrorType
    public String getErrorType() {
        return ErrorType;
    }
    public void setErrorType(String errorType) {
        ErrorType = errorType;
    }

    //Status
    public int getStatus() {
        return Status;
    }
    public void setStatus(int status) {
        Status = status;
    }

    //AesKey
    public String getAesKey() {
        return AesKey;
    }
    public void setAesKey(String aesKey) {
        AesKey = aesKey;
    }
}
