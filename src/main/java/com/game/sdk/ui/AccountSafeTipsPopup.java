/*
 * Shows a screen-filling popup with a transparent background, inflated from
 * account_safe_tips_layout, with a cancel button and a bind-phone button. Cancel dismisses the
 * popup and finishes the hosting activity, while the bind-phone button runs the listener the
 * caller supplies. Any dismissal also finishes the activity through DismissFinishListener, so the
 * popup's lifetime ends the activity's.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.game.sdk.util.MResource;

public class AccountSafeTipsPopup extends PopupWindow {
    Activity activity;
    private View contentView;
    private Button cancelButton;
    private Button bindPhoneButton;

    public AccountSafeTipsPopup(Activity activity, View.OnClickListener bindListener) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout, ids and style are resolved by name at runtime through MResource, so a
        // renamed resource is not caught at compile time.
        this.contentView = inflater.inflate(MResource.getIdByName(activity, "layout", "account_safe_tips_layout"),
                null);

        this.cancelButton = (Button) this.contentView
                .findViewById(MResource.getIdByName(activity, "id", "bind_cancle"));

        this.cancelButton.setOnClickListener(new CancelClickListener(this));

        this.bindPhoneButton = (Button) this.contentView
                .findViewById(MResource.getIdByName(activity, "id", "bind_phone"));

        this.bindPhoneButton.setOnClickListener(bindListener);

        setContentView(this.contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(MResource.getIdByName(activity, "style", "AnimBottom"));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setOutsideTouchable(false);

        // Because dismissing finishes the activity, cancel reaches finish both directly and
        // through this listener.
        setOnDismissListener(new DismissFinishListener(this));
    }
}
