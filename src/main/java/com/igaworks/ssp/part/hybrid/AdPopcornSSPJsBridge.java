/*
 * Connects a web page to the native ad SDK. The page calls the @JavascriptInterface methods to
 * initialize the SDK, load and show four kinds of full-screen ad, request custom ads, and query or
 * open the reward page. Loaded full-screen ads are kept in four maps keyed by placement id, so a
 * show call can only find an ad that an earlier load call for the same id stored, and destroy
 * empties all four maps. SDK callbacks become small JSON payloads, which buildEventJson wraps and
 * sendNativeEvent delivers, either as a NativeEvent CustomEvent in the WebView or to a
 * HybridEventCallbackListener when no WebView was given. Custom ad results instead go straight to
 * a page function through callJavascript. Every @JavascriptInterface method catches its own
 * exceptions, and where a failure event exists the catch reports it to the page.
 */
package com.igaworks.ssp.part.hybrid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.igaworks.ssp.AdLogger;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.AsyncBiddingTokenCallback;
import com.igaworks.ssp.CustomAdType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.SdkInitListener;
import com.igaworks.ssp.SspManager;
import com.igaworks.ssp.common.model.RewardAdPlusPlacementStatusModel;
import com.igaworks.ssp.part.custom.AdPopcornSSPCustomAd;
import com.igaworks.ssp.part.custom.listener.ICustomAdListener;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import com.igaworks.ssp.part.mix.AdPopcornSSPVideoMixAd;
import com.igaworks.ssp.part.mix.listener.IVideoMixAdEventCallbackListener;
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;
import com.igaworks.ssp.rewardplus.AdPopcornSSPRewardAdPlus;
import com.igaworks.ssp.rewardplus.listener.IRewardAdEventCallbackListener;
import com.igaworks.ssp.rewardplus.listener.IRewardAdPlusUserStatusCallbackListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one page or one listener. Which constructor was used decides the output
 * channel for the object's whole life, because neither webView nor eventListener is assigned
 * anywhere else. The four ad maps and the Activity reference are the only state shared between the
 * load and show calls.
 */
public class AdPopcornSSPJsBridge {
    /**
     * This is where scripts and events go. It stays null when the listener constructor is used,
     * and then callJavascript and setLocalStorage do nothing.
     */
    private WebView webView;
    /**
     * This is the localStorage key under which init stores the advertising id, so the page can
     * read it with localStorage.getItem.
     */
    private final String adIdKey = "apssp_adid";
    /**
     * The context is held weakly, so the bridge does not keep it alive. get() returns null once it
     * has been collected, and every SDK call below receives whatever get() returns at that moment.
     */
    private WeakReference<Context> contextRef;
    /**
     * This reference is strong, unlike contextRef. It is set only when the constructor's context
     * is an Activity. All four full-screen ad types are built from it, and the load and show
     * methods refuse to run while it is null.
     */
    private Activity activity;

    /**
     * Events go here only when webView is null. Only the second constructor sets it.
     */
    private HybridEventCallbackListener eventListener;

    /**
     * Holds the interstitials created by loadInterstitial, keyed by placement id. showInterstitial
     * only reads this map, so a show must follow a load for the same id. The Map is raw, which is
     * why every read below casts the value.
     */
    private Map interstitialAds = new HashMap<String, AdPopcornSSPInterstitialAd>();
    /**
     * Holds the interstitial video ads created by loadInterstitialVideo, keyed by placement id.
     * showInterstitialVideo reads from it the same way.
     */
    private Map interstitialVideoAds = new HashMap<String, AdPopcornSSPInterstitialVideoAd>();
    /**
     * Holds the reward video ads created by loadRewardVideo, keyed by placement id.
     * showRewardVideo only looks entries up and never adds one.
     */
    private Map rewardVideoAds = new HashMap<String, AdPopcornSSPRewardVideoAd>();
    /**
     * Holds the video mix ads created by loadVideoMix, keyed by placement id. showVideoMix only
     * looks entries up.
     */
    private Map videoMixAds = new HashMap<String, AdPopcornSSPVideoMixAd>();

    /**
     * Page mode. Events and scripts are evaluated in this WebView, and eventListener stays null,
     * so sendNativeEvent always takes its WebView branch.
     */
    public AdPopcornSSPJsBridge(Context context, WebView webView){
        contextRef = new WeakReference<>(context);
        this.webView = webView;
        // Any context that is not an Activity leaves activity null. In that case every load and
        // show method answers at once with error code 1002.
        if(context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    /**
     * Listener mode. webView stays null, so events go to eventListener. callJavascript,
     * setLocalStorage and the renderAd calls made by callBid do nothing.
     */
    public AdPopcornSSPJsBridge(Context context, HybridEventCallbackListener eventListener) {
        contextRef = new WeakReference<>(context);
        this.eventListener = eventListener;
        if(context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    //Context value check
    private boolean isActivityMissing() {
        // Returns true exactly when the constructor did not receive an Activity. The answer cannot
        // change later, because activity is assigned only in the constructors.
        if (activity == null) {
            return true;
        }
        return false;
    }

    /**
     * Requests one custom ad and answers by calling apsspads.renderAd in the page, not through a
     * NativeEvent. A new ad object is made on every call and is not stored in any map, so repeated
     * calls for one placement id each load independently.
     */
    @JavascriptInterface
    public void callBid(final String placementId, final boolean isNative){
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge callBid : " + placementId + ", isNative : " + isNative);
            final AdPopcornSSPCustomAd customAd = new AdPopcornSSPCustomAd(contextRef.get());
            customAd.setPlacementId(placementId);
            // isNative picks the native format; false asks for the 300x250 banner format.
            if(isNative){
                customAd.setAdType(CustomAdType.NATIVE_AD);
            }else {
                customAd.setAdType(CustomAdType.BANNER_300x250);
            }
            customAd.setCustomAdEventCallbackListener(new ICustomAdListener() {
                @Override
                public void OnCustomAdReceiveFailed(String placementId, SSPErrorCode sspErrorCode) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge load failed, placementId : " + placementId + ", sspErrorCode : " + sspErrorCode.getErrorCode());
                    // The page learns of the failure only through renderAd with null ad data and
                    // null tracker arrays. The SDK error code is logged but not passed to the
                    // page.
                    callJavascript("apsspads.renderAd(" + toJsString(placementId) + ",null,null,null)");
                }

                @Override
                public void OnCustomAdReceiveSuccess(String placementId, String adInfo) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge load success, placementId : " + placementId + ", adData : " + adInfo);
                    // page side: apsspads.renderAd(placementId, adInfo, impTrackers, clickTrackers)
                    String impTrackers = null;
                    // Each tracker list is turned into JavaScript array source, with every entry
                    // quoted by toJsString. For example, the URLs i1 and i2 become ["i1","i2"]. A
                    // null or empty list leaves its string null.
                    String clickTrackers = null;
                    // If building the arrays throws, the exception is printed and rendering still
                    // goes ahead below.
                    try {
                        if (customAd != null && customAd.getImpTrackersList() != null && customAd.getImpTrackersList().size() > 0) {
                            // Entries are joined with commas. Checking whether the string is still
                            // null keeps a comma from appearing before the first entry.
                            for (String data : customAd.getImpTrackersList()) {
                                if(impTrackers != null){
                                    impTrackers = impTrackers + "," + toJsString(data);
                                }else {
                                    impTrackers = toJsString(data);
                                }
                            }
                            impTrackers = "["+impTrackers+"]";
                        }
                        if (customAd != null && customAd.getClickTrackersList() != null && customAd.getClickTrackersList().size() > 0) {
                            for (String data : customAd.getClickTrackersList()) {
                                if(clickTrackers != null){
                                    clickTrackers = clickTrackers + "," + toJsString(data);
                                }else {
                                    clickTrackers = toJsString(data);
                                }
                            }
                            clickTrackers = "["+clickTrackers+"]";
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Chooses the argument text. When impTrackers is still null, the first two
                    // branches place the list object itself in the script, so its string form, or
                    // the text null, appears there. In the last branch a null clickTrackers
                    // appears as null. For example, impression list ["i1"] with an empty click
                    // list takes the last branch and emits renderAd("p","ad",["i1"],null).
                    if(impTrackers == null && clickTrackers == null) {

                        callJavascript("apsspads.renderAd(" + toJsString(placementId) + "," + toJsString(adInfo) + "," + customAd.getImpTrackersList() + "," + customAd.getClickTrackersList() + ")");
                    }
                    else if(impTrackers == null) {
                        callJavascript("apsspads.renderAd(" + toJsString(placementId) + "," + toJsString(adInfo) + "," + customAd.getImpTrackersList() + "," + clickTrackers + ")");
                    }else{
                        callJavascript("apsspads.renderAd(" + toJsString(placementId) + "," + toJsString(adInfo) + "," + impTrackers + "," + clickTrackers + ")");
                    }
                }
            });
            // loadAd returns before the ad arrives. The listener above reports the outcome later.
            customAd.loadAd();
        }catch (Exception e){

        }
    }

    /**
     * Runs a script in the page by loading a javascript: URL. The work is posted to the WebView
     * because JavascriptInterface calls arrive on a background thread, while WebView methods must
     * run on the UI thread. Without a WebView the call does nothing.
     */
    public void callJavascript(final String script){
        try {
            AdLogger.log(Thread.currentThread(),"callJavascript : " + script);
            if(webView != null){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // webView is checked again inside the Runnable, because the field is not
                        // final and is read again when the posted work runs.
                        if(webView != null){
                            webView.loadUrl("javascript:" + script);
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Drops every cached ad from the four maps and then shuts the SDK down globally. After this,
     * every show call fails with error code 200 until the matching load has run again.
     */
    @JavascriptInterface
    public void destroy(){
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge destroy");

            if(interstitialAds != null){
                interstitialAds.clear();
            }
            if(interstitialVideoAds != null){
                interstitialVideoAds.clear();
            }
            if(rewardVideoAds != null){
                rewardVideoAds.clear();
            }
            if(videoMixAds != null){
                videoMixAds.clear();
            }

            // This runs after the maps are cleared, so no map entry survives the SDK shutdown.
            AdPopcornSSP.destroy();
        }catch (Exception e){

        }
    }

    /**
     * Asks for the user's status across all placements by passing a null placement id. Whichever
     * of the two status callbacks the SDK fires is forwarded to the page as a NativeEvent.
     */
    @JavascriptInterface
    public void getRewardAdPlusUserMediaStatus() {
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge getRewardAdPlusUserMediaStatus");

            AdPopcornSSPRewardAdPlus.getRewardAdPlusUserStatus(contextRef.get(), null, new IRewardAdPlusUserStatusCallbackListener() {
                @Override
                public void OnRewardAdPlusUserMediaStatus(boolean result, int totalBoxCount, List placementStatusList) {
                    try {
                        // The summary is serialized with one object per placement, for example
                        // {"result":true,"totalBoxCount":3,"placementStatusList":[{"placementId":"p1","dailyUserLimit":5,"dailyUserCount":2}]}.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("totalBoxCount", totalBoxCount);
                        JSONArray jsonArray = new JSONArray();
                        // The cast is unchecked. An element of another type, or a null list,
                        // throws here, and then no event is sent.
                        for (RewardAdPlusPlacementStatusModel status : (List<RewardAdPlusPlacementStatusModel>) placementStatusList) {
                            JSONObject statusObj = new JSONObject();
                            statusObj.put("placementId", status.getPlacementId());
                            statusObj.put("dailyUserLimit", status.getDailyUserLimit());
                            statusObj.put("dailyUserCount", status.getDailyUserCount());
                            jsonArray.put(statusObj);
                        }

                        jsonObject.put("placementStatusList", jsonArray);
                        sendNativeEvent(buildEventJson("OnRewardAdPlusUserMediaStatus", jsonObject.toString()));
                    }catch (Exception e){

                    }
                }

                @Override
                public void OnRewardAdPlusUserPlacementStatus(boolean result, String placementId, int dailyUserLimit, int dailyUserCount) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("dailyUserLimit", dailyUserLimit);
                        jsonObject.put("dailyUserCount", dailyUserCount);
                        sendNativeEvent(buildEventJson("OnRewardAdPlusUserPlacementStatus", jsonObject.toString()));
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){

        }
    }

    /**
     * Makes the same query as above for one placement id. Both callbacks are wired the same way,
     * so the page must tell the answers apart by EventName.
     */
    @JavascriptInterface
    public void getRewardAdPlusUserPlacementStatus(String placementId) {

        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge getRewardAdPlusUserPlacementStatus");

            // placementId is passed through unchanged, so the media-wide and the single-placement
            // query differ only in this argument.
            AdPopcornSSPRewardAdPlus.getRewardAdPlusUserStatus( contextRef.get(), placementId, new IRewardAdPlusUserStatusCallbackListener() {
                @Override
                public void OnRewardAdPlusUserMediaStatus(boolean result, int totalBoxCount, List placementStatusList) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("totalBoxCount", totalBoxCount);
                        JSONArray jsonArray = new JSONArray();
                        for (RewardAdPlusPlacementStatusModel status : (List<RewardAdPlusPlacementStatusModel>) placementStatusList) {
                            JSONObject statusObj = new JSONObject();
                            statusObj.put("placementId", status.getPlacementId());
                            statusObj.put("dailyUserLimit", status.getDailyUserLimit());
                            statusObj.put("dailyUserCount", status.getDailyUserCount());
                            jsonArray.put(statusObj);
                        }

                        jsonObject.put("placementStatusList", jsonArray);
                        sendNativeEvent(buildEventJson("OnRewardAdPlusUserMediaStatus", jsonObject.toString()));
                    }catch (Exception e){

                    }
                }

                @Override
                public void OnRewardAdPlusUserPlacementStatus(boolean result, String placementId, int dailyUserLimit, int dailyUserCount) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("dailyUserLimit", dailyUserLimit);
                        jsonObject.put("dailyUserCount", dailyUserCount);
                        sendNativeEvent(buildEventJson("OnRewardAdPlusUserPlacementStatus", jsonObject.toString()));
                    }catch (Exception e){

                    }
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Initializes the SDK once and tells the page through onInitializationFinished. It then makes
     * sure the advertising id reaches the page's localStorage. A second call after initialization
     * fires the event again at once instead of initializing again.
     */
    @JavascriptInterface
    public void init(){
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge init");
            if(AdPopcornSSP.isInitialized(contextRef.get())){
                // The Data value here is empty, so the page receives
                // {EventName:`onInitializationFinished`, Data:``}. Note the lowercase on, unlike
                // the other event names.
                sendNativeEvent(buildEventJson("onInitializationFinished", ""));
            }else {
                AdPopcornSSP.init(contextRef.get(), new SdkInitListener() {
                    @Override
                    public void onInitializationFinished() {
                        // This fires on whatever thread the SDK calls back on. sendNativeEvent
                        // posts to the WebView, so the thread does not matter for delivery.
                        sendNativeEvent(buildEventJson("onInitializationFinished", ""));
                    }
                });
            }

            // getADID is read only after the asynchronous bidding token load reports completion,
            // or at once if the token is already loaded.
            if (!SspManager.getInstance().isAsyncBiddingTokenLoaded()) {
                // The callback is registered before the thread is started, so even a completion
                // that happens right away still finds it.
                SspManager.getInstance().setAsyncBiddingTokenCallback(new AsyncBiddingTokenCallback() {
                    @Override
                    public void onCompleted() {
                        // Moves to the main thread before taking the WebView path. setLocalStorage
                        // then posts to the WebView a second time on its own.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setLocalStorage(adIdKey, AdPopcornSSP.getADID());
                            }
                        });
                    }
                });
                // Starts the token load with the application context. If the weak reference has
                // been cleared, get() returns null, this line throws, and the outer catch ends
                // init silently.
                SspManager.getInstance().new AsyncBiddingTokenThread(contextRef.get().getApplicationContext()).start();
            }else {
                // The token is already loaded, so the id is written at once.
                setLocalStorage(adIdKey, AdPopcornSSP.getADID());
            }
        }catch (Exception e){
        }
    }

    /**
     * Creates or reuses the interstitial for this placement id, sends its events to the page, and
     * starts loading. The outcome arrives later as OnInterstitialLoaded or
     * OnInterstitialLoadFailed. An exception during setup is reported as OnInterstitialLoadFailed
     * with code 200.
     */
    @JavascriptInterface
    public void loadInterstitial(final String appKey, final String placementId){
        final String methodName = "loadInterstitial";
        try {
            // The ad constructors below take the Activity, so without one the page gets a load
            // failure with code 1002 at once and nothing is created.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnInterstitialLoadFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);
                // Recreates the map if it is null, so the put below always has a target.
                if(interstitialAds == null){
                    interstitialAds = new HashMap<String, AdPopcornSSPInterstitialAd>();
                }
                AdPopcornSSPInterstitialAd interstitialAd;
                // One ad object per placement id. A second load for the same id reloads the stored
                // object with a new listener instead of creating another.
                if (interstitialAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    interstitialAd = (AdPopcornSSPInterstitialAd) interstitialAds.get(placementId);
                    if (interstitialAd == null) {
                        interstitialAd = new AdPopcornSSPInterstitialAd(activity);
                    }
                } else {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " created : " + placementId);

                    interstitialAd = new AdPopcornSSPInterstitialAd(activity);
                    interstitialAds.put(placementId, interstitialAd);
                }
                // The app key and placement id are set on every call, so a reused object takes the
                // app key from the latest load.
                interstitialAd.setPlacementAppKey(appKey);
                interstitialAd.setPlacementId(placementId);
                // The listener captures this call's placementId and adds it to every event,
                // because these SDK callbacks carry no id of their own. Setting a listener
                // replaces the one from any earlier load or show of this object.
                interstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
                    @Override
                    public void OnInterstitialClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialClicked", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialClosed(int isRewardItem) {
                        // isRewardItem is not forwarded; the page receives only the placement id.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialClosed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialLoaded", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                        // errorCode comes from the SDK's SSPErrorCode, unlike the fixed 1002 and
                        // 200 codes this class sends on its own.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                            sendNativeEvent(buildEventJson("OnInterstitialOpenFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialOpened", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                            sendNativeEvent(buildEventJson("OnInterstitialLoadFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }
                });
                // Returns at once. The listener above reports when the load finishes.
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception from creating, configuring or starting the ad lands here and becomes a
            // load failure with code 200.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnInterstitialLoadFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }

    /**
     * Follows the same flow as loadInterstitial for the interstitial video type, with its own map
     * and with event names that start with OnInterstitialVideoAd.
     */
    @JavascriptInterface
    public void loadInterstitialVideo(final String appKey, final String placementId){
        final String methodName = "loadInterstitialVideo";
        try {
            // With no Activity the page gets OnInterstitialVideoAdLoadFailed with code 1002, and
            // no ad is created or stored.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);
                // Recreates the map if it is null before the lookup and put below.
                if(interstitialVideoAds == null){
                    interstitialVideoAds = new HashMap<String, AdPopcornSSPInterstitialVideoAd>();
                }
                AdPopcornSSPInterstitialVideoAd interstitialVideoAd;
                // A second load for the same id reuses the stored object and gives it a new
                // listener that captures this call's placementId.
                if (interstitialVideoAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    interstitialVideoAd = (AdPopcornSSPInterstitialVideoAd) interstitialVideoAds.get(placementId);
                    if (interstitialVideoAd == null) {
                        interstitialVideoAd = new AdPopcornSSPInterstitialVideoAd(activity);
                    }
                } else {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " created : " + placementId);

                    interstitialVideoAd = new AdPopcornSSPInterstitialVideoAd(activity);
                    interstitialVideoAds.put(placementId, interstitialVideoAd);
                }
                // Both values are set again on each load, so the last app key passed in wins.
                interstitialVideoAd.setPlacementAppKey(appKey);
                interstitialVideoAd.setPlacementId(placementId);
                // The interstitial video listener names its failure callback LoadFailed, so the
                // SDK's own failures already match the bridge's fallback event name.
                interstitialVideoAd.setEventCallbackListener(new IInterstitialVideoAdEventCallbackListener() {
                    @Override
                    public void OnInterstitialVideoAdClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialVideoAdClicked", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdClosed() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialVideoAdClosed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                            sendNativeEvent(buildEventJson("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialVideoAdLoaded", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdOpenFalied() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnInterstitialVideoAdOpened", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                });
                // The load runs asynchronously. Only the callbacks above tell the page whether it
                // succeeded.
                interstitialVideoAd.loadAd();
            }
        } catch (Exception e) {
            // A setup exception is reported as OnInterstitialVideoAdLoadFailed with code 200.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }

    /**
     * Creates or reuses the reward video for this placement id and starts loading it. The outcome
     * arrives later as OnRewardVideoAdLoaded or OnRewardVideoAdLoadFailed.
     */
    @JavascriptInterface
    public void loadRewardVideo(final String appKey, final String placementId){
        final String methodName = "loadRewardVideo";
        try {
            // With no Activity the page gets OnRewardVideoAdLoadFailed with code 1002 at once.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnRewardVideoAdLoadFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);
                if(rewardVideoAds == null){
                    rewardVideoAds = new HashMap<String, AdPopcornSSPRewardVideoAd>();
                }
                AdPopcornSSPRewardVideoAd rewardVideoAd;
                // One object per placement id. Reloading the same id reuses the stored object and
                // gives it a new listener.
                if (rewardVideoAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    rewardVideoAd = (AdPopcornSSPRewardVideoAd) rewardVideoAds.get(placementId);
                    if (rewardVideoAd == null) {
                        rewardVideoAd = new AdPopcornSSPRewardVideoAd(activity);
                    }
                } else {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " created : " + placementId);

                    rewardVideoAd = new AdPopcornSSPRewardVideoAd(activity);
                    rewardVideoAds.put(placementId, rewardVideoAd);
                }
                rewardVideoAd.setPlacementAppKey(appKey);
                rewardVideoAd.setPlacementId(placementId);
                // Each callback forwards the placement id captured from this call. Some SDK
                // arguments are dropped on the way, as noted below.
                rewardVideoAd.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {
                    @Override
                    public void OnRewardPlusCompleted(boolean result, int unitId, int rewardQuantity) {
                        // result, unitId and rewardQuantity are not forwarded; the page only
                        // learns which placement completed.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnRewardPlusCompleted", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnRewardVideoAdClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnRewardVideoAdClicked", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnRewardVideoAdClosed() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnRewardVideoAdClosed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                            sendNativeEvent(buildEventJson("OnRewardVideoAdLoadFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnRewardVideoAdLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnRewardVideoAdLoaded", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnRewardVideoAdOpenFalied() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnRewardVideoAdOpenFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnRewardVideoAdOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnRewardVideoAdOpened", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnRewardVideoPlayCompleted(int unitId, boolean skipped) {
                        // The event is sent only when skipped is true. A call with skipped false
                        // sends nothing, and unitId is never forwarded.
                        try {
                            if(skipped){
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnRewardVideoPlayCompleted", jsonObject.toString()));
                            }
                        }catch (Exception e){

                        }
                    }

                });
                // loadAd returns before the video is ready. isReady, checked by showRewardVideo,
                // reflects the result.
                rewardVideoAd.loadAd();
            }
        } catch (Exception e) {
            // A setup exception is reported as OnRewardVideoAdLoadFailed with code 200.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnRewardVideoAdLoadFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }

    /**
     * Creates or reuses the video mix ad for this placement id and starts loading it. Events reach
     * the page under names that start with OnVideoMix.
     */
    @JavascriptInterface
    public void loadVideoMix(final String appKey, final String placementId){
        final String methodName = "loadVideoMix";
        try {
            // With no Activity the page gets OnVideoMixAdLoadFailed with code 1002.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnVideoMixAdLoadFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);
                if(videoMixAds == null){
                    videoMixAds = new HashMap<String, AdPopcornSSPVideoMixAd>();
                }
                AdPopcornSSPVideoMixAd videoMixAd;
                // Reuses an existing object for the same placement id instead of creating a second
                // one.
                if (videoMixAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    videoMixAd = (AdPopcornSSPVideoMixAd) videoMixAds.get(placementId);
                    if (videoMixAd == null) {
                        videoMixAd = new AdPopcornSSPVideoMixAd(activity);
                    }
                } else {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " created : " + placementId);

                    videoMixAd = new AdPopcornSSPVideoMixAd(activity);
                    videoMixAds.put(placementId, videoMixAd);
                }
                videoMixAd.setPlacementAppKey(appKey);
                videoMixAd.setPlacementId(placementId);
                videoMixAd.setVideoMixAdEventCallbackListener(new IVideoMixAdEventCallbackListener() {
                    @Override
                    public void OnVideoMixAdClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnVideoMixAdClicked", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnVideoMixAdClosed(int campaignType) {
                        // campaignType is the only extra value any of the close events forward;
                        // the page receives it next to placementId.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("campaignType", campaignType);
                            sendNativeEvent(buildEventJson("OnVideoMixAdClosed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnVideoMixAdLoadFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                            sendNativeEvent(buildEventJson("OnVideoMixAdLoadFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnVideoMixAdLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnVideoMixAdLoaded", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnVideoMixAdOpenFailed() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnVideoMixAdOpenFailed", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnVideoMixAdOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            sendNativeEvent(buildEventJson("OnVideoMixAdOpened", jsonObject.toString()));
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void OnVideoMixPlayCompleted(int unitId, boolean skipped) {
                        // As with the reward video, the event goes out only when skipped is true,
                        // and unitId is dropped.
                        try {
                            if(skipped){
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnVideoMixPlayCompleted", jsonObject.toString()));
                            }
                        }catch (Exception e){

                        }
                    }
                });
                // This only starts the load; completion comes through the listener.
                videoMixAd.loadAd();
            }
        } catch (Exception e) {
            // A setup exception is reported as OnVideoMixAdLoadFailed with code 200.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnVideoMixAdLoadFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }

    /**
     * Opens the reward page with the version the page asks for. A null or empty version falls back
     * to the default version string below; any other string is passed through without checking.
     */
    @JavascriptInterface
    public void openRewardAdPlusPage(String version){
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge openRewardAdPlusPage");
            String rewardAdPlusVersion = "1.5";
            if(version != null && !version.isEmpty()){
                rewardAdPlusVersion = version;
            }
            // The weakly held context is read at the moment of this call and passed as it is.
            AdPopcornSSPRewardAdPlus.openRewardAdPlusPage(contextRef.get(), rewardAdPlusVersion);
        }catch (Exception e){

        }
    }

    /**
     * Writes one key and value into the page's localStorage. Both are quoted as JavaScript string
     * literals by toJsString. A null value becomes the bare literal null, which setItem stores as
     * the text null.
     */
    public void setLocalStorage(final String key, final String value){
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge setLocalStorage");
            if(webView != null){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(webView != null){
                            // Uses evaluateJavascript, not the javascript: URL used by
                            // callJavascript. The null callback discards the script's result.
                            webView.evaluateJavascript("window.localStorage.setItem(" + toJsString(key) + "," + toJsString(value) + ");", null);
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Forwards the page's choice to the SDK's global log switch. The switch is global, so it also
     * affects ads created outside this bridge.
     */
    @JavascriptInterface
    public void setLogEnable(boolean isAbleLog){
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge setLogEnable : " + isAbleLog);
            AdPopcornSSP.setLogEnable(isAbleLog);
        }catch (Exception e){

        }
    }

    /**
     * Nothing is sent for reward page events until the page calls this. The two SDK callbacks are
     * then forwarded as OnRewardAdPlusEventResult and OnClosedRewardAdPlusPage.
     */
    @JavascriptInterface
    public void setRewardAdPlusEventListener() {

        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge setRewardAdPlusEventListener");
            AdPopcornSSPRewardAdPlus.setRewardAdPlusEventListener(new IRewardAdEventCallbackListener() {
                @Override
                public void OnEventResult(int resultCode, String message) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("resultCode", resultCode);
                        // The SDK's message argument is sent under the key resultMessage.
                        jsonObject.put("resultMessage", message);
                        sendNativeEvent(buildEventJson("OnRewardAdPlusEventResult", jsonObject.toString()));
                    }catch (Exception e){

                    }
                }

                @Override
                public void OnClosedRewardAdPlusPage() {
                    try {
                        // The object has no fields, so the page receives the text {} as Data.
                        JSONObject jsonObject = new JSONObject();
                        sendNativeEvent(buildEventJson("OnClosedRewardAdPlusPage", jsonObject.toString()));
                    }catch (Exception e){

                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Passes the page's user id to the SDK with the weakly held context. Nothing is reported back
     * to the page.
     */
    @JavascriptInterface
    public void setUserId(String userId){
        try {
            AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge setUserId : " + userId);
            AdPopcornSSP.setUserId(contextRef.get(), userId);
        }catch (Exception e){

        }
    }

    /**
     * Shows the interstitial that an earlier load stored for this placement id. Apart from the
     * missing Activity case (code 1002), every failure is reported as OnInterstitialOpenFailed
     * with code 200. This includes an id that was never loaded and an ad that is not loaded yet.
     */
    @JavascriptInterface
    public void showInterstitial(final String appKey, final String placementId){
        final String methodName = "showInterstitial";
        try {
            // The missing Activity check is repeated here, so a show without an Activity fails
            // with code 1002, the same way as the load.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnInterstitialOpenFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);
                AdPopcornSSPInterstitialAd interstitialAd = null;
                // Only looks the ad up. Unlike load it never creates one, so an id that was never
                // loaded, or was cleared by destroy, leaves interstitialAd null.
                if (interstitialAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    interstitialAd = (AdPopcornSSPInterstitialAd) interstitialAds.get(placementId);
                }
                if(interstitialAd != null) {
                    // Installs a new listener before showing. It replaces the one set by load and
                    // maps the events the same way, so open, click and close events carry this
                    // placement id.
                    interstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
                        @Override
                        public void OnInterstitialClicked() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialClicked", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialClosed(int isRewardItem) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialClosed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialLoaded() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialLoaded", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                                sendNativeEvent(buildEventJson("OnInterstitialOpenFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialOpened() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialOpened", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                                sendNativeEvent(buildEventJson("OnInterstitialLoadFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }
                    });
                    // Interstitials are checked with isLoaded, while the three video types below
                    // use isReady.
                    if(interstitialAd.isLoaded()) {
                        interstitialAd.showAd();
                    }
                    else{
                        // Thrown only to jump to the catch below, which turns an ad that has not
                        // finished loading into OnInterstitialOpenFailed with code 200.
                        throw new NullPointerException();
                    }
                }else{
                    // An unknown placement id takes the same route and is reported with the same
                    // code 200.
                    throw new NullPointerException();
                }
            }
        } catch (Exception e) {
            // Every exception in this method ends here, including the two deliberate throws above.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnInterstitialOpenFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }

    /**
     * Shows the stored interstitial video for this placement id. Any failure other than a missing
     * Activity is reported as OnInterstitialVideoAdOpenFailed with code 200.
     */
    @JavascriptInterface
    public void showInterstitialVideo(final String appKey, final String placementId){
        final String methodName = "showInterstitialVideo";
        try {
            // Without an Activity the page gets OnInterstitialVideoAdOpenFailed with code 1002.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);
                AdPopcornSSPInterstitialVideoAd interstitialVideoAd = null;
                // Only ads stored by loadInterstitialVideo can be found. destroy empties this map,
                // so a show after destroy ends in the code 200 path.
                if (interstitialVideoAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    interstitialVideoAd = (AdPopcornSSPInterstitialVideoAd) interstitialVideoAds.get(placementId);
                }
                if(interstitialVideoAd != null) {
                    // The listener is replaced before showing, with the same event mapping as in
                    // loadInterstitialVideo.
                    interstitialVideoAd.setEventCallbackListener(new IInterstitialVideoAdEventCallbackListener() {
                        @Override
                        public void OnInterstitialVideoAdClicked() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialVideoAdClicked", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialVideoAdClosed() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialVideoAdClosed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                                sendNativeEvent(buildEventJson("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialVideoAdLoaded() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialVideoAdLoaded", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialVideoAdOpenFalied() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnInterstitialVideoAdOpened() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnInterstitialVideoAdOpened", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }
                    });
                    // showAd is called only when isReady is true. Otherwise the throw below
                    // reports the ad as not ready.
                    if(interstitialVideoAd.isReady()) {
                        interstitialVideoAd.showAd();
                    }
                    else{
                        // Routes an ad that is not ready into the catch below, which sends code
                        // 200.
                        throw new NullPointerException();
                    }
                }else{
                    // An id with no stored ad is routed into the same catch.
                    throw new NullPointerException();
                }
            }
        } catch (Exception e) {
            // Reports every exception in this method as an open failure with code 200.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }

    /**
     * Shows the stored reward video for this placement id. Failures are reported as
     * OnRewardVideoAdOpenFailed, with code 1002 when the Activity is missing and code 200 for
     * everything else.
     */
    @JavascriptInterface
    public void showRewardVideo(final String appKey, final String placementId){
        final String methodName = "showRewardVideo";
        try {
            // The missing Activity is checked before any map access.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnRewardVideoAdOpenFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);

                AdPopcornSSPRewardVideoAd rewardVideoAd = null;
                // Only looks the ad up; it creates nothing here, unlike loadRewardVideo.
                if (rewardVideoAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    rewardVideoAd = (AdPopcornSSPRewardVideoAd) rewardVideoAds.get(placementId);
                }
                if(rewardVideoAd != null) {
                    // Replaces the listener from load with one that maps events the same way. This
                    // includes dropping the reward arguments and sending play completion only when
                    // skipped is true.
                    rewardVideoAd.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {
                        @Override
                        public void OnRewardPlusCompleted(boolean result, int unitId, int rewardQuantity) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnRewardPlusCompleted", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnRewardVideoAdClicked() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnRewardVideoAdClicked", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnRewardVideoAdClosed() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnRewardVideoAdClosed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                                sendNativeEvent(buildEventJson("OnRewardVideoAdLoadFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnRewardVideoAdLoaded() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnRewardVideoAdLoaded", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnRewardVideoAdOpenFalied() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnRewardVideoAdOpenFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnRewardVideoAdOpened() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnRewardVideoAdOpened", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnRewardVideoPlayCompleted(int unitId, boolean skipped) {
                            try {
                                if (skipped) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("placementId", placementId);
                                    sendNativeEvent(buildEventJson("OnRewardVideoPlayCompleted", jsonObject.toString()));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    // The ready check guards showAd. A stored ad that failed to load, or is still
                    // loading, takes the throw below.
                    if(rewardVideoAd.isReady()) {
                        rewardVideoAd.showAd();
                    }
                    else{
                        // The deliberate exception turns a stored ad that is not ready into the
                        // code 200 failure.
                        throw new NullPointerException();
                    }
                }else{
                    // A missing entry for this placement id takes the same code 200 route.
                    throw new NullPointerException();
                }
            }
        } catch (Exception e) {
            // Every exception in this method becomes OnRewardVideoAdOpenFailed with code 200.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnRewardVideoAdOpenFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }

    /**
     * Shows the stored video mix ad for this placement id. A missing Activity gives code 1002, and
     * any other failure gives OnVideoMixAdOpenFailed with code 200.
     */
    @JavascriptInterface
    public void showVideoMix(final String appKey, final String placementId){
        final String methodName = "showVideoMix";
        try {
            // With no Activity the page gets OnVideoMixAdOpenFailed with code 1002 before any
            // lookup.
            if (isActivityMissing()) {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " activity context error");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("placementId", placementId);
                    jsonObject.put("errorCode", 1002);
                    sendNativeEvent(buildEventJson("OnVideoMixAdOpenFailed", jsonObject.toString()));
                }catch (Exception ex){

                }
            } else {
                AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " : " + appKey + "/" + placementId);

                AdPopcornSSPVideoMixAd videoMixAd = null;
                // Only ads stored by loadVideoMix are found; nothing is created on this path.
                if (videoMixAds.containsKey(placementId)) {
                    AdLogger.log(Thread.currentThread(),"AdPopcornSSPJsBridge " + methodName + " already created : " + placementId);
                    videoMixAd = (AdPopcornSSPVideoMixAd) videoMixAds.get(placementId);
                }
                if(videoMixAd != null) {
                    // Replaces the load-time listener so events during display carry this
                    // placement id, with the same mapping as in loadVideoMix.
                    videoMixAd.setVideoMixAdEventCallbackListener(new IVideoMixAdEventCallbackListener() {
                        @Override
                        public void OnVideoMixAdClicked() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnVideoMixAdClicked", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnVideoMixAdClosed(int campaignType) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                jsonObject.put("campaignType", campaignType);
                                sendNativeEvent(buildEventJson("OnVideoMixAdClosed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnVideoMixAdLoadFailed(SSPErrorCode sspErrorCode) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                jsonObject.put("errorCode", sspErrorCode.getErrorCode());
                                sendNativeEvent(buildEventJson("OnVideoMixAdLoadFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnVideoMixAdLoaded() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnVideoMixAdLoaded", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnVideoMixAdOpenFailed() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnVideoMixAdOpenFailed", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnVideoMixAdOpened() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);
                                sendNativeEvent(buildEventJson("OnVideoMixAdOpened", jsonObject.toString()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void OnVideoMixPlayCompleted(int unitId, boolean skipped) {
                            try {
                                if (skipped) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("placementId", placementId);
                                    sendNativeEvent(buildEventJson("OnVideoMixPlayCompleted", jsonObject.toString()));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    // showAd runs only when isReady is true. Otherwise the throw sends the page
                    // the code 200 failure.
                    if(videoMixAd.isReady()) {
                        videoMixAd.showAd();
                    }
                    else{
                        // Jumps to the catch below, so an ad that is not ready is reported as an
                        // open failure.
                        throw new NullPointerException();
                    }
                }else{
                    // A placement id with no stored ad is reported through the same catch.
                    throw new NullPointerException();
                }
            }
        } catch (Exception e) {
            // Every exception in this method is reported as OnVideoMixAdOpenFailed with code 200.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);
                sendNativeEvent(buildEventJson("OnVideoMixAdOpenFailed", jsonObject.toString()));
            }catch (Exception ex){

            }
        }
    }


    /**
     * Turns a Java string into JavaScript string-literal source with JSON quoting, then replaces
     * each % in the result with a backslash-u0025 escape, which JavaScript reads back as %. For
     * example, 50% becomes a quoted literal holding 50 followed by that escape. A null input
     * becomes the bare literal null rather than a quoted string.
     */
    private static String toJsString(String value){
        if(value == null){
            return "null";
        }
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Builds JavaScript object-literal source, not strict JSON, because the keys are bare and both
     * values are template literals. For example, OnInterstitialLoaded with data
     * {"placementId":"p1"} gives {EventName:`OnInterstitialLoaded`, Data:`{"placementId":"p1"}`},
     * so the page reads Data as JSON text it can parse.
     */
    private String buildEventJson(String eventName, String eventData){
        return "{EventName:`" + escapeTemplate(eventName) + "`, Data:`" + escapeTemplate(eventData) + "`}";
    }

    /**
     * Makes a string fit inside a backtick template literal. Backslashes are doubled first, so the
     * backslashes added later for backticks and ${ are not doubled again. For example, a`b becomes
     * a\`b and ${x} is kept as literal text. Because JSON escapes in the data are doubled too, the
     * literal evaluates back to the exact original text. A null input becomes an empty string.
     */
    private static String escapeTemplate(String value){
        if(value == null){
            return "";
        }
        return value.replace("\\", "\\\\").replace("`", "\\`").replace("${", "\\${");
    }
    /**
     * Produces a window.dispatchEvent call for a CustomEvent whose detail.data is the given
     * source. data is pasted in unquoted, so it must already be a valid JavaScript expression,
     * such as the literal from buildEventJson. eventName goes between double quotes without
     * escaping; the only caller passes NativeEvent.
     */
    private String buildPublishScript(String eventName, String data){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("window.dispatchEvent(\n");
        stringBuffer.append("   new CustomEvent(\"");
        stringBuffer.append(eventName);
        stringBuffer.append("\", {\n");
        stringBuffer.append("           detail: {\n");
        stringBuffer.append("               data: ");
        stringBuffer.append(data);
        stringBuffer.append("\n           }\n");
        stringBuffer.append("       }\n");
        stringBuffer.append("   )\n");
        stringBuffer.append(");");

        AdLogger.log(Thread.currentThread(),"publishEvent : " + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * Delivers one event built by buildEventJson to the channel the constructor set up: the
     * WebView if there is one, otherwise eventListener. With neither, the event is dropped.
     */
    private void sendNativeEvent(final String eventJson){
        try {
            AdLogger.log(Thread.currentThread(),"callEvent : " + eventJson);
            if(webView != null) {
                // Posted because callers run on bridge or SDK threads, while evaluateJavascript
                // must run on the WebView's UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(webView != null) {
                            String jsonString = eventJson;
                            if(jsonString != null) {
                                // Every raw newline in the event text is replaced with <br> before
                                // the script is built, and the listener path below does the same.
                                jsonString = jsonString.replace("\n", "<br>");
                            }
                            // The page receives a window event named NativeEvent and finds the
                            // payload at event.detail.data.EventName and event.detail.data.Data.
                            webView.evaluateJavascript(buildPublishScript("NativeEvent", jsonString), null);
                        }
                    }
                });
            } else if (eventListener != null) {
                // The listener path runs at once on the calling thread with no post, and it
                // receives the object-literal text itself rather than a script.
                String jsonString = eventJson;
                if(jsonString != null) {
                    jsonString = jsonString.replace("\n", "<br>");
                }
                eventListener.OnNativeEvent(jsonString);
            }
        }catch (Exception e){

        }
    }
}
