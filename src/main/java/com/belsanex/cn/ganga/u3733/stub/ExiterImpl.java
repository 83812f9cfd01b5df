package com.belsanex.cn.ganga.u3733.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * Provides no channel exit dialog; the listener is told so and the game handles exit itself.
 */
public final class ExiterImpl implements IExiter {
    
	@Override
	public final void exit(Activity context, SFOnlineExitListener listener) {
		// With a null listener, exit does nothing.
		if(listener != null){
			listener.onNoExiterProvide();   
		}

	}

}
