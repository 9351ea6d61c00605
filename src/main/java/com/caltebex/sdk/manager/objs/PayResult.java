/*
 * Carries a payment outcome: order numbers, a code (0 success, 1 failure, 2 cancel), a message, a
 * unique code, a pass-through parameter and extra JSON, with JSON conversion through JsonUtil.
 * Constructors chain from a no-argument one that sets every string to empty and uniqueCode to
 * SDKResult.SYSTEM_ERROR, so a result built without a unique code reads as a system error.
 * valueOf(int) derives both the code and the message from one SDKResult unique code.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 付费结果
 */
public class PayResult {
    /**
     * 付费订单号
     */
    private String orderNo;
    /**
     * 客户端付费结果
     */
    private int code;

    /**
     * message
     */
    private String message;

    /**
     * 唯一code，2000为成功，2001为取消，其余为失败
     */
    private int uniqueCode;

    /**
     * 透传参数
     */
    private String transParam;
    /**
     * 平台订单号
     */
    private String wmcyOrderNo;

    /**
     * 传递额外数据，为json对象
     */
    private JSONObject extraInfo;

    public PayResult()
    {
        this.orderNo = "";
        this.code = 9;
        this.message = "";
        // Unlike the other result types, uniqueCode defaults to SDKResult.SYSTEM_ERROR rather than
        // 0.
        this.uniqueCode = SDKResult.SYSTEM_ERROR;
        this.transParam = "";
        this.wmcyOrderNo = "";
    }
    public PayResult(int code)
    {
        this();
        this.code =code;
    }

    public PayResult(int code, String message)
    {
        this(code);
        this.message = message;
    }

    public PayResult(int code, String message, String orderNo)
    {
        this(code, message);
        // The orderNo and uniqueCode constructors each build on the (code, message) one; neither
        // sets both fields.
        this.orderNo = orderNo;
    }
    public PayResult(int code, String message, int uniqueCode)
    {
        this(code, message);
        this.uniqueCode = uniqueCode;
    }

    public static PayResult valueOf(String sJson){
        PayResult data = (PayResult) JsonUtil.JsToObj(PayResult.class, sJson);
        if(data == null){
            // A null parse gives the default instance, with the system-error unique code, instead
            // of null.
            return new PayResult();
        }else{
            return data;
        }
    }
    public static PayResult valueOf(int uniqueCode){
        int code;
        // PAY_SUCCESS gives 0, PAY_USER_CANCEL gives 2, and any other value, including unknown
        // ones, gives 1.
        switch (uniqueCode) {
            case SDKResult.PAY_SUCCESS:
                //成功
                code = 0;
                break;
            case SDKResult.PAY_USER_CANCEL:
                //取消
                code = 2;
                break;
            default:
                //失败
                code = 1;
                break;
        }
        // The unique code is stored as given, so specific failures that all share code 1 stay
        // distinguishable.
        return new PayResult(code, SDKResult.getMessage(uniqueCode), uniqueCode);
    }

    public JSONObject toJSONObject(){
        return JsonUtil.ObjToJo(this);
    }

    public String toJOString(){
        return toJSONObject().toString();
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public int getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(int uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getTransParam() {
        return transParam;
    }

    public void setTransParam(String transParam) {
        this.transParam = transParam;
    }

    public String getWmcyOrderNo() {
        return wmcyOrderNo;
    }

    public void setWmcyOrderNo(String wmcyOrderNo) {
        this.wmcyOrderNo = wmcyOrderNo;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }
}
