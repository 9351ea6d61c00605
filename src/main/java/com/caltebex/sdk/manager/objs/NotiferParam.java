/*
 * Carries one local notification request read from JSON: an id, a title, the content and a delay
 * in seconds, which SDKNotifer.send takes.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

/**
 * 本地通知参数
 */
public class NotiferParam {
    /**
     * 通知ID，相同ID会替换之前的通知
     */
    private int id;
    /**
     * 通知标题
     */
    private String title;
    /**
     * 通知内容
     */
    private String content;
    /**
     * 延时，单位秒
     */
    private int delayed;

    /**
     * Never returns null: when JsToObj yields null, an empty param comes back with id 0, delay 0
     * and a null title and content. RulesTest shows that the notifier drops a negative delay and
     * posts a delay of 0 at once.
     */
    public static NotiferParam valueOf(String sJson){
        NotiferParam data = (NotiferParam)JsonUtil.JsToObj(NotiferParam.class, sJson);
        if(data == null){
            return new NotiferParam();
        }else{
            return data;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDelayed() {
        return delayed;
    }

    public void setDelayed(int delayed) {
        this.delayed = delayed;
    }
}
