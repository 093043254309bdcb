/*
 * Adapts the com.qq.e ad SDK to the AdapterAdvertBase contract for interstitial, rewarded video,
 * splash and banner ads. Each format runs init, then reload, then show: init reads position IDs
 * from Yodo1OnlineConfigAgent into static fields and builds SDK objects, and reload clears the
 * base class loaded flag and starts a request. The listener fields near the end of each section
 * set the flag again and forward results to the reload and show callbacks the base class stores.
 * Interstitials take one of two paths chosen by isNativeInterstitialAd: an express view placed in
 * a full-screen RelativeLayout overlay, or a UnifiedInterstitialAD shown full screen.
 * showSplashAdvert runs initSdk itself before fetching.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.banner.Yodo1BannerAlign;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.android.sdk.kit.YLog;
import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;

import java.util.List;
import java.util.Map;

public class AdvertAdaptergdt extends AdapterAdvertBase {

    /**
     * Used as the channel key for every config lookup and returned as the advert code in every
     * callback.
     */
    private static final String CHANNEL_CODE = "gdt";

    /**
     * Static, so it is shared by all instances and overwritten by each initInterstitialAd. A
     * non-empty value other than the text "null" selects the native express path.
     */
    private static String INTERSTITIAL_ID;
    /**
     * Used only when INTERSTITIAL_ID does not select the native path.
     */
    private static String INTERSTITIAL_V2_ID;
    /**
     * Static and read by initVideoAd. reloadVideoAdvert also uses it when it has to create the
     * reward object itself.
     */
    private static String VIDEO_ID;
    /**
     * Re-read from config on every showSplashAdvert call.
     */
    private static String SPLASH_ID;

    /**
     * Config keys, each looked up under CHANNEL_CODE and the matching AdvertType.
     */
    private static final String KEY_APP_ID = "ad_gdt_app_id";
    private static final String KEY_POS_ID_INTERSTITIAL = "ad_gdt_interstitial_id";
    private static final String KEY_POS_ID_INTERSTITIAL_V2 = "ad_gdt_interstitial_id_v2";
    private static final String KEY_POS_ID_VIDEO = "ad_gdt_video_id";
    private static final String KEY_POS_ID_SPLASH = "ad_gdt_splash_id";
    private static final String KEY_POS_ID_BANNER = "ad_gdt_banner_id";
    private static final String KEY_POS_ID_BANNER_V2 = "ad_gdt_banner_id_v2";

    private static final String TAG = "[AdvertAdaptergdt] ";

    /**
     * Static, and set only while the SDK is not yet initialized. The first non-empty value found
     * is passed to GDTAdSdk.init.
     */
    private static String APP_ID;

    /**
     * Set only in the native branch of initInterstitialAd, then passed to every NativeExpressAD
     * load and reapplied on show.
     */
    private ADSize adSize;
    /**
     * The most recent express view from onADLoaded. The previous one is destroyed before it is
     * replaced.
     */
    private NativeExpressADView nativeExpressAdView;
    /**
     * Full-screen overlay that holds the express interstitial. onADLoaded uses it without a null
     * check, so on the native path it must be built by initInterstitialAd before any load result
     * arrives.
     */
    private RelativeLayout container;
    private UnifiedInterstitialAD interstitialAdV2;
    private RewardVideoAD rewardVideoAd;
    private UnifiedBannerView unifiedBannerView;

    /**
     * Passed to Yodo1BannerAlign when a V2 banner is shown. setBannerAlign replaces it, and the
     * new value applies from the next showBanner.
     */
    private int align = 34;

    /**
     * Milliseconds passed to SplashAD. It is recomputed from the configured show time on each
     * splash request.
     */
    private int fetchDelay = 3000;

    /**
     * Set by initBannerAd. Only the V2 path creates a view, so show, hide and remove act on a view
     * only when this is true.
     */
    private boolean isUseBannerV2 = false;

    @Override
    public String getSdkVersion() {
        // Reports the adapter version string as the SDK version.
        return getAdapterVersion();
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // The express and banner views are destroyed here. Only the V2 interstitial reference is
        // cleared, so a later show on the V2 path reports the not-cached error.
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
        if (interstitialAdV2 != null) {
            // The full-screen ad is closed before destroy, so a visible ad is dismissed first.
            interstitialAdV2.close();
            interstitialAdV2.destroy();
            interstitialAdV2 = null;
        }
        if (unifiedBannerView != null){
            unifiedBannerView.destroy();
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void initSdk(Activity activity, final Yodo1AdInitializeCallback adInitializeCallback) {
        // With a null callback nothing happens: the SDK is not initialized and no flag changes.
        if (adInitializeCallback == null) {
            return;
        }

        // Repeat calls report success again without calling GDTAdSdk.init a second time.
        if (isInitialized()) {
            adInitializeCallback.onInitializeSuccess(getAdvertCode());
            return;
        }

        // The app ID is searched under the interstitial config, then the video config, then the
        // banner config. For example, if only the banner config holds it, the third lookup
        // supplies it.
        APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_APP_ID);
        if (TextUtils.isEmpty(APP_ID)) {
            APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE, KEY_APP_ID);
        }
        if (TextUtils.isEmpty(APP_ID)) {
            APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, CHANNEL_CODE, KEY_APP_ID);
        }
        if (TextUtils.isEmpty(APP_ID)) {
            YLog.d(TAG, "Initialize sdk failure, APP_ID is null.");
            // The initialized flag stays false on failure, so a later call searches the config
            // again.
            adInitializeCallback.onInitializeFailed(5, 0, "APP_ID is null", getAdvertCode());
            return;
        }

        YLog.d(TAG, "Initialize sdk successful, APP_ID: " + APP_ID);
        // The SDK is initialized before the flag is set and success is reported. Callers that
        // react to success can therefore create SDK ad objects right away.
        GDTAdSdk.init(activity, APP_ID);

        setInitialized(true);
        adInitializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void setPersonal(Activity activity, boolean agree) {
        GlobalSetting.setPersonalizedState(agree ? 1 : 0); //设置个性化推荐，0为关闭，1为开启
    }

    @Override
    public void initInterstitialAd(Activity activity, final Yodo1AdInitializeCallback adInitializeCallback) {
        // The base class runs before the early returns below, so it runs on every call, including
        // repeats and calls with a null callback.
        super.initInterstitialAd(activity, adInitializeCallback);

        // Unlike initSdk, a repeat call returns without invoking the callback at all.
        if (isInterInitialized()) {
            return;
        }
        if (adInitializeCallback == null) {
            return;
        }

        // Both IDs are read on every first-time init. Either one is enough to succeed.
        INTERSTITIAL_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_POS_ID_INTERSTITIAL);
        INTERSTITIAL_V2_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_POS_ID_INTERSTITIAL_V2);

        // Fails only when both are empty. For example, an empty V1 ID with a set V2 ID continues
        // to the V2 branch.
        if (TextUtils.isEmpty(INTERSTITIAL_ID) && TextUtils.isEmpty(INTERSTITIAL_V2_ID)) {
            YLog.d(TAG, "Initialize interstitial ad failure, INTERSTITIAL_ID and INTERSTITIAL_V2_ID is null");
            adInitializeCallback.onInitializeFailed(5, 0, "INTERSTITIAL_ID is null", getAdvertCode());
            return;
        }

        YLog.d(TAG, "Initialize interstitial ad successful, INTERSTITIAL_ID: " + INTERSTITIAL_ID + ", INTERSTITIAL_V2_ID: " + INTERSTITIAL_V2_ID);

        // Exactly one branch runs. The native branch builds container and adSize, and the other
        // builds interstitialAdV2, so only one interstitial style is usable after init.
        if (isNativeInterstitialAd()) {
            // 获取插屏广告需要的父容器
            FrameLayout adParent = (FrameLayout) activity.findViewById(android.R.id.content);
            container = new RelativeLayout(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            container.setLayoutParams(lp);
            // The overlay is added to the activity's content frame at MATCH_PARENT. The init guard
            // keeps a second overlay from being added on later calls.
            adParent.addView(container);

            // Orientation is read once here, so adSize keeps the init-time choice even after a
            // later rotation.
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏广告
                YLog.d(TAG, "initInterstitialAd 竖屏广告");
                adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            } else { //横屏广告
                YLog.d(TAG, "initInterstitialAd 横屏广告");
                // In landscape the width is fixed at 340 instead of full width, with height still
                // automatic.
                adSize = new ADSize(340, ADSize.AUTO_HEIGHT);
            }
        } else {
            // Only constructs the ad object. The first request is made by reloadInterstitialAdvert
            // through loadFullScreenAD.
            interstitialAdV2 = new UnifiedInterstitialAD(activity, INTERSTITIAL_V2_ID, adInterstitialV2Listener);

            // Every media callback below only logs. Load and show outcomes come from
            // adInterstitialV2Listener instead.
            interstitialAdV2.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {
                    YLog.d(TAG, "interstitialAdV2 onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    YLog.d(TAG, "interstitialAdV2 onVideoLoading");
                }

                @Override
                public void onVideoReady(long l) {
                    YLog.d(TAG, "interstitialAdV2 onVideoReady,l:" + l);
                }

                @Override
                public void onVideoStart() {
                    YLog.d(TAG, "interstitialAdV2 onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    YLog.d(TAG, "interstitialAdV2 onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    YLog.d(TAG, "interstitialAdV2 onVideoComplete");
                }

                @Override
                public void onVideoError(AdError adError) {
                    YLog.d(TAG, "interstitialAdV2 onVideoError.adError:" + adError);
                }

                @Override
                public void onVideoPageOpen() {
                    YLog.d(TAG, "interstitialAdV2 onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose() {
                    YLog.d(TAG, "interstitialAdV2 onVideoPageClose");
                }
            });

            // These video options are applied once at init. Each reload reuses the same configured
            // object.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayMuted(false);//设置控制视频是否默认静音的播放，true为静音播放，false为非静音播放
            builder.setAutoPlayPolicy(1);//设置在什么网络状态下视频自动播放
            VideoOption option = builder.build();
            interstitialAdV2.setVideoOption(option);
        }

        // Reached by both branches once at least one ID is present.
        setInterInitialized(true);
        adInitializeCallback.onInitializeSuccess(getAdvertCode());
    }

    private boolean isNativeInterstitialAd() {
        // Treats the literal text "null" from config as absent. For example, a value of "null"
        // sends every interstitial call to the V2 object.
        return !TextUtils.isEmpty(INTERSTITIAL_ID) && !TextUtils.equals(INTERSTITIAL_ID, "null");
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, final Yodo1ReloadCallback loadInterstitialCallback) {
        YLog.d(TAG, "Loading interstitial ad...");

        // The flag is cleared before the request, so interstitialAdvertIsLoaded returns false
        // until a listener reports success.
        setInterLoaded(false);
        // Stored so that both interstitial listeners report to the most recent reload caller.
        setReloadInterCallback(loadInterstitialCallback);

        if (isNativeInterstitialAd()) {
            // A new NativeExpressAD is built on each reload. It requests one ad, and onADLoaded
            // keeps only the first entry of the list.
            final NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, INTERSTITIAL_ID, adInterstitialListener);
            //设置视频播放相关的参数
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            nativeExpressAD.setVideoOption(videoOption);
            nativeExpressAD.loadAD(1);
        } else {

            // If the V2 object was never built, no request is made and the reload callback is not
            // called.
            if (interstitialAdV2 != null) {
                interstitialAdV2.loadFullScreenAD();
            }
        }
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback interCallback) {
        YLog.d(TAG, "Show interstitial ad...");

        // Stored before showing so the listeners' exposure, click and close events reach this
        // caller.
        setInterstitialCallback(interCallback);

        if (isNativeInterstitialAd()) {
            if (nativeExpressAdView != null) {
                nativeExpressAdView.setAdSize(adSize);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                nativeExpressAdView.setLayoutParams(lp);

                // The view is detached from any earlier parent first. Without this, addView throws
                // IllegalStateException when the same view is shown twice.
                removeViewFromParent(nativeExpressAdView);
                container.addView(nativeExpressAdView);

                // Rendering happens after the view is attached. Its result arrives in
                // onRenderSuccess or onRenderFail.
                nativeExpressAdView.render();
            } else {
                // Only a missing view is reported as not cached. The loaded flag is not consulted
                // on this path.
                if (interCallback != null) {
                    interCallback.onAdError(3, "The AD has not been cached successfully, try again later.", getAdvertCode());
                }
            }
        } else {
            if (interstitialAdV2 != null) {
                interstitialAdV2.showFullScreenAD(activity);
            } else {
                if (interCallback != null) {
                    interCallback.onAdError(3, "The AD has not been cached successfully, try again later.", getAdvertCode());
                }
            }
        }

        // Cleared after every show attempt, whether or not it succeeded. This forces a reload
        // before the next show.
        setInterLoaded(false);
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        boolean isloaded = false;

        // Both a held ad object and the loaded flag are required. A view kept from an earlier show
        // does not count once the flag is cleared.
        if (isNativeInterstitialAd()) {
            if (nativeExpressAdView != null && isInterLoaded()) {
                isloaded = true;
            }
        } else {
            if (interstitialAdV2 != null && isInterLoaded()) {
                isloaded = true;
            }
        }

        return isloaded;
    }

    @Override
    public String getAdapterVersion() {
        return "4.482.1352.0";
    }

    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    /**
     * Receives results for the express interstitial path started in reloadInterstitialAdvert.
     */
    private NativeExpressAD.NativeExpressADListener adInterstitialListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            int size = 0;
            if (adList != null) {
                size = adList.size();
            }
            YLog.d(TAG, "InterstitialAd onADLoaded, list size: " + size);

            // An empty or null list returns without calling success or failure. The flag stays
            // false from the reload, so the caller sees no result.
            if (adList == null || adList.size() == 0) {
                return;
            }

            // The previous view is released before the new one replaces the field.
            if (nativeExpressAdView != null) {
                nativeExpressAdView.destroy();
            }

            // A previous close sets the overlay to GONE, so it is made visible again for the new
            // ad.
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

            // Clears a view left over from an earlier show, so showIntersititalAdvert adds the new
            // view to an empty overlay.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            nativeExpressAdView = adList.get(0);

            // Reload success is reported once the new view is held and the loaded flag is set, so
            // a caller that checks or shows inside onReloadSuccess gets this ad.
            setInterLoaded(true);
            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
            }
        }

        // Render failures are reported to the show callback, not the reload callback, because
        // rendering starts in showIntersititalAdvert.
        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

            YLog.d(TAG, "InterstitialAd onRenderFail");

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onAdError(6, "Interstitial Ad onRenderFail", getAdvertCode());
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADExposure");

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADClicked");

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onAdClose");

            // The overlay is emptied and hidden only when it holds a view. It stays attached to
            // the content frame for the next show.
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            YLog.d(TAG, "InterstitialAd onADLeftApplication");
        }

        @Override
        public void onNoAD(AdError error) {
            YLog.d(TAG, "InterstitialAd onNoAD, errorCode: " + error.getErrorCode() + ", errorMessage" + error.getErrorMsg());

            setInterLoaded(false);

            if (getReloadInterCallback() != null) {
                // Passes the SDK's own error code through. The V2 listener passes 0 instead.
                getReloadInterCallback().onReloadFailed(6, error.getErrorCode(), error.getErrorMsg(), getAdvertCode());
            }
        }
    };

    private UnifiedInterstitialADListener adInterstitialV2Listener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            // Success is reported as soon as the ad is received, before any video is cached.
            // onVideoCached only sets the flag again.
            YLog.d(TAG, "InterstitialAdV2 onADReceive id == " + INTERSTITIAL_V2_ID);
            setInterLoaded(true);
            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onVideoCached() {
            setInterLoaded(true);
            YLog.d(TAG, "InterstitialAdV2 onVideoCached");
        }

        @Override
        public void onNoAD(AdError error) {
            YLog.d(TAG, "InterstitialAdV2 onNoAD, reason: " + error.getErrorCode() + " " + error.getErrorMsg());

            // The loaded flag is cleared again in case the failure arrives after an earlier
            // success.
            setInterLoaded(false);

            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadFailed(6, 0, error.getErrorMsg(), getAdvertCode());
            }
        }

        @Override
        public void onADOpened() {
            YLog.d(TAG, "InterstitialAdV2 onADOpened");
        }

        @Override
        public void onADExposure() {
            YLog.d(TAG, "InterstitialAdV2 onADExposure");

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADClicked() {
            YLog.d(TAG, "InterstitialAdV2 onADClicked");

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onADLeftApplication() {
            YLog.d(TAG, "InterstitialAdV2 onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            YLog.d(TAG, "InterstitialAdV2 onADClosed");

            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onRenderSuccess() {
            YLog.d(TAG, "InterstitialAdV2 onRenderSuccess");
        }

        @Override
        public void onRenderFail() {
            YLog.d(TAG, "InterstitialAdV2 onRenderFail");
        }
    };

    /**
     * Ignores a null view, a view with no parent, and parents that are not a ViewGroup.
     */
    private void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }

        ViewParent viewParent = view.getParent();
        if (viewParent == null) {
            return;
        }

        if (viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(view);
        }
    }

    //视频广告
    @Override
    public void initVideoAd(Activity activity, final Yodo1AdInitializeCallback videoInitializeCallback) {
        // A repeat call returns without invoking the callback, the same as initInterstitialAd.
        if (isVideoInitialized())
            return;
        if (videoInitializeCallback == null) {
            return;
        }

        VIDEO_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE, KEY_POS_ID_VIDEO);

        if (TextUtils.isEmpty(VIDEO_ID)) {
            YLog.d(TAG, "Initialize rewarded video ad failure, VIDEO_ID is null");
            videoInitializeCallback.onInitializeFailed(5, 0, "VIDEO_ID is null", getAdvertCode());
            return;
        }

        YLog.d(TAG, "Initialize rewarded video ad successful, VIDEO_ID: " + VIDEO_ID);

        // Only constructs the ad. Loading waits for reloadVideoAdvert.
        rewardVideoAd = new RewardVideoAD(activity, VIDEO_ID, videoListener);

        setVideoInitialized(true);
        videoInitializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1AdCallback videoCallback) {
        setVideoCallback(videoCallback);

        YLog.d(TAG, "Showing rewarded video ad...");

        // The checks run in order: loaded flag and object, then whether the ad was already shown,
        // then validity. Every branch calls videoCallback directly, so it must be non-null.
        if (!isVideoLoaded() || rewardVideoAd == null) {
            videoCallback.onAdError(2, "成功加载广告后再进行广告展示", getAdvertCode());
            return;
        }

        // An ad that has already been shown clears the loaded flag, so videoAdvertIsLoaded reports
        // false until the next reload.
        if (rewardVideoAd.hasShown()) {
            setVideoLoaded(false);
            videoCallback.onAdError(2, "此条广告已经展示过，请再次请求广告后进行广告展示！", getAdvertCode());
            return;
        }

        // Only a valid ad is shown. An expired one reports an error but leaves the loaded flag as
        // it is.
        if (rewardVideoAd.isValid()) {//判断广告是否有效
            rewardVideoAd.showAD();
        } else {
            videoCallback.onAdError(2, "激励视频广告已过期，请再次请求广告后进行广告展示！", getAdvertCode());
        }
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback loadVideoCallback) {
        setReloadVideoCallback(loadVideoCallback);

        YLog.d(TAG, "Loading rewarded video ad...");
        // Reuses the object from initVideoAd when present, and otherwise builds one with the
        // current VIDEO_ID.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(activity, VIDEO_ID, videoListener);
        }
        // Cleared before loadAD so a stale ad is not reported as ready while the new request is
        // pending.
        setVideoLoaded(false);
        rewardVideoAd.loadAD();
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        boolean isloaded = false;

        if (rewardVideoAd != null && isVideoLoaded()) {
            isloaded = true;
        }

        return isloaded;
    }

    private RewardVideoADListener videoListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            YLog.d(TAG, "RewardVideoAD onADLoad");
        }

        // Readiness and reload success are tied to the video being cached, not to onADLoad. A show
        // after success therefore has the video file available.
        @Override
        public void onVideoCached() {
            setVideoLoaded(true);
            YLog.d(TAG, "RewardVideoAD onVideoCached");

            if (getReloadVideoCallback() != null) {
                getReloadVideoCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onADShow() {
            YLog.d(TAG, "RewardVideoAD onADShow");

            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADExpose() {
            YLog.d(TAG, "RewardVideoAD onADExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            YLog.d(TAG, "RewardVideoAD onReward，map:" + map);

            // 调用时，把播放成功的回调发送出去
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(5, getAdvertCode());
            }
        }

        @Override
        public void onADClick() {
            YLog.d(TAG, "RewardVideoAD onADClick");

            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onVideoComplete() {
            YLog.d(TAG, "RewardVideoAD onVideoComplete");
            //广告视频播放完成的回调
        }

        @Override
        public void onADClose() {
            // Closing clears the loaded flag, so each rewarded ad can be shown at most once per
            // reload.
            setVideoLoaded(false);

            YLog.d(TAG, "RewardVideoAD onADClose");

            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onError(AdError adError) {
            // Any error marks the video as not loaded and is sent to the reload callback with the
            // SDK code and message.
            setVideoLoaded(false);

            int errorCode = adError.getErrorCode();
            String errorMessage = adError.getErrorMsg();

            YLog.d(TAG, "RewardVideoAD onError, errorCode: " + errorCode + ", errorMessage: " + errorMessage);

            if (getReloadVideoCallback() != null) {
                getReloadVideoCallback().onReloadFailed(6, errorCode, errorMessage, getAdvertCode());
            }
        }
    };

    /**
     * initSdk is called on every splash request and returns at once when already initialized. A
     * failed init reaches the splash callback as an error.
     */
    @Override
    public void showSplashAdvert(final Activity activity, final Yodo1AdCallback splashCallback) {
        initSdk(activity, new Yodo1AdInitializeCallback() {
            @Override
            public void onInitializeSuccess(String platform) {
                // A missing splash ID is reported to the splash callback after a successful SDK
                // init.
                SPLASH_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, CHANNEL_CODE, KEY_POS_ID_SPLASH);

                if (TextUtils.isEmpty(SPLASH_ID)) {
                    YLog.d(TAG, "Initialize splash ad failure, SPLASH_ID is null");
                    splashCallback.onAdError(5, "splash_id is null", getAdvertCode());
                    return;
                }

                // The show time is configured in seconds with a default of "3". For example, "5"
                // becomes 5000 ms, and a non-numeric value such as "x" falls back to 3000.
                String showTime = Yodo1OnlineConfig.getInstance().getConfigParam("Platform_SplashAdShowTime", "3");
                try {
                    fetchDelay = Integer.parseInt(showTime) * 1000;
                } catch (NumberFormatException e) {
                    fetchDelay = 3000;
                    YLog.w("gdt fetchDelay exception, default data will be used");
                }

                YLog.d(TAG, "Showing splash ad...");

                // The splash fills the activity's content frame directly, not the interstitial
                // overlay.
                ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
                // The SplashAD is not kept in a field. Its listener reports dismissal,
                // presentation, clicks and failures straight to splashCallback.
                new SplashAD(activity, SPLASH_ID, new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        YLog.d(TAG, "SplashAD onADDismissed");
                        splashCallback.onEvent(0, getAdvertCode());
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        YLog.d(TAG, "SplashAD onNoAD, errorCode: " + error.getErrorCode() + ", errorMessage" + error.getErrorMsg());
                        // Every fetch failure is reported with code 3, whatever the SDK's error
                        // code is. Only the SDK message is passed on.
                        splashCallback.onAdError(3, error.getErrorMsg(), getAdvertCode());
                    }

                    @Override
                    public void onADPresent() {
                        YLog.d(TAG, "SplashAD onADPresent");
                        splashCallback.onEvent(4, getAdvertCode());
                    }

                    @Override
                    public void onADClicked() {
                        YLog.d(TAG, "SplashAD onADClicked");
                        splashCallback.onEvent(2, getAdvertCode());
                    }

                    @Override
                    public void onADTick(long l) {
                        YLog.d(TAG, "SplashAD onADTick, l: " + l);
                    }

                    @Override
                    public void onADExposure() {
                        YLog.d(TAG, "SplashAD onADExposure");
                    }

                    @Override
                    public void onADLoaded(long l) {
                        YLog.d(TAG, "SplashAD onADLoaded, l: " + l);
                    }
                }, fetchDelay).fetchAndShowIn(container);
            }

            @Override
            public void onInitializeFailed(int adPlatformCode, int errorCode, String adErrorMsg, String adPlatform) {
                YLog.d(TAG, "SplashAD onInitializeFailed, adErrorMsg: " + adErrorMsg);
                // The init failure's first code becomes the error code. For example, a missing app
                // ID arrives as 5 with "APP_ID is null".
                splashCallback.onAdError(adPlatformCode, adErrorMsg, getAdvertCode());
            }
        });
    }

    @Override
    public void initBannerAd(Activity activity, final Yodo1AdInitializeCallback bannerInitializeCallback) {
        // A repeat call returns without invoking the callback.
        if (isBannerInitialized()) {
            return;
        }

        if (bannerInitializeCallback == null) {
            return;
        }

        // The configured refresh value (default "15") is parsed once and given to the V2 view's
        // setRefresh.
        int refreshInternal = Integer.parseInt(Yodo1OnlineConfig.getInstance().getConfigParam("Platform_AdsRefreshInterval", "15"));
        //适配v2 接口
        if (initBannerAdV2(activity, refreshInternal)) {
            isUseBannerV2 = true;
            setBannerInitialized(true);
            bannerInitializeCallback.onInitializeSuccess(getAdvertCode());
            return;
        }
        //适配v1接口
        if (initBannerAdV1(activity, refreshInternal)) {
            isUseBannerV2 = false;
            setBannerInitialized(true);
            bannerInitializeCallback.onInitializeSuccess(getAdvertCode());
            return;
        }

        // Reached only when neither banner ID is configured.
        bannerInitializeCallback.onInitializeFailed(5, 0, "BANNER ID is null", getAdvertCode());

    }

    /**
     * Only checks that the V1 ID exists. No view is created, so isUseBannerV2 stays false and
     * there is nothing to lay out.
     */
    private boolean initBannerAdV1(Activity activity, int refreshInternal) {
        String bannerId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, CHANNEL_CODE, KEY_POS_ID_BANNER);
        if (TextUtils.isEmpty(bannerId)) {
            return false;
        }

        YLog.d(TAG, "Initialize banner ad successful, bannerPosId: " + bannerId);

        return true;
    }

    private boolean initBannerAdV2(Activity activity, int refreshInternal) {
        String bannerId = Yodo1OnlineConfigAgent.getKeyConfigParam(activity, Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, CHANNEL_CODE, KEY_POS_ID_BANNER_V2);
        if (TextUtils.isEmpty(bannerId)) {
            return false;
        }

        YLog.d(TAG, "Initialize banner(V2) ad successful, bannerPosId: " + bannerId);

        // The view is created once and starts loading here. The loaded flag can therefore be set
        // by onADReceive before showBanner is ever called.
        if (unifiedBannerView == null) {
            unifiedBannerView = new UnifiedBannerView(activity, bannerId, unifiedBannerAdListener);

            unifiedBannerView.setRefresh(refreshInternal);
            unifiedBannerView.loadAD();
        }

        return true;
    }

    @Override
    public void showBanner(Activity activity, final Yodo1AdCallback bannerCallback) {
        setBannerCallback(bannerCallback);

        // Readiness comes only from the flag that unifiedBannerAdListener sets.
        if (isBannerLoaded()) {
            YLog.d(TAG, "Showing banner ad...");
            if (isUseBannerV2) {
                // The V2 view is placed with the current align value. The exposure event is
                // reported in both modes.
                Yodo1BannerAlign.setYodo1BannerLayoutForSize(activity, unifiedBannerView, align);
            }
            bannerCallback.onEvent(4, getAdvertCode());
        } else {
            // Not-loaded errors use code 0 and an empty message.
            bannerCallback.onAdError(0, "", getAdvertCode());
        }
    }

    /**
     * Destroys the V2 view and nulls it, and clears the loaded and initialized flags. A later
     * showBanner then reports the not-loaded error until initBannerAd creates a new view.
     */
    @Override
    public void removeBanner(Activity activity) {
        YLog.d(TAG, "Remove banner ad...");
        setBannerLoaded(false);

        // Only the V2 path holds a view. Clearing the initialized flag lets a later initBannerAd
        // build a fresh view.
        if (isUseBannerV2) {
            if (unifiedBannerView != null) {
                Yodo1BannerAlign.removeYodo1BannerLayout(activity, unifiedBannerView);
                unifiedBannerView.destroy();
                unifiedBannerView = null;
                setBannerInitialized(false);
            }
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        YLog.d(TAG, "Hide banner ad...");

        // Detaches the layout but keeps the view and the loaded flag, so a later showBanner can
        // place it again without a reload.
        if (isUseBannerV2) {
            if (unifiedBannerView != null) {
                Yodo1BannerAlign.removeYodo1BannerLayout(activity, unifiedBannerView);
            }
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int bannerAlign) {
        align = bannerAlign;
        YLog.d(TAG, "setBannerAlign align: " + bannerAlign);
    }

    @Override
    public boolean hasLoadBanner() {
        // Mirrors the banner loaded flag, which only the V2 listener sets.
        return isBannerLoaded();
    }

    /**
     * Sets the banner loaded flag from V2 load results and forwards close and click events to the
     * stored banner callback.
     */
    private UnifiedBannerADListener unifiedBannerAdListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            YLog.d(TAG, "BannerAD V2 onNoAD, error code:" + adError.getErrorCode() + ", error message:" + adError.getErrorMsg());
            // Failures only clear the flag. No banner callback is invoked, so callers learn of it
            // through showBanner or hasLoadBanner.
            setBannerLoaded(false);

        }

        @Override
        public void onADReceive() {
            YLog.d(TAG, "BannerAD V2 onADReceiv");
            // Each received ad, including refreshes driven by setRefresh, marks the banner as
            // loaded.
            setBannerLoaded(true);
        }

        @Override
        public void onADExposure() {
            YLog.d(TAG, "BannerAD V2 onADExposure");
        }

        @Override
        public void onADClosed() {
            YLog.d(TAG, "BannerAD V2 onADClosed");

            if (getBannerCallback() != null) {
                getBannerCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onADClicked() {
            YLog.d(TAG, "BannerAD V2 onADClicked");

            if (getBannerCallback() != null) {
                getBannerCallback().onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onADLeftApplication() {
            YLog.d(TAG, "BannerAD V2 onADLeftApplication");
        }
    };

}
