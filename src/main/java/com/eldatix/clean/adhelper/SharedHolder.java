/*
 * Keeps one static object that any code can read or replace.
 */
package com.eldatix.clean.adhelper;

public class SharedHolder {
    public static Object sharedObject = null;
}
