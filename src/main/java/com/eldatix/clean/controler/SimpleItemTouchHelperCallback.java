package com.eldatix.clean.controler;

public class SimpleItemTouchHelperCallback {
}
