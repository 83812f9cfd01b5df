package com.belsanex.cn.ganga.u3733.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.u3733.config.GameConfig;

public final class UserManagerImpl implements IUserManager, SFOnlineLoginListener {
	private static SFOnlineLoginListener userListener;
	private boolean sandboxLogin;
	
	@Override
	public final void login(Activity arg0, Object arg1) { 
		if (GameConfig.getInstance().loginMode == 0)
		      this.sandboxLogin = true;
		    else
		      this.sandboxLogin = false;
		ActivityStubImpl.sdkManager.showLogin(arg0, sandboxLogin, new LoginListener(this, arg0));
	}

	@Override
	public final void logout(Activity arg0, Object arg1) {
		onLogout("onlogout");
	}

	@Override
	public final void setUserListener(Activity arg0, SFOnlineLoginListener arg1) {
		this.userListener = arg1;
	}
	
	@Override
    public final void onLogout(Object arg0) {
        if (userListener != null) {
            userListener.onLogout(arg0);
        }
    }

    @Override
    public final void onLoginSuccess(SFOnlineUser arg0, Object arg1) {
        if (userListener != null) {
            userListener.onLoginSuccess(arg0, arg1);
        }

    }

    @Override
    public final void onLoginFailed(String arg0, Object arg1) {
        if (userListener != null) {
            userListener.onLoginFailed(arg0, arg1);
        }
    }

}
