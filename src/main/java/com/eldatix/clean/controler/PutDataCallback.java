/*
 * Declares a success callback and a failure callback that carries a message.
 */
package com.eldatix.clean.controler;

public interface PutDataCallback {
	void putDataSuccess();
	void putDataFail(String msg);
}
