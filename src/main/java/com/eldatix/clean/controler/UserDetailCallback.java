/*
 * Declares callbacks for a user detail bean, a failure and an illegal state.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.entity.UserDetailMsgBean;

public interface UserDetailCallback {
	void showUserDetail(UserDetailMsgBean bean);

	void showFail();

	void showIllegal();
}
