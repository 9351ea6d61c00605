/*
 * Numbers three payment ways as int constants and maps each to a lowercase label.
 */
package com.caltebex.sdk.manager.cons;

/**
 * 支付方式
 */
public class PayWay {

    public static final int
        WECHAT = 0,
        ALIPAY = 1,
        UNIONPAY = 2;



    /**
     * Any code other than 0, 1 or 2 matches no case and yields the empty string, never null.
     */
    public static String getName(int payWay) {

        String strName = "";

        switch (payWay) {
            case WECHAT:
                strName = "wechat";
                break;
            case ALIPAY:
                strName = "alipay";
                break;
            case UNIONPAY:
                strName = "unionpay";
                break;
        }

        return strName;
    }

}
