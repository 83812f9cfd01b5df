/*
 * Runs one SDK POST on an AsyncTask worker thread: doInBackground hands its arguments to
 * doRequest, which sends them through ConfigHolder.postRequestSdk and turns the reply into text
 * with TextCodec.readStringDecoded.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;

public class AsyncHttpTask extends AsyncTask {
	
	private boolean hasRequiredArgs(Object... params) {
		return params.length >= 7;
	}

	/**
	 * Arguments are positional: context, URL, body, then flags for body encoded, body compressed,
	 * result encoded and result compressed. Fewer than seven arguments, or no response stream,
	 * gives null.
	 */
	protected String doRequest(Object... params) {
		String resultString = null;
		
		if(hasRequiredArgs(params)) {
			Context context = (Context) params[0];
			String url = (String) params[1];
			String bodyString = (String) params[2];
			boolean bodyEncoded = (Boolean) params[3];
			boolean bodyCompressed = (Boolean) params[4];
			boolean resultEncoded = (Boolean) params[5];
			boolean resultCompressed = (Boolean) params[6];
			
			InputStream stream = ConfigHolder.getInstance(context).postRequestSdk(url, bodyString, bodyEncoded, bodyCompressed);
			if(stream != null) {
				resultString = TextCodec.readStringDecoded(stream, resultEncoded, resultCompressed);
			}
		}
		
		return resultString;
	}

	@Override
	protected String doInBackground(Object... params) {
		return doRequest(params);
	}
}
