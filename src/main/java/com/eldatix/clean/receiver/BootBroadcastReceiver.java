/*
 * Starts DaemonService through ServiceUtil.startServiceCompat on every broadcast it receives,
 * passing false and its own class.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.service.DaemonService;
import com.eldatix.clean.util.ServiceUtil;

public class BootBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "BootBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		ServiceUtil.startServiceCompat(context, DaemonService.class, false,BootBroadcastReceiver.class);
	}
}
