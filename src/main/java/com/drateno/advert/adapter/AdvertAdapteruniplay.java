/*
 * Connects the Uniplay ad SDK's interstitial, video and splash ads to the AdapterAdvertBase
 * contract. onCreate reads the interstitial and video unit IDs from the online config and builds
 * the SDK objects, so it must run before any reload or show. Reload methods start SDK loads and
 * report the results through the stored Yodo1ReloadCallback. Show methods play only when the SDK
 * says an ad is ready and otherwise call onAdError. SDK listener events become numeric onEvent
 * codes on the Yodo1AdCallback stored by the latest show call.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.InterstitialAdListener;
import com.uniplay.adsdk.SplashAdListener;
import com.uniplay.adsdk.SplashAdView;
import com.uniplay.adsdk.VideoAd;
import com.uniplay.adsdk.VideoAdListener;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapteruniplay extends AdapterAdvertBase {
    public static final String CHANNEL_CODE = "Uniplay";
    public static final String KEY_Uniplay_INTERSTITIAL_ID = "ad_uniplay_interstitial_id";
    public static final String KEY_Uniplay_SPLASH_ID = "ad_uniplay_splash_id";
    public static final String KEY_Uniplay_VIDEO_ID = "ad_uniplay_video_id";


    /**
     * Filled by initInter; while it stays empty, reloadInterstitialAdvert reports failure code 5
     * instead of loading.
     */
    public static String INTERSTITIAL_ID = "";
    public static String VIDEO_ID = "";

    private InterstitialAd interstitialAd;
    /**
     * Replaced on every show or reload call, so SDK events always reach the most recent caller's
     * callback and never an earlier one.
     */
    private Yodo1AdCallback intersititalCallback;//插屏回调
    private Yodo1ReloadCallback reloadInterCallback;//插屏预加载

    private Yodo1ReloadCallback reloadVideoCallback;//视频预加载
    private Yodo1AdCallback videoCallback;//视频回调

    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    /**
     * Maps SDK interstitial events: ready goes to reload success, show sends event 4, click sends
     * 2 and close sends 0.
     */
    private InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialAdReady() {
            if (reloadInterCallback != null) {
                reloadInterCallback.onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onInterstitialAdShow() {
            //广告展示成功后调用
            if (intersititalCallback != null) {
                intersititalCallback.onEvent(4, CHANNEL_CODE);
            }

        }

        @Override
        public void onInterstitialAdFailed(String errorMessage) {
            //广告加载失败后调用

            YLog.i("uniplay,  onInterstitialAdFailed ： " + errorMessage);
            // Clearing the flag lets the next reloadInterstitialAdvert start a new load instead of
            // being ignored.
            hasLoded = false;
            if (reloadInterCallback != null) {

                // Load failures reach the reload callback as code 6 with the SDK's message; the
                // show callback is not told.
                reloadInterCallback.onReloadFailed(6, 0, errorMessage, getAdvertCode());
            }

        }

        @Override
        public void onInterstitialAdClick() {
            //广告点击后调用
            if (intersititalCallback != null) {
                intersititalCallback.onEvent(2, CHANNEL_CODE);
            }
        }

        @Override
        public void onInterstitialAdClose() {
            //广告关闭后调用

            YLog.d("uniplay,  onInterstitialAdClose  ");
            if (intersititalCallback != null) {
                intersititalCallback.onEvent(0, CHANNEL_CODE);
            }

        }
    };

    // 已发起的插屏加载次数
    private int index = 0;
    /**
     * Set as soon as a load is requested or scheduled, not when the ad arrives.
     */
    private boolean hasLoded = false;

    /**
     * Maps SDK video events: start sends 4, complete sends 5 and close sends 0, while ready and
     * failure go to the reload callback; progress is ignored.
     */
    private VideoAdListener videoAdListener = new VideoAdListener() {
        @Override
        public void onVideoAdReady() {
            //视频准备投放完毕后调用
            YLog.d("Uniplay  onVideoAdReady");
            if (reloadVideoCallback != null) {
                reloadVideoCallback.onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onVideoAdFailed(String errorMessage) {
            //视频投放失败时调用

            YLog.i("Uniplay,   onVideoAdFailed. : " + errorMessage);
            if (reloadVideoCallback != null) {
                reloadVideoCallback.onReloadFailed(6, 0, errorMessage, getAdvertCode());
            }
        }

        @Override
        public void onVideoAdClose() {
            //视频投放结束后调用
            if (videoCallback != null) {
                videoCallback.onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onVideoAdStart() {
            //启动视频播放的时候调用
            if (videoCallback != null) {
                videoCallback.onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onVideoAdComplete() {
            //视频播放完成后调用
            if (videoCallback != null) {
                videoCallback.onEvent(5, getAdvertCode());
            }
        }

        @Override
        public void onVideoAdProgress(int progress, int total) {
            //当前的播放进度
        }
    };

    @Override
    public void onCreate(Activity activity) {
        initInter(activity);
        initVideo(activity);
    }

    private void initInter(Activity activity) {
        // When the config has no ID, interstitialAd stays null, so interstitialAdvertIsLoaded
        // returns false and every show reports error 2.
        INTERSTITIAL_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,CHANNEL_CODE,KEY_Uniplay_INTERSTITIAL_ID);

        if (TextUtils.isEmpty(INTERSTITIAL_ID)) {
            YLog.i("Uniplay INTERSTITIAL_ID  null");
        } else {
            interstitialAd = new InterstitialAd(activity, INTERSTITIAL_ID);
            interstitialAd.setInterstitialAdListener(adListener);


        }
    }

    private void initVideo(Activity activity) {
        VIDEO_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd,CHANNEL_CODE,KEY_Uniplay_VIDEO_ID);

        if (TextUtils.isEmpty(VIDEO_ID)) {
            YLog.i("Uniplay VideoId  null");
        } else {
            // The video SDK object is one shared instance from getInstance; later load, play and
            // ready calls all go through it with this listener.
            VideoAd.getInstance().init(activity, VIDEO_ID, videoAdListener);
        }
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    //展示插屏广告
    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {
        this.intersititalCallback = callback;
        YLog.d("drateno advert uniplay," + "  call showIntersititalAdvert..." );
        // After a show, hasLoded is cleared so the next reload can request a fresh ad.
        if (interstitialAd != null && interstitialAd.isInterstitialAdReady()) {
            interstitialAd.showInterstitialAd(activity);
            hasLoded = false;
        } else {
            // The callback is still stored above, so it replaces the earlier one even when nothing
            // plays.
            callback.onAdError(2, "未成功预加载",CHANNEL_CODE);
        }
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        if (interstitialAd != null) {
            return interstitialAd.isInterstitialAdReady();
        } else {
            return false;
        }
    }


    @Override
    public void reloadInterstitialAdvert(final Activity activity, Yodo1ReloadCallback callback) {
        this.reloadInterCallback = callback;

        if (TextUtils.isEmpty(INTERSTITIAL_ID)) {
            YLog.i("Uniplay INTERSTITIAL_ID  null");
            callback.onReloadFailed(5, 0, "",getAdvertCode());

        } else {

            // A load is started only while hasLoded is false. A show or a failed load clears it, so
            // repeated reload calls while an ad loads or waits do nothing and never reach the callback.
            if (hasLoded) {
                YLog.d("Uniplay  Has loadInterstitialAd");
            } else {


                // 首次立即加载，之后延迟1分钟再加载
                if (interstitialAd != null) {
                    // index only ever goes from 0 to 1, so only the first load runs at once. For
                    // example, the first reload loads now; after that ad is shown, the next reload
                    // schedules its load 60 * 1000 = 60000 ms later.
                    if (index == 0) {
                        interstitialAd.loadInterstitialAd();
                        index++;

                    } else {
                        // new Handler() uses the calling thread's Looper, so this branch must be
                        // called from a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                YLog.d("Uniplay  loadInterstitialAd   1min后");
                                interstitialAd.loadInterstitialAd();

                            }
                        }, 60 * 1000);
                    }

                }
                hasLoded = true;

            }

        }

    }

    @Override
    public void showSplashAdvert(final Activity activity, final Yodo1AdCallback callback) {
        // Read from the online config on every call rather than cached in onCreate.
        String SPLASH_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd,CHANNEL_CODE,KEY_Uniplay_SPLASH_ID);

        if (TextUtils.isEmpty(SPLASH_ID) ){
            YLog.d("Uniplay SPLASH_ID  NULL");
            callback.onAdError(0, "Uniplay   splashId  null",getAdvertCode());
        } else {


            // The splash view is placed in the activity's root content FrameLayout
            // (android.R.id.content), over the current layout.
            FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);
            try {
                // Dismissal sends event 0, click sends 2 and show sends 4, while an SDK load
                // failure goes to onAdError with code 0.
                new SplashAdView(activity, container, SPLASH_ID, new SplashAdListener() {
                    @Override
                    public void onSplashAdDismiss() {
                        callback.onEvent(0,getAdvertCode());
                        //倒计时结束后，或者用户手动关闭了闪屏，回调本方法
                    }

                    @Override
                    public void onSplashAdFailed(String msg) {
                        YLog.i("Uniplay onLoadFailed : " + msg);
                        callback.onAdError(0, "Uniplay   onLoadFailed",getAdvertCode());
                    }

                    @Override
                    public void onSplashAdClick() {
                        callback.onEvent(2,getAdvertCode());
                        //广告被点击后触发

                    }

                    @Override
                    public void onSplashAdShow() {
                        callback.onEvent(4,getAdvertCode());
                        //广告展示后触发

                    }

                });
            } catch (Exception e) {
                // Only exceptions thrown while the view is being built are caught here; they are
                // reported as error code 3.
                YLog.d("Uniplay  onError  " + e.getMessage());
                callback.onAdError(3, "Uniplay onError : " + e.getMessage(),getAdvertCode());
            }




        }


    }

    @Override
    public void reloadVideoAdvert(final Activity activity, Yodo1ReloadCallback callback) {
        this.reloadVideoCallback = callback;
        YLog.d( "Uniplay," + "   reloadVideoAdvert..." );
        // The video reload has no hasLoded-style guard, so every call with an ID asks the SDK to
        // load again.
        if (TextUtils.isEmpty(VIDEO_ID)) {
            callback.onReloadFailed(5,0,"",getAdvertCode());
            YLog.i("Uniplay VideoId  null");
        }else
        {

            VideoAd.getInstance().loadVideoAd();
        }
    }

    //展示视频广告
    @Override
    public void showVideoAdvert(Activity activity, Yodo1AdCallback callback) {
        YLog.d("Uniplay," + "   showVideoAdvert..." );
        this.videoCallback = callback;

        if (TextUtils.isEmpty(VIDEO_ID)) {
            callback.onAdError(2, "未成功预加载",CHANNEL_CODE);

            YLog.i("Uniplay VideoId  null");
        } else {

            // Readiness comes from the SDK alone; a not-ready video gives the same error 2 as a
            // missing ID.
            if (VideoAd.getInstance().isVideoReady()) {
                VideoAd.getInstance().playVideoAd();
            }else {
                callback.onAdError(2, "未成功预加载",CHANNEL_CODE);
            }
        }

    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // VIDEO_ID is not checked here; the answer comes straight from the shared SDK instance.
        return VideoAd.getInstance().isVideoReady();
    }
}
