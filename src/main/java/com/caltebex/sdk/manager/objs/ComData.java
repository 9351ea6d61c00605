/*
 * Holds a typed payload, an int type plus a JSON object body, that converts to and from JSON
 * through JsonUtil. valueOf returns an empty instance when parsing yields null, so callers never
 * get null back.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class ComData {

    /**
     * 数据类型
     */
    private int dataType;
    /**
     * 具体内容
     */
    private JSONObject content;

    public static ComData valueOf(String sJson){
        ComData data = (ComData)JsonUtil.JsToObj(ComData.class, sJson);
        if(data == null){
            return new ComData();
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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject mData) {
        this.content = mData;
    }
}
