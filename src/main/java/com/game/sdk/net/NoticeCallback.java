/*
 * Parses the notice response into a NoticeInfo and keeps it in YTAppService.notice, where
 * showNotice reads it. Failures are ignored and not retried.
 */
package com.game.sdk.net;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.NoticeInfo;
import com.game.sdk.domain.ResponseData;
import com.game.sdk.util.LoadingUtil;
import com.game.sdk.util.NetworkImpl;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

final class NoticeCallback implements ResultCallback {
	final Context context;

	NoticeCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(ResponseData result) {
		if (!NetworkImpl.isNetWorkConneted(context)) {
			try {
				LoadingUtil.dismiss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			String data = result.data;
			if (StringUtils.isEmpty(data)) {
				return;
			}
			try {
				JSONObject obj = new JSONObject(data);
				NoticeInfo notice = new NoticeInfo();
				// Null keys default to 0 or the empty string instead of failing the parse.
				notice.id = obj.isNull("a") ? 0 : obj.getInt("a");
				notice.title = obj.isNull("b") ? "" : obj.getString("b");
				notice.content = obj.isNull("c") ? "" : obj.getString("c");
				// The stored notice is replaced only when the id differs, so a repeat of the same
				// id keeps the earlier object.
				if (YTAppService.notice == null) {
					YTAppService.notice = notice;
				} else {
					if (YTAppService.notice.id != notice.id) {
						YTAppService.notice = notice;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFailure(ResponseData result) {
	}

}
