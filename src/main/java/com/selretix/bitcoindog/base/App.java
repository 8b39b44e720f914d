/*
 * Sets up process-wide services when the application starts: the static context, settings, the
 * dialog library, crash reporting, WeChat sharing, analytics and the pull-to-refresh defaults. It
 * also counts live activities in liveScreens, which the base screen classes read to decide when to
 * clear shared observers. The locale captured at startup is reapplied whenever the configuration
 * changes.
 */
package com.selretix.bitcoindog.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.selretix.bitcoindog.config.AppConstants;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.WeChatShare;
import com.selretix.bitcoindog.util.LocaleUtils;
import com.hss01248.dialog.a_2;
import com.hss01248.dialog.d_2;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.util.Locale;

public class App extends MultiDexApplication {

    private static Context appContext;

    Locale locale;

    /**
     * Screens created and not yet destroyed. The shared CoinDataManager's requests may be any live
     * screen's, so they are dropped only when none is left.
     */
    static int liveScreens;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext works for everything initialised below; getContext fails if
        // called before this line runs.
        appContext = this;

        MultiDex.install(this);
        SettingsStore.init();
        initDialogs();
        initCrashReport();
        WeChatShare.getInstance().registerApp();
        initUmeng();
        // The refresh library's 1.0 header and footer; its 2.x kernel makes none, and can't end a pull without them.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new BezierRadarHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(context));

        locale = LocaleUtils.getLocale(App.this);
    }

    public static Context getContext() {
        return appContext.getApplicationContext();
    }

    private void initDialogs() {
        d_2.a(this);
        // Each activity is handed to a_2 and counted when it is created, and released when it is
        // destroyed.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                a_2.a().a(activity);
                // Raised for every created activity, including ones recreated after a
                // configuration change, which onActivityDestroyed lowers again.
                liveScreens++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                a_2.a().b(activity);
                // Lowered from inside the activity's own super.onDestroy, so a base screen's
                // onDestroy that checks the count after super no longer counts itself.
                liveScreens--;
            }
        });
    }

    /**
     * Starts crash reporting with the debug flag off.
     */
    private void initCrashReport() {
        // Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Registers with the analytics SDK using AppConstants.clientId as the app key, "Umeng" as the
     * channel, phone device type and no push secret.
     */
    private void initUmeng() {
        // Umeng
        UMConfigure.init(getApplicationContext(), AppConstants.clientId, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped when LocaleUtils.getLocale gave null; otherwise the startup locale becomes the
        // default again and is reapplied to the application context, so a system configuration
        // change does not switch the app's language.
        if (locale != null) {
            Locale.setDefault(locale);
            LocaleUtils.applyLocale(getApplicationContext());
        }
    }
}
