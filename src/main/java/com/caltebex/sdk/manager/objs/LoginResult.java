/*
 * Carries a login outcome: token and user ID, a code with message, and optional extra JSON,
 * converting to and from JSON through JsonUtil. Factory methods fix the code and a standard
 * message. The no-argument constructor leaves code 9, an empty message and null token and user ID;
 * valueOf returns the same when parsing yields null.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 登录后接收的访问票据
 */
public class LoginResult {
    /**
     * 用户身份信息
     */
    private String token;
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 0-登录成功
     * 1-登录失败
     * 2-登录取消
     */
    private int code;

    /**
     * message
     */
    private String message;

    /**
     * 传递额外数据，为json对象
     */
    private JSONObject extraInfo;

    public LoginResult()
    {
        // 9 is the code when no outcome is set, separate from the 0, 1 and 2 the factories use.
        this.code = 9;
        this.message = "";
    }
    public LoginResult(int code)
    {
        this();
        this.code = code;
    }
    public LoginResult(int code, String message)
    {
        this(code);
        this.message = message;
    }

    /**
     * 获取成功
     */
    public static LoginResult getSuccess(){
        return new LoginResult(0, "登录成功");
    }

    /**
     * 获取失败
     */
    public static LoginResult getFailure(){
        return new LoginResult(1, "登录失败");
    }

    /**
     * 获取失败，并传送错误信息
     */
    public static LoginResult getFailure(int code, String message){
        // The caller's code goes only into the message text; the result code stays 1.
        return new LoginResult(1, "登录失败，错误信息："+message+"("+code+")");
    }

    /**
     * 获取失败，并停止登录，不能再重复登录
     */
    public static LoginResult getFailureAndStopLogin(int code, String message){
        //使用单独的code与获取失败区别开来，这个code用来停止登录
        return new LoginResult(1254, "登录失败，错误信息："+message+"("+code+")");
    }

    /**
     * 获取取消
     */
    public static LoginResult getCancel(){
        // Cancel uses code 2, so callers can tell a cancelled login from a failed one.
        return new LoginResult(2, "登录取消");
    }

    public static LoginResult valueOf(String sJson){
        LoginResult data = (LoginResult)JsonUtil.JsToObj(LoginResult.class, sJson);
        if(data == null){
            // A null parse yields the code 9 default rather than null.
            return new LoginResult();
        }else{
            return data;
        }
    }

    public JSONObject toJSONObject(){
        return JsonUtil.ObjToJo(this);
    }

    public String toJOString(){
        return toJSONObject().toString();
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 结果code，0：成功，1：失败，2：取消
     *
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 返回提示信息
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }
}
