/*
 * Connects the maio v2 SDK's Rewarded and Interstitial ads to this mediation layer's adapter
 * interfaces. Only reward video, interstitial video and video-mix placements start a maio load;
 * splash, banner, native, React Native, modal and plain interstitial requests answer their
 * listener at once without contacting maio. A load sets that format's requested and pending flags
 * and schedule index, may post a timeout runnable on the shared main-looper Handler, reads the
 * zone id from the request info and calls maio's loadAd with one of the callback fields. Load
 * callbacks cancel the timer before forwarding, show callbacks forward playback events, and a
 * close or destroy clears the requested flag. Listeners and the placement id are expected to be
 * set before a load, and a load is expected before its show.
 */
package com.igaworks.ssp.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.AdLogger;
import com.igaworks.ssp.AdNetwork;
import com.igaworks.ssp.AdRequestInfo;
import com.igaworks.ssp.AsyncBiddingTokenCallback;
import com.igaworks.ssp.BannerMediationAdapterEventListener;
import com.igaworks.ssp.InterstitialMediationAdapterEventListener;
import com.igaworks.ssp.InterstitialVideoMediationAdapterEventListener;
import com.igaworks.ssp.MediationAdapterEventListener;
import com.igaworks.ssp.MediationInitParams;
import com.igaworks.ssp.ModalAdMediationAdapterEventListener;
import com.igaworks.ssp.NativeMediationAdapterEventListener;
import com.igaworks.ssp.ReactNativeMediationAdapterEventListener;
import com.igaworks.ssp.RewardVideoMediationAdapterEventListener;
import com.igaworks.ssp.SdkInitListener;
import com.igaworks.ssp.SplashMediationAdapterEventListener;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.igaworks.ssp.part.custom.AdPopcornSSPReactNativeAd;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.mix.AdPopcornSSPVideoMixAd;
import com.igaworks.ssp.part.modalad.AdPopcornSSPModalAd;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.igaworks.ssp.part.splash.AdPopcornSSPSplashAd;
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;

import java.util.HashMap;

import jp.maio.sdk.android.v2.Version;
import jp.maio.sdk.android.v2.interstitial.IInterstitialLoadCallback;
import jp.maio.sdk.android.v2.interstitial.IInterstitialShowCallback;
import jp.maio.sdk.android.v2.interstitial.Interstitial;
import jp.maio.sdk.android.v2.request.MaioRequest;
import jp.maio.sdk.android.v2.rewarddata.RewardData;
import jp.maio.sdk.android.v2.rewarded.IRewardedLoadCallback;
import jp.maio.sdk.android.v2.rewarded.IRewardedShowCallback;
import jp.maio.sdk.android.v2.rewarded.Rewarded;

/**
 * maioSDK v2 미디에이션 어댑터.
 * Rewarded (리워드), Interstitial (전면), VideoMix 동영상 광고를 지원합니다.
 *
 * <pre>
 * Rewarded: IRewardedLoadCallback (loaded(Rewarded), failed(Rewarded, int)),
 *           IRewardedShowCallback (opened, clicked, closed, failed, rewarded(Rewarded, RewardData))
 *           → Rewarded.loadAd(MaioRequest, Context, IRewardedLoadCallback)
 *           → Rewarded.show(Context, IRewardedShowCallback)
 * Interstitial: IInterstitialLoadCallback (loaded(Interstitial), failed(Interstitial, int)),
 *               IInterstitialShowCallback (opened, clicked, closed, failed)
 *               → Interstitial.loadAd(MaioRequest, Context, IInterstitialLoadCallback)
 *               → Interstitial.show(Context, IInterstitialShowCallback)
 * </pre>
 */
public class MaioAdapter implements BaseMediationAdapter, VideoMixAdMediationAdapter {

    /**
     * The two video-mix objects are kept apart from rewardedAd and interstitialAd, so a video-mix
     * load and a standalone load of the same kind do not overwrite each other's object; showAd
     * picks one of the two by campaign type.
     */
    private Rewarded videoMixRewarded;
    private Rewarded rewardedAd;
    private Interstitial interstitialAd;
    private Interstitial videoMixInterstitial;

    private IRewardedLoadCallback emptyRewardLoadCallback;

    /**
     * Each format has its own listener slot, filled by its setter; only the reward video,
     * interstitial video and video-mix listeners receive maio events, while the rest only get the
     * immediate reply from their load method.
     */
    private InterstitialMediationAdapterEventListener interstitialMediationAdapterEventListener;
    private RewardVideoMediationAdapterEventListener rewardVideoMediationAdapterEventListener;
    private InterstitialVideoMediationAdapterEventListener interstitialVideoMediationAdapterEventListener;
    private NativeMediationAdapterEventListener nativeMediationAdapterEventListener;
    private ReactNativeMediationAdapterEventListener reactNativeMediationAdapterEventListener;
    private BannerMediationAdapterEventListener bannerMediationAdapterEventListener;
    private SplashMediationAdapterEventListener splashMediationAdapterEventListener;
    private MediationAdapterEventListener videoMixMediationAdapterEventListener;
    private ModalAdMediationAdapterEventListener modalAdMediationAdapterEventListener;

    /**
     * Passed to every AdLogger and timeout log call so the log lines can be tied to one placement;
     * it stays null until setAPPlacementId is called.
     */
    private String apPlacementId;
    private String mediaId;

    /**
     * Passed as the test flag of every MaioRequest built here; nothing in this class ever sets it
     * to true.
     */
    private boolean testMode = false;

    /**
     * Bound to the main looper, so every timeout runnable runs on the main thread whatever thread
     * called a load method; the null checks in the load methods only matter if this field is ever
     * set to null.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Each worker is built lazily on the first load that needs it and reused afterwards; reuse
     * matters because removeCallbacks only cancels a post made with the same Runnable instance.
     */
    private Runnable rewardVideoTimeoutWorker;
    private Runnable interstitialTimeoutWorker;
    private Runnable videoMixTimeoutWorker;

    private Context context;

    /**
     * Placement index of the current reward request, passed to every listener call;
     * showRewardVideoAd overwrites it, so show events carry the index given to show.
     */
    private int rewardVideoSchedule = 0;
    private String rewardVideoZoneId;
    /**
     * True from the start of a load until a load callback, a timeout or a teardown clears it; the
     * worker acts only while it is true, so a worker that runs after the load already answered
     * does nothing.
     */
    private boolean rewardVideoTimeoutPending = true;
    /**
     * True from loadRewardVideoAd until closed or destroyRewardVideoAd; most callbacks forward
     * only while it is true, so events after a destroy are dropped, but clicked and rewarded
     * ignore it.
     */
    private boolean rewardVideoRequested = false;

    /**
     * Same trio of schedule, pending and requested state as the reward fields, kept separately for
     * interstitial video so the two formats can be in flight at once.
     */
    private int interstitialSchedule = 0;
    private String interstitialZoneId;
    private boolean interstitialTimeoutPending = true;
    private boolean interstitialRequested = false;

    /**
     * Video-mix state, shared by the interstitial and rewarded video-mix paths because one
     * video-mix request uses only one of them.
     */
    private int videoMixSchedule = 0;
    private String videoMixZoneId;
    private boolean videoMixTimeoutPending = true;
    private boolean videoMixRequested = false;

    /**
     * Shared by every standalone reward load. Each branch stops the reward timer before
     * forwarding, so a timeout cannot follow. For example, with a 5000 ms timeout and a load
     * answering at 1200 ms, the worker is removed and the listener's b gets the schedule index
     * once.
     */
    IRewardedLoadCallback rewardedLoadCallback = new IRewardedLoadCallback() {
        @Override
        public void loaded(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoAd loaded");
            stopRewardTimerTask(true);
            if (rewardVideoRequested) {
                if (rewardVideoMediationAdapterEventListener != null)
                    rewardVideoMediationAdapterEventListener.b(rewardVideoSchedule);
            }
        }

        // The int error code is passed on only as text, for example "errorCode : 3"; the listener
        // never sees the number itself.
        @Override
        public void failed(Rewarded rewarded, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoAd load failed : " + errorCode);
            stopRewardTimerTask(true);
            if (rewardVideoRequested) {
                if (rewardVideoMediationAdapterEventListener != null)
                    rewardVideoMediationAdapterEventListener.a(rewardVideoSchedule, "errorCode : " + errorCode);
            }
        }
    };

    /**
     * Passed to rewardedAd.show; opened and failed are gated by rewardVideoRequested, while
     * clicked and rewarded are forwarded whenever a listener is set.
     */
    IRewardedShowCallback rewardedShowCallback = new IRewardedShowCallback() {
        @Override
        public void opened(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoAd opened");
            if (rewardVideoRequested) {
                if (rewardVideoMediationAdapterEventListener != null)
                    rewardVideoMediationAdapterEventListener.a(rewardVideoSchedule);
            }
        }

        @Override
        public void clicked(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoAd clicked");
            if (rewardVideoMediationAdapterEventListener != null)
                rewardVideoMediationAdapterEventListener.onClickAd();
        }

        // The listener is called before the flag is cleared; after that the gated callbacks stay
        // quiet until the next loadRewardVideoAd sets the flag again.
        @Override
        public void closed(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoAd closed");
            if (rewardVideoMediationAdapterEventListener != null)
                rewardVideoMediationAdapterEventListener.a();
            rewardVideoRequested = false;
        }

        // Only the schedule index reaches the listener's c; the maio error code appears in neither
        // the log line nor the listener call.
        @Override
        public void failed(Rewarded rewarded, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoAd show failed");
            if (rewardVideoRequested) {
                if (rewardVideoMediationAdapterEventListener != null)
                    rewardVideoMediationAdapterEventListener.c(rewardVideoSchedule);
            }
        }

        // RewardData is not read; the listener's a gets the value of AdNetwork.MAIO.b() and true
        // for every rewarded event.
        @Override
        public void rewarded(Rewarded rewarded, RewardData rewardData) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoAd rewarded");
            if (rewardVideoMediationAdapterEventListener != null)
                rewardVideoMediationAdapterEventListener.a(AdNetwork.MAIO.b(), true);
        }
    };

    /**
     * Passing false to stopInterstitialTimerTask leads to the interstitial branch of
     * stopRewardTimerTask, which clears interstitialTimeoutPending and removes
     * interstitialTimeoutWorker; passing true here would cancel the reward timer instead.
     */
    IInterstitialLoadCallback interstitialLoadCallback = new IInterstitialLoadCallback() {
        @Override
        public void loaded(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideo loaded");
            stopInterstitialTimerTask(false);
            if (interstitialRequested) {
                if (interstitialVideoMediationAdapterEventListener != null)
                    interstitialVideoMediationAdapterEventListener.b(interstitialSchedule);
            }
        }

        @Override
        public void failed(Interstitial interstitial, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideo load failed : " + errorCode);
            stopInterstitialTimerTask(false);
            if (interstitialRequested) {
                if (interstitialVideoMediationAdapterEventListener != null)
                    interstitialVideoMediationAdapterEventListener.a(interstitialSchedule, "errorCode : " + errorCode);
            }
        }
    };

    /**
     * Passed to interstitialAd.show; it has the same gating as the reward show callback, with no
     * reward event.
     */
    IInterstitialShowCallback interstitialShowCallback = new IInterstitialShowCallback() {
        @Override
        public void opened(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideo opened");
            if (interstitialRequested) {
                if (interstitialVideoMediationAdapterEventListener != null)
                    interstitialVideoMediationAdapterEventListener.a(interstitialSchedule);
            }
        }

        @Override
        public void clicked(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideo clicked");
            if (interstitialVideoMediationAdapterEventListener != null)
                interstitialVideoMediationAdapterEventListener.onClickAd();
        }

        // Clearing interstitialRequested after the listener call ends the gated forwarding for
        // this load; a new loadInterstitialVideoAd turns it back on.
        @Override
        public void closed(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideo closed");
            if (interstitialVideoMediationAdapterEventListener != null)
                interstitialVideoMediationAdapterEventListener.a();
            interstitialRequested = false;
        }

        @Override
        public void failed(Interstitial interstitial, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideo show failed");
            if (interstitialRequested) {
                if (interstitialVideoMediationAdapterEventListener != null)
                    interstitialVideoMediationAdapterEventListener.c(interstitialSchedule);
            }
        }
    };

    /**
     * Both video-mix load callbacks report to the same listener and cancel the same video-mix
     * timer, so the listener cannot tell from these calls whether the interstitial or the rewarded
     * path answered.
     */
    IInterstitialLoadCallback interstitialVideoMixLoadCallback = new IInterstitialLoadCallback() {
        @Override
        public void loaded(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideoMix loaded");
            removeVideoMixTimeoutHandler();
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.b(videoMixSchedule);
            }
        }

        @Override
        public void failed(Interstitial interstitial, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideoMix load failed : " + errorCode);
            removeVideoMixTimeoutHandler();
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.a(videoMixSchedule, "errorCdoe : " + errorCode);
            }
        }
    };

    /**
     * Rewarded video-mix load callback; it behaves like the interstitial video-mix one apart from
     * the error text.
     */
    IRewardedLoadCallback rewardVideoMixLoadCallback = new IRewardedLoadCallback() {
        @Override
        public void loaded(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoMix loaded");
            removeVideoMixTimeoutHandler();
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.b(videoMixSchedule);
            }
        }

        @Override
        public void failed(Rewarded rewarded, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoMix load failed : " + errorCode);
            removeVideoMixTimeoutHandler();
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.a(videoMixSchedule, "errorCode : " + errorCode);
            }
        }
    };

    /**
     * Show callbacks for a video-mix interstitial; they report to the video-mix listener using the
     * index last stored by loadAd or showAd.
     */
    IInterstitialShowCallback interstitialVideoMixShowCallback = new IInterstitialShowCallback() {
        @Override
        public void opened(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideoMix opened");
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.a(videoMixSchedule);
            }
        }

        @Override
        public void clicked(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideoMix clicked");
            if (videoMixMediationAdapterEventListener != null)
                videoMixMediationAdapterEventListener.onClickAd();
        }

        // Clearing videoMixRequested here also stops the gated callbacks of the rewarded video-mix
        // path, since both paths share the flag.
        @Override
        public void closed(Interstitial interstitial) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideoMix closed");
            if (videoMixMediationAdapterEventListener != null)
                videoMixMediationAdapterEventListener.a();
            videoMixRequested = false;
        }

        @Override
        public void failed(Interstitial interstitial, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter interstitialVideoMix show failed");
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.c(videoMixSchedule);
            }
        }
    };

    /**
     * Rewarded video-mix show callbacks; the rewarded event passes the same arguments as the
     * standalone reward path.
     */
    IRewardedShowCallback rewardVideoMixShowCallback = new IRewardedShowCallback() {
        @Override
        public void opened(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoMix opened");
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.a(videoMixSchedule);
            }
        }

        @Override
        public void clicked(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoMix clicked");
            if (videoMixMediationAdapterEventListener != null)
                videoMixMediationAdapterEventListener.onClickAd();
        }

        @Override
        public void closed(Rewarded rewarded) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoMix closed");
            if (videoMixMediationAdapterEventListener != null)
                videoMixMediationAdapterEventListener.a();
            videoMixRequested = false;
        }

        @Override
        public void failed(Rewarded rewarded, int errorCode) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoMix show failed");
            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.c(videoMixSchedule);
            }
        }

        // Forwarded even when videoMixRequested is false, like clicked.
        @Override
        public void rewarded(Rewarded rewarded, RewardData rewardData) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter rewardVideoMix rewarded");
            if (videoMixMediationAdapterEventListener != null)
                videoMixMediationAdapterEventListener.a(AdNetwork.MAIO.b(), true);
        }
    };

    /**
     * Any Throwable, including the linkage errors raised when the maio classes are missing at
     * runtime, is logged and turned into "N/A", so callers always get a string.
     */
    @Override
    public String getSDKVersion() {
        try {
            return Version.Companion.getInstance().toString();
        } catch (Throwable t) {
            com.google.android.gms.internal.mlkit_vision_text_common.a_2.z(t,
                    "MaioAdapter SDK not available or incompatible: ", apPlacementId, Thread.currentThread());
            return "N/A";
        }
    }

    @Override
    public String getNetworkName() {
        return AdNetwork.MAIO.d();
    }

    /**
     * Public so destroyAd and both video-mix load callbacks can call it. The pending flag is
     * cleared before the runnable is removed, so a worker already dequeued on the main thread sees
     * false and reports nothing; any Throwable is swallowed.
     */
    public void removeVideoMixTimeoutHandler() {
        try {
            resetVideoMixPending();
            if (timeoutHandler != null)
                timeoutHandler.removeCallbacks(videoMixTimeoutWorker);
        } catch (Throwable e) {
        }
    }

    // true: 리워드 동영상 타임아웃 해제, false: 전면 동영상 타임아웃 해제
    private void stopRewardTimerTask(boolean isTerminate) {
        try {
            // The existing flag picks which format's timer is cancelled; in both branches the
            // pending flag is cleared first, for the same reason as in
            // removeVideoMixTimeoutHandler.
            if (isTerminate) {
                resetRewardVideoPending();
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacks(rewardVideoTimeoutWorker);
                }
            } else {
                resetInterstitialPending();
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacks(interstitialTimeoutWorker);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Only a name for the interstitial callers; every caller passes false, which the shared method
     * maps to the interstitial timer.
     */
    private void stopInterstitialTimerTask(boolean isTerminate) {
        stopRewardTimerTask(isTerminate);
    }

    /**
     * The three reset helpers only clear a pending flag; removing the posted runnable is left to
     * their callers.
     */
    private void resetVideoMixPending() {
        videoMixTimeoutPending = false;
    }

    private void resetRewardVideoPending() {
        rewardVideoTimeoutPending = false;
    }

    private void resetInterstitialPending() {
        interstitialTimeoutPending = false;
    }


    /**
     * maio is not initialised here; the listener hears that initialisation finished right away. An
     * error thrown inside the try, including one from the listener itself, falls through to a
     * second onInitializationFinished call at the end.
     */
    @Override
    public void initializeSDK(Context context, MediationInitParams mediationInitParams, SdkInitListener sdkInitListener) {
        try {
            AdLogger.a(Thread.currentThread(), "MaioAdapter initializeSDK");
            if (sdkInitListener != null) {
                sdkInitListener.onInitializationFinished();
                return;
            }
            return;
        } catch (NoClassDefFoundError e) {

        } catch (NoSuchMethodError e) {

        } catch (Throwable th) {
        }
        if (sdkInitListener != null) {
            sdkInitListener.onInitializationFinished();
        }
    }

    @Override
    public void getAsyncBiddingToken(Context applicationContext, AsyncBiddingTokenCallback callback) {

    }

    @Override
    public String getBiddingToken(Context applicationContext) {
        return null;
    }

    /**
     * Should be called before any load, since every log line and timeout message reads this value
     * when it runs.
     */
    @Override
    public void setAPPlacementId(String apPlacementId) {
        this.apPlacementId = apPlacementId;
    }

    public String getAPPlacementId() {
        return apPlacementId;
    }

    @Override
    public void setSplashMediationAdapterEventListener(SplashMediationAdapterEventListener splashMediationAdapterEventListener) {
        this.splashMediationAdapterEventListener = splashMediationAdapterEventListener;
    }

    /**
     * Splash is not served through maio; the listener's a gets the placement index and 2 straight
     * away, with no load.
     */
    @Override
    public void loadSplashAd(Context applicationContext, AdRequestInfo adRequestInfo, int placementIndex, AdPopcornSSPSplashAd adPopcornSSPSplashAd) {
        if(splashMediationAdapterEventListener != null)
            splashMediationAdapterEventListener.a(placementIndex, 2);
    }

    @Override
    public void destroySplashAd() {

    }

    @Override
    public void setBannerMediationAdapterEventListener(BannerMediationAdapterEventListener bannerMediationAdapterEventListener) {
        this.bannerMediationAdapterEventListener = bannerMediationAdapterEventListener;
    }

    /**
     * Banners are refused at once with the text "not supported"; no view or timer is created, so
     * the banner stop and destroy methods have nothing to release.
     */
    @Override
    public void startBannerAd(Context applicationContext, AdSize adSize, AdPopcornSSPBannerAd adPopcornSSPBannerAd, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex) {
        if(bannerMediationAdapterEventListener != null)
            bannerMediationAdapterEventListener.a(placementIndex, "not supported");
    }

    @Override
    public void onPauseBanner() {

    }

    @Override
    public void onResumeBanner() {

    }

    @Override
    public void internalStopBannerAd() {
        stopBannerTimer();

    }

    public void stopBannerTimer() {

    }

    @Override
    public void destroyBannerAd() {

    }

    @Override
    public void pauseAd() {

    }

    @Override
    public void resumeAd() {

    }

    /**
     * Video-mix teardown: clearing the requested flag first makes any later gated video-mix
     * callback a no-op, then the timer is cancelled; the loaded video-mix objects are left in
     * place.
     */
    @Override
    public void destroyAd() {
        try {
            videoMixRequested = false;
            removeVideoMixTimeoutHandler();
        } catch (Throwable e) {
        }
    }

    @Override
    public void loadAd(Context applicationContext, AdPopcornSSPVideoMixAd videoMixAd, AdRequestInfo requestInfo, boolean isMediationTest, int placementIndex, int videoMixCampaignType) {

        try {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter videoMix loadAd : " + videoMixCampaignType);
            // Kept in a field, but the maio calls below take the application context from the
            // parameter, not from this field.
            context = applicationContext;

            // These three are set before anything that can throw, so the catch block can still
            // report through the gated listener with the right index.
            videoMixRequested = true;
            videoMixTimeoutPending = true;
            videoMixSchedule = placementIndex;

            if (timeoutHandler == null) {
                timeoutHandler = new Handler();
            }

            // Built once and reused. When it runs while the load is still pending and requested,
            // the listener's a gets the schedule index current at that moment and "time out";
            // unlike the reward worker it leaves the pending flag as it is.
            if (videoMixTimeoutWorker == null) {
                videoMixTimeoutWorker = new Runnable() {
                    @Override
                    public void run() {
                        if (videoMixTimeoutPending) {
                            com.google.android.gms.internal.mlkit_vision_text_common.a_2.u("Time out in : ",
                                    getNetworkName(), apPlacementId, Thread.currentThread());
                            if (videoMixRequested) {
                                if (videoMixMediationAdapterEventListener != null)
                                    videoMixMediationAdapterEventListener.a(videoMixSchedule, "time out");
                            }
                        }
                    }
                };
            }

            // This is posted before the campaign type is checked, so every path below that does
            // not load must remove it again, as the unsupported-type branch and the catch do.
            // As on the reward and interstitial paths, a delay of zero or less posts no worker.
            if (videoMixAd.getNetworkScheduleTimeout() > 0)
                timeoutHandler.postDelayed(videoMixTimeoutWorker, videoMixAd.getNetworkScheduleTimeout());

            // 6: 전면 동영상, 4: 리워드 동영상
            if (videoMixCampaignType == 6 || videoMixCampaignType == 4) {

                // Reached only for types 6 and 4; the branch below tells them apart again to
                // choose the maio class.
                AdLogger.c(apPlacementId, Thread.currentThread(), "MaioAdapter videoMix load");

                // Both ids come from the entry at placementIndex of the request info; an index
                // outside that list throws, which lands in the catch, cancels the timer and
                // reports the exception message.
                mediaId = requestInfo.e().a().get(placementIndex).a("MaioMediaId");
                videoMixZoneId = requestInfo.e().a().get(placementIndex).a("MaioZoneId");

                // The third argument is null on this path, while the standalone reward and
                // interstitial loads pass an empty string in that position.
                MaioRequest request = new MaioRequest(videoMixZoneId,testMode,null);

                // loadAd returns the maio object right away and answers later through the
                // callback; keeping the returned object lets showAd call show on it.
                if (videoMixCampaignType == 6) {

                    // The application context is used for loading so the maio load does not hold
                    // on to the caller's context.
                    videoMixInterstitial = Interstitial.loadAd(request, applicationContext.getApplicationContext(), interstitialVideoMixLoadCallback);

                } else {
                    videoMixRewarded = Rewarded.loadAd(request, applicationContext.getApplicationContext(), rewardVideoMixLoadCallback);
                }
            } else {

                // Any other campaign type is refused: the timer posted above is removed first so
                // it cannot report a second failure, then the listener's a gets the index and a
                // reason.
                AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter does not support videoMix campaign type");
                removeVideoMixTimeoutHandler();

                if (videoMixRequested) {
                    if (videoMixMediationAdapterEventListener != null)
                        videoMixMediationAdapterEventListener.a(placementIndex, "does not support videoMix campaign type");
                }
            }

        } catch (Throwable th) {
            // getMessage may be null, and it is passed to the listener as it is.
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter videoMix exception");
            removeVideoMixTimeoutHandler();

            if (videoMixRequested) {
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.a(placementIndex, th.getMessage());
            }
        }
    }

    /**
     * showAd stores the index first so the show callbacks report this call's index. The caller's
     * context goes to show, not the application context. Unlike the load path, the missing-object
     * and error replies to the listener's c are not gated by videoMixRequested.
     */
    @Override
    public void showAd(Context applicationContext, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex, int videoMixCampaignType) {
        try {
            videoMixSchedule = placementIndex;
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter videoMix showAd : " + videoMixCampaignType);
            if (videoMixCampaignType == 6) {
                if (videoMixInterstitial != null)
                    videoMixInterstitial.show(applicationContext, interstitialVideoMixShowCallback);
                else {
                    if (videoMixMediationAdapterEventListener != null)
                        videoMixMediationAdapterEventListener.c(videoMixSchedule);
                }
            } else if (videoMixCampaignType == 4) {
                if (videoMixRewarded != null)
                    videoMixRewarded.show(applicationContext, rewardVideoMixShowCallback);
                else {
                    if (videoMixMediationAdapterEventListener != null)
                        videoMixMediationAdapterEventListener.c(videoMixSchedule);
                }
            } else {
                // Types other than 6 and 4 cannot be shown; the listener's c gets the index passed
                // in.
                AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter does not support videoMix campaign type");
                if (videoMixMediationAdapterEventListener != null)
                    videoMixMediationAdapterEventListener.c(placementIndex);
            }
        } catch (Throwable th) {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter videoMix exception");
            if (videoMixMediationAdapterEventListener != null)
                videoMixMediationAdapterEventListener.c(placementIndex);
        }
    }

    @Override
    public void destroyNativeAd() {

    }

    @Override
    public void setNativeMediationAdapterEventListener(NativeMediationAdapterEventListener nativeMediationAdapterEventListener) {

        this.nativeMediationAdapterEventListener = nativeMediationAdapterEventListener;
    }

    /**
     * Native ads are refused at once; the listener's a gets the index, 3 and a reason string.
     */
    @Override
    public void loadNativeAd(Context applicationContext, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex, AdPopcornSSPNativeAd adPopcornSSPNativeNetworkAd) {
        if(nativeMediationAdapterEventListener != null)
            nativeMediationAdapterEventListener.a(placementIndex, 3, "not suppored");
    }

    @Override
    public void resumeInterstitial() {

    }

    @Override
    public void destroyInterstitial() {

    }

    @Override
    public void setReactNativeMediationAdapterEventListener(ReactNativeMediationAdapterEventListener reactNativeMediationAdapterEventListener) {
        this.reactNativeMediationAdapterEventListener = reactNativeMediationAdapterEventListener;
    }

    /**
     * React Native ads are refused at once with the index and 2, as splash is.
     */
    @Override
    public void loadReactNativeAd(Context applicationContext, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex, AdPopcornSSPReactNativeAd adPopcornSSPReactNativeNetworkAd) {
        if(reactNativeMediationAdapterEventListener != null)
            reactNativeMediationAdapterEventListener.a(placementIndex, 2);
    }

    @Override
    public void destroyReactNativeAd() {

    }

    @Override
    public void setModalAdMediationAdapterEventListener(ModalAdMediationAdapterEventListener modalMediationAdapterEventListener) {
        this.modalAdMediationAdapterEventListener = modalMediationAdapterEventListener;
    }

    /**
     * Modal ads get an immediate call to the listener's e with the index; showModalAd and
     * destroyModalAd then have nothing to act on.
     */
    @Override
    public void loadModalAd(Context applicationContext, AdRequestInfo adRequestInfo, int placementIndex, AdPopcornSSPModalAd adPopcornSSPModalNetworkAd) {
        if(modalAdMediationAdapterEventListener != null)
            modalAdMediationAdapterEventListener.e(placementIndex);
    }

    @Override
    public void showModalAd(Context applicationContext, AdRequestInfo adRequestInfo, int placementIndex, AdPopcornSSPModalAd adPopcornSSPModalNetworkAd) {

    }

    @Override
    public void destroyModalAd() {

    }

    @Override
    public void setCustomExtras(HashMap<String, Object> map) {

    }

    /**
     * This generic listener is the video-mix listener: every video-mix load, timeout and show
     * event in this class goes to it.
     */
    @Override
    public void setMediationAdapterEventListener(MediationAdapterEventListener mediationAdapterEventListener) {
        this.videoMixMediationAdapterEventListener = mediationAdapterEventListener;
    }

    @Override
    public void checkValidMediation() {


        emptyRewardLoadCallback = new IRewardedLoadCallback() {
            @Override
            public void loaded(Rewarded rewarded) {

            }

            @Override
            public void failed(Rewarded rewarded, int errorCode) {

            }
        };
    }

    /**
     * Plain (non-video) interstitials are refused with "not supported"; showInterstitial does
     * nothing because nothing is ever loaded for it.
     */
    @Override
    public void loadInterstitial(Context applicationContext, AdPopcornSSPInterstitialAd adPopcornSSPInterstitialNetworkAd, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex) {
        if(interstitialMediationAdapterEventListener != null)
            interstitialMediationAdapterEventListener.a(placementIndex, "not supported");
    }

    @Override
    public void showInterstitial(Context applicationContext, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex) {

    }

    @Override
    public void setRewardVideoMediationAdapterEventListener(RewardVideoMediationAdapterEventListener rewardVideoMediationAdapterEventListener) {
        this.rewardVideoMediationAdapterEventListener = rewardVideoMediationAdapterEventListener;
    }

    /**
     * Flags and index are set before anything can throw so the catch can report through the gated
     * listener. A timer is armed only for a positive timeout; for example 3000 makes the worker
     * run 3000 ms later, and if no load callback has cleared the pending flag by then the
     * listener's a gets the index and "time out".
     */
    @Override
    public void loadRewardVideoAd(Context applicationContext, AdPopcornSSPRewardVideoAd adPopcornSSPRewardVideoAd, AdRequestInfo adRequestInfo, boolean isMediationTest, final int placementIndex) {

        try {
            rewardVideoRequested = true;
            rewardVideoTimeoutPending = true;

            rewardVideoSchedule = placementIndex;
            context = applicationContext;


            if (adPopcornSSPRewardVideoAd.getNetworkScheduleTimeout() > 0) {

                if (timeoutHandler == null)
                    timeoutHandler = new Handler();

                if (rewardVideoTimeoutWorker == null) {
                    rewardVideoTimeoutWorker = new Runnable() {
                        @Override
                        public void run() {
                            // The worker clears pending and removes itself through
                            // stopRewardTimerTask(true) before reporting, so it reports at most
                            // once per posting.
                            if (rewardVideoTimeoutPending) {

                                com.google.android.gms.internal.mlkit_vision_text_common.a_2.u("Time out in : ",
                                        getNetworkName(), apPlacementId, Thread.currentThread());

                                stopRewardTimerTask(true);

                                if (rewardVideoRequested) {
                                    if (rewardVideoMediationAdapterEventListener != null)
                                        rewardVideoMediationAdapterEventListener.a(rewardVideoSchedule, "time out");
                                }
                            }
                        }
                    };
                }

                timeoutHandler.postDelayed(rewardVideoTimeoutWorker, adPopcornSSPRewardVideoAd.getNetworkScheduleTimeout());
            }

            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter.loadRewardVideoAd()");

            // Same lookup as the video-mix path: the entry at placementIndex supplies the zone id,
            // and a bad index ends in the catch below.
            mediaId = adRequestInfo.e().a().get(placementIndex).a("MaioMediaId");
            rewardVideoZoneId = adRequestInfo.e().a().get(placementIndex).a("MaioZoneId");

            // The returned Rewarded is stored when loadAd returns, which can be before loaded
            // fires, so showRewardVideoAd finds a non-null object even while the load is still
            // running.
            rewardedAd = Rewarded.loadAd(new MaioRequest(rewardVideoZoneId,testMode,""),applicationContext.getApplicationContext(),rewardedLoadCallback);
        } catch (Throwable e) {
            stopRewardTimerTask(true);
            AdLogger.a(Thread.currentThread(), e);
            if (rewardVideoRequested) {
                if (rewardVideoMediationAdapterEventListener != null)
                    rewardVideoMediationAdapterEventListener.a(rewardVideoSchedule, e.getMessage());
            }
        }
    }

    /**
     * The caller's context goes to show. With no stored ad, or when show throws, the listener's c
     * gets the index only while rewardVideoRequested is true.
     */
    @Override
    public void showRewardVideoAd(Context context, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex) {
        try {
            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter.showRewardVideoAd()");
            rewardVideoSchedule = placementIndex;

            if (rewardedAd != null) {
                rewardedAd.show(context,rewardedShowCallback);
            } else {
                if (rewardVideoRequested) {
                    if (rewardVideoMediationAdapterEventListener != null)
                        rewardVideoMediationAdapterEventListener.c(placementIndex);
                }
            }
        } catch (Throwable e) {
            if (rewardVideoRequested) {
                if (rewardVideoMediationAdapterEventListener != null)
                    rewardVideoMediationAdapterEventListener.c(placementIndex);
            }
        }
    }

    @Override
    public void pauseRewardVideoAd() {

    }

    @Override
    public void resumeRewardVideoAd() {

    }

    /**
     * After this, showRewardVideoAd finds rewardedAd null and rewardVideoRequested false, so it
     * calls no listener at all; the timer is also cancelled so no timeout report follows.
     */
    @Override
    public void destroyRewardVideoAd() {
        try {
            rewardVideoRequested = false;
            stopRewardTimerTask(true);
            rewardedAd = null;
        } catch (Throwable e) {

        }

    }

    @Override
    public void setInterstitialVideoMediationAdapterEventListener(InterstitialVideoMediationAdapterEventListener interstitialVideoMediationAdapterEventListener) {
        this.interstitialVideoMediationAdapterEventListener = interstitialVideoMediationAdapterEventListener;
    }

    /**
     * Mirrors loadRewardVideoAd with the interstitial fields, worker and callback: flags first, an
     * optional timer for a positive timeout, then the zone lookup and the maio load.
     */
    @Override
    public void loadInterstitialVideoAd(Context applicationContext, AdPopcornSSPInterstitialVideoAd adPopcornSSPInterstitialVideoAd, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex) {

        try {
            context = applicationContext;

            interstitialRequested = true;
            interstitialTimeoutPending = true;

            interstitialSchedule = placementIndex;

            if (adPopcornSSPInterstitialVideoAd.getNetworkScheduleTimeout() > 0) {

                if (timeoutHandler == null) {
                    timeoutHandler = new Handler();
                }

                if (interstitialTimeoutWorker == null) {
                    interstitialTimeoutWorker = new Runnable() {
                        @Override
                        public void run() {
                            // On timeout the interstitial timer is cleared through
                            // stopInterstitialTimerTask(false) before the listener's a gets "time
                            // out", so the worker reports at most once per posting.
                            if (interstitialTimeoutPending) {

                                com.google.android.gms.internal.mlkit_vision_text_common.a_2.u("Time out in : ",
                                        getNetworkName(), apPlacementId, Thread.currentThread());

                                stopInterstitialTimerTask(false);
                                if (interstitialRequested) {
                                    if (interstitialVideoMediationAdapterEventListener != null)
                                        interstitialVideoMediationAdapterEventListener.a(interstitialSchedule, "time out");
                                }
                            }
                        }
                    };
                }

                timeoutHandler.postDelayed(interstitialTimeoutWorker, adPopcornSSPInterstitialVideoAd.getNetworkScheduleTimeout());
            }

            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter.loadInterstitialVideoAd()");

            mediaId = adRequestInfo.e().a().get(placementIndex).a("MaioMediaId");
            interstitialZoneId = adRequestInfo.e().a().get(placementIndex).a("MaioZoneId");

            // As on the reward path, the Interstitial returned by loadAd is stored at once, before
            // its load callback fires, and showInterstitialVideoAd uses this stored object.
            interstitialAd = Interstitial.loadAd(new MaioRequest(interstitialZoneId,testMode,""),applicationContext.getApplicationContext(),interstitialLoadCallback);

        } catch (Throwable e) {
            // Cancels the interstitial timer before reporting the exception message, so no later
            // "time out" follows for this request.
            stopInterstitialTimerTask(false);
            AdLogger.a(Thread.currentThread(), e);
            if (interstitialRequested) {
                if (interstitialVideoMediationAdapterEventListener != null)
                    interstitialVideoMediationAdapterEventListener.a(interstitialSchedule, e.getMessage());
            }
        }
    }

    /**
     * The caller's context goes to show; a missing ad or a thrown exception becomes a call to the
     * listener's c, gated by interstitialRequested.
     */
    @Override
    public void showInterstitialVideoAd(Context context, AdRequestInfo adRequestInfo, boolean isMediationTest, int placementIndex) {

        try {

            AdLogger.a(apPlacementId, Thread.currentThread(), "MaioAdapter.showInterstitialVideoAd()");

            interstitialSchedule = placementIndex;

            if (interstitialAd != null) {
                interstitialAd.show(context,interstitialShowCallback);
            }else {
                if (interstitialRequested) {
                    if (interstitialVideoMediationAdapterEventListener != null)
                        interstitialVideoMediationAdapterEventListener.c(placementIndex);
                }
            }

        } catch (Throwable e) {
            if (interstitialRequested) {
                if (interstitialVideoMediationAdapterEventListener != null)
                    interstitialVideoMediationAdapterEventListener.c(placementIndex);
            }
        }
    }

    @Override
    public void pauseInterstitialVideoAd() {

    }

    @Override
    public void resumeInterstitialVideoAd() {

    }

    /**
     * Clears the requested flag, cancels the interstitial timer and drops the stored ad, so a
     * later show with no new load calls no listener.
     */
    @Override
    public void destroyInterstitialVideoAd() {

        try {
            interstitialRequested = false;
            stopInterstitialTimerTask(false);
            interstitialAd = null;
        } catch (Throwable e) {

        }
    }
}
