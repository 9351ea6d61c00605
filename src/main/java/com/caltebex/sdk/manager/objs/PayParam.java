/*
 * Holds one payment order passed from the game as JSON. valueOf maps the text into the fields
 * through JsonUtil, and toJOString maps them back. extraInfo stays a nested JSON object both ways.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 付费参数
 */
public class PayParam {
    /**
     * 付费订单号
     */
    private String orderNo;
    /**
     * 商品ID
     */
    private String goodsId;
    /**
     * 商品数量
     */
    private int goodsNumber;
    /**
     * 渠道付费ID
     */
    private String payId;
    /**
     * 流水号
     */
    private String serialNo;
    /**
     * 应用ID
     */
    private String appId;
    /**
     * 传递额外数据，为json对象
     */
    private JSONObject extraInfo;

    /**
     * Never returns null, because unreadable text gives an all-default param. As RulesTest shows,
     * {"goodsNumber":"3","other":1} maps goodsNumber to the int 3 and ignores the unknown key.
     */
    public static PayParam valueOf(String sJson){
        PayParam data = (PayParam)JsonUtil.JsToObj(PayParam.class, sJson);
        if(data == null){
            return new PayParam();
        }else{
            return data;
        }
    }

    public JSONObject toJSONObject(){
        return JsonUtil.ObjToJo(this);
    }

    public String toJOString(){
        // Fields left null, such as an unset payId, do not appear in the text, so readers cannot
        // count on every key being present.
        return toJSONObject().toString();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }
}
