/*
 * Declares one callback that receives an int named update.
 */
package com.eldatix.clean.controler;

public interface NotifyCallback {
	void notify(int update);
}
