/*
 * Builds the verified-info answer for the game. Each static factory fixes a code and a message,
 * and only getSuccess sets an age. toJOString turns the object into JSON text through
 * JsonUtil.ObjToJo.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 实名认证信息结果
 */
public class GetVerifiedInfoResult {
    /**
     * 0-获取成功
     * 1-获取失败，游戏继续
     * 2-获取失败，游戏停止
     * 3-没有认证信息
     */
    private int code;

    /**
     * message
     */
    private String message;

    /**
     * 年龄
     */
    private String age;

    public GetVerifiedInfoResult(int code, String message)
    {
        this.code = code;
        this.message = message;
        // The age starts as an empty string, so the failure and no-info factories carry "" rather
        // than null.
        this.age = "";
    }

    /**
     * 获取成功，并传送年龄
     */
    public static GetVerifiedInfoResult getSuccess(String age){
        GetVerifiedInfoResult result = new GetVerifiedInfoResult(0, "获取认证信息成功");
        // The age is set after construction because the constructor always resets it to "";
        // SDKChannelTest reads code 0 with age "18" from the built-in channel.
        result.setAge(age);
        return result;
    }

    public static GetVerifiedInfoResult getFailtureAndResume(){
        return new GetVerifiedInfoResult(1, "获取认证信息失败");
    }

    public static GetVerifiedInfoResult getFailtureAndStop(){
        return new GetVerifiedInfoResult(2, "获取认证信息失败，停止游戏");
    }

    public static GetVerifiedInfoResult getNoVerifiedInfoResult(){
        return new GetVerifiedInfoResult(3, "没有认证信息");
    }

    public JSONObject toJSONObject(){
        return JsonUtil.ObjToJo(this);
    }

    public String toJOString(){
        return toJSONObject().toString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
