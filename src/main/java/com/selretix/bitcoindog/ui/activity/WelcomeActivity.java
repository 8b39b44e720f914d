/*
 * Splash screen that needs write access to external storage before it moves on. onStart checks
 * this on Android M and newer and asks for the permission if it is missing; once it is held, or on
 * older versions, findViews waits 2000 ms, starts the main screen and closes this one. A denied
 * request rechecks the permission and, if it is still missing, shows the storage permission
 * dialog. A return with request code 1001 rechecks and continues when the permission is now held.
 */
package com.selretix.bitcoindog.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;

import com.selretix.bitcoindog.permission.PermissionChecker;
import com.selretix.bitcoindog.permission.PermissionHelper;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @file WelcomeActivity.java
 * @detail 欢迎页
 */
public class WelcomeActivity extends com.selretix.bitcoindog.base.BaseActivity {

    /**
     * Links the request made in onStart to its result in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 100;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        // Fullscreen is set here, before the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_welcome;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runtime permissions exist only from M onward; earlier versions grant them at install, so
        // the screen moves straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestPermissions = new ArrayList<>();
            // onStart runs every time this screen comes back to the front, so returning from
            // elsewhere repeats this check.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (requestPermissions.size() > 0) {
                requestPermissions(requestPermissions.toArray(new String[0]),
                        permissionRequestCode);
            } else {
                findViews();
            }
        } else {
            findViews();
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }

    private void findViews() {
        // After 2000 ms the main screen is started and this one finishes. A runnable posted by an
        // earlier call is removed first; none is removed when the activity goes away, so it still
        // fires then.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.start2(WelcomeActivity.this);
                finish();
            }
        },2000);
    }

    /**
     * Reports whether PermissionChecker sees the write storage permission as granted.
     */
    protected boolean initController() {
        if (!PermissionChecker.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            boolean result = true;
            // Any denied entry makes result false; an empty results array leaves it true, so
            // findViews runs.
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
            if (result == true) {
                findViews();
            } else {
                // A denial is rechecked once before falling back to the dialog.
                if (initController()) {
                    findViews();
                } else {
                    PermissionHelper.showStoragePermissionDialog(this, null, true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the permission is held by now, a toast confirms it and the delayed launch starts;
        // otherwise nothing happens here.
        if (requestCode == 1001) {
            if (initController()) {
                ToastUtils.showToast(this, getString(R.string.have_sdcard_permissions));
                findViews();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

}
