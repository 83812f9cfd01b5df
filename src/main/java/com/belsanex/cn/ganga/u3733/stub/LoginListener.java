/*
 * Turns the channel SDK's login results into the game-side user model and hands them to
 * UserManagerImpl, which forwards them to the registered listener.
 */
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
  LoginListener(UserManagerImpl manager, Activity activity)
  {
	  this.manager = manager;
	  this.activity = activity;
  }
  private final Activity activity;
  private UserManagerImpl manager;

  @Override
  public final void loginSuccess(LogincallBack callback)
  {
    String memId = callback.mem_id;
    String userToken = callback.user_token;
    ActivityStubImpl.sdkManager.showFloatView();
    byte[] tokenBytes = userToken.getBytes();

    // The member id is used both as the channel user id and as the second id passed to createUser.
    String channelUserId = memId;
    // The token's bytes, taken in the platform default charset, are re-encoded as URL-safe Base64
    // before being passed on.
    String token = Base64.encodeBase64URLSafeString(tokenBytes);
    SFOnlineUser u = ISFOnlineUserHoloder.createUser(activity, channelUserId, memId, token);
    this.manager.onLoginSuccess(u, "onloginsuccess");
    ActivityStubImpl.sdkManager.showFloatView();
  }

  @Override
  public final void loginError(LoginErrorMsg errorMsg)
  {
    int code = errorMsg.code;
    String msg = errorMsg.msg;
    // Code and message are joined with no separator, so code 5 and message "x" give "5x".
    this.manager.onLoginFailed(code+msg, "onloginfailed");
    Log.e("3733youxi", "登录失败信息：" + code  + msg);
  }
}
