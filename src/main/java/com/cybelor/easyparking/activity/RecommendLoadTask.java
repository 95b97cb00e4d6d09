/*
 * On a successful invitation-code request, shows the code in the activity's inviteCode view and
 * passes the description to showInviteText. It also stores the share description in shareText.
 */
package com.cybelor.easyparking.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.InvitationCodeInfo;

class RecommendLoadTask extends RequestHandler<Void, Void, InvitationCodeInfo> {

	final RecommendActivity recommendActivity;
	
	RecommendLoadTask(RecommendActivity recommendActivity, BaseActivity base){
		super(base);
		this.recommendActivity = recommendActivity;
	}
	
	@Override
	public void onSuccess(InvitationCodeInfo result) {
		this.recommendActivity.inviteCode.setText(result.getmInvitationCode());
		this.recommendActivity.showInviteText(result.getmDescription());
		this.recommendActivity.shareText = result.getmShareInfoDesc();
	}
}
