/*
 * Loads and holds the current user's profile for the user main screen and passes results to an
 * IUserMainView. It starts from the user controller's locally cached user. getUserData replaces it
 * with fresh server details, writes them back to the controller and notifies the view through
 * userDataChange. The getters and isMan, hasAvatar and the count methods read that cached user, so
 * they reflect the last successful load. uploadAva sends a new avatar and routes the server's
 * review status to the view.
 */
package com.app.userwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class UserMainPresenter extends Presenter {

	private IUserMainView iview;
	
	private IUserController userController = null;
	
	/**
	 * Starts as the controller's local user and is replaced only by a successful detail load; the
	 * getters below read it.
	 */
	private UserDetailP currUser;
	
	FollowersP fp;

	public UserMainPresenter(IUserMainView iview) {

		super();

		this.iview = iview;
		
		userController = ControllerFactory.getUserController();

		currUser = userController.getCurrentLocalUser();
		
		fp = new FollowersP();
	}
	
	public UserDetailP getCurrUser() {
		return currUser;
	}

	/**
	 * Assumes currUser is non-null, unlike getGuestCount.
	 */
	public String getSID() {
		return currUser.getSid();
	}

	public void getUserData() {
		iview.startRequestData();
		
		// The spinner is hidden as soon as any response arrives, before the result is checked, so
		// a failed load only stops the spinner and leaves the old data in place.
		userController.getUserDetails("", new RequestDataCallback<UserDetailP>() {

			@Override
			public void dataCallback(UserDetailP user) {
				iview.requestDataFinish();
				
				if (checkCallbackData(user, false) && 
						user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					
					currUser = user;
					
					// 去除访客列表中的自己
					for (int i = 0; currUser.getVisitors() != null && i < currUser.getVisitors().size(); i++) {
						if (currUser.getVisitors().get(i).getUid().equals(currUser.getUid())) {
							// Decrementing after removal keeps i on the same slot for the next
							// pass, since later entries shift left. For visitors [A, me, me, B],
							// both copies of me are removed and A and B are kept.
							currUser.getVisitors().remove(i--);
						}
					}
					
					// Written back so other users of the controller see the details with self
					// already filtered out of the visitors.
					userController.setCurrentLocalUser(currUser);
					
					iview.userDataChange(currUser);
				}
			}
		});
	}

	@Override
	public IView getIView() {
		return iview;
	}

	@Override
	public void onCreate(Context context) {

	}

	@Override
	public void onDestroy() {

	}

	public IFunctionRouter getFunctionRouter() {
		
		return getAppController().getFunctionRouter();
		
	}

	/**
	 * Counts the visitor list after self was filtered out, or 0 when there is none; needs currUser
	 * non-null.
	 */
	public int howManyPeopleSeeMe() {

		return currUser.getVisitors() != null ? currUser.getVisitors().size() : 0;
	}

	public boolean isMan() {
		
  		// Only sex value 1 counts as male; any other value returns false.
  		if(currUser.getSex() == 1) {
			return true;
		}else {
			return false;
		}
	}

	public boolean hasAvatar() {		
		// Compares the small avatar path with the default image path, while getAvatar returns the
		// big avatar; a null avatar makes this throw.
		return !currUser.getAvatar().equals("/images/small_avatar.jpg");
	}

	public String getAvatar() {
		
		return currUser.getBig_avatar();
	}
	
	private void setAlbumNum() {
		iview.setAlbumNum(currUser.getTotal_albums());
	}
	
	private void setMyAttentionNum(){
		iview.setMyAttention(currUser.getTotal_follows());
	}
	
	private void setLookedMeNum(){
		iview.setLookedMeNum(currUser.getTotal_visitors());
	}
	
	private void setConcernedMeNum(){
		iview.setConcernedMeNum(currUser.getTotal_followers()); 
	}
	
	private void setInfoPercent(){
		iview.setInfoPercent(currUser.getIntegrity());
	}

	public void uploadAva(final String imagePath, HttpProgress progress) {
		// The locally cached user is marked as awaiting review before the request is sent,
		// whatever the server later answers.
		userController.getCurrentLocalUser().setAvatar_auth(UserDetailP.AVATAR_AUTH.AvatarWait.getValue());

		userController.uploadAvatar(imagePath, new RequestDataCallback<AvatarUploadResultP>() {
			
			@Override
			public void dataCallback(AvatarUploadResultP result) {
				if (checkCallbackData(result, false)) {
					// On success, the server's avatar_auth picks the view callback and
					// error_reason carries the message; any other avatar_auth value shows nothing.
					// A non-zero error goes to requestDataFail instead.
					if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						if (result.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarWait.getValue()) {
							iview.uploadAvatarWaitCheck(result.getError_reason());							
						}else if (result.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail.getValue()) {
							iview.uploadAvatarFail(result.getError_reason());	
						}
					} else {
						iview.requestDataFail(result.getError_reason());
					}
				}
			}
		}, progress);
	}

	
	/**
	 * Null-safe form of howManyPeopleSeeMe that returns 0 when there is no user or no visitor
	 * list.
	 */
	public int getGuestCount(){
		int guest = 0;
		if(currUser != null && currUser.getVisitors() != null){
			guest = currUser.getVisitors().size();
		}
		return guest ;
		
	}

}
