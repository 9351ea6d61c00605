/*
 * Carries the outcome of SDK initialization as a code (0 success, 1 failure), a message, a unique
 * result code and optional extra JSON, and converts to and from JSON through JsonUtil. The
 * constructors chain, so each one sets only what it adds on top of the no-argument defaults.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class InitResult {
    /**
     * 0 初始化成功
     * 1 初始化失败
     */
    private int code;

    /**
     * message
     */
    private String message;

    /**
     * 唯一code，1000为成功，其余为不成功
     */
    private int uniqueCode;

    /**
     * 传递额外数据，为json对象
     */
    private JSONObject extraInfo;

    public InitResult()
    {
        // 9 is the code left when nothing else sets one, distinct from both 0 and 1.
        this.code = 9;
        this.message = "";
    }
    public InitResult(int code)
    {
        this();
        this.code = code;
    }
    public InitResult(int code, String message)
    {
        this(code);
        this.message = message;
    }

    public InitResult(int code, String message, int uniqueCode){
        this(code, message);
        // Only this constructor sets uniqueCode; every other path leaves it at 0.
        this.uniqueCode = uniqueCode;
    }
    /**
     * 获取成功
     */
    public static InitResult getSuccess(){
        return new InitResult(0, "初始化成功");
    }

    /**
     * 获取失败
     */
    public static InitResult getFailure(){
        return new InitResult(1, "初始化失败");
    }

    /**
     * 获取失败，并传送错误信息
     */
    public static InitResult getFailure(int code, String message){
        // The caller's code appears only in the text: code 5 with message timeout gives code 1 and
        // text ending in timeout(5).
        return new InitResult(1, "初始化失败，错误信息："+message+"("+code+")");
    }

    public static InitResult valueOf(String sJson){
        InitResult data = (InitResult)JsonUtil.JsToObj(InitResult.class, sJson);
        if(data == null){
            // A null parse gives a default instance with code 9 instead of null.
            return new InitResult();
        }else{
            return data;
        }
    }

    public static InitResult valueOf(int uniqueCode){
        // Only SDKResult.PAY_INIT_SUCCESS maps to code 0; every other unique code becomes a
        // failure, with its message looked up in SDKResult.
        int code = 1;
        if(uniqueCode == SDKResult.PAY_INIT_SUCCESS){
            //初始化成功
            code = 0;
        }
        return new InitResult(code, SDKResult.getMessage(uniqueCode), uniqueCode);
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

    public int getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(int uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }
}
