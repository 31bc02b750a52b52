/*
 * Connects the ad platform's mediation calls to the InMobi SDK for banner, interstitial, rewarded
 * video, interstitial video, native and video-mix ads, and answers splash, modal and React Native
 * requests with an immediate load failure. Each load reads the InMobi account and placement IDs
 * from the network entry at the request index. If the InMobi SDK is not yet initialized, the load
 * initializes it first, then creates and loads the matching InMobi object. InMobi listener
 * callbacks go to the per-format host listener set through the setters, tagged with the request ID
 * saved in a per-format field. Banner, rewarded video, interstitial video and video mix can arm a
 * main-thread timeout that reports "time out" unless the SDK answers first, and per-format active
 * and loading flags decide whether late callbacks still reach the host.
 */
package com.igaworks.ssp.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.igaworks.ssp.AdLogger;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.AsyncBiddingTokenCallback;
import com.igaworks.ssp.BannerMediationAdapterEventListener;
import com.igaworks.ssp.ImageLoader;
import com.igaworks.ssp.MediationAdapterEventListener;
import com.igaworks.ssp.SdkInitListener;
import com.igaworks.ssp.InterstitialMediationAdapterEventListener;
import com.igaworks.ssp.InterstitialVideoMediationAdapterEventListener;
import com.igaworks.ssp.ModalAdMediationAdapterEventListener;
import com.igaworks.ssp.NativeMediationAdapterEventListener;
import com.igaworks.ssp.AdRequestInfo;
import com.igaworks.ssp.AdNetwork;
import com.igaworks.ssp.ReactNativeMediationAdapterEventListener;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import com.igaworks.ssp.part.custom.AdPopcornSSPReactNativeAd;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.mix.AdPopcornSSPVideoMixAd;
import com.igaworks.ssp.part.modalad.AdPopcornSSPModalAd;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.igaworks.ssp.part.splash.AdPopcornSSPSplashAd;
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.igaworks.ssp.MediationInitParams;
import com.igaworks.ssp.RewardVideoMediationAdapterEventListener;
import com.igaworks.ssp.SplashMediationAdapterEventListener;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.media.ads.nativeAd.InMobiNativeViewData;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance holds at most one InMobi object per format; each new load of a format replaces that
 * format's object, placement ID and stored request ID, so callbacks always report the most recent
 * request.
 */
public class InMobiAdapter implements BaseMediationAdapter, VideoMixAdMediationAdapter {

	/**
	 * Shared by every format and overwritten by each load with the network entry's
	 * "InMobiAccountId"; it is only read when the SDK still has to be initialized.
	 */
	private String accountId;

	/**
	 * Set by the banner, interstitial, interstitial video, rewarded video and native loads; banner
	 * creation and native icon loading read it, so they use whichever of those loads ran last.
	 */
	private Context context;

	/* Banner Ad */
	private InMobiBanner banner;
	/**
	 * Banner events are dropped while this is null, because every callback null-checks it before
	 * forwarding.
	 */
	private BannerMediationAdapterEventListener bannerListener;
	private String bannerPlacementId;
	/**
	 * Request ID that banner SDK callbacks and the banner timeout report; startBannerAd replaces
	 * it on every call.
	 */
	private int bannerRequestId = 0;
	/**
	 * Built once on the first banner load that has a positive schedule timeout and reused
	 * afterwards; it reads the fields when it runs, so it reports the current bannerRequestId.
	 */
	private Runnable bannerTimeoutTask;
	/**
	 * stopBannerTimer clears this; the timeout task reports a failure only while it is still true.
	 */
	private boolean bannerTimeoutActive = true;
	/**
	 * Bound to the main looper, so the banner timeout runs on the UI thread whatever thread
	 * started the load.
	 */
	private Handler bannerTimeoutHandler = new Handler(Looper.getMainLooper());

	/* interstitial Ad */
	private InMobiInterstitial interstitialAd;
	/**
	 * Receives every interstitial event; loads that complete before the setter has been called
	 * produce no host events.
	 */
	private InterstitialMediationAdapterEventListener interstitialMediationListener;
	private String interstitialPlacementId;
	/**
	 * Written by both loadInterstitial and showInterstitial, so display callbacks report the ID of
	 * the last show call.
	 */
	private int interstitialRequestId = 0;

	/* reward Ad */
	private InMobiInterstitial rewardVideoAd;
	/**
	 * Host listener for rewarded video; each callback null-checks it.
	 */
	private RewardVideoMediationAdapterEventListener rewardVideoMediationListener;
	private String rewardVideoPlacementId;
	/**
	 * Request ID reported by rewarded-video callbacks and the rewarded-video timeout; load and
	 * show both overwrite it.
	 */
	private int rewardVideoRequestId = 0;

    /* Interstitial Video Ad */
	private InMobiInterstitial interstitialVideoAd;
	/**
	 * Host listener for interstitial video; each callback null-checks it.
	 */
	private InterstitialVideoMediationAdapterEventListener interstitialVideoMediationListener;
	private String interstitialVideoPlacementId;
    /**
     * Request ID for interstitial-video callbacks and its timeout; load and show both overwrite
     * it.
     */
    private int interstitialVideoRequestId = 0;
    /**
     * Cleared by cancelVideoTimeout(false); the interstitial-video timeout task reports only while
     * this is true.
     */
    private boolean interstitialVideoTimeoutActive = true;
    /**
     * True from loadInterstitialVideoAd until dismissal or destroyInterstitialVideoAd; load
     * results, show results and not-ready show failures reach the host only while it is set.
     */
    private boolean interstitialVideoLoading = false;
    /**
     * Created once and reused for every interstitial-video timeout.
     */
    private Runnable interstitialVideoTimeoutTask;

	/* Native Ad */
	private InMobiNative nativeAd;
	private NativeMediationAdapterEventListener nativeMediationListener;
	private String nativePlacementId;
	private int nativeRequestId = 0;
	/**
	 * Container passed to the last loadNativeAd call; the native listener binds the loaded ad into
	 * it, because the load result arrives asynchronously.
	 */
	private AdPopcornSSPNativeAd pendingNativeAd;

	/**
	 * Only used by loadSplashAd to report an immediate failure.
	 */
	private SplashMediationAdapterEventListener splashMediationListener;

	private SdkInitializationListener initListener;

	/**
	 * Only used by loadReactNativeAd to report an immediate failure.
	 */
	private ReactNativeMediationAdapterEventListener reactNativeMediationListener;

	/**
	 * Only used by loadModalAd to report an immediate failure.
	 */
	private ModalAdMediationAdapterEventListener modalMediationListener;

	/**
	 * True from loadRewardVideoAd until dismissal or destroyRewardVideoAd; rewarded load and show
	 * results reach the host only while it is set.
	 */
	private boolean rewardVideoLoading = false;
	/**
	 * Cleared by cancelVideoTimeout(true); the rewarded-video timeout task reports only while it
	 * is true.
	 */
	private boolean rewardVideoTimeoutActive = true;
	private Runnable rewardVideoTimeoutTask;
	/**
	 * One main-looper handler shared by the rewarded-video, interstitial-video and video-mix
	 * timeouts; each cancel removes only its own runnable, so the other formats' timeouts stay
	 * armed.
	 */
	private Handler timeoutHandler = new Handler(Looper.getMainLooper());

	/**
	 * Tag passed to AdLogger in most log calls; set through setAPPlacementId.
	 */
	private String appPlacementId;

	/**
	 * InMobi interstitial used for video mix; the loadAd parameter of the same name shadows it,
	 * which is why loadAd writes it through this and InMobiAdapter.this.
	 */
	private InMobiInterstitial videoMixAd;
	/**
	 * Video-mix host listener, set through setMediationAdapterEventListener.
	 */
	private MediationAdapterEventListener mediationListener;
	private String videoMixPlacementId;
	/**
	 * Request ID that video-mix callbacks and the video-mix timeout report; loadAd and showAd both
	 * overwrite it.
	 */
	private int videoMixRequestId = 0;
	private Runnable videoMixTimeoutTask;
	/**
	 * Cleared by removeVideoMixTimeoutHandler; the video-mix timeout reports only while it is
	 * true.
	 */
	private boolean videoMixTimeoutActive = true;

	/**
	 * True from loadAd until dismissal or destroyAd; video-mix load failures, load success and
	 * display results reach the host only while it is set.
	 */
	private boolean videoMixLoading = false;

	@Override
	public void checkValidMediation() {
		// Only assigns a listener whose completion does nothing; no SDK call is made here.
		initListener = new SdkInitializationListener() {
			@Override
			public void onInitializationComplete(Error error) {
			}
		};
	}

	/**
	 * Video-mix teardown: clearing the loading flag silences later load and display callbacks that
	 * check it, and the pending timeout is removed; the InMobi object itself is kept.
	 */
	@Override
	public void destroyAd() {
		try {
			videoMixLoading = false;
			removeVideoMixTimeoutHandler();
		} catch (Throwable e) {
		}
	}

	@Override
	public void destroyBannerAd() {
		// The timer is stopped before the banner is destroyed, so a pending timeout cannot report
		// for a banner that is being torn down.
		stopBannerTimer();
		if (banner != null) {
			banner.destroy();
			// Setting this to null makes the next loadBannerAd build a new InMobiBanner and apply
			// the requested size again.
			banner = null;
		}
	}

	@Override
	public void destroyInterstitial() {
		// Only drops the reference; a later showInterstitial then throws on the null object and
		// its catch reports a show failure.
		interstitialAd = null;
	}

	@Override
	public void destroyInterstitialVideoAd() {
		try {
			// The loading flag is cleared first, so any SDK load or show callbacks that still
			// arrive for the dropped object are not forwarded; onAdDismissed does not check the
			// flag and would still report onClosed.
			interstitialVideoLoading = false;
			cancelVideoTimeout(false);
			interstitialVideoAd = null;
		} catch (Throwable ex) {
		}
	}

	@Override
	public void destroyModalAd() {

	}

	@Override
	public void destroyNativeAd() {
		// Destroys the current InMobi native object; any error from the SDK is swallowed.
		try {
			if (nativeAd != null) {
				nativeAd.destroy();
			}
		} catch (Throwable ex) {
		}
	}

	@Override
	public void destroyReactNativeAd() {

	}

	@Override
	public void destroyRewardVideoAd() {
		try {
			// Same teardown as the interstitial video: the flag is cleared first, then the
			// rewarded timeout is cancelled and the reference dropped.
			rewardVideoLoading = false;
			cancelVideoTimeout(true);
			rewardVideoAd = null;
		} catch (Throwable ex) {
		}
	}

	@Override
	public void destroySplashAd() {

	}

	public String getAPPlacementId() {
		return appPlacementId;
	}

	@Override
	public void getAsyncBiddingToken(Context context, AsyncBiddingTokenCallback callback) {

	}

	@Override
	public String getBiddingToken(Context context) {
		// No bidding token is offered, and getAsyncBiddingToken above never invokes its callback.
		return null;
	}

	@Override
	public String getNetworkName() {
		// The name comes from the shared AdNetwork enum, so it matches what the rest of the
		// platform uses for InMobi.
		return AdNetwork.INMOBI.getNetworkName();
	}

	@Override
	public String getSDKVersion() {
		// Catching Throwable also covers NoClassDefFoundError when the InMobi SDK is missing from
		// the app, so the host can ask for a version either way.
		try {
			return InMobiSdk.getVersion();
		} catch (Throwable t) {
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter SDK not available or incompatible: " + t.getMessage());
		}
		// Reached only when the SDK call threw.
		return "N/A";
	}

	@Override
	public void initializeSDK(Context context, MediationInitParams mediationInitParams, final SdkInitListener callback) {
		try {

			AdLogger.logMessage(Thread.currentThread(), "InMobiAdapter initializeSDK");

			// Skips a second init when a load method or an earlier call has already initialized
			// the SDK.
			boolean isInMobiInit = InMobiSdk.isSDKInitialized();
			if(!isInMobiInit) {

				// The account ID here uses the init key "inmobi_account_id", whereas the load
				// methods read "InMobiAccountId" from the per-request network entry.
				InMobiSdk.init(context, mediationInitParams.getParam("inmobi_account_id"), null, new SdkInitializationListener() {
					@Override
					public void onInitializationComplete(Error error) {
						// An init error is only logged; the host still gets
						// onInitializationFinished and learns of problems when later loads fail.
						if (error != null) {
							AdLogger.logMessage(Thread.currentThread(), "InMobiAdapter Init failed -" + error.getMessage());
						} else {
							AdLogger.logMessage(Thread.currentThread(), "InMobiAdapter InMobi Init Successful");
						}

						if (callback != null) {
							callback.onInitializationFinished();
						}
					}
				});

			}else{
				if(callback != null){
					callback.onInitializationFinished();
				}
			}

		} catch (NoClassDefFoundError error) {
			if (callback != null) {
				callback.onInitializationFinished();
			}
		} catch (NoSuchMethodError ee) {
			if (callback != null) {
				callback.onInitializationFinished();
			}
		} catch (Throwable ee) {
			if (callback != null) {
				callback.onInitializationFinished();
			}
		}
	}

	@Override
	public void internalStopBannerAd() {
		// Only stops the banner timeout; the banner view and its loaded ad are left in place.
		stopBannerTimer();
	}

	@Override
	public void loadAd(final Context context, final AdPopcornSSPVideoMixAd videoMixAd, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId, int campaignType) {
		try {
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix loadAd : " + campaignType);
			// The flags and request ID are set before the timeout is armed, so a timeout that
			// fires reports this request.
			videoMixLoading = true;
			videoMixTimeoutActive = true;
			videoMixRequestId = requestId;
			if (timeoutHandler == null) {
				// Fallback handler bound to the calling thread's looper; it is used only if the
				// main-looper field has been cleared.
				timeoutHandler = new Handler();
			}
			if (videoMixTimeoutTask == null) {
				// Built once and reused; unlike the rewarded and interstitial-video tasks, it does
				// not clear its own flags when it fires.
				videoMixTimeoutTask = new Runnable() {
					@Override
					public void run() {
						// Both checks are needed: active turns false once the SDK has answered,
						// and loading turns false after destroyAd or dismissal.
						if (videoMixTimeoutActive) {
							AdLogger.log(appPlacementId, Thread.currentThread(), "Time out in : " + getNetworkName());
							if (videoMixLoading) {
								if (mediationListener != null) {
									mediationListener.onLoadFailed(videoMixRequestId, "time out");
								}
							}
						}
					}
				};
			}
			// Posted only for a positive schedule timeout, as in the other formats.
			if (videoMixAd.getNetworkScheduleTimeout() > 0) {
				timeoutHandler.postDelayed(videoMixTimeoutTask, videoMixAd.getNetworkScheduleTimeout());
			}

			// Only campaign types 2, 4 and 6 are loaded; any other value removes the timeout and
			// fails at once.
			if (campaignType == 2 || campaignType == 6 || campaignType == 4) {
				AdLogger.logInfo(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix load");

				// Both IDs come from the network entry at index requestId, read fresh on every
				// load.
				accountId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiAccountId");
				videoMixPlacementId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiPlacementId");

				if (InMobiSdk.isSDKInitialized()) {
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix already initialized && load ad");
					// The placement ID must parse as a long; a non-numeric value throws
					// NumberFormatException, and the catch below reports it as a load failure.
					this.videoMixAd = new InMobiInterstitial(context, Long.parseLong(videoMixPlacementId), videoMixAdListener);
					this.videoMixAd.load();
				} else {
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix initialize");
					// While init is pending, the timeout stays armed, so a slow init can end as a
					// "time out" report.
					InMobiSdk.init(context, accountId, null, new SdkInitializationListener() {
						@Override
						public void onInitializationComplete(Error error) {
							if (error != null) {
								AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix Init failed -" + error.getMessage());
								// The timeout is removed before the failure is reported, so the
								// host gets a single failure for this request.
								removeVideoMixTimeoutHandler();
								if (videoMixLoading) {
									if (mediationListener != null) {
										mediationListener.onLoadFailed(videoMixRequestId, error.getMessage());
									}
								}
								return;
							} else {
								AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix Init Successful");
							}

							// InMobiAdapter.this is required here because, inside the anonymous
							// listener, the loadAd parameter named videoMixAd still shadows the
							// field.
							InMobiAdapter.this.videoMixAd = new InMobiInterstitial(context, Long.parseLong(videoMixPlacementId), videoMixAdListener);
							InMobiAdapter.this.videoMixAd.load();
						}
					});
				}
			} else {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter does not support videoMix campaign type");
				// Removed first so the timeout cannot add a second failure after this one.
				removeVideoMixTimeoutHandler();
				if (videoMixLoading) {
					if (mediationListener != null) {
						mediationListener.onLoadFailed(requestId, "does not support videoeMix campaign type");
					}
				}
			}
		} catch (Throwable t) {
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix exception");
			// Covers failures such as a missing network entry or a non-numeric placement ID; the
			// timeout is removed before reporting.
			removeVideoMixTimeoutHandler();
			if (videoMixLoading) {
				if (mediationListener != null) {
					mediationListener.onLoadFailed(requestId, t.getMessage());
				}
			}
		}
	}

	@Override
	public void loadInterstitial(final Context context, final AdPopcornSSPInterstitialAd adPopcornSSPInterstitialAd, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId) {
		try {
			interstitialRequestId = requestId;
			// Stored for the banner and native code that read the shared context field.
			this.context = context;

			AdLogger.logInfo(appPlacementId, Thread.currentThread(), "InMobiAdapter loadInterstitial");

			accountId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiAccountId");
			interstitialPlacementId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiPlacementId");

			if (InMobiSdk.isSDKInitialized()) {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialAd already initialized && load ad");
				// Each load builds a new InMobiInterstitial and drops the previous one.
				interstitialAd = new InMobiInterstitial(context, Long.parseLong(interstitialPlacementId), interstitialAdListener);
				interstitialAd.load();
			} else {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialAd initialize");

				InMobiSdk.init(context, accountId, null, new SdkInitializationListener() {
					@Override
					public void onInitializationComplete(Error error) {
						if (error != null) {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialAd Init failed -" + error.getMessage());

							if (interstitialMediationListener != null) {
								// Init failures are reported with the "Init failed : " prefix
								// added to the SDK message.
								interstitialMediationListener.onLoadFailed(interstitialRequestId, "Init failed : " + error.getMessage());
							}

							return;
						} else {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialAd Init Successful");
						}

						interstitialAd = new InMobiInterstitial(context, Long.parseLong(interstitialPlacementId), interstitialAdListener);
						interstitialAd.load();
					}
				});
			}
		} catch (Throwable t) {
			// Catches synchronous failures such as a non-numeric placement ID; the message is
			// forwarded as the failure reason.
			if (interstitialMediationListener != null) {
				interstitialMediationListener.onLoadFailed(requestId, t.getMessage());
			}

			AdLogger.logException(Thread.currentThread(), t);
		}
	}

	@Override
	public void loadInterstitialVideoAd(final Context context, AdPopcornSSPInterstitialVideoAd adPopcornSSPInterstitialVideoAd, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId) {
		try {
			this.context = context;
			// Loading, active and the request ID are set before the timeout is armed, so the task
			// reports this request.
			interstitialVideoLoading = true;
            interstitialVideoTimeoutActive = true;
            interstitialVideoRequestId = requestId;
			// A non-positive schedule timeout arms nothing; for example, 5000 posts the task to
			// run 5000 ms later unless cancelVideoTimeout(false) removes it first.
			if (adPopcornSSPInterstitialVideoAd.getNetworkScheduleTimeout() > 0) {
                if (timeoutHandler == null) {
                    timeoutHandler = new Handler();
                }
                if (interstitialVideoTimeoutTask == null) {
                    interstitialVideoTimeoutTask = new Runnable() {
                        @Override
                        public void run() {
                            // The task clears its own active flag through cancelVideoTimeout
                            // before reporting, so it reports at most once for this request.
                            if (interstitialVideoTimeoutActive) {
                                AdLogger.log(appPlacementId, Thread.currentThread(), "Time out in : " + getNetworkName());
                                cancelVideoTimeout(false);
                                if (interstitialVideoLoading) {
                                    if (interstitialVideoMediationListener != null) {
                                        interstitialVideoMediationListener.onLoadFailed(interstitialVideoRequestId, "time out");
                                    }
                                }
                            }
                        }
                    };
                }
                // Because the runnable is reused, a post left over from an earlier load is removed
                // by the same cancel call, since removeCallbacks drops every pending post of that
                // runnable.
                timeoutHandler.postDelayed(interstitialVideoTimeoutTask, adPopcornSSPInterstitialVideoAd.getNetworkScheduleTimeout());
            }

			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter.loadInterstitialVideoAd()");

			accountId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiAccountId");
			interstitialVideoPlacementId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiPlacementId");

			if (InMobiSdk.isSDKInitialized()) {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialVideoAd already initialized && load ad");
				// The SDK's load result arrives in interstitialVideoAdListener, which cancels this
				// timeout.
				interstitialVideoAd = new InMobiInterstitial(context, Long.parseLong(interstitialVideoPlacementId), interstitialVideoAdListener);
				interstitialVideoAd.load();
			} else {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialVideoAd initialize");

				InMobiSdk.init(context, accountId, null, new SdkInitializationListener() {
					@Override
					public void onInitializationComplete(Error error) {
						if (error != null) {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialVideoAd Init failed -" + error.getMessage());
                            // The timeout is cancelled before the failure is reported, so the host
                            // does not also get a "time out".
                            cancelVideoTimeout(false);
							if (interstitialVideoLoading) {
								if (interstitialVideoMediationListener != null) {
									interstitialVideoMediationListener.onLoadFailed(interstitialVideoRequestId, error.getMessage());
								}
							}
							return;
						} else {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter InterstitialVideoAd Init Successful");
						}

						interstitialVideoAd = new InMobiInterstitial(context, Long.parseLong(interstitialVideoPlacementId), interstitialVideoAdListener);
						interstitialVideoAd.load();
					}
				});
			}
		} catch (Throwable e) {
			// The timeout is cancelled before reporting, and the report still needs the loading
			// flag to be set.
			cancelVideoTimeout(false);
			AdLogger.logException(Thread.currentThread(), e);
			if (interstitialVideoLoading) {
				if (interstitialVideoMediationListener != null) {
					interstitialVideoMediationListener.onLoadFailed(interstitialVideoRequestId, e.getMessage());
				}
			}
		}

	}

	@Override
	public void loadModalAd(Context context, AdRequestInfo adRequestInfo, int i, AdPopcornSSPModalAd adPopcornSSPModalAd) {
		// Modal ads are not supported for InMobi; the request fails at once with only the request
		// index.
		if (modalMediationListener != null) {
			modalMediationListener.onLoadFailed(i);
		}
	}

	@Override
	public void loadNativeAd(final Context context, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId, AdPopcornSSPNativeAd adPopcornSSPNativeAd) {

		try {
			if (adPopcornSSPNativeAd.getInMobiViewBinder() != null) {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter.loadNativeAd()");
				nativeRequestId = requestId;
				// Saved for onAdLoadSucceeded, which binds the ad into this container once the SDK
				// answers.
				pendingNativeAd = adPopcornSSPNativeAd;
				this.context = context;
				accountId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiAccountId");
				nativePlacementId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiPlacementId");

				if (InMobiSdk.isSDKInitialized()) {
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter NativeAd already initialized && load ad");
					// The previous native object is destroyed before it is replaced, so only one
					// InMobi native stays live.
					if (nativeAd != null) {
						nativeAd.destroy();
					}
					nativeAd = new InMobiNative(context, Long.parseLong(nativePlacementId), nativeAdListener);
					nativeAd.load();
				} else {
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter NativeAd initialize");

					InMobiSdk.init(context, accountId, null, new SdkInitializationListener() {
						@Override
						public void onInitializationComplete(Error error) {
							// Switches the SDK to debug logging on every init completion in this
							// path, before the error check.
							InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
							if (error != null) {
								AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter NativeAd Init failed -" + error.getMessage());

								if (nativeMediationListener != null) {
									// The middle argument differs by path: 0 for init failure or
									// exception, 3 for a missing view binder, 2 for an SDK load
									// failure and 1 for a failed binding.
									nativeMediationListener.onLoadFailed(nativeRequestId, 0, error.getMessage());
								}
								return;
							} else {
								AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter NativeAd Init Successful");
							}

							if (nativeAd != null) {
								nativeAd.destroy();
							}
							nativeAd = new InMobiNative(context, Long.parseLong(nativePlacementId), nativeAdListener);
							nativeAd.load();
						}
					});
				}
			} else {
				AdLogger.logInfo(appPlacementId, Thread.currentThread(), "InMobiAdapter viewBinder is null");
				if (nativeMediationListener != null) {
					// Fails with code 3 and the request ID passed in, since the stored native
					// fields were not updated.
					nativeMediationListener.onLoadFailed(requestId, 3, "viewBinder is null");
				}
			}
		} catch (Throwable e) {
			AdLogger.logException(Thread.currentThread(), e);
			if (nativeMediationListener != null) {
				// Reports with code 0 and the stored native request ID.
				nativeMediationListener.onLoadFailed(nativeRequestId, 0, e.getMessage());
			}
		}
	}

	@Override
	public void loadReactNativeAd(Context context, AdRequestInfo adRequestInfo, boolean inAdvance, int i, AdPopcornSSPReactNativeAd adPopcornSSPReactNativeAd) {
		if (reactNativeMediationListener != null) {
			// React Native ads are not supported; the request fails at once with code 2.
			reactNativeMediationListener.onLoadFailed(i, 2);
		}
	}

	@Override
	public void loadRewardVideoAd(final Context context, AdPopcornSSPRewardVideoAd adPopcornSSPRewardVideoAd, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId) {
		try {
			// Loading, active and the request ID are set before the timeout is armed, so a timeout
			// reports this request.
			rewardVideoLoading = true;
			rewardVideoTimeoutActive = true;
			rewardVideoRequestId = requestId;
			this.context = context;
			if (adPopcornSSPRewardVideoAd.getNetworkScheduleTimeout() > 0) {
				if (timeoutHandler == null) {
					timeoutHandler = new Handler();
				}
				if (rewardVideoTimeoutTask == null) {
					rewardVideoTimeoutTask = new Runnable() {
						@Override
						public void run() {
							if (rewardVideoTimeoutActive) {
								AdLogger.log(appPlacementId, Thread.currentThread(), "Time out in : " + getNetworkName());
								// The task clears its own flag through cancelVideoTimeout(true)
								// before reporting, so it reports at most once.
								cancelVideoTimeout(true);
								if (rewardVideoLoading) {
									if (rewardVideoMediationListener != null) {
										rewardVideoMediationListener.onLoadFailed(rewardVideoRequestId, "time out");
									}
								}
							}
						}
					};
				}
				// For example, a schedule timeout of 3000 reports "time out" after 3000 ms unless
				// rewardVideoAdListener cancels it first.
				timeoutHandler.postDelayed(rewardVideoTimeoutTask, adPopcornSSPRewardVideoAd.getNetworkScheduleTimeout());
			}

			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter.loadRewardVideoAd()");

			accountId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiAccountId");
			rewardVideoPlacementId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiPlacementId");

			if (InMobiSdk.isSDKInitialized()) {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter RewardVideoAd already initialized && load ad");
				// The SDK's load result arrives in rewardVideoAdListener, which cancels the
				// rewarded timeout.
				rewardVideoAd = new InMobiInterstitial(context, Long.parseLong(rewardVideoPlacementId), rewardVideoAdListener);
				rewardVideoAd.load();
			} else {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter RewardVideoAd initialize");

				InMobiSdk.init(context, accountId, null, new SdkInitializationListener() {
					@Override
					public void onInitializationComplete(Error error) {
						if (error != null) {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter RewardVideoAd Init failed -" + error.getMessage());
							// Cancelled before reporting, so the host does not also receive "time
							// out".
							cancelVideoTimeout(true);
							if (rewardVideoLoading) {
								if (rewardVideoMediationListener != null) {
									rewardVideoMediationListener.onLoadFailed(rewardVideoRequestId, error.getMessage());
								}
							}
							return;
						} else {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter RewardVideoAd Init Successful");
						}

						rewardVideoAd = new InMobiInterstitial(context, Long.parseLong(rewardVideoPlacementId), rewardVideoAdListener);
						rewardVideoAd.load();
					}
				});
			}
		} catch (Throwable e) {
			// Synchronous failures, such as a non-numeric placement ID, cancel the timeout and
			// report while the loading flag is still set.
			cancelVideoTimeout(true);
			AdLogger.logException(Thread.currentThread(), e);
			if (rewardVideoLoading) {
				if (rewardVideoMediationListener != null) {
					rewardVideoMediationListener.onLoadFailed(rewardVideoRequestId, e.getMessage());
				}
			}
		}
	}

	@Override
	public void loadSplashAd(Context context, AdRequestInfo adRequestInfo, int i, AdPopcornSSPSplashAd adPopcornSSPSplashAd) {
		if (splashMediationListener != null) {
			// Splash ads are not supported; the request fails at once with code 2.
			splashMediationListener.onLoadFailed(i, 2);
		}
	}

	/**
	 * No-op, as are the other banner and video pause and resume hooks below; the InMobi objects
	 * get no pause or resume calls.
	 */
	@Override
	public void onPauseBanner() {

	}

	@Override
	public void onResumeBanner() {

	}

	@Override
	public void pauseAd() {

	}

	@Override
	public void pauseInterstitialVideoAd() {

	}

	@Override
	public void pauseRewardVideoAd() {

	}

	/**
	 * Called before every video-mix result and by destroyAd, so the video-mix timeout cannot
	 * report after the SDK has answered.
	 */
	public void removeVideoMixTimeoutHandler() {
		try {
			// Clearing the flag also covers a task that has already been taken off the queue when
			// removeCallbacks runs.
			videoMixTimeoutActive = false;
			if (timeoutHandler != null) {
				timeoutHandler.removeCallbacks(videoMixTimeoutTask);
			}
		} catch (Throwable ex) {
		}
	}

	@Override
	public void resumeAd() {

	}

	@Override
	public void resumeInterstitial() {

	}

	@Override
	public void resumeInterstitialVideoAd() {

	}

	@Override
	public void resumeRewardVideoAd() {

	}

	@Override
	public void setAPPlacementId(String placementId) {
		// Sets only the tag used in log output; it does not affect which InMobi placement is
		// loaded.
		appPlacementId = placementId;
	}

	@Override
	public void setBannerMediationAdapterEventListener(BannerMediationAdapterEventListener bannerMediationAdapterEventListener) {
		bannerListener = bannerMediationAdapterEventListener;
	}

	/**
	 * Extras are ignored; no InMobi setting reads them.
	 */
	@Override
	public void setCustomExtras(HashMap<String, Object> hashMap) {

	}

	@Override
	public void setInterstitialMediationAdapterEventListener(InterstitialMediationAdapterEventListener interstitialMediationAdapterEventListener) {
		interstitialMediationListener = interstitialMediationAdapterEventListener;
	}

	@Override
	public void setInterstitialVideoMediationAdapterEventListener(InterstitialVideoMediationAdapterEventListener interstitialVideoMediationAdapterEventListener) {
		interstitialVideoMediationListener = interstitialVideoMediationAdapterEventListener;
	}

	@Override
	public void setMediationAdapterEventListener(MediationAdapterEventListener videoMixMediationAdapterEventListener) {
		mediationListener = videoMixMediationAdapterEventListener;
	}

	@Override
	public void setModalAdMediationAdapterEventListener(ModalAdMediationAdapterEventListener modalAdMediationAdapterEventListener) {
		modalMediationListener = modalAdMediationAdapterEventListener;
	}

	@Override
	public void setNativeMediationAdapterEventListener(NativeMediationAdapterEventListener nativeMediationAdapterEventListener) {
		nativeMediationListener = nativeMediationAdapterEventListener;
	}

	@Override
	public void setReactNativeMediationAdapterEventListener(ReactNativeMediationAdapterEventListener reactNativeMediationAdapterEventListener) {
		reactNativeMediationListener = reactNativeMediationAdapterEventListener;
	}

	@Override
	public void setRewardVideoMediationAdapterEventListener(RewardVideoMediationAdapterEventListener rewardVideoMediationAdapterEventListener) {
		rewardVideoMediationListener = rewardVideoMediationAdapterEventListener;
	}

	@Override
	public void setSplashMediationAdapterEventListener(SplashMediationAdapterEventListener splashMediationAdapterEventListener) {
		splashMediationListener = splashMediationAdapterEventListener;
	}

	@Override
	public void showAd(Context context, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId, int campaignType) {
		try {
			// Saved so the display callbacks in videoMixAdListener report this show request.
			videoMixRequestId = requestId;
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix showAd : " + campaignType);

			if (campaignType == 2 || campaignType == 6 || campaignType == 4) {
				// A missing or not-yet-ready ad fails the show at once rather than waiting for the
				// load to finish.
				if (videoMixAd != null && videoMixAd.isReady()) {
					videoMixAd.show();
				} else {
					if (mediationListener != null) {
						mediationListener.onShowFailed(videoMixRequestId);
					}
				}
			} else {
				// Any other campaign type fails the show without touching the InMobi object.
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter does not support videoMix campaign type");
				if (mediationListener != null) {
					mediationListener.onShowFailed(requestId);
				}
			}
		} catch (Throwable t) {
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix exception");
			if (mediationListener != null) {
				mediationListener.onShowFailed(requestId);
			}
		}

	}

	@Override
	public void showInterstitial(Context context, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId) {
		try {
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter.showInterstitial()");
			interstitialRequestId = requestId;
			if (interstitialAd.isReady()) {
				// The result comes later through interstitialAdListener's onAdDisplayed or
				// onAdDisplayFailed.
				interstitialAd.show();
			} else {
				if (interstitialMediationListener != null) {
					interstitialMediationListener.onShowFailed(interstitialRequestId);
				}
			}
		} catch (Throwable e) {
			if (interstitialMediationListener != null) {
				interstitialMediationListener.onShowFailed(requestId);
			}
		}
	}

	@Override
	public void showInterstitialVideoAd(Context context, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId) {
		try {
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter.showInterstitialVideoAd()");
			interstitialVideoRequestId = requestId;
			if (interstitialVideoAd != null && interstitialVideoAd.isReady()) {
				interstitialVideoAd.show();
			} else {
				if (interstitialVideoLoading) {
					if (interstitialVideoMediationListener != null) {
						interstitialVideoMediationListener.onShowFailed(interstitialVideoRequestId);
					}
				}
			}
		} catch (Throwable e) {
			if (interstitialVideoLoading) {
				if (interstitialVideoMediationListener != null) {
					interstitialVideoMediationListener.onShowFailed(requestId);
				}
			}
		}
	}

	@Override
	public void showModalAd(Context context, AdRequestInfo adRequestInfo, int i, AdPopcornSSPModalAd adPopcornSSPModalAd) {

	}

	@Override
	public void showRewardVideoAd(Context context, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId) {
		try {
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter.showRewardVideoAd()");
			rewardVideoRequestId = requestId;
			if (rewardVideoAd != null && rewardVideoAd.isReady()) {
				rewardVideoAd.show();
			} else {
				if (rewardVideoLoading) {
					if (rewardVideoMediationListener != null) {
						rewardVideoMediationListener.onShowFailed(rewardVideoRequestId);
					}
				}
			}
		} catch (Throwable e) {
			if (rewardVideoLoading) {
				if (rewardVideoMediationListener != null) {
					rewardVideoMediationListener.onShowFailed(requestId);
				}
			}
		}
	}

	@Override
	public void startBannerAd(final Context context, final AdSize adSize, final AdPopcornSSPBannerAd bannerAd, AdRequestInfo adRequestInfo, boolean inAdvance, final int requestId) {
		try {
			this.context = context;
			bannerTimeoutActive = true;
			bannerRequestId = requestId;
			// For example, a schedule timeout of 5000 makes the main-looper task report "time out"
			// for bannerRequestId after 5000 ms unless stopBannerTimer runs first.
			if (bannerAd.getNetworkScheduleTimeout() > 0) {
				if (bannerTimeoutHandler == null) {
					bannerTimeoutHandler = new Handler();
				}
				if (bannerTimeoutTask == null) {
					bannerTimeoutTask = new Runnable() {
						@Override
						public void run() {
							if (bannerTimeoutActive) {
								AdLogger.log(appPlacementId, Thread.currentThread(), "Time out in : " + getNetworkName());
								if (bannerListener != null) {
									bannerListener.onLoadFailed(bannerRequestId, "time out");
								}
							}
						}
					};
				}

				bannerTimeoutHandler.postDelayed(bannerTimeoutTask, bannerAd.getNetworkScheduleTimeout());
			}

			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter.startBannerAd()");
			accountId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiAccountId");
			bannerPlacementId = adRequestInfo.getMediationInfo().getNetworks().get(requestId).getParam("InMobiPlacementId");

			if (InMobiSdk.isSDKInitialized()) {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter Banner already initialized && load ad");

				// When the SDK is ready, the banner is built and loaded synchronously on this
				// call.
				loadBannerAd(adSize, bannerAd);
			} else {
				AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter Banner initialize");

				InMobiSdk.init(context, accountId, null, new SdkInitializationListener() {
					@Override
					public void onInitializationComplete(Error error) {
						if (error != null) {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter Banner Init failed -" + error.getMessage());
							// Stopping the timer before reporting keeps the host from getting both
							// this failure and "time out".
							stopBannerTimer();
							if (bannerListener != null) {
								bannerListener.onLoadFailed(bannerRequestId, error.getMessage());
							}
							return;
						} else {
							AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter Banner Init Successful");
						}

						loadBannerAd(adSize, bannerAd);
					}
				});
			}
		} catch (Throwable e) {
			// Synchronous failures, for example a non-numeric placement ID, stop the timer and
			// report the exception message.
			stopBannerTimer();
			if (bannerListener != null) {
				bannerListener.onLoadFailed(bannerRequestId, e.getMessage());
			}
			AdLogger.logException(Thread.currentThread(), e);
		}
	}

	/**
	 * Used by every banner result path and by internalStopBannerAd and destroyBannerAd.
	 */
	public void stopBannerTimer() {
		try {
			bannerTimeoutActive = false;
			if (bannerTimeoutHandler != null) {
				bannerTimeoutHandler.removeCallbacks(bannerTimeoutTask);
			}
		} catch (Throwable ex) {
		}
	}

	/**
	 * Builds the InMobi banner on first use and reuses it afterwards; every call installs a fresh
	 * listener and starts a new load.
	 */
	private void loadBannerAd(final AdSize adSize, final AdPopcornSSPBannerAd bannerAd) {
		try {
			if (banner == null) {
				banner = new InMobiBanner(context, Long.parseLong(bannerPlacementId));

				// Size mapping: BANNER_320x50 gives 320x50, BANNER_320x100 gives 320x100, and any
				// other AdSize falls through to 300x250.
				if (adSize == AdSize.BANNER_320x50) {
					banner.setBannerSize(320, 50);
				} else if (adSize == AdSize.BANNER_320x100) {
					banner.setBannerSize(320, 100);
				} else {
					banner.setBannerSize(300, 250);
				}
			} else {
				// A reused banner keeps the size chosen when it was created, even if this call
				// passed a different adSize.
				AdLogger.log(appPlacementId, Thread.currentThread(), "already exist InMobiBanner");
			}

			// The listener is replaced on each call, so its callbacks use the bannerAd container
			// of the latest load.
			banner.setListener(new BannerAdEventListener() {
				@Override
				public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter onAdClicked");

					// The base-class hook runs first, then the click is forwarded to the host.
					super.onAdClicked(inMobiBanner, map);

					if (bannerListener != null) {
						bannerListener.onClicked();
					}

				}

				@Override
				public void onAdImpression(InMobiBanner inMobiBanner) {
					super.onAdImpression(inMobiBanner);
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter onAdImpression");
				}

				@Override
				public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
					super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
					try {
						AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter onAdLoadFailed : " + inMobiAdRequestStatus.getMessage());
						// The timer is stopped before the failure is reported, so no "time out"
						// follows.
						stopBannerTimer();
						if (bannerListener != null) {
							bannerListener.onLoadFailed(bannerRequestId, inMobiAdRequestStatus.getMessage());
						}
					} catch (Throwable t) {
						AdLogger.logException(Thread.currentThread(), t);
					}
				}

				@Override
				public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
					super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter onAdLoadSucceeded");

					try {
						// The container is emptied before the InMobi banner is added, so only this
						// banner shows in it.
						bannerAd.removeAllViewsInLayout();
						bannerAd.removeAllViews();

						bannerAd.addView(banner);

						// The timer is stopped only after the banner is attached; onLoadSuccess is
						// reported before any background sampling.
						stopBannerTimer();
						if (bannerListener != null) {
							bannerListener.onLoadSuccess(bannerRequestId);
						}
						if (bannerAd != null && bannerAd.getAutoBgColor()) {
							// The container stays hidden until the sampled color has been applied,
							// so the color does not visibly switch after the banner appears.
							bannerAd.setVisibility(View.INVISIBLE);

							// Sample the banner's corner pixel to use as the container background
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										banner.buildDrawingCache();
										Bitmap cBitmap = banner.getDrawingCache();
										if (cBitmap != null) {
											// Reads the ARGB value of the pixel at (1, 1) of the
											// banner's drawing cache; a null cache leaves the
											// background unchanged.
											int color = cBitmap.getPixel(1, 1);
											bannerAd.setBackgroundColor(color);
										}
									} catch (Throwable e) {
										AdLogger.logException(Thread.currentThread(), e);
									} finally {
										// In finally, so the container becomes visible even if
										// sampling throws.
										bannerAd.setVisibility(View.VISIBLE);
									}
								}
							}, 350);
						}
					} catch (Throwable t) {
						AdLogger.logException(Thread.currentThread(), t);
						// A failure while attaching the view counts as a load failure for this
						// request.
						stopBannerTimer();
						if (bannerListener != null) {
							bannerListener.onLoadFailed(bannerRequestId, t.getMessage());
						}
					}
				}

				@Override
				public void onAdDismissed(InMobiBanner inMobiBanner) {
					super.onAdDismissed(inMobiBanner);
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter onAdDismissed");
				}

				@Override
				public void onAdDisplayed(InMobiBanner inMobiBanner) {
					super.onAdDisplayed(inMobiBanner);
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter onAdDisplayed");
				}

				@Override
				public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
					super.onRewardsUnlocked(inMobiBanner, map);
				}

				@Override
				public void onUserLeftApplication(InMobiBanner inMobiBanner) {
					super.onUserLeftApplication(inMobiBanner);
					AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter onUserLeftApplication");
				}
			});

			// load is called only after the listener is set, so the result reaches the new
			// listener.
			banner.load();
		} catch (Throwable t) {
			// Covers failures building the banner, such as a non-numeric placement ID.
			stopBannerTimer();
			if (bannerListener != null) {
				bannerListener.onLoadFailed(bannerRequestId, t.getMessage());
			}
			AdLogger.logException(Thread.currentThread(), t);
		}
	}

	/**
	 * Created with the adapter and shared by every interstitial load; it forwards each event to
	 * the listener that is current when the event arrives.
	 */
	InterstitialAdEventListener interstitialAdListener = new InterstitialAdEventListener() {

		@Override
		public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
			super.onAdClicked(inMobiInterstitial, map);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitial onAdClicked");
			if (interstitialMediationListener != null) {
				interstitialMediationListener.onClicked();
			}
		}

		@Override
		public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
			super.onAdImpression(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitial onAdImpression");
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
			super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitial onAdLoadFailed : " + inMobiAdRequestStatus.getMessage());
			// Interstitial results are not gated by any loading flag; every SDK result is
			// forwarded.
			if (interstitialMediationListener != null) {
				interstitialMediationListener.onLoadFailed(interstitialRequestId, inMobiAdRequestStatus.getMessage());
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstital onAdLoadSucceeded");
			if (interstitialMediationListener != null) {
				interstitialMediationListener.onLoadSuccess(interstitialRequestId);
			}
		}

		@Override
		public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
			super.onAdDismissed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitial onAdDismissed");
			if (interstitialMediationListener != null) {
				// The interstitial close callback takes an int, and this adapter always passes 0.
				interstitialMediationListener.onClosed(0);
			}
		}

		@Override
		public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
			// A display failure reports onShowFailed for the ID of the last show call.
			super.onAdDisplayFailed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitial onAdDisplayed");
			if (interstitialMediationListener != null) {
				interstitialMediationListener.onShowFailed(interstitialRequestId);
			}
		}

		@Override
		public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitial onAdDisplayed");
			if (interstitialMediationListener != null) {
				interstitialMediationListener.onShowSuccess(interstitialRequestId);
			}
		}

	};

	/**
	 * Forwards rewarded-video events; load and display results pass through only while
	 * rewardVideoLoading is set.
	 */
	InterstitialAdEventListener rewardVideoAdListener = new InterstitialAdEventListener() {

		@Override
		public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
			super.onAdClicked(inMobiInterstitial, map);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter rewardVideoAd onAdClicked");
			if (rewardVideoMediationListener != null) {
				rewardVideoMediationListener.onClickAd();
			}
		}

		@Override
		public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
			super.onAdImpression(inMobiInterstitial);
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
			super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter rewardVideoAd onAdLoadFailed : " + inMobiAdRequestStatus.getMessage());
			// The timeout is cancelled before the result is forwarded, so the host never gets both
			// an SDK result and "time out".
			cancelVideoTimeout(true);
			if (rewardVideoLoading) {
				if (rewardVideoMediationListener != null) {
					rewardVideoMediationListener.onLoadFailed(rewardVideoRequestId, inMobiAdRequestStatus.getMessage());
				}
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter rewardVideoAd onAdLoadSucceeded");
			// Cancelled before reporting success, so a timeout that has not fired yet cannot turn
			// this into a failure.
			cancelVideoTimeout(true);
			if (rewardVideoLoading) {
				if (rewardVideoMediationListener != null) {
					rewardVideoMediationListener.onLoadSuccess(rewardVideoRequestId);
				}
			}
		}

		@Override
		public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
			super.onAdDismissed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter rewardVideoAd onAdDismissed");
			if (rewardVideoMediationListener != null) {
				// onClosed is sent whatever the loading flag says; the flag is cleared afterwards,
				// so further display callbacks for this ad are not forwarded.
				rewardVideoMediationListener.onClosed();
			}

			rewardVideoLoading = false;
		}

		@Override
		public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
			super.onAdDisplayFailed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter rewardVideoAd onAdDisplayFailed");
			if (rewardVideoLoading) {
				if (rewardVideoMediationListener != null) {
					rewardVideoMediationListener.onShowFailed(rewardVideoRequestId);
				}
			}
		}

		@Override
		public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter rewardVideoAd onAdDisplayed");
			if (rewardVideoLoading) {
				if (rewardVideoMediationListener != null) {
					rewardVideoMediationListener.onShowSuccess(rewardVideoRequestId);
				}
			}
		}

		@Override
		public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
			super.onRewardsUnlocked(inMobiInterstitial, map);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter rewardVideoAd onRewardsUnlocked");
			if (rewardVideoMediationListener != null) {
				// The reward is reported without checking the loading flag, tagged with InMobi's
				// network code and true.
				rewardVideoMediationListener.onRewardCompleted(AdNetwork.INMOBI.getCode(), true);
			}
		}

	};

	/**
	 * Native events are not gated by a flag, and native loads arm no timeout.
	 */
	NativeAdEventListener nativeAdListener = new NativeAdEventListener() {
		@Override
		public void onAdImpression(InMobiNative inMobiNative) {
			super.onAdImpression(inMobiNative);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter nativeAd onAdImpression");
			if (nativeMediationListener != null) {
				nativeMediationListener.onImpression();
			}
		}

		@Override
		public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
			super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter nativeAd onAdLoadFailed : " + inMobiAdRequestStatus.getMessage());
			if (nativeMediationListener != null) {
				nativeMediationListener.onLoadFailed(nativeRequestId, 2, inMobiAdRequestStatus.getMessage());
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
			super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter nativeAd onAdLoadSucceeded");
			try {
				// The views are bound before onLoadSuccess, so the host receives a container that
				// is already filled; a binding error becomes load failure code 1.
				bindNativeAdView(inMobiNative, pendingNativeAd);
				if (nativeMediationListener != null) {
					nativeMediationListener.onLoadSuccess(nativeRequestId);
				}
			} catch (Throwable t) {
				AdLogger.logException(Thread.currentThread(), t);
				if (nativeMediationListener != null) {
					nativeMediationListener.onLoadFailed(nativeRequestId, 1, t.getMessage());
				}
			}
		}

		@Override
		public void onAdClicked(InMobiNative inMobiNative) {
			super.onAdClicked(inMobiNative);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter nativeAd onAdClicked");
			if (nativeMediationListener != null) {
				nativeMediationListener.onClicked();
			}
		}
	};

	/**
	 * Looks up each asset view from the binder IDs, where 0 means the layout has none, then fills
	 * in text, icon, media, rating and AdChoices, and registers the views with InMobi for
	 * tracking.
	 */
	private void bindNativeAdView(InMobiNative ad, AdPopcornSSPNativeAd nativeAdView) {
		ImageView iconView = null;
		TextView titleView = null;
		TextView descriptionView = null;
		Button ctaView = null;
		TextView sponsoredView = null;

		RatingBar ratingBarView = null;

		FrameLayout mediaContainer = null;
		FrameLayout adChoiceView = null;

		// Each lookup searches the native container, so views outside it are not found and stay
		// null.
		if (nativeAdView.getInMobiViewBinder().iconViewId != 0) {
			iconView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().iconViewId);
		}
		if (nativeAdView.getInMobiViewBinder().titleViewId != 0) {
			titleView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().titleViewId);
		}
		if (nativeAdView.getInMobiViewBinder().descriptionViewId != 0) {
			descriptionView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().descriptionViewId);
		}
		if (nativeAdView.getInMobiViewBinder().ctaViewId != 0) {
			ctaView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().ctaViewId);
		}

		if (nativeAdView.getInMobiViewBinder().sponsoredViewId != 0) {
			sponsoredView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().sponsoredViewId);
		}

		if (nativeAdView.getInMobiViewBinder().ratingBarViewId != 0) {
			ratingBarView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().ratingBarViewId);
		}

		if (nativeAdView.getInMobiViewBinder().mediaContainerViewId != 0) {
			mediaContainer = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().mediaContainerViewId);
		}

		if (nativeAdView.getInMobiViewBinder().adChoiceViewId != 0) {
			adChoiceView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().adChoiceViewId);
		}

		// Assets whose view is absent are skipped; the text setters receive InMobi's values as
		// they are.
		if (titleView != null) {
			titleView.setText(ad.getAdTitle());
		}
		if (descriptionView != null) {
			descriptionView.setText(ad.getAdDescription());
		}
		if (ctaView != null) {
			ctaView.setText(ad.getCtaText());
		}

		if (sponsoredView != null) {
			sponsoredView.setText(ad.getAdvertiserName());
		}
		if (iconView != null) {

			if (ad.getAdIcon() != null) {
				// The icon loads asynchronously at the icon view's current width and height.
				ImageLoader.loadImage(context, ad.getAdIcon().getUrl(), iconView, iconView.getWidth(), iconView.getHeight(), new ImageLoader.BitmapCallback() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap) {
						if (bitmap != null) {
							// The callback finds the icon view again by its ID instead of using
							// the captured local variable.
							ImageView iconImageView = nativeAdView.findViewById(nativeAdView.getInMobiViewBinder().iconViewId);
							iconImageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}

		if (mediaContainer != null) {
			mediaContainer.removeAllViews();

			if (ad.getMediaView() != null) {
				// A view can have only one parent, so the media view is detached from wherever an
				// earlier bind put it before being added here; otherwise addView would throw
				// IllegalStateException.
				ViewGroup parent = (ViewGroup) ad.getMediaView().getParent();
				if (parent != null) {
					parent.removeAllViews();
				}

				mediaContainer.addView(ad.getMediaView());
			}
		}

		if (ratingBarView != null) {
			float adRating = ad.getAdRating();
			// Only a positive rating is shown: 4.5 makes the bar visible with 4.5, while 0 hides
			// it with GONE.
			if (adRating > 0) {
				ratingBarView.setRating(adRating);
				ratingBarView.setVisibility(View.VISIBLE);
			} else {
				ratingBarView.setVisibility(View.GONE);
			}
		}

		if (adChoiceView != null) {
			adChoiceView.removeAllViews();

			if (ad.getAdChoiceIcon() != null) {
				// Same detach-then-add step as the media view, for the AdChoices icon.
				ViewGroup parent = (ViewGroup) ad.getAdChoiceIcon().getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
				adChoiceView.addView(ad.getAdChoiceIcon());
			}
		}

		// Registers the whole container with whichever views were found, with null for absent
		// ones; the sponsored view is passed as an extra view.
		ad.registerViewForTracking(new InMobiNativeViewData.Builder(nativeAdView)
				.setIconView(iconView)
				.setTitleView(titleView)
				.setDescriptionView(descriptionView)
				.setCTAView(ctaView)
				.setRatingView(ratingBarView)
				.setExtraViews(Arrays.asList(sponsoredView))
				.build());
	}

	/**
	 * Forwards interstitial-video events; load and display results pass through only while
	 * interstitialVideoLoading is set.
	 */
	InterstitialAdEventListener interstitialVideoAdListener = new InterstitialAdEventListener() {

		@Override
		public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
			super.onAdClicked(inMobiInterstitial, map);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitialVideo onAdClicked");
			if (interstitialVideoMediationListener != null) {
				interstitialVideoMediationListener.onClickAd();
			}

		}

		@Override
		public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
			super.onAdImpression(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitialVideo onAdImpression");
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
			super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitialVideo onAdLoadFailed : " + inMobiAdRequestStatus.getMessage());
            // Cancelled before the failure is forwarded, so the timeout cannot report again.
            cancelVideoTimeout(false);
			if (interstitialVideoLoading) {
				if (interstitialVideoMediationListener != null) {
					interstitialVideoMediationListener.onLoadFailed(interstitialVideoRequestId, inMobiAdRequestStatus.getMessage());
				}
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitialVideo onAdLoadSucceeded");
            // Cancelled before reporting success, so a pending timeout cannot follow it with a
            // failure.
            cancelVideoTimeout(false);
			if (interstitialVideoLoading) {
				if (interstitialVideoMediationListener != null) {
					interstitialVideoMediationListener.onLoadSuccess(interstitialVideoRequestId);
				}
			}
		}

		@Override
		public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
			super.onAdDismissed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitialVideo onAdDismissed");
			if (interstitialVideoMediationListener != null) {
				interstitialVideoMediationListener.onClosed();
			}

			// Cleared after onClosed, so display callbacks that arrive later for this ad are not
			// forwarded.
			interstitialVideoLoading = false;
		}

		@Override
		public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
			super.onAdDisplayFailed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitialVideo onAdDisplayFailed");
			if (interstitialVideoLoading) {
				if (interstitialVideoMediationListener != null) {
					interstitialVideoMediationListener.onShowFailed(interstitialVideoRequestId);
				}
			}
		}

		@Override
		public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter interstitialVideo onAdDisplayed");
			if (interstitialVideoLoading) {
				if (interstitialVideoMediationListener != null) {
					interstitialVideoMediationListener.onShowSuccess(interstitialVideoRequestId);
				}
			}
		}

	};

	/**
	 * Forwards video-mix events to mediationListener; load and display results pass through only
	 * while videoMixLoading is set.
	 */
	InterstitialAdEventListener videoMixAdListener = new InterstitialAdEventListener() {

		@Override
		public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
			super.onAdClicked(inMobiInterstitial, map);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix onAdClicked");
			if (mediationListener != null) {
				mediationListener.onClickAd();
			}
		}

		@Override
		public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
			super.onAdImpression(inMobiInterstitial);
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
			super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix onAdLoadFailed : " + inMobiAdRequestStatus.getMessage());
			// removeVideoMixTimeoutHandler runs before each load result, so the timeout cannot
			// also report.
			removeVideoMixTimeoutHandler();
			if (videoMixLoading) {
				if (mediationListener != null) {
					mediationListener.onLoadFailed(videoMixRequestId, inMobiAdRequestStatus.getMessage());
				}
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix onAdLoadSucceeded");
			removeVideoMixTimeoutHandler();
			if (videoMixLoading) {
				if (mediationListener != null) {
					mediationListener.onLoadSuccess(videoMixRequestId);
				}
			}
		}

		@Override
		public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
			super.onAdDismissed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix onAdDismissed");
			if (mediationListener != null) {
				mediationListener.onClosed();
			}

			// Cleared after onClosed, so display callbacks that arrive later are not forwarded.
			videoMixLoading = false;
		}

		@Override
		public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
			super.onAdDisplayFailed(inMobiInterstitial);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix onAdDisplayFailed");
			if (videoMixLoading) {
				if (mediationListener != null) {
					mediationListener.onShowFailed(videoMixRequestId);
				}
			}
		}

		@Override
		public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
			super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix onAdDisplayed");
			if (videoMixLoading) {
				if (mediationListener != null) {
					mediationListener.onShowSuccess(videoMixRequestId);
				}
			}
		}

		@Override
		public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
			super.onRewardsUnlocked(inMobiInterstitial, map);
			AdLogger.log(appPlacementId, Thread.currentThread(), "InMobiAdapter videoMix onRewardsUnlocked");
			if (mediationListener != null) {
				// The reward is reported without checking videoMixLoading, with InMobi's network
				// code and true.
				mediationListener.onRewardCompleted(AdNetwork.INMOBI.getCode(), true);
			}
		}

	};

	// true cancels the reward video timeout, false the interstitial video timeout
	private void cancelVideoTimeout(boolean isRewardVideo) {
        // Each branch clears only its own flag and removes only its own runnable from the shared
        // handler; exceptions, such as a removal before any task exists, are swallowed.
        try {
            if (isRewardVideo) {
                rewardVideoTimeoutActive = false;
                if (timeoutHandler != null)
                    timeoutHandler.removeCallbacks(rewardVideoTimeoutTask);
            } else {
                interstitialVideoTimeoutActive = false;
                if (timeoutHandler != null)
                    timeoutHandler.removeCallbacks(interstitialVideoTimeoutTask);
            }
        } catch (Throwable ex) {
        }
    }

}
