/*
 * Callback contract for the user main screen: the presenter pushes loaded user details, counts and
 * avatar upload results through it, and click handling calls its to-methods to open other screens.
 * It extends IUserMainWidgetView.
 */
package com.app.userwidget;

import com.app.model.protocol.UserDetailP;

public interface IUserMainView extends IUserMainWidgetView {

	void toAlbum();

	void toUserInfo();

	void toMonthly();

	void getDataSuccess(UserDetailP currUser);

	void uploadAvatarFail(String msg);

	void uploadAvatarWaitCheck(String avatar_wait_wording);

	void setInfoPercent(int percent);

	void setAlbumNum(int total_albums);

	void setLookedMeNum(int total_visitors);

	void setConcernedMeNum(int total_followers);

	void setMyAttention(int num);
	
	void toMyAttention();

	void toSetting();
	
	void toRequestFriend();

	void toBindMobile();
	
    void toAuthIDCard();
	
	void toUserDetails(String questionId);

	void toCredit();

	void toCondition();

	void toMoreGuest();
	
	void userDataChange(UserDetailP currUser);

	void toVIP();
	
}
