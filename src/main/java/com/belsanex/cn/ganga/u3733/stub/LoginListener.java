package com.belsanex.cn.ganga.u3733.stub;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginListener
  implements OnLoginListener
{
  LoginListener(UserManagerImpl paramUserListener, Activity paramActivity)
  {
	  this.manager = paramUserListener;
	  this.activity = paramActivity;
  }
  private final Activity activity;
  private UserManagerImpl manager;

  @Override
  public final void loginSuccess(LogincallBack paramLogincallBack)
  {
    String str1 = paramLogincallBack.mem_id;
    String str2 = paramLogincallBack.user_token;
    ActivityStubImpl.sdkManager.showFloatView();
    byte[] arrayOfByte = str2.getBytes();

    String channelUserId = str1;
    String channelId = Base64.encodeBase64URLSafeString(arrayOfByte);
    SFOnlineUser u = ISFOnlineUserHoloder.createUser(activity, channelUserId, str1, channelId);
    this.manager.onLoginSuccess(u, "onloginsuccess");
    ActivityStubImpl.sdkManager.showFloatView();
  }

  @Override
  public final void loginError(LoginErrorMsg paramLoginErrorMsg)
  {
    int i = paramLoginErrorMsg.code;
    String str = paramLoginErrorMsg.msg;
    this.manager.onLoginFailed(i+str, "onloginfailed");
    Log.e("3733youxi", "登录失败信息：" + i  + str);
  }
}
