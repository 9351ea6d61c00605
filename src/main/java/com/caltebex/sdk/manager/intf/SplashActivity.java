/*
 * Shows a splash image that fades in over three seconds, then launches the game activity named in
 * metadata and finishes itself. A static reference to the live instance makes any second instance
 * finish at once, and onDestroy clears that reference only if it still points at the destroyed
 * instance. The layout, view and drawable are all looked up by name at run time.
 */
package com.caltebex.sdk.manager.intf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltebex.sdk.manager.core.SDKManager;

public class SplashActivity extends Activity {

	private int layoutId = 0;
	private ImageView image;
	/**
	 * Shared by all instances so a duplicate launch can see that another splash is already
	 * showing.
	 */
	private static Activity activity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must run before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		//避免多启动
		if (activity != null && !activity.equals(this)) {
			// A different live instance means this one leaves without setting any content.
			finish();
			return ;
		}
		activity = this;

		// Names resolve against this package, so the layout, id and drawable must exist under
		// these names in the app's resources.
		layoutId = getResources().getIdentifier("wmcy_activity_splash", "layout", getPackageName());

		setContentView(layoutId);

		image = findViewById(getResources().getIdentifier("wmcy_img_splash", "id", getPackageName()));

		//找不到时从布局中取第一个子view
		if (image == null) {
			// When the id lookup finds nothing, the layout is inflated again and its first child
			// is taken as the image; the casts throw if the root is not a RelativeLayout or that
			// child is not an ImageView.
			LayoutInflater li = LayoutInflater.from(this);
			RelativeLayout rl = (RelativeLayout) li.inflate(layoutId, null);
			image = (ImageView) rl.getChildAt(0);
			setContentView(rl);
		}

		image.setImageResource(getResources().getIdentifier("wmcy_img_splash", "drawable", getPackageName()));

		showAnimation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}

	private void showAnimation() {
		// Fades from transparent to opaque over 3000 ms; with a repeat count of 0 the REVERSE mode
		// never comes into play, so it runs once.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setRepeatMode(Animation.REVERSE);//设置动画的重复模式
		alphaAnimation.setRepeatCount(0);//一次
		alphaAnimation.setDuration(3000);// 设置动画显示时间
		image.startAnimation(alphaAnimation);

		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The end of the fade is the only trigger that hands off to the game activity.
				startGameActivity();
			}
		});
	}

	//启动游戏Activity
	private void startGameActivity(){
		// The class name comes from the SDK_GAME_ACTIVITY metadata and defaults to this package's
		// GameActivity; a class that cannot be loaded is only logged.
		try {
			//获取配置中的游戏Activity
			Class<?> gameActivity = Class.forName(SDKManager.getInstance().getMetaData("SDK_GAME_ACTIVITY", "com.caltebex.sdk.manager.intf.GameActivity"));
			Intent intentStart = new Intent(SplashActivity.this, gameActivity);
			startActivity(intentStart);
		}catch (Exception e){
			//不应该运行到这里
			e.printStackTrace();
		}finally {
			// The splash finishes whether or not the launch succeeded.
			finish();
		}
	}
}
