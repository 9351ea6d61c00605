/*
 * Defines four-digit result codes grouped by leading digits, 10 for init, 20 for pay and 99 for
 * system, and maps each code to a user-facing Chinese message.
 */
package com.caltebex.sdk.manager.cons;

/**
 * @description : SDK执行结果，前两位为模块名称，后两位为当前模块中唯一标识，四位数字形成全局唯一的结果值
 */
public class SDKResult {

    /**
     * Init
     */
    public static final int
        PAY_INIT_SUCCESS                    = 1000,           //支付SDK初始化成功
        PAY_INIT_FAILURE                    = 1001;           //支付SDK初始化失败




    /**
     * Pay
     */
    public static final int
        PAY_SUCCESS                         = 2000,           //支付成功
        PAY_USER_CANCEL                     = 2001,           //用户取消
        PAY_DETECT_FAILURE                  = 2002,           //支付环境检测失败
        PAY_WAY_GET_FAILURE                 = 2003,           //获取支付方式失败
        PAY_ORDER_FAILURE                   = 2004,           //生成订单失败
        PAY_WECHAT_FAILURE                  = 2005,           //微信支付失败
        PAY_ALIPAY_FAILURE                  = 2006,           //支付宝支付失败
        PAY_WAY_NO_EXIST                    = 2007;           //支付方式不存在





    /**
     * System
     */
    public static final int
        SYSTEM_ERROR                        = 9999;


    /**
     * Lookup is by exact value, so an unknown code leaves message as the empty string rather than
     * null; for example 2006 matches PAY_ALIPAY_FAILURE and returns the Alipay failure text, while
     * 2008 returns "".
     */
    public static String getMessage(int code) {

        String message = "";

        switch (code) {
            case PAY_INIT_SUCCESS:
                message = "支付SDK初始化成功";
                break;
            case PAY_INIT_FAILURE:
                message = "支付SDK初始化失败";
                break;
            case PAY_SUCCESS:
                message = "支付成功";
                break;
            case PAY_USER_CANCEL:
                message = "用户取消操作";
                break;
            case PAY_DETECT_FAILURE:
                // This text tells the user to install or update the payment plugin or contact
                // support, so it is meant for display, not for logging.
                message = "支付环境检测失败，请先安装或更新支付插件或联系客服";
                break;
            case PAY_WAY_GET_FAILURE:
                message = "获取支付方式失败，请联系客服";
                break;
            case PAY_ORDER_FAILURE:
                message = "生成订单失败";
                break;
            // The cases are not in numeric order; switch labels are distinct constants, so order
            // has no effect, and a new code needs both a constant above and a case here.
            case PAY_WAY_NO_EXIST:
                message = "支付方式不存在";
                break;
            case PAY_ALIPAY_FAILURE:
                message = "支付宝支付失败";
                break;
            case PAY_WECHAT_FAILURE:
                message = "微信支付失败";
                break;
            // SYSTEM_ERROR sits apart at 9999 so it cannot collide with any module's 10xx or 20xx
            // range.
            case SYSTEM_ERROR:
                message = "系统异常，请联系客服";
                break;

        }

        return message;
    }


}
