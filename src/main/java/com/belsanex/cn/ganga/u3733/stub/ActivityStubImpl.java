/*
 * Forwards the host activity's lifecycle to the channel SDK manager. onCreate creates the manager
 * and stores it in a static field that the login, payment and float-view code all use, so it must
 * run before any of them. The floating view is shown on resume and removed on stop.
 */
package com.belsanex.cn.ganga.u3733.stub;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.YTSDKManager;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.u3733.config.GameConfig;

public final class ActivityStubImpl implements IActivityStub {

	public static YTSDKManager sdkManager;

	@Override
	public final void onCreate(Activity activity) {
		// Sets the shared static manager that later callbacks dereference without a null check.
		sdkManager = YTSDKManager.getInstance(activity);

	    // Orientation 0 maps to setIsPortrait(0), and any other value maps to 1.
	    if (GameConfig.getInstance().orientation == 0)
	    {
	      sdkManager.setIsPortrait(0);
	    }
	    else
	    {
	      sdkManager.setIsPortrait(1);
	    }
	    
	}

	@Override
	public final void onDestroy(Activity activity) {

	}

	@Override
	public final void onNewIntent(Intent intent) {

	}

	@Override
	public final void onPause(Activity activity) {

	}

	@Override
	public final void onRestart(Activity activity) {

	}

	@Override
	public final void onResume(Activity activity) {

		sdkManager.showFloatView();

	}

	@Override
	public final void applicationDestroy(Activity activity) {

	}

	@Override
	public final void applicationInit(Activity activity) {

	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public final void onStop(Activity activity) {
		sdkManager.removeFloatView();
	}

}
