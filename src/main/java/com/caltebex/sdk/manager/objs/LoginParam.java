/*
 * Wraps the login type passed to a login call. It parses from JSON through JsonUtil and falls back
 * to a default instance, with loginType 0, when parsing yields null.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class LoginParam {
    /**
     * 登录类型
     */
    private int loginType;

    public static LoginParam valueOf(String sJson){
        LoginParam data = (LoginParam)JsonUtil.JsToObj(LoginParam.class, sJson);
        if(data == null){
            return new LoginParam();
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
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
