/*
 * Runs login through the channel SDK and passes login and logout events to a single game listener
 * held in a static field, shared by every instance. Events that arrive before setUserListener is
 * called are dropped.
 */
package com.belsanex.cn.ganga.u3733.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.u3733.config.GameConfig;

public final class UserManagerImpl implements IUserManager, SFOnlineLoginListener {
	private static SFOnlineLoginListener userListener;
	private boolean quickLogin;
	
	@Override
	public final void login(Activity activity, Object customParams) { 
		// loginMode 0 selects quick login, and any other value selects the normal login screen.
		if (GameConfig.getInstance().loginMode == 0)
		      this.quickLogin = true;
		    else
		      this.quickLogin = false;
		ActivityStubImpl.sdkManager.showLogin(activity, quickLogin, new LoginListener(this, activity));
	}

	@Override
	public final void logout(Activity activity, Object customParams) {
		// Logout notifies only the game listener; no SDK call is made.
		onLogout("onlogout");
	}

	@Override
	public final void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		this.userListener = listener;
	}
	
	@Override
    public final void onLogout(Object customParams) {
        if (userListener != null) {
            userListener.onLogout(customParams);
        }
    }

    @Override
    public final void onLoginSuccess(SFOnlineUser user, Object customParams) {
        if (userListener != null) {
            userListener.onLoginSuccess(user, customParams);
        }

    }

    @Override
    public final void onLoginFailed(String reason, Object customParams) {
        if (userListener != null) {
            userListener.onLoginFailed(reason, customParams);
        }
    }

}
