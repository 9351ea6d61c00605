/*
 * Carries a logout outcome as a code (0 success, 1 failure), a message and optional extra JSON,
 * and converts to and from JSON through JsonUtil. Unlike the other result types, its constructors
 * assign fields directly instead of chaining. They still reach the same defaults: code 9 and an
 * empty message when nothing is given.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class LogoutResult {
    /**
     * 0-注销成功
     * 1-注销失败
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

    public LogoutResult()
    {
        this.code = 9;
        this.message = "";
    }
    public LogoutResult(int code)
    {
        this.code = code;
        // Sets the empty message itself, since this constructor does not call the no-argument one.
        this.message = "";
    }
    public LogoutResult(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public static LogoutResult valueOf(String sJson){
        LogoutResult data = (LogoutResult)JsonUtil.JsToObj(LogoutResult.class, sJson);
        if(data == null){
            // A null parse gives the code 9 default instead of null.
            return new LogoutResult();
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


    /**
     * 结果code，0：成功，1：失败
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
