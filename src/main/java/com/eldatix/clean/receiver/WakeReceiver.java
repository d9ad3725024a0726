/*
 * Reacts to a broadcast by starting or stopping services. For ACTION_DAEMON_GRAY it calls
 * NotificationChannelHelper.startAggProductService and starts WakeNotifyService through
 * ServiceUtil. For every action it then starts or stops NotificationService according to the
 * clean_resident_notification_entry preference. WakeNotifyService moves itself to the foreground
 * on each start command and then starts WakeGrayInnerService, which stops itself on its own start
 * command.
 */
package com.eldatix.clean.receiver;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.service.NotificationService;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.silence.queen.util.NotificationChannelHelper;

public class WakeReceiver extends BroadcastReceiver {
	public static final String ACTION_DAEMON_GRAY = "com.demo.daemon.gray";
	private static final String TAG = WakeReceiver.class.getSimpleName();


	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// The constant is the receiver of equals, so an intent with a null action just fails the
		// test instead of throwing.
		if (ACTION_DAEMON_GRAY.equals(intent.getAction())) 
		{
			NotificationChannelHelper.startAggProductService();

			ServiceUtil.startServiceCompat(context, WakeNotifyService.class,false, WakeReceiver.class);
		}
		Logger.i(Logger.TAG, "InitTime", "FragmentViewPagerMainActivity---initView ---- 184 -- "+(System.currentTimeMillis()-CleanAppApplication.appStartTime));
		// The preference defaults to true, so NotificationService is started when no value has
		// been stored yet.
		if(PrefsCleanUtil.getInstance().getBoolean("clean_resident_notification_entry",true))
		{
			// AppUtil decides which start call to use; any exception from either call is caught
			// and dropped, so onReceive still returns normally.
			if(AppUtil.isStartForegroundService(context))
			{
				try {
					context.startForegroundService(new Intent(context, NotificationService.class));
				}catch (Exception e){

				}
			}
			else
			{
				try {
					context.startService(new Intent(context, NotificationService.class));
				}catch (Exception e){

				}
			}
		}
		else
		{
			// When the preference is false, the service is stopped on every broadcast that reaches
			// this receiver.
			context.stopService(new Intent(context, NotificationService.class));
		}
	}


	public static class WakeGrayInnerService extends Service
	{
		public WakeGrayInnerService() {
		}

		@Override
		public void onCreate() {
			Logger.i(Logger.TAG,"ServiceStart","WakeGrayInnerService---onCreate ---- 107 -- ");
			super.onCreate();
			// When ServiceUtil.isAbTestForeground returns true, creation already puts the service
			// in the foreground with id 2323 and a bare notification on the helper's channel.
			if(ServiceUtil.isAbTestForeground()){
				startForeground(2323, new Notification.Builder(this,NotificationChannelHelper.getNotificationChannelId(this)).build());
			}
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {

			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		@Override
		public IBinder onBind(Intent intent) {
			// Binding is not supported; this service is only ever started.
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	}

	public static class WakeNotifyService extends Service
	{
		public WakeNotifyService() {
		}
		@Override
		public void onCreate() {
			Logger.i(Logger.TAG,"ServiceStart","WakeNotifyService---onCreate ---- 71 -- ");
			super.onCreate();
			// Same conditional foreground step as the inner service, with id 2323, before
			// onStartCommand posts its own notification under FOREGROUND_NOTIFY_ID.
			if(ServiceUtil.isAbTestForeground()){
				startForeground(2323, new Notification.Builder(this,NotificationChannelHelper.getNotificationChannelId(this)).build());
			}
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// Both branches post a notification, which carries a channel from API 26. Only API 18
			// and above also starts the inner service.
			if(Build.VERSION.SDK_INT < 18) {
				startForeground(FOREGROUND_NOTIFY_ID, new Notification());
			} else {
				startForeground(FOREGROUND_NOTIFY_ID, Build.VERSION.SDK_INT >= 26
						? new Notification.Builder(this, NotificationChannelHelper.getNotificationChannelId(this))
								.setSmallIcon(getApplicationInfo().icon).build()
						: new Notification());
				// the inner service stops itself right away, leaving this service in the foreground
				ServiceUtil.startServiceCompat(this, WakeGrayInnerService.class,false,
						WakeNotifyService.class);
			}
			// START_STICKY asks the system to recreate the service after it is killed.
			return START_STICKY;

		}


		@Override
		public IBinder onBind(Intent intent) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	}
	/**
	 * Notification id used by WakeNotifyService.onStartCommand, separate from the 2323 used in
	 * both onCreate methods.
	 */
	private static final int FOREGROUND_NOTIFY_ID = -1111;
}
