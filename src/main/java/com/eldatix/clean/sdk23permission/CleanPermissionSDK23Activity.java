/*
 * Shows a full-screen permission explanation page, asks the system for the runtime permissions
 * passed in its start intent, and reports the outcome both as an activity result and as an
 * EventBus event before closing itself. initViewAndData reads the intent, picks which info rows to
 * show and, while no user agreement is recorded, shows agreement links and starts a background
 * warm-up task. Tapping apply drives PermissionManager. Its granted and denied callbacks write
 * per-permission flags to config preferences and send analytics events. Each then either opens the
 * app's system settings page or calls checkPermissions, which picks one of three finish paths. The
 * returningFromSettings flag links that settings round trip to onResume, which runs the check
 * again.
 */
package com.eldatix.clean.sdk23permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanDoneAdConfigHelper;
import com.eldatix.clean.entity.AgreementEvent;
import com.eldatix.clean.entity.CleanPermissionSDK23IDEvent;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.lib.Action;
import com.eldatix.clean.sdk23permission.lib.PermissionManager;
import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class CleanPermissionSDK23Activity extends BaseActivity  implements View.OnClickListener{

	/**
	 * Intent extra keys shared by the static start helpers, initViewAndData and the result intent;
	 * callers read KEY_PERMISSIONS, KEY_BUTTON_ID and KEY_EVENT_TAG back from the result.
	 */
	public static final String KEY_PERMISSIONS = "key_permissions";
	public static final String KEY_COMEFROM = "key_comefrom";
	public static final String KEY_START_BY_SETTING = "key_start_by_setting";
	public static final String KEY_BUTTON_ID = "key_button_id";
	public static final String KEY_EVENT_TAG = "key_event_tag";
	/**
	 * Used only by the startByFragment overload that takes an event tag; the other helpers take
	 * the caller's own code, and startByContext and startBySetting request no result.
	 */
	public static final int REQUEST_CODE = 546;

	RelativeLayout rootLayout;
	String[] permissions;
	String comeFrom;
	/**
	 * Set just before the system app details settings page is opened, so the next onResume knows
	 * it follows that round trip; onResume clears it after checking again. It is volatile, yet
	 * every write shown here happens on the main thread.
	 */
	public volatile boolean returningFromSettings = false;
	Button mBtnApply;
	TextView mTvTitle, tv_agreement, tvContent;
	ImageView iv_agreement;
	LinearLayout ll_phone_info, ll_storage_info, ll_location_info;
	/**
	 * Echoed back unchanged in the granted result so the caller can tell which of its buttons
	 * started the request; 0 when the extra is absent.
	 */
	int buttonId = 0;
	String eventTag = null;
	/**
	 * True while the stored user_agreement preference is false; it shows the agreement text and
	 * adds an extra analytics event on apply.
	 */
	boolean showAgreement = false;
	/**
	 * Set by startBySetting: the page then only explains all three permission groups, and the
	 * apply button just closes it.
	 */
	boolean startedBySetting = false;

	/**
	 * A random id made per instance in initViewAndData and broadcast in
	 * CleanPermissionSDK23IDEvent.
	 */
	String pageId;
	FrameLayout fl_btn_close;

	/**
	 * Receives every id broadcast, including this instance's own post from initViewAndData, and
	 * returns early when both ids are set and differ; no further work follows either way.
	 */
	public void onEventMainThread(CleanPermissionSDK23IDEvent event){
		if (event.pageId!=null){
			if (pageId!=null){
				if (!event.pageId.equals(pageId)){
					return;
				}
			}
		}
	}

	/**
	 * Both result paths post this event, so once any instance finishes with a result, every other
	 * registered instance closes as well; the sender is already finishing and is skipped by the
	 * isFinishing check.
	 */
	public void onEventMainThread(GrantedPermissionSDK23Event event) {
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_apply: //请求权限，执行回调
				UmengEventReporter.onEvent(this,"clean_necessary_permissionbox_openclick");
				// A page opened from settings only explains the permissions, so the button closes
				// it without requesting anything.
				if (startedBySetting){
					finish();
					break;
				}
				// Hides the page content while the system permission dialog is up; onDenied later
				// hides it with GONE, and every path after the dialog closes the page or leaves
				// for settings.
				rootLayout.setVisibility(View.INVISIBLE);
				if (showAgreement) {
					UmengEventReporter.onEvent(this,UmengEventReporter.AGREEMENT_PERMISSION_APPLY_CLICK);
				}
				// With no permissions requested the page acts as the agreement screen, and
				// checkPermissions then ends it through finishAndPostAgreement.
				if (permissions==null||permissions.length==0){
					checkPermissions();
					break;
				}
				// Each permission group is detected by its first entry only, here and in every
				// later group check, so a request array must include that entry for its group to
				// be counted.
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.storagePermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.STORAGE_PERMISSION_REQUEST);
					UmengEventReporter.onEvent(this,UmengEventReporter.STORAGE_PERMISSION_APPLY_CLICK);
				}
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.phonePermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.PHONE_PERMISSION_REQUEST);
					UmengEventReporter.onEvent(this,UmengEventReporter.PHONE_PERMISSION_APPLY_CLICK);

				}
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.locationPermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.LOCATION_PERMISSION_REQUEST);
					UmengEventReporter.onEvent(this,UmengEventReporter.LOCATION_PERMISSION_APPLY_CLICK);
					// Records when location was last requested, in the instance prefs rather than
					// the config prefs used for the grant flags.
					PrefsCleanUtil.getInstance().putLong("clean_request_location_permission_time2",System.currentTimeMillis());
				}
				// Runs the runtime request with a rationale handler; the granted and denied
				// callbacks below each end either in checkPermissions, which finishes the page, or
				// in a redirect to the app settings page followed by the guide page.
				PermissionManager.with(this)
						.runtime()
						.permission(permissions)
						.rationale(new PermissionRationale())
						.onGranted(new Action<List<String>>() {
							@Override
							public void onAction(List<String> permissions) {
								// vivo 6.0 上电话权限未真正授予时，跳转设置页并显示引导
								if (PermissionUtils.isContainPermission(CleanPermissionSDK23Activity.this.permissions,PermissionUtils.phonePermissions[0])&&PermissionUtils.isVivoMarshmallow()){
									if (!PermissionUtils.isGrantedPhonePermission()){
										returningFromSettings = true;
										PermissionUtils.startApplicationDetailsSettings(CleanPermissionSDK23Activity.this);
										// The guide page is started 300 ms later, so it starts
										// after the settings page has been launched; it receives
										// the phone group.
										getWindow().getDecorView().postDelayed(new Runnable() {
											@Override
											public void run() {
												CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this,PermissionUtils.phonePermissions);
											}
										}, 300);
										return;
									}
								}

								// Inside this callback, permissions is the granted list passed in,
								// which shadows the requested-array field; the field is reached
								// through CleanPermissionSDK23Activity.this.
								if (permissions.contains(PermissionUtils.storagePermissions[0])) {
									UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this,"clean_store_permissionbox_allowclick");
									if ("splash".equals(comeFrom)) {
										UmengEventReporter.onEventOneKeyCount(CleanPermissionSDK23Activity.this, UmengEventReporter.SPLASH_PERMISSION_EVENT, UmengEventReporter.SPLASH_PERMISSION_KEY, UmengEventReporter.SPLASH_STORAGE_GRANTED);
									}
									PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission",true);
								}
								if (permissions.contains(PermissionUtils.phonePermissions[0])) {
									UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this,"clean_phone_permissionbox_allowclick");
									if ("splash".equals(comeFrom)) {
										UmengEventReporter.onEventOneKeyCount(CleanPermissionSDK23Activity.this, UmengEventReporter.SPLASH_PERMISSION_EVENT, UmengEventReporter.SPLASH_PERMISSION_KEY, UmengEventReporter.SPLASH_PHONE_GRANTED);
									}
									PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission",true);
								}
								if (permissions.contains(PermissionUtils.locationPermissions[0])) {
									UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this,"clean_location_permissionbox_allowclick");
									if ("splash".equals(comeFrom)) {
										UmengEventReporter.onEventOneKeyCount(CleanPermissionSDK23Activity.this, UmengEventReporter.SPLASH_PERMISSION_EVENT, UmengEventReporter.SPLASH_PERMISSION_KEY, UmengEventReporter.SPLASH_LOCATION_GRANTED);
									}
									PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_location_permission",true);
								}

								// Checks the system state instead of trusting the callback list,
								// so a partial grant still ends in finishWithDeniedResult.
								checkPermissions();
							}
						})
						.onDenied(new Action<List<String>>() {
							@Override
							public void onAction(@NonNull List<String> permissions) {
								// Requested permissions minus the denied list gives those granted
								// in this same request; for example, requesting storage and phone
								// with only phone denied leaves storage here.
								List<String> requestPermissions = Arrays.asList(CleanPermissionSDK23Activity.this.permissions);
								rootLayout.setVisibility(View.GONE);
								List<String> isAllowedPermission = new ArrayList<>();
								for (String aRequest : requestPermissions) {
									if (!permissions.contains(aRequest)) {
										isAllowedPermission.add(aRequest);
									}
								}
								if (isAllowedPermission.size()>0) {
									if (isAllowedPermission.contains(PermissionUtils.storagePermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this,"clean_store_permissionbox_allowclick");
										PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission",true);
									}
									if (isAllowedPermission.contains(PermissionUtils.phonePermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this,"clean_phone_permissionbox_allowclick");
										PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission",true);
									}
									if (isAllowedPermission.contains(PermissionUtils.locationPermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this,"clean_location_permissionbox_allowclick");
										PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_location_permission",true);
									}
								}
								for (String elementNo : permissions) {
								}
								// Splits the denied list into permissions that
								// hasAlwaysDeniedPermission reports as always denied and the rest.
								if (PermissionManager.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, permissions)) {
									List<String> hasAlwaysDeniedArray = new ArrayList<>();
									List<String> notHasAlwaysDeniedPermission = new ArrayList<>();
									// Becomes true when a permission that is always denied now was
									// already flagged as always denied by an earlier run; the flag
									// is read before this run writes the flags below.
									boolean hasAlwaysDeniedNoRequest = false;
									for (String element : permissions) {
										if (PermissionManager.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this,new String[]{element})) {
											hasAlwaysDeniedArray.add(element);
											if (element.equals(PermissionUtils.storagePermissions[0])) {
												if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_storage_permission")) {
													hasAlwaysDeniedNoRequest = true;
												}
											}
											if (element.equals(PermissionUtils.phonePermissions[0])) {
												if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_phone_permission")) {
													hasAlwaysDeniedNoRequest = true;
												}
											}
											if (element.equals(PermissionUtils.locationPermissions[0])) {
												if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_location_permission")) {
													hasAlwaysDeniedNoRequest = true;
												}
											}
										} else {
											notHasAlwaysDeniedPermission.add(element);
										}
									}
									// Example: the first time storage is always denied, its stored
									// flag is still false, so the page just finishes with a denied
									// result and the flag is written afterwards; on the next
									// request the flag is true, and the user is sent to settings
									// with the guide instead.
									if (hasAlwaysDeniedNoRequest&&hasAlwaysDeniedArray.size()>0) {
										returningFromSettings = true;
										PermissionUtils.startApplicationDetailsSettings(CleanPermissionSDK23Activity.this);
										getWindow().getDecorView().postDelayed(new Runnable() {
											@Override
											public void run() {
												// The guide receives the whole denied list, not only
												// the always-denied part.
												CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this,permissions.toArray(new String[0]));
											}
										}, 300);

									} else {
										// checkPermissions calls finish, which does not stop this
										// method, so the flag writes and analytics below still
										// run.
										checkPermissions();
									}
									// These writes come after the redirect decision above, so they
									// affect only the next request.
									if (hasAlwaysDeniedArray.contains(PermissionUtils.storagePermissions[0])) {
										if ("home".equals(comeFrom)) {
											UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, UmengEventReporter.HOME_STORAGE_ALWAYS_DENIED);
										}
										PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_storage_permission",true);
									}
									if (hasAlwaysDeniedArray.contains(PermissionUtils.phonePermissions[0])) {
										PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_phone_permission",true);
									}
									if (hasAlwaysDeniedArray.contains(PermissionUtils.locationPermissions[0])) {
										PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_location_permission",true);
									}
									// Permissions denied but not always denied get the same
									// ban-click events as in the plain denial branch.
									if (notHasAlwaysDeniedPermission.contains(PermissionUtils.storagePermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_banclick");
										if ("home".equals(comeFrom)) {
											UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this,UmengEventReporter.HOME_STORAGE_DENIED);
										}
									}
									if (notHasAlwaysDeniedPermission.contains(PermissionUtils.phonePermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_banclick");
									}
									if (notHasAlwaysDeniedPermission.contains(PermissionUtils.locationPermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, "clean_location_permissionbox_banclick");
									}
								} else {
									//拒绝权限统计
									if (permissions.contains(PermissionUtils.storagePermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_banclick");
										if ("home".equals(comeFrom)) {
											UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, UmengEventReporter.HOME_STORAGE_DENIED);
										}
									}
									if (permissions.contains(PermissionUtils.phonePermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_banclick");
									}
									if (permissions.contains(PermissionUtils.locationPermissions[0])) {
										UmengEventReporter.onEvent(CleanPermissionSDK23Activity.this, "clean_location_permissionbox_banclick");
									}
									// Nothing is always denied in this branch, so no settings
									// redirect is offered and the page ends through
									// checkPermissions.
									checkPermissions();
								}
							}
						})
						.start();
				break;
			// Both close controls share the back-press handling, so closing counts as a denial
			// unless the page was opened from settings.
			case R.id.fl_btn_close:			//关闭弹窗
			case R.id.iv_close:			//关闭弹窗
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after a settings round trip started from this page; an ordinary resume skips
		// it.
		if (returningFromSettings) {
			// Grant flags are written for every group the system reports as granted, even groups
			// not requested here, while the analytics events are limited to requested groups.
			if (PermissionUtils.isGrantedStoragePermission()) {
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.storagePermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.STORAGE_GRANTED_IN_SETTINGS);
				}
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission",true);
			}
			if (PermissionUtils.isGrantedPhonePermission()) {
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.phonePermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.PHONE_GRANTED_IN_SETTINGS);

				}
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission",true);
			}
			if (PermissionUtils.isGrantedLocationPermission()) {
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.locationPermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.LOCATION_GRANTED_IN_SETTINGS);
				}
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_location_permission",true);
			}
			checkPermissions();
			// Clearing the flag keeps a later ordinary resume from running the check again.
			returningFromSettings = false;
		}
	}

	/**
	 * The single decision point for ending the page: no requested permissions leads to the
	 * agreement path, all requested permissions granted to RESULT_OK, and anything else to
	 * RESULT_CANCELED with whatever subset is granted.
	 */
	private void checkPermissions() {
		if (permissions == null || permissions.length == 0) {
			finishAndPostAgreement();
		} else {
			if (PermissionUtils.isGrantedRequestPermissions(permissions)) {
				finishWithGrantedResult();
				return;
			}else {
				finishWithDeniedResult();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Opened from settings, back behaves normally and returns no result.
		if (startedBySetting){
			super.onBackPressed();
			return;
		}
		// Otherwise back counts as a denial when permissions were requested; with none requested,
		// the press is consumed and the page stays open.
		if (permissions!=null&&permissions.length>0){
			UmengEventReporter.onEvent(this,"clean_necessary_permissionbox_closeclick");
			finishWithDeniedResult();
		}
	}

	/**
	 * 所请求的权限已全部授予时，带回结果并关闭页面
	 */
	private void finishWithGrantedResult() {
		// Calls initOppoAd only when isGrantedCleanNecessaryPermission holds, which can cover more
		// permissions than this request.
		if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
			//授权了之后初始化一次
			CleanAppApplication.initOppoAd();
		}
		//将授权的结果带回给调用者
		Intent intent = new Intent();
		intent.putExtra(KEY_BUTTON_ID,buttonId);
		intent.putExtra(KEY_EVENT_TAG,eventTag);
		// grantedList stays null when no array was passed, so the result then has no
		// KEY_PERMISSIONS and the event carries null; checkPermissions reaches this method only
		// with a non-empty array.
		ArrayList<String> grantedList = null;
		if (permissions!=null) {
			grantedList = new ArrayList<>(Arrays.asList(permissions));
			intent.putExtra(KEY_PERMISSIONS,grantedList);
		}
		if (PermissionUtils.isContainPermission(permissions,PermissionUtils.storagePermissions[0])) {
			UmengEventReporter.onEvent(this, UmengEventReporter.STORAGE_PERMISSION_GRANTED);
		}
		if (PermissionUtils.isContainPermission(permissions,PermissionUtils.phonePermissions[0])) {
			UmengEventReporter.onEvent(this, UmengEventReporter.PHONE_PERMISSION_GRANTED);
		}
		if (PermissionUtils.isContainPermission(permissions,PermissionUtils.locationPermissions[0])) {
			UmengEventReporter.onEvent(this, UmengEventReporter.LOCATION_PERMISSION_GRANTED);
		}

		// The result is set before finish so the caller's onActivityResult sees RESULT_OK with the
		// extras; the EventBus post also reaches callers that started the page without a result,
		// as startByContext does.
		setResult(RESULT_OK,intent);
		finish();
		overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
		GrantedPermissionSDK23Event event = new GrantedPermissionSDK23Event(grantedList);
		EventBus.getDefault().post(event);

	}

	/**
	 * 取消权限的回调
	 */
	private void finishWithDeniedResult() {
		// Despite its name, the list holds only those requested permissions the system currently
		// reports as granted, checked against the application context; for a request of storage
		// and phone with only storage allowed, it holds just storage.
		ArrayList<String> grantedList  = new ArrayList<>();
		for (String element:permissions){
			if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), element) == PackageManager.PERMISSION_GRANTED){
				grantedList.add(element);
			}
		}
		// A partial grant still returns RESULT_CANCELED, but with KEY_PERMISSIONS listing the
		// granted subset; no extras at all are sent when nothing was granted. Unlike the granted
		// path, buttonId and eventTag are not returned.
		if (grantedList.size()>0){
			String[] permissions = grantedList.toArray(new String[0]);
			if (PermissionUtils.isContainPermission(permissions,PermissionUtils.storagePermissions[0])) {
				UmengEventReporter.onEvent(this, UmengEventReporter.STORAGE_PERMISSION_GRANTED);
			}
			if (PermissionUtils.isContainPermission(permissions,PermissionUtils.phonePermissions[0])) {
				UmengEventReporter.onEvent(this, UmengEventReporter.PHONE_PERMISSION_GRANTED);
			}
			if (PermissionUtils.isContainPermission(permissions,PermissionUtils.locationPermissions[0])) {
				UmengEventReporter.onEvent(this, UmengEventReporter.LOCATION_PERMISSION_GRANTED);
			}
			Intent intent = new Intent();
			intent.putExtra(KEY_PERMISSIONS,grantedList);
			setResult(RESULT_CANCELED,intent);
		}else {
			setResult(RESULT_CANCELED);
		}

		finish();
		// Posted even when the list is empty, so subscribers must look at its contents rather than
		// treat the event as success.
		GrantedPermissionSDK23Event event = new GrantedPermissionSDK23Event(grantedList);
		EventBus.getDefault().post(event);

	}

	/**
	 * Used when the page was shown only for the user agreement; subscribers learn of it through
	 * AgreementEvent, and no activity result is set.
	 */
	private void finishAndPostAgreement() {
		finish();
		AgreementEvent event = new AgreementEvent();
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImmersionBar.with(this).destroy();
		// Pairs with the register call in initViewAndData; without it the destroyed activity would
		// keep receiving events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Applying the fade transition here covers every finish path, including back presses and
		// finishes triggered by EventBus.
		overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_clean_permission_sdk_23;
	}

	@Override
	public void initViewAndData() {
		// A fresh id per page instance, so permission pages open at the same time can be told
		// apart in CleanPermissionSDK23IDEvent.
		pageId = UUID.randomUUID().toString();
		UmengEventReporter.onEvent(this,"clean_necessary_permissionbox_show");
		setContentView(R.layout.activity_clean_permission_sdk_23);
		AppUtil.setStatuBarState(this, false, R.color.transparanet);
		ImmersionBar.with(this);
		ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
		mBtnApply = ((Button) findViewById(R.id.btn_apply));
		mBtnApply.setOnClickListener(this);
		mTvTitle = ((TextView) findViewById(R.id.tv_title));
		rootLayout = (RelativeLayout) findViewById(R.id.fl_root);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		iv_agreement =  (ImageView)findViewById(R.id.iv_agreement);
		tvContent =  (TextView)findViewById(R.id.tv_content);
		ll_phone_info =  (LinearLayout)findViewById(R.id.ll_phone_info);
		ll_storage_info =  (LinearLayout)findViewById(R.id.ll_storage_info);
		ll_location_info =  (LinearLayout)findViewById(R.id.ll_location_info);
		// The agreement counts as not accepted while user_agreement is false or unset; nothing on
		// this page sets it to true.
		showAgreement =  !PrefsCleanUtil.getInstance().getBoolean("user_agreement",false);
		if (showAgreement){
			// First-run warm-up off the main thread: it stores today's day value, deletes the skin
			// directory if present and, with a network connection, fetches remote switches; the
			// static switch and tag requests run only when getShowTimeLimitDay allows them for
			// clean_static_time with a limit of 1.
			ThreadTaskUtil.executeNormalTask("agreement_somethine ",new Runnable() {
				@Override
				public void run() {
					PrefsCleanUtil.getInstance().putInt("clean_newuser_first_day_click", TimeUtil.getTimeByDay());
					//删除皮肤目录
					File file = new File(AppConfig.getInstance().getCleanSkinPath());
					if (file.exists()){
						Logger.i(Logger.TAG,"acanskin","CleanAgreementActivity initViewAndData 存在skin ");
						FileUtils.deleteFileAndFolder(file);
					}
					AppUtil.getMemoryPer();
					if (NetworkUtil.hasNetWork()) {
						if (TimeUtil.getShowTimeLimitDay("clean_static_time",1)) {
							HttpClientController.getCleanStaticSwitchByOnce();
							UmengTagConfig.requesUmengTag();
						}
						CleanDoneAdConfigHelper.requestPageSwitches();
						HttpClientController.getNormalMarketSwitchByOnce();
						HttpClientController.getCleanFinishMsgSwitchByOnce();
						HttpClientController.getFloatHideTime();
					}

				}
			});
			String  content = "请您在使用前仔细阅读《用户服务协议》和《隐私政策》。开始使用代表您已阅读并同意。";
			// The span offsets 10 to 18 and 19 to 25 are character indices into content that cover
			// the two bracketed titles, so editing the text requires moving them.
			SpannableString spannableString = new SpannableString(content);
			//用户服务协议
			spannableString.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.clean_theme_color));
					ds.setUnderlineText(true);
				}

				@Override
				public void onClick(View arg0) {
					//跳转至用户服务协议界面
					Intent intentUser = new Intent(CleanPermissionSDK23Activity.this, CleanSimpleWebActivity.class);

					// Both links open CleanSimpleWebActivity, passing the URL from string
					// resources under the webView extra and the page title under title.
					String webUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url);
					intentUser.putExtra("webView", webUrl);
					intentUser.putExtra("title", "用户服务协议");
					CleanPermissionSDK23Activity.this.startActivity(intentUser);

				}
			},10,18,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//隐私协议
			spannableString.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.clean_theme_color));
					ds.setUnderlineText(true);
				}

				@Override
				public void onClick(View arg0) {
					//跳转至用户隐私政策界面
					Intent intentUser = new Intent(CleanPermissionSDK23Activity.this, CleanSimpleWebActivity.class);
					String webUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_privacy_url);
					intentUser.putExtra("webView", webUrl);
					intentUser.putExtra("title", "隐私政策");
					CleanPermissionSDK23Activity.this.startActivity(intentUser);

				}
			},19,25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A transparent highlight stops a tapped link from showing a colored background.
			tv_agreement.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
			tv_agreement.setText(spannableString);
			//开始响应点击事件
			tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			tv_agreement.setVisibility(View.GONE);
		}
		findViewById(R.id.iv_close).setOnClickListener(this);
		fl_btn_close = (FrameLayout) findViewById(R.id.fl_btn_close);
		fl_btn_close.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent!=null) {
			 // Every extra is optional: permissions may stay null, which selects the agreement
			 // layout below and the agreement finish path.
			 permissions = intent.getStringArrayExtra(KEY_PERMISSIONS);
			 buttonId = intent.getIntExtra(KEY_BUTTON_ID,0);
			 eventTag = intent.getStringExtra(KEY_EVENT_TAG);
			 comeFrom = intent.getStringExtra(KEY_COMEFROM);
			 startedBySetting = intent.getBooleanExtra(KEY_START_BY_SETTING,false);
		}
		// Registered before the id event is posted, so this instance also receives its own
		// CleanPermissionSDK23IDEvent.
		EventBus.getDefault().register(this);
		// Settings mode shows every info row and skips the id broadcast and the preference sync
		// below.
		if (startedBySetting){
			iv_agreement.setVisibility(View.GONE);
			ll_storage_info.setVisibility(View.VISIBLE);
			ll_phone_info.setVisibility(View.VISIBLE);
			ll_location_info.setVisibility(View.VISIBLE);
			mBtnApply.setText(com.seldeno.next.R.string.got_it);
		}else{
			EventBus.getDefault().post(new CleanPermissionSDK23IDEvent(pageId));
			// If a permission was recorded as granted but the system now reports it missing, as
			// after revoking it in settings, both its granted and always-denied flags are reset,
			// so a later permanent denial is treated as a first one again.
			if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_granted_storage_permission")&&!PermissionUtils.isGrantedStoragePermission()){
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission",false);
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_storage_permission",false);
			}
			if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_granted_phone_permission")&&!PermissionUtils.isGrantedPhonePermission()){
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission",false);
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_phone_permission",false);
			}
			if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_granted_location_permission")&&!PermissionUtils.isGrantedLocationPermission()){
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_location_permission",false);
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_location_permission",false);
			}
			// Agreement layout: hides the permission rows, body text and close button, leaving
			// apply as the only way out, since back is consumed when no permissions were
			// requested.
			if (permissions==null||permissions.length<=0){
				iv_agreement.setVisibility(View.VISIBLE);
				ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) mTvTitle.getLayoutParams();
				// dip2px converts 33 dp to pixels for the current screen density, moving the title
				// down while the agreement image is shown.
				titleParams.topMargin+= DisplayUtil.dip2px(this,33f);
				mTvTitle.setLayoutParams(titleParams);
				ll_storage_info.setVisibility(View.GONE);
				ll_phone_info.setVisibility(View.GONE);
				ll_location_info.setVisibility(View.GONE);
				tvContent.setVisibility(View.GONE);
				fl_btn_close.setVisibility(View.GONE);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.btn_apply).getLayoutParams();
				layoutParams.topMargin+=DisplayUtil.dip2px(this,5f);
			}else{
				// Only rows for requested groups are shown, each with its own show event.
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.storagePermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.STORAGE_PERMISSION_SHOW);
					ll_storage_info.setVisibility(View.VISIBLE);
				}else{
					ll_storage_info.setVisibility(View.GONE);
				}
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.phonePermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.PHONE_PERMISSION_SHOW);
					ll_phone_info.setVisibility(View.VISIBLE);
				}else{
					ll_phone_info.setVisibility(View.GONE);
				}
				if (PermissionUtils.isContainPermission(permissions,PermissionUtils.locationPermissions[0])) {
					UmengEventReporter.onEvent(this,UmengEventReporter.LOCATION_PERMISSION_SHOW);
					ll_location_info.setVisibility(View.VISIBLE);
				}else{
					ll_location_info.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Every start helper sets FLAG_ACTIVITY_NO_ANIMATION so the page appears without the default
	 * transition; the overloads differ only in which extras they add and whether a result is
	 * requested.
	 */
	public static void startByActivity(Activity activity, int requestCode, String[] permissions) {
		Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_PERMISSIONS, permissions);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startByActivity(Activity activity, int requestCode, String[] permissions, String from) {
		Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_PERMISSIONS, permissions);
		intent.putExtra(KEY_COMEFROM,from);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startByActivity(Activity activity, int requestCode, String[] permissions, int buttonId) {
		Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_PERMISSIONS, permissions);
		intent.putExtra(KEY_BUTTON_ID,buttonId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts without requesting a result, so a caller using this helper learns the outcome only
	 * through the EventBus events.
	 */
	public static void startByContext(Context context, String[] permissions) {
		Intent intent = new Intent(context, CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_PERMISSIONS, permissions);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	/**
	 * The result goes to the fragment's onActivityResult with the given request code.
	 */
	public static void startByFragment(Fragment fragment, int requestCode, String[] permissions) {
		Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_PERMISSIONS, permissions);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startByFragment(Fragment fragment, int requestCode, String[] permissions,int buttonId) {
		Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_PERMISSIONS, permissions);
		intent.putExtra(KEY_BUTTON_ID,buttonId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startByFragment(Fragment fragment, int requestCode, String[] permissions,int buttonId, String from) {
		Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_PERMISSIONS, permissions);
		intent.putExtra(KEY_BUTTON_ID,buttonId);
		intent.putExtra(KEY_COMEFROM,from);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 开启权限提醒页，使用getContext
	 * @param fragment
	 * @param permissions
	 * @param eventTag
	 */
	public static void startByFragment( Fragment fragment, String[] permissions,String eventTag) {
		// Does nothing when getContext returns null, so no page opens for a fragment without a
		// context.
		if (fragment.getContext()!=null) {
			Intent intent = new Intent(fragment.getContext(), CleanPermissionSDK23Activity.class);
			intent.putExtra(KEY_PERMISSIONS, permissions);
			intent.putExtra(KEY_EVENT_TAG,eventTag);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			fragment.startActivityForResult(intent, REQUEST_CODE);
		}
	}

	/**
	 * Opens the explanation-only mode; no permissions are passed, and the page returns no result.
	 */
	public static void startBySetting(Activity activity) {
		Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
		intent.putExtra(KEY_START_BY_SETTING, true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
	}
}
