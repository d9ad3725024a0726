/*
 * Declares six no-argument callbacks for page loading, data, failure and reload states.
 */
package com.eldatix.clean.controler;

public interface PageStateView {
	void showLoadingView();

	void showData();

	void showLoadFailure();

	void showNetError();

	void reLoadData();

	void reCreateView();
}
