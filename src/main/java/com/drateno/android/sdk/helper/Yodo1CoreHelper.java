/*
 * Fans Android application and activity lifecycle events out from the host to every registered
 * account plugin, channel adapter and share adapter, always in that order, skipping null map
 * entries. onCreateApplication runs only in the app's main process. It sets up the builder and
 * properties, fills the three factories and then notifies them. initSDK later starts online
 * config, OPS and analytics. If the user is not yet name-verified and more than a day has passed
 * since the stored time, it registers a broadcast receiver. That receiver opens the account
 * activity when online config enables name verification. The receiver and its registration flag
 * live on the singleton, and onDestroy unregisters the receiver.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.ILifecycle;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.Yodo1ShareAdapterFactory;

import java.util.Map;

public class Yodo1CoreHelper implements ILifecycle {

    /**
     * Created on the first getInstance call, with no locking. Every caller in the process shares
     * one helper, and with it the receiver and its registration flag.
     */
    private static Yodo1CoreHelper instance = null;
    private Yodo1CoreHelper() {}
    public static Yodo1CoreHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1CoreHelper();
        }
        return instance;
    }

    /**
     * Runs before onCreateApplication and already loads properties and channel adapters. This lets
     * each channel's attachBaseContextApplication see them. onCreateApplication calls both
     * initialisers again.
     */
    @Override
    public void attachBaseContextApplication(Application application, Context context) {
        Yodo1PropertiesUtils.getInstance().initProperties(application);

        ChannelAdapterFactory.getInstance().initChannelAdapters(application);

        // Only channel adapters get this callback; account plugins and share adapters are not
        // created yet at this point.
        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().attachBaseContextApplication(application, context);
            }
        }
    }

    /**
     * Only channel adapters get this callback; account plugins and share adapters are never
     * notified of it.
     */
    public void onLowMemoryApplication(Application application) {
        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onLowMemoryApplication(application);
            }
        }
    }

    /**
     * Passes the system trim level through unchanged to each channel adapter's basic adapter.
     */
    public void onTrimMemoryApplication(Application application, int level) {
        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onTrimMemoryApplication(application, level);
            }
        }
    }

    /**
     * Forwards the new configuration to channel adapters only.
     */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onConfigurationChanged(application, newConfig);
            }
        }
    }

    @Override
    public void onCreateApplication(Application application) {
        // Looks up this process's name by its pid, so the check below can compare it with the
        // package name.
        String processName = SysUtils.getProcessName(application, android.os.Process.myPid());
        YLog.i("Yodo1SDK, onCreateApplication, time = " + System.currentTimeMillis());
        // Other processes of the app, whose names differ from the package name, skip all SDK
        // setup. Any factory they query later would then be whatever state it had.
        if (application.getPackageName().equals(processName)) {
            long beginTime = System.currentTimeMillis();

            // The application must be set on the builder and the properties loaded before create,
            // which runs after both.
            Yodo1Builder.getInstance().setApplication(application);
            Yodo1PropertiesUtils.getInstance().initProperties(application);
            Yodo1Builder.getInstance().create(application);

            // Account plugins, channel adapters, share adapters and analytics adapters are all
            // created here, before any of their lifecycle callbacks below run.
            AccountPluginFactory.getInstance().initAccountPlugin(application);

            ChannelAdapterFactory.getInstance().initChannelAdapters(application);

            Yodo1ShareAdapterFactory.getInstance().initShareAdapters(application);

            Yodo1AnalyticsAdapterFactory.getInstance().initAnalyticsAdapter();

            Yodo1AnalyticsHelper.getInstance().onCreateApplication(application);

            // Notifies account plugins first, then channel adapters, then share adapters. The
            // activity callbacks below keep this same order.
            for(Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
                if (entry.getValue() != null) {
                    entry.getValue().onCreateApplication(application);
                }
            }

            for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
                if (entry.getValue() != null) {
                    entry.getValue().getBasicAdapter().onCreateApplication(application);
                }
            }

            for(Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
                if (entry.getValue() != null) {
                    entry.getValue().onCreateApplication(application);
                }
            }
            // Elapsed milliseconds for the main-process setup only, from beginTime to here.
            long time = System.currentTimeMillis() - beginTime;
            YLog.i("Yodo1SDK, application onCreate end, time = " + time);
        }
    }


    /**
     * Expects onCreateApplication to have run, because the publish channel code passed to OPS
     * comes from the builder that was set up there.
     */
    public void initSDK(Activity activity, String appKey, String regionCode) {
        YLog.i("Yodo1CoreHelper initSDK call ...");
        Yodo1OnlineConfig.getInstance().init(activity, appKey);

        Yodo1OPSBuilder.getInstance().create(activity, appKey, regionCode, Yodo1Builder.getInstance().getPublishChannelCode());

        Yodo1AnalyticsHelper.getInstance().onCreate(activity);
        YLog.i("Yodo1SDK, initSDK, time = " + System.currentTimeMillis());

        //初始化实名制
        boolean nameverified = Yodo1SharedPreferences.getBoolean(activity, "drateno_account_nameverified");
        // Holds the epoch milliseconds saved under this key. It is compared against the current
        // clock to throttle the name-verification prompt.
        long time = Yodo1SharedPreferences.getLong(activity,"drateno_account_nameverified_time");
        long time_nom = System.currentTimeMillis();
        //未实名验证
        YLog.d("NameVerified  是否实名制过： " + nameverified);
        YLog.d("NameVerified  实名制时间差： " + (time_nom - time));
        // Registers only if the user is not yet verified and more than 86,400,000 ms (one day)
        // have passed. For example, stored 1,000 and now 90,000,000 gives 89,999,000, which is
        // over a day, so it registers. A gap of 50,000,000 does not.
        if (!nameverified && (time_nom - time > 24 * 60 * 60 * 1000L)) {
            //注册广播
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with exactly this action reach myReceiver.
            intentFilter.addAction("cn.drateno.broadcastreceiverregister.OnlineConfig");
            //设置优先级，才能先执行
            intentFilter.setPriority(Integer.MAX_VALUE);
            // The receiver is tied to this activity's context, so it must be unregistered through
            // an activity in onDestroy. It hears only this app: not exported from Android 13 on,
            // and before that only from senders that hold the app's signature permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(myReceiver, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            // Lets onDestroy know whether there is a registration to undo.
            hasRegistered = true;
        }
    }

    public void setPrivacy(Yodo1Privacy privacy) {
        Yodo1AnalyticsHelper.getInstance().setPrivacy(privacy);
    }

    /**
     * Reset in onDestroy before unregistering, so a later onDestroy does not try to unregister
     * again.
     */
    private boolean hasRegistered= false;
    /**
     * Each matching broadcast runs the name-verification check, using the context the broadcast
     * arrives on.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            nameverified(context);
        }
    };

    /**
     * Does nothing unless online config turns on name verification. Otherwise it starts the
     * account activity in name-verification mode.
     */
    private void nameverified(Context activity) {

        //获取云控
        boolean isNameVerified = YOnlineConfigUtils.isTrunOnNameVerified();
        YLog.d("NameVerified  实名制开启： " + isNameVerified);

        if (isNameVerified) {
            Intent intent = new Intent(activity, Yodo1AccountActivity.class);
            // Passes the current screen orientation along so the account activity can open in the
            // same orientation.
            Configuration configuration = activity.getResources().getConfiguration();
            int orientation = configuration.orientation;
            intent.putExtra("orientation", orientation);
            intent.putExtra("drateno_account_nameverified", true);
            intent.putExtra("drateno_account_nameverified_init", true);
            activity.startActivity(intent);
        }
    }

    /**
     * The HTTP layer is set up first, before the builder and every plugin, channel and share
     * adapter receive onCreate.
     */
    @Override
    public void onCreate(Activity activity) {
        Yodo1HttpManage.getInstance().initHttp(activity);

        Yodo1Builder.getInstance().onCreateActivity(activity);

        for(Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onCreate(activity);
            }
        }

        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onCreate(activity);

                // Logs each channel's code and SDK version, or notes that it has no version set.
                // Both cases log at error level.
                String channelCode = entry.getValue().getChannelCode();
                String sdkversion = entry.getValue().getSDKVersion();
                if (TextUtils.isEmpty(sdkversion)) {
                    YLog.e("渠道SDK[" + channelCode + "]暂未设置版本号");
                } else {
                    YLog.e("渠道SDK[" + channelCode + "]版本号为: " + sdkversion);
                }
            }
        }

        for(Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onCreate(activity);
            }
        }

        YLog.i("Yodo1SDK, Activity, onCreate time = " + System.currentTimeMillis());
    }

    /**
     * onStart, onRestart and onStop forward nothing to plugins or adapters.
     */
    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        YLog.i("Yodo1CoreHelper, onResume call ...");
        // Unlike onPause, onResume also notifies the builder, and it does so before analytics and
        // the plugin loops.
        Yodo1Builder.getInstance().onResumeActivity(activity);

        Yodo1AnalyticsHelper.getInstance().onResume(activity);

        for(Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onResume(activity);
            }
        }

        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onResume(activity);
            }
        }

        for(Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        YLog.i("Yodo1CoreHelper, onPause call ...");
        // Analytics is paused before the account, channel and share loops. The builder gets no
        // pause call.
        Yodo1AnalyticsHelper.getInstance().onPause(activity);

        for(Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onPause(activity);
            }
        }

        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onPause(activity);
            }
        }

        for(Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onPause(activity);
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    /**
     * Tears down analytics, HTTP and the builder before the plugin and adapter loops. After that,
     * it unregisters the name-verification receiver if initSDK registered one.
     */
    @Override
    public void onDestroy(Activity activity) {
        YLog.i("Yodo1CoreHelper, onDestroy call ...");
        Yodo1AnalyticsHelper.getInstance().onDestory(activity);

        Yodo1HttpManage.getInstance().onDestroy();

        Yodo1Builder.getInstance().onDestroyActivity(activity);

        for(Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onDestroy(activity);
            }
        }

        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onDestroy(activity);
            }
        }

        for(Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onDestroy(activity);
            }
        }

        Yodo1HttpManage.getInstance().onDestroy();

        // The receiver is unregistered through the activity passed here, which is the one whose
        // context initSDK registered it on.
        if(hasRegistered){
            hasRegistered= false;
            try{
                activity.unregisterReceiver(myReceiver);
            }catch (Exception e){}
        }
    }

    /**
     * The pay helper sees the result first, then account plugins, channel adapters and share
     * adapters. All of them receive the same request code, result code and data.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.i("Yodo1CoreHelper, onActivityResult call ...");

        Yodo1PayHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);

        for(Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
            }
        }

        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
            }
        }

        for(Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * The new intent is passed unchanged to account plugins, channel adapters and share adapters,
     * in that order.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        YLog.i("Yodo1CoreHelper, onNewIntent call ...");

        for(Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onNewIntent(activity, intent);
            }
        }

        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onNewIntent(activity, intent);
            }
        }

        for(Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().onNewIntent(activity, intent);
            }
        }
    }

    //运行时权限回调
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only logs; the permission results reach no plugin or adapter.
        YLog.i("Yodo1CoreHelper, onRequestPermissionsResult call ...");
    }

    /**
     * Only channel adapters get the back press; this method returns nothing, so it cannot consume
     * the event.
     */
    public void onBackPressed(Activity activity) {
        for(Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().getBasicAdapter().onBackPressed(activity);
            }
        }
    }
}
