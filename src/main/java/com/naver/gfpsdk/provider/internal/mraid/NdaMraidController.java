/*
 * Routes MRAID commands from an ad WebView through an NdaMraidMediator and keeps the MRAID view
 * state in mraidViewState: loading, then default after onPageLoaded, then resized, expanded or
 * hidden. onPageLoaded wraps the ad view in closableContainer inside its original parent
 * (adContainer), so it must run before resize or expand can work. Resize changes the ad view's
 * layout size and adds the close layout. Expand clears adContainer and starts NdaMraidActivity,
 * whose callbacks arrive through InnerMraidActivityEventListener and move the container into the
 * activity. A two-part expand loads a second WebView on mraidTwoPartMediator, and while that
 * mediator is attached, getAttachedMediator and getAttachedView send every notification and size
 * update to it. Sizes are kept in pixels and reported to the ad in dp.
 */
package com.naver.gfpsdk.provider.internal.mraid;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.util.DeviceUtils;
import com.naver.gfpsdk.provider.NdaWebViewBase;
import com.naver.gfpsdk.provider.NdaWebViewDelegate;
import com.naver.gfpsdk.provider.NdaWebViewListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kotlin.Pair;

/**
 * Routes MRAID commands of an ad WebView, including expanding it into {@link NdaMraidActivity}
 * (also as a 2-part expand with a second WebView) through {@link MraidActivityBridge}.
 */
public final class NdaMraidController implements NdaMraidMediatorListener {

    private static final String LOG_TAG = NdaMraidController.class.getSimpleName();
 
    private static final String DEFAULT = "default";
    private static final String EXPANDED = "expanded";
    private static final String HIDDEN = "hidden";
    private static final String LOADING = "loading";
    private static final String RESIZED = "resized";
    private static final String INLINE = "inline";
    private static final String INTERSTITIAL = "interstitial";
    /**
     * Passed unchanged to executeSetSupports for both the first WebView and a two-part WebView.
     */
    private static final int DEFAULT_SUPPORT_FEATURES = 7;

    /**
     * Bound to the main looper so notifications measured in onPreDraw are posted to run after the
     * current draw pass.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;
    private final NdaWebViewListener ndaWebViewListener;
    private final NdaWebViewDelegate ndaWebViewDelegate;

    public final MraidActivityBridge mraidActivityBridge;
    public final NdaMraidMediator mraidMediator;
    public final MraidCustomCloseLayout customCloseLayout;
    public final MraidOrientation mraidOrientation;
    /**
     * Holds the second WebView of a two-part expand; attached in onExpand and detached in onClose
     * or destroy.
     */
    public final NdaMraidMediator mraidTwoPartMediator;

    /**
     * All four rects hold pixels; screenRect and maxRect always start at 0,0 and keep only a size,
     * while defaultRect and currentRect hold on-screen position and size.
     */
    public final Rect screenRect;
    public final Rect maxRect;
    public final Rect defaultRect;
    public final Rect currentRect;

    /**
     * Holds the ad view and, while resized or expanded, the close layout; destroy sets it to null.
     */
    public FrameLayout closableContainer;
    /**
     * Original parent of the ad view, captured in onPageLoaded; expand clears it and close puts
     * closableContainer back into it, so it is null until the page has loaded.
     */
    public ViewGroup adContainer;

    /**
     * Always one of the state constants above; change it through setViewState so the ad is
     * notified.
     */
    public String mraidViewState;
    public String mraidPlacementType;

    public boolean isExpanded;
    public boolean isTwoPart;
    /**
     * Makes sure the default position is reported only once per controller, on the first update
     * that has a size.
     */
    public boolean checkDefaultPosition;

    public FrameLayout twoPartClosableContainer;

    public NdaMraidController(@NonNull Context context,
                              @NonNull NdaWebViewBase ndaWebViewBase,
                              @NonNull NdaWebViewListener ndaWebViewListener,
                              @NonNull NdaWebViewDelegate ndaWebViewDelegate) {

        this.context = context;
        this.ndaWebViewListener = ndaWebViewListener;
        this.ndaWebViewDelegate = ndaWebViewDelegate;

        mraidActivityBridge = MraidActivityBridge.getInstance();

        mraidMediator = new NdaMraidMediator();
        mraidMediator.attachView(ndaWebViewBase);

        mraidTwoPartMediator = new NdaMraidMediator();

        closableContainer = new FrameLayout(context);
        closableContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        customCloseLayout = new MraidCustomCloseLayout(context);
        // A tap on the close layout goes through the same path as an MRAID close command.
        customCloseLayout.setOnClickListener(v -> closeFromButton(v));

        mraidOrientation = new MraidOrientation();

        screenRect = new Rect();
        maxRect = new Rect();
        defaultRect = new Rect();
        currentRect = new Rect();

        // set initial values
        mraidViewState = LOADING;
        // Expand and resize reject the loading state, so neither works until onPageLoaded sets the
        // state to default.
        mraidPlacementType = INLINE;

    }

    private void closeFromButton(View v) {
        onClose();
    }

    /**
     * Applies the orientation properties to the MRAID activity.
     */
    public void changeOrientation() {
        // Nothing happens while no activity is attached, and onCreated calls this again once the
        // activity exists. With forceOrientation "none", allowOrientationChange picks between
        // restoring and locking the current orientation; any other value locks the forced one.
        NdaMraidActivity ndaMraidActivity = mraidActivityBridge.getNdaMraidActivity();
        NdaMraidMediator attachedMediator = getAttachedMediator();
        if (ndaMraidActivity != null) {
            if (mraidOrientation.getForceOrientation().equals("none")) {
                if (mraidOrientation.isAllowOrientationChange()) {
                    ndaMraidActivity.restoreOrientation();
                } else {
                    ndaMraidActivity.lockCurrentOrientation();
                }
            } else {
                ndaMraidActivity.lockForceOrientation();
            }
            boolean hasForceOrientation = !mraidOrientation.getForceOrientation().equals("none");
            // The activity's requested orientation is read after the lock is applied, so for
            // example a landscape lock reports "landscape", while a sensor or unspecified
            // orientation reports "none".
            attachedMediator.executeSetCurrentAppOrientation(parseOrientationString(ndaMraidActivity.getRequestedOrientation()), hasForceOrientation);
        }
    }


    public boolean checkPermission(@NonNull Context context, @NonNull String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Tears down views, both mediators and, only when expanded, the MRAID activity and the bridge.
     */
    public void destroy() {

        // close container
        if (closableContainer != null) {
            closableContainer.removeAllViews();
            // Clears every child of the container's parent, not only the container itself.
            if (closableContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup)closableContainer.getParent()).removeAllViews();
            }
            closableContainer = null;
        }

        mraidMediator.detachView();
        mraidTwoPartMediator.detachView();

        NdaMraidActivity ndaMraidActivity = mraidActivityBridge.getNdaMraidActivity();
        // The activity is finished only when this controller expanded it, so an activity that
        // belongs to another ad is left alone.
        if (isExpanded && ndaMraidActivity != null) {

            isExpanded = false;

            ndaMraidActivity.detachAdView();
            ndaMraidActivity.finish();

            mraidActivityBridge.release();

        }

    }

    /**
     * Returns the 2-part expand mediator if it is attached, otherwise the default mediator.
     */
    @NonNull
    public NdaMraidMediator getAttachedMediator() {

        // The second mediator wins while attached, so in a two-part expand all state, size and
        // error events go to the second WebView.
        if (mraidTwoPartMediator.isAttached()) {

            return mraidTwoPartMediator;

        }

        return mraidMediator;
    }

    /**
     * Returns the MRAID WebView of the attached mediator.
     */
    public NdaWebViewBase getAttachedNdaWebView() {

        if (mraidTwoPartMediator.isAttached()) {

            return mraidTwoPartMediator.getMraidWebView();

        }
        return mraidMediator.getMraidWebView();

    }

    /**
     * Returns the ad view of the attached mediator.
     */
    @Nullable
    public View getAttachedView() {
        View adView;
        if (mraidTwoPartMediator.isAttached()) {
            adView = mraidTwoPartMediator.getAttachedView();
        } else {
            adView = mraidMediator.getAttachedView();
        }

        if (adView == null) {
            GfpLogger.w(LOG_TAG, "there is no Attached Mraid View.");
        }
        return adView;
    }

    @Override
    public boolean isTwoPartExpandAd() {
        return isTwoPart;
    }

    /**
     * Notifies the current position and size of the ad view.
     *
     * @param adView     the ad view
     * @param width      the ad view width in pixels
     * @param height     the ad view height in pixels
     */
    public void notifyCurrentPosition(View adView, int width, int height) {
        // getLocationOnScreen fills the array with absolute x and y in pixels.
        int[] location = new int[2];
        adView.getLocationOnScreen(location);

        // Example: location (40, 300) with width 320 and height 50 gives currentRect (40, 300,
        // 360, 350), and its width and height are converted to dp before they are sent.
        currentRect.set(location[0], location[1], location[0] + width, location[1] + height);
        getAttachedMediator().executeSetCurrentPosition(
                DeviceUtils.pixelsToDp(context, currentRect.left),
                DeviceUtils.pixelsToDp(context, currentRect.top),
                DeviceUtils.pixelsToDp(context, currentRect.width()),
                DeviceUtils.pixelsToDp(context, currentRect.height()));
        // The size-changed event goes out after the position is set, so the ad sees the new
        // position before it handles the size change.
        getAttachedMediator().executeNotifySizeChanged(
                DeviceUtils.pixelsToDp(context, currentRect.width()),
                DeviceUtils.pixelsToDp(context, currentRect.height()));
    }

    /**
     * Notifies the default position and size of the ad view.
     *
     * @param adView     the ad view
     * @param width      the ad view width in pixels
     * @param height     the ad view height in pixels
     */
    public void notifyDefaultPosition(View adView, int width, int height) {
        int[] location = new int[2];
        adView.getLocationOnScreen(location);

        // Called only once, from updateCurrentPosition; onClose reads the width and height of this
        // rect to restore the inline size.
        defaultRect.set(location[0], location[1], location[0] + width, location[1] + height);
        getAttachedMediator().executeSetDefaultPosition(
                DeviceUtils.pixelsToDp(context, defaultRect.left),
                DeviceUtils.pixelsToDp(context, defaultRect.top),
                DeviceUtils.pixelsToDp(context, defaultRect.width()),
                DeviceUtils.pixelsToDp(context, defaultRect.height()));
    }

    @Override
    public void notifyErrorEvent(String message, MraidCommand command) {
        // The error goes to the attached mediator, so during a two-part expand it is raised in the
        // second WebView.
        NdaMraidMediator mediator = getAttachedMediator();
        GfpLogger.w(LOG_TAG, message);
        mediator.executeNotifyErrorEvent(message, command.getCommandName());
    }

    @Override
    public void onClose() {
        View adView = getAttachedView();
        if (adView == null) {
            return;
        }

        // Built from the default size recorded by the first sized position update, and used by
        // both the expanded and the resized branch.
        FrameLayout.LayoutParams defaultLayoutParams = new FrameLayout.LayoutParams(defaultRect.width(), defaultRect.height(), Gravity.CENTER);
        // Expanded and resized go back to default, default goes to hidden, and loading or hidden
        // raise an error event.
        switch (mraidViewState) {
            case EXPANDED:
                getAttachedMediator().executeResetOrientationProperties();
                NdaMraidActivity ndaMraidActivity = mraidActivityBridge.getNdaMraidActivity();
                if (ndaMraidActivity != null) {
                    ndaMraidActivity.detachAdView();
                    ndaMraidActivity.finish();
                }

                // For a two-part expand, the second WebView is dropped together with its
                // container. From here getAttachedMediator returns the first mediator again, so
                // the size and state updates below reach the first WebView.
                if (isTwoPart) {

                    mraidTwoPartMediator.detachView();
                    twoPartClosableContainer.removeAllViews();
                    twoPartClosableContainer = null;
                    isTwoPart = false;

                } else {

                    // Only the single-part path changed the first ad view's size and added the
                    // close layout to closableContainer, so only this path reverts them.
                    closableContainer.removeView(customCloseLayout);
                    adView.setLayoutParams(defaultLayoutParams);

                }
                // onExpand cleared adContainer in both cases, so closableContainer is added back
                // here whether or not the expand was two-part.
                adContainer.addView(closableContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mraidActivityBridge.release();
                isExpanded = false;
                updateSizeProperties(context);
                setViewState(DEFAULT);
                break;
            case RESIZED:
                // Undoes what onResize added: the close layout and the resized layout params.
                closableContainer.removeView(customCloseLayout);
                adView.setLayoutParams(defaultLayoutParams);
                updateSizeProperties(context);
                setViewState(DEFAULT);
                break;
            case DEFAULT:
                // The ad view is removed from the layout as well as hidden, so nothing is left on
                // screen.
                closableContainer.removeAllViews();
                closableContainer.setVisibility(View.GONE);
                updateSizeProperties(context);
                setViewState(HIDDEN);
                break;
            default:
                notifyErrorEvent("Invalid view state to close.", MraidCommand.CLOSE);
                break;
        }
    }

    @Override
    public void onExpand(String url) {
        // A two-part expand that is already open cannot expand again.
        if (isTwoPart) {
            return;
        }
        View adView = getAttachedView();
        if (adView == null) {
            return;
        }

        if (LOADING.equals(mraidViewState) || HIDDEN.equals(mraidViewState) || EXPANDED.equals(mraidViewState)) {
            notifyErrorEvent("Invalid view state to expand.", MraidCommand.EXPAND);
            return;
        }

        if (INTERSTITIAL.equals(mraidPlacementType)) {
            notifyErrorEvent("Not allowed to expand from an interstitial Ad.", MraidCommand.EXPAND);
            return;
        }

        // The bridge is shared across controllers, so only one ad can be expanded at a time.
        if (mraidActivityBridge.isAttached()) {
            notifyErrorEvent("cannot expand the ad, because there is already expanded ad.", MraidCommand.EXPAND);
            return;
        }

        // The listener is set and the bridge attached before the activity starts, so its onCreated
        // callback can find this controller.
        mraidActivityBridge.setMraidActivityEventListener(new InnerMraidActivityEventListener());
        mraidActivityBridge.attach();

        isExpanded = true;
        // A non-null url marks a two-part expand, which shows that url in a new WebView instead of
        // the current ad view.
        isTwoPart = url != null;

        if (isTwoPart) {

            NdaWebViewBase ndaWebViewBase = ndaWebViewDelegate.create(context);
            WebView webView = (WebView) ndaWebViewBase.getView();
            ndaWebViewBase.setNdaWebViewListener(ndaWebViewListener);

            // From this call on, getAttachedMediator and getAttachedView return the second
            // WebView.
            mraidTwoPartMediator.attachView(ndaWebViewBase);
            webView.loadUrl(url);

            twoPartClosableContainer = new FrameLayout(context);
            twoPartClosableContainer.addView(webView);

            adView = webView;

        }

        // This removes closableContainer from the inline slot, and onClose adds it back.
        adContainer.removeAllViews();

        FrameLayout container = isTwoPart ? twoPartClosableContainer : closableContainer;

        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // maxRect holds pixels from the last updateMaxSize call.
        adView.setLayoutParams(new FrameLayout.LayoutParams(maxRect.width(), maxRect.height()));

        customCloseLayout.setGravity(CloseLayoutPosition.TOP_RIGHT.getGravity());
        customCloseLayout.setVisibility(View.VISIBLE);
        // A view can have only one parent, and after a resize the close layout still sits in
        // closableContainer, so it is detached before it is added to the chosen container.
        if (customCloseLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) customCloseLayout.getParent()).removeView(customCloseLayout);
        }
        container.addView(customCloseLayout);

        // start Activity
        try {
            Intent intent = new Intent(context, NdaMraidActivity.class);
            // NEW_TASK lets the activity start from a Context that may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            notifyErrorEvent("Failed to start NdaMraidActivity.", MraidCommand.EXPAND);
            return;
        }

    }

    @Override
    public void onOpen(@NonNull String url) {
        try {
            Intent intent;
            // Example: "tel:123" without CALL_PHONE granted skips the dial branch and is opened
            // with ACTION_VIEW.
            if (url.startsWith("sms:")) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            } else if (url.startsWith("tel:") && checkPermission(context, Manifest.permission.CALL_PHONE)) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any failure here, such as having no app to handle the intent, is ignored, and the ad
            // gets no error event.
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onPageLoaded() {
        // The first branch handles the first ad page; the second handles the second WebView of a
        // two-part expand, which loads only after onExpand has attached it.
        if (!isTwoPart) {

            mraidMediator.executeSetMraidEnvironment();
            mraidMediator.executeSetPlacementType(mraidPlacementType);
            mraidMediator.startMonitoring(false);

            setSupports(DEFAULT_SUPPORT_FEATURES);
            View adView = mraidMediator.getAttachedView();
            if (adView != null && adView.getParent() instanceof ViewGroup) {

                // The ad view's current parent becomes adContainer and loses all of its children.
                // The ad view is then put back inside closableContainer, giving the parent,
                // closableContainer, ad view nesting that expand and close depend on.
                adContainer = (ViewGroup)adView.getParent();
                adContainer.removeAllViews();

                closableContainer.addView(adView);

                adContainer.addView(closableContainer);

                // Sizes and position are sent before the default state and the ready event, so the
                // ad has its geometry when it reacts to them.
                updateSizeProperties(context);

                setViewState(DEFAULT);

                mraidMediator.executeNotifyReadyEvent();

            } else {
                GfpLogger.w(LOG_TAG, "Invalid status of the Ad View.");
            }

        } else {

            // setSupports and setViewState below reach the second WebView, because
            // mraidTwoPartMediator is attached at this point.
            mraidTwoPartMediator.executeSetPlacementType(mraidPlacementType);
            mraidTwoPartMediator.startMonitoring(true);
            setSupports(DEFAULT_SUPPORT_FEATURES);
            View adView = mraidTwoPartMediator.getAttachedView();
            if (adView != null) {

                updateSizeProperties(context);

                // This state is already expanded, because the second WebView is shown only inside
                // the expanded activity.
                setViewState(EXPANDED);

                mraidTwoPartMediator.executeSetIsViewable(true);

                mraidTwoPartMediator.executeNotifyReadyEvent();

            }

        }
    }

    /**
     * Plays the video with an external player.
     *
     * @param url the URL-encoded video url
     */
    @Override
    public void onPlayVideo(@NonNull String url) {

        try {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // URLDecoder.decode throws IllegalArgumentException on malformed percent escapes,
            // which the second catch reports as an invalid url.
            i.setDataAndType(Uri.parse(URLDecoder.decode(url, "UTF-8")), "video/mp4");

            context.startActivity(i);

        } catch (UnsupportedEncodingException e) {

            notifyErrorEvent("cannot play the video, because of unsupported encoding.", MraidCommand.PLAY_VIDEO);
        } catch (IllegalArgumentException e) {

            notifyErrorEvent("cannot play the video, because of invalid url.", MraidCommand.PLAY_VIDEO);
        } catch (Exception e) {

            // Catches other failures, such as having no activity for the video intent, and passes
            // on their message.
            notifyErrorEvent("cannot play the video, because of " + e.getMessage(), MraidCommand.PLAY_VIDEO);
        }
    }

    @Override
    public void onResize(@NonNull Rect rect, boolean allowOffScreen) {
        if (isTwoPart) {
            notifyErrorEvent("Cannot perform resize() in the extended state.", MraidCommand.RESIZE);
            return;
        }

        // The incoming rect is in dp and uses right and bottom as width and height. For example
        // (10, 20, 300, 250) becomes left=dp(10), top=dp(20), right=left+dp(300),
        // bottom=top+dp(250) in pixels. The caller's rect is changed in place.
        int left = DeviceUtils.dpToPixels(context, rect.left);
        int top = DeviceUtils.dpToPixels(context, rect.top);
        rect.set(left,
                top,
                left + DeviceUtils.dpToPixels(context, rect.right),
                top + DeviceUtils.dpToPixels(context, rect.bottom));

        View adView = getAttachedView();
        if (adView == null) {
            return;
        }

        // The screen limit holds even when allowOffScreen is true.
        if (rect.width() > screenRect.width() || rect.height() > screenRect.height()) {
            notifyErrorEvent("Resized Ad cannot be larger than the screen size.", MraidCommand.RESIZE);
            return;
        }

        if (LOADING.equals(mraidViewState) || HIDDEN.equals(mraidViewState) || EXPANDED.equals(mraidViewState)) {
            notifyErrorEvent("Invalid view state to resize.", MraidCommand.RESIZE);
            return;
        }

        if (INTERSTITIAL.equals(mraidPlacementType)) {
            notifyErrorEvent("Not allowed to resize from an interstitial Ad.", MraidCommand.RESIZE);
            return;
        }

        // Example: with maxRect 1080x1920 and allowOffScreen false, a 1200-pixel-wide rect is
        // rejected, while allowOffScreen true lets it through as long as it fits the screen.
        if (!allowOffScreen && (rect.width() > maxRect.width() || rect.height() > maxRect.height())) {
            notifyErrorEvent("when 'allowOfScreen' is false, the size of the resize ad cannot be larger than the max size.", MraidCommand.RESIZE);
            return;
        }

        // Only the width and height are applied; the converted left and top are not used, and the
        // view stays centred in closableContainer.
        FrameLayout.LayoutParams resizeLayoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height(), Gravity.CENTER);
        switch (mraidViewState) {
            // When already resized, the close layout is already in closableContainer, so only the
            // size changes. Adding it again would give it a second parent.
            case RESIZED:
                adView.setLayoutParams(resizeLayoutParams);
                customCloseLayout.setGravity(CloseLayoutPosition.TOP_RIGHT.getGravity());
                break;
            case DEFAULT:
                adView.setLayoutParams(resizeLayoutParams);
                customCloseLayout.setGravity(CloseLayoutPosition.TOP_RIGHT.getGravity());
                closableContainer.addView(customCloseLayout);
                break;
            default:
                notifyErrorEvent("Invalid view state to resize.", MraidCommand.RESIZE);
                return;
        }
        updateSizeProperties(context);
        setViewState(RESIZED);
    }

    @Override
    public void onSetOrientationProperties(boolean allowOrientationChange, @NonNull String forceOrientation) {
        // The properties are always stored; when the ad is not expanded yet, they take effect when
        // onCreated calls changeOrientation.
        mraidOrientation.setAllowOrientationChange(allowOrientationChange);
        mraidOrientation.setForceOrientation(forceOrientation);
        if (EXPANDED.equals(mraidViewState)) {
            changeOrientation();
        }
    }

    public void setSupports(int supportFeature) {
        getAttachedMediator().executeSetSupports(supportFeature);
    }

    public void setViewState(String mraidViewState) {
        // The field changes before the notification, and the notification goes to whichever
        // mediator is attached at the moment of the call.
        this.mraidViewState = mraidViewState;
        getAttachedMediator().executeNotifyStateChanged(mraidViewState);
    }

    @Override
    public void unload() {
        View adView = getAttachedView();
        if (adView != null) {
            // The view is hidden before destroy removes it from the layout.
            adView.setVisibility(View.GONE);
        }
        destroy();
    }

    /**
     * Updates the position and size properties of the attached ad view.
     */
    public void updateCurrentPosition() {
        View adView = getAttachedView();
        if (adView == null) {
            return;
        }

        // Layout params hold the requested size: positive values are fixed pixel sizes, while
        // MATCH_PARENT and WRAP_CONTENT are negative and trigger the measuring branch.
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        int adViewWidth = layoutParams.width;
        int adViewHeight = layoutParams.height;

        if (adViewWidth > 0 && adViewHeight > 0) {
            if (!checkDefaultPosition) {
                checkDefaultPosition = true;
                notifyDefaultPosition(adView, adViewWidth, adViewHeight);
            }
            notifyCurrentPosition(adView, adViewWidth, adViewHeight);
        } else {
            // the size is not fixed yet, so measure it right before the view is drawn

            adView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so it measures only once per call.
                    adView.getViewTreeObserver().removeOnPreDrawListener(this);

                    int viewWidth = adView.getWidth();
                    int viewHeight = adView.getHeight();

                    //  default position
                    if (!checkDefaultPosition) {
                        // The flag is set inside onPreDraw, before the post, so an update that
                        // arrives before the posted task runs does not report the default position
                        // a second time.
                        checkDefaultPosition = true;
                        handler.post(() -> notifyDefaultPosition(adView, viewWidth, viewHeight));
                    }

                    //  current position
                    handler.post(() -> notifyCurrentPosition(adView, viewWidth, viewHeight));

                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        }
    }

    public void updateMaxSize(@NonNull Context context) {
        // maxRect comes from the true variant of measureScreenSize and screenRect from the false
        // variant; onResize compares against both.
        Pair<Integer, Integer> screenSize = DeviceUtils.measureScreenSize(context, true);
        maxRect.set(0, 0, screenSize.getFirst(), screenSize.getSecond());
        getAttachedMediator().executeSetMaxSize(
                DeviceUtils.pixelsToDp(context, maxRect.width()),
                DeviceUtils.pixelsToDp(context, maxRect.height()));
    }

    public void updateScreenSize(@NonNull Context context) {
        Pair<Integer, Integer> screenSize = DeviceUtils.measureScreenSize(context, false);
        screenRect.set(0, 0, screenSize.getFirst(), screenSize.getSecond());
        getAttachedMediator().executeSetScreenSize(
                DeviceUtils.pixelsToDp(context, screenRect.width()),
                DeviceUtils.pixelsToDp(context, screenRect.height()));
    }

    /**
     * Screen and max sizes are updated before the position, so the ad receives its limits before
     * its current geometry.
     */
    public void updateSizeProperties(@NonNull Context context) {
        updateScreenSize(context);
        updateMaxSize(context);
        updateCurrentPosition();
    }

    /**
     * Only portrait and landscape are named; every other ActivityInfo value, such as
     * SCREEN_ORIENTATION_SENSOR, maps to "none".
     */
    public String parseOrientationString(int activityInfoOrientation) {
        switch (activityInfoOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return "portrait";
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return "landscape";
            default:
                return "none";
        }
    }


    /**
     * Handles the events of the MRAID activity of an expanded ad.
     */
    public class InnerMraidActivityEventListener implements NdaMraidActivity.EventListener {

        private InnerMraidActivityEventListener() {
        }

        @Override
        public void onConfigurationChanged() {
            NdaMraidActivity ndaMraidActivity = mraidActivityBridge.getNdaMraidActivity();
            if (ndaMraidActivity == null) {
                return;
            }

            // update the sizes only if the max size has changed
            Pair<Integer, Integer> screenSize = DeviceUtils.measureScreenSize(context, true);
            // Updates only when the measured max size changed, for example when a rotation turns
            // 1080x1920 into 1920x1080.
            if (maxRect.width() != screenSize.getFirst() || maxRect.height() != screenSize.getSecond()) {

                // The activity is passed as the context, so the sizes are measured for the
                // activity's window.
                updateScreenSize(ndaMraidActivity);
                updateMaxSize(ndaMraidActivity);

                View adView = getAttachedView();
                if (adView != null) {
                    // An expanded ad view always fills the max size, so it is resized to the new
                    // maxRect.
                    adView.setLayoutParams(new FrameLayout.LayoutParams(maxRect.width(), maxRect.height()));
                }

                updateCurrentPosition();
            }

        }

        @Override
        public void onCreated() {

            NdaMraidActivity ndaMraidActivity = mraidActivityBridge.getNdaMraidActivity();
            View adView = getAttachedView();
            if (ndaMraidActivity == null || adView == null) {
                return;
            }

            // move the container of the ad view into the activity
            ViewGroup adContainerView = (ViewGroup) adView.getParent();
            // The container is detached from any old parent first, because a view cannot be added
            // to the activity while it still has a parent.
            if (adContainerView.getParent() != null) {
                ((ViewGroup) adContainerView.getParent()).removeView(adContainerView);
            }

            ndaMraidActivity.attachAdView(adContainerView, mraidOrientation);

            // Orientation is applied before sizes are measured, so the sizes reflect the locked
            // orientation.
            changeOrientation();

            updateSizeProperties(ndaMraidActivity);

            setViewState(EXPANDED);
        }

        @Override
        public void onDestroyed() {
            // The check uses the bridge that onExpand attached, so an activity closed without
            // onClose, for example with the back key, still returns the ad to its inline layout.
            if (mraidActivityBridge.isAttached()) {
                onClose();
            }
        }
    }

}
