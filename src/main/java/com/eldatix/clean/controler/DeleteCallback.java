/*
 * Declares a single callback that receives the object to delete.
 */
package com.eldatix.clean.controler;

public interface DeleteCallback {
	void delete(Object object);
}
