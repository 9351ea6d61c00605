/*
 * Process-wide entry point for SDK initialization and payment. doInit stores the context and app
 * ID, posts them to the server on a background thread and records whether init succeeded; doPay
 * may only proceed after that. Payment asks PayPluginHelper to detect the plugin; the result
 * returns through setHandelMessage to the handler, which either launches the plugin activity with
 * request code 102 or reports failure. The host activity must forward onActivityResult so that the
 * payment result reaches the stored PayCallback. Each call overwrites the shared fields, so only
 * the latest callback and parameters are used.
 */
package com.caltebex.sdk.openapi.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;
import com.caltebex.sdk.manager.utils.HttpContent;
import com.caltebex.sdk.manager.utils.HttpUtil;
import com.caltebex.sdk.openapi.pay.PayPluginHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TortatixAPI {

	private Context context = null;
	private String appId; // 应用ID
	private boolean initSuccess = false; // 是否初始化成功

	private InitCallback initCallback; // SDK初始化回调接口
	private PayCallback payCallback; // SDK支付回调接口

    private PayParam payParam;
    private Activity activity = null;
	
	private TortatixAPI() {
	}

	public static final TortatixAPI getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		/**
		 * Created once, when Holder is first loaded by the first getInstance call.
		 */
		private static final TortatixAPI INSTANCE = new TortatixAPI();
	}

	public void doInit(Context context, final String appId, InitCallback callback) {
		this.setContext(context);
        this.setAppId(appId);
        this.setInitCallback(callback);
		new Thread(new Runnable() {
			public void run() {
				Logger.i("请求服务器初始化=>Begin");
				Logger.i("应用ID=>" + appId);
				Logger.i("SDK版本=>1.0.0");
				
				String response = HttpUtil.post("https://init.example/sdk/sdkinit",
						new HttpContent.Builder("appid", appId)
								.append("version", "1.0.0").create()
								.getContent());
				
				// The callback runs on this background thread, not on the main thread.
				getInitCallback().onCallback(InitResult.valueOf(getInitResultCode(response)));
			}
		}).start();
	}
	
	private int getInitResultCode(String response) {
		// A null response or unparsable JSON leaves SYSTEM_ERROR; a parsed reply gives success
		// only for code 0. A reply with no code field reads as 0 through optInt and also counts as
		// success.
		int resultCode = SDKResult.SYSTEM_ERROR;
		if (response != null) {
			Logger.i("返回参数=>" + response);
			try {
				JSONObject joInit = new JSONObject(response);
				int code = joInit.optInt("code");
				if (code == 0) {
					resultCode = SDKResult.PAY_INIT_SUCCESS;
				} else {
					resultCode = SDKResult.PAY_INIT_FAILURE;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// doPay checks this flag before it starts any payment.
		this.setInitSuccess(resultCode == SDKResult.PAY_INIT_SUCCESS);

		Logger.i("请求服务器初始化=>End");
		return resultCode;
	}

	/**
	 * The no-arg Handler binds to the Looper of the thread that creates the singleton, so the
	 * first getInstance call must come from a thread with a Looper, such as the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// 插件检测结果: 可用则启动支付页面, 否则回调支付失败
				if (msg.what == 100) {
					// Assumes msg.obj is a Boolean; a wrong type throws and is caught below.
					if ((Boolean) msg.obj) {
						startPayActivity();
					} else {
						onPayCallback(SDKResult.PAY_DETECT_FAILURE);
					}
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Uses the stored context, so doInit must have been called first; request code 101 is not
	 * handled by the handler.
	 */
	public void doPayPluginDetect(Activity activity) {
		
		activity.runOnUiThread(new Runnable() { 
			public void run() {
				PayPluginHelper payPluginHelper = new PayPluginHelper(getContext());
				payPluginHelper.detect(101);
			}
		});
	}
	
	public void doPay(final Activity activity, final PayParam param, PayCallback payCallback) {
		this.setActivity(activity);
		this.setPayParam(param);
        this.setPayCallback(payCallback); 
        // The order's app ID is always replaced with the one given to doInit.
        this.getPayParam().setAppId(this.getAppId());
        
		// 未初始化成功
		if (!isInitSuccess()) {
			// Reported at once on the calling thread, without plugin detection.
			onPayCallback(SDKResult.PAY_INIT_FAILURE);
			return;
		}
		PayPluginHelper payPluginHelper = new PayPluginHelper(getContext());
		// Code 100 must match the handler's branch; detection later reports back through
		// setHandelMessage.
		payPluginHelper.detect(100);
	}
	
	private void startPayActivity() {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment", "pay");
                    // The plugin receives the order as a string from PayParam.toJOString, under
                    // the key "orderInfo".
                    bundle.putString("orderInfo", getPayParam().toJOString());
                    
        			// An explicit component in another package; if it is not installed, starting
        			// it throws and the SYSTEM_ERROR branch below runs.
        			ComponentName componentName = new ComponentName("com.caltebex.sdk.service.pay", "com.caltebex.sdk.payplugin.widget.ContainerActivity");
        			try {
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.putExtras(bundle);              
                        getActivity().startActivityForResult(intent, 102);  
        			} catch (Exception e) {
                        // 返回错误码
    					onPayCallback(SDKResult.SYSTEM_ERROR);
        				e.printStackTrace();
        			}
                }
            });
	}

    /**
     * Only request 102 from startPayActivity is handled; resultCode is read as an SDKResult code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) { 
            PayResult payResult = PayResult.valueOf(resultCode);
            if (resultCode == SDKResult.PAY_SUCCESS) {
            	// Order extras are copied only on success, so data must be non-null then.
            	payResult.setOrderNo(data.getStringExtra("orderNo"));
            	payResult.setTransParam(data.getStringExtra("transParam"));
            	payResult.setWmcyOrderNo(data.getStringExtra("wmcyOrderNo"));
            }
            // 返回结果
    		getPayCallback().onCallback(payResult);
        }
    }

	/**
	 * Queues the message so that handleMessage runs on the handler's thread instead of the
	 * caller's.
	 */
	public void setHandelMessage(int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		getHandler().sendMessage(message);
	}

	// 回调支付结果
	private void onPayCallback(int resultCode) {
		// Goes to whichever PayCallback the last doPay stored.
		getPayCallback().onCallback(PayResult.valueOf(resultCode));
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

	public InitCallback getInitCallback() {
		return initCallback;
	}

	public void setInitCallback(InitCallback initCallback) {
		this.initCallback = initCallback;
	}
	
	public PayCallback getPayCallback() {
		return payCallback;
	}

	public void setPayCallback(PayCallback payCallback) {
		this.payCallback = payCallback;
	}
	
	public PayParam getPayParam() {
		return payParam;
	}

	public void setPayParam(PayParam payParam) {
		this.payParam = payParam;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public Handler getHandler() {
		return handler;
	}

	public interface PayCallback {
		public void onCallback(PayResult result);
	}

	public interface InitCallback {
		public void onCallback(InitResult result);
	}

}
