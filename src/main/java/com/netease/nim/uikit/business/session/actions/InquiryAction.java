/*
 * Adds an input-panel action that, when tapped, posts a UIKitEventBus event carrying the stored
 * key on the default EventBus. The event tag is chosen by the session type given at construction.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;

public class InquiryAction extends BaseAction {

	private static final String TAG = "InquiryAction";

	private String mImKey;
	private SessionTypeEnum sessionTypeEnum;

	public InquiryAction(String imKey, SessionTypeEnum sessionTypeEnum) {
		// Uses the location button's drawable selector together with its own label string.
		super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_inquiry);
		mImKey = imKey;
		this.sessionTypeEnum = sessionTypeEnum;
	}

	@Override
	public void onClick() {
		// event tag 20 for team sessions, 19 otherwise
		if (sessionTypeEnum == SessionTypeEnum.Team) {
			EventBus.getDefault().post(new UIKitEventBus(20, mImKey));
		} else {
			EventBus.getDefault().post(new UIKitEventBus(19, mImKey));
		}

	}
}
