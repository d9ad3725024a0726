package com.eldatix.clean.sdk23permission.lib.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.eldatix.clean.sdk23permission.lib.Action;
import com.eldatix.clean.sdk23permission.lib.Rationale;
import com.eldatix.clean.sdk23permission.lib.RationaleExecutor;
import com.eldatix.clean.sdk23permission.lib.bridge.BridgeRequest;
import com.eldatix.clean.sdk23permission.lib.bridge.RequestManager;
import com.eldatix.clean.sdk23permission.lib.checker.LegacyPermissionChecker;
import com.eldatix.clean.sdk23permission.lib.checker.ModernPermissionChecker;
import com.eldatix.clean.sdk23permission.lib.checker.PermissionChecker;
import com.eldatix.clean.sdk23permission.lib.source.RequestSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

class PermissionRequest implements BridgeRequest.RequestCallback, RequestBuilder, RationaleExecutor {

    private static final PermissionChecker legacyChecker = new LegacyPermissionChecker();
    private static final PermissionChecker modernChecker = new ModernPermissionChecker();

    private RequestSource source;
    private Rationale<List<String>> rationale;
    private Action<List<String>> grantedAction;
    private Action<List<String>> deniedAction;

    private String[] permissions;
    private String[] pendingPermissions;

    PermissionRequest(RequestSource source) {
        this.rationale = new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> permissions, RationaleExecutor executor) {
                executor.execute();
            }
        };
        this.source = source;
    }

    @Override
    public RequestBuilder permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public RequestBuilder rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    @Override
    public RequestBuilder onGranted(Action<List<String>> grantedAction) {
        this.grantedAction = grantedAction;
        return this;
    }

    @Override
    public RequestBuilder onDenied(Action<List<String>> deniedAction) {
        this.deniedAction = deniedAction;
        return this;
    }

    @Override
    public void start() {
        List<String> deniedPermissions = getDeniedPermissions(legacyChecker, source, permissions);
        pendingPermissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);

        if (pendingPermissions.length > 0) {
            List<String> rationalePermissions = getRationalePermissions(source, pendingPermissions);
            if (rationalePermissions.size() > 0)
                rationale.showRationale(source.getContext(), rationalePermissions, this);
            else
                execute();
        } else {
            onCallback();
        }
    }

    @Override
    public void execute() {
        BridgeRequest bridgeRequest = new BridgeRequest(source);
        bridgeRequest.setType(2);
        bridgeRequest.setPermissions(pendingPermissions);
        bridgeRequest.setCallback(this);
        RequestManager.get().add(bridgeRequest);
    }

    @Override
    public void cancel() {
        onCallback();
    }


    @Override
    public void onCallback() {
        new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected List<String> doInBackground(Void... params) {
                return checkDenied(params);
            }

            @Override
            protected void onPostExecute(List<String> deniedPermissions) {
                dispatchResult(deniedPermissions);
            }

            protected List<String> checkDenied(Void... params) {
                return getDeniedPermissions(modernChecker, source, permissions);
            }

            protected void dispatchResult(List<String> deniedPermissions) {
                if (deniedPermissions.isEmpty()) {
                    notifyGranted();
                } else {
                    notifyDenied(deniedPermissions);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void notifyGranted() {
        if (grantedAction != null) {
            List<String> grantedList = Arrays.asList(permissions);
            try {
                grantedAction.onAction(grantedList);
            } catch (Exception e) {
                Log.e("AndPermission", "Please check the onGranted() method body for bugs.", e);
                if (deniedAction != null) {
                    deniedAction.onAction(grantedList);
                }
            }
        }
    }

    private void notifyDenied(List<String> deniedPermissions) {
        if (deniedAction != null) {
            deniedAction.onAction(deniedPermissions);
        }
    }


    private static List<String> getDeniedPermissions(PermissionChecker checker, RequestSource source, String... permissions) {
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissions) {
            if (!checker.hasPermission(source.getContext(), permission))
                deniedList.add(permission);
        }
        return deniedList;
    }

    private static List<String> getRationalePermissions(RequestSource source, String... permissions) {
        List<String> rationaleList = new ArrayList<>(1);
        for (String permission : permissions) {
            if (source.isShowRationalePermission(permission))
                rationaleList.add(permission);
        }
        return rationaleList;
    }
}
