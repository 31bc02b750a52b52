/*
 * Base class for a simple native ad: subclasses supply the image, media alt text, tracker and
 * invalidation check, and the shared code routes view tracking through that tracker while
 * reporting each step to a Callback. trackView and untrackView wrap the tracker call so that any
 * exception becomes a native rendering error passed to onApiError instead of propagating to the
 * caller. The rich-media fetch result starts as NON_RICH and can be replaced through its setter;
 * each of its constants carries an integer used for logging.
 */
package com.naver.gfpsdk.provider;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.GfpNativeSimpleAdView;

@Keep
public abstract class NativeSimpleApi implements NativeSimpleAssetProvider {
    @Keep
    public interface Callback {
        void onApiError(@NonNull GfpError gfpError);

        void onPrepared(@NonNull NativeSimpleApi nativeSimpleApi);

        void onStartTrackingView();

        void onTrackViewSuccess(@NonNull View view);

        void onUntrackView();
    }

    @Keep
    public enum RichMediaFetchResult {
        RICH_SUCCESS(1),
        RICH_FAIL(2),
        NON_RICH(0);

        /**
         * Integer reported in logs; the constants are declared out of numeric order (NON_RICH is 0
         * but comes last), so ordinal() does not match this value.
         */
        private final int loggingValue;

        RichMediaFetchResult(int loggingValue) {
            this.loggingValue = loggingValue;
        }

        public int getLoggingValue() {
            return this.loggingValue;
        }
    }

    @NonNull
    public final Callback callback;
    @NonNull
    public final GfpNativeSimpleAdOptions nativeSimpleAdOptions;
    @NonNull
    public RichMediaFetchResult richMediaFetchResult;

    public NativeSimpleApi(@NonNull GfpNativeSimpleAdOptions gfpNativeSimpleAdOptions, @NonNull Callback callback) {
        this.nativeSimpleAdOptions = gfpNativeSimpleAdOptions;
        this.callback = callback;
        this.richMediaFetchResult = RichMediaFetchResult.NON_RICH;
    }

    @NonNull
    public final RichMediaFetchResult getRichMediaFetchResult() {
        return this.richMediaFetchResult;
    }

    public abstract String getMediaAltText();

    @NonNull
    public abstract NativeSimpleAdTracker getTracker();

    public abstract boolean isAdInvalidated();

    public final void setRichMediaFetchResult(@NonNull RichMediaFetchResult richMediaFetchResult) {
        this.richMediaFetchResult = richMediaFetchResult;
    }

    /**
     * onTrackViewSuccess fires only if onStartTrackingView and the tracker both return normally;
     * an exception from any of them is caught and reported as a render failure instead.
     */
    public final void trackView(@NonNull GfpNativeSimpleAdView gfpNativeSimpleAdView) {
        try {
            this.callback.onStartTrackingView();
            getTracker().trackView(gfpNativeSimpleAdView);
            this.callback.onTrackViewSuccess(gfpNativeSimpleAdView);
        } catch (Exception e) {
            this.callback.onApiError(GfpError.invoke(GfpErrorType.NATIVE_RENDERING_ERROR, "GFP_FAILED_TO_RENDER_NATIVE_AD", e.getMessage()));
        }
    }

    /**
     * onUntrackView fires only after the tracker untracks without throwing; otherwise onApiError
     * gets a rendering error with an untrack subcode.
     */
    public final void untrackView(@NonNull GfpNativeSimpleAdView gfpNativeSimpleAdView) {
        try {
            getTracker().untrackView(gfpNativeSimpleAdView);
            this.callback.onUntrackView();
        } catch (Exception e) {
            this.callback.onApiError(GfpError.invoke(GfpErrorType.NATIVE_RENDERING_ERROR, "GFP_FAILED_TO_UNTRACK", e.getMessage()));
        }
    }
}
