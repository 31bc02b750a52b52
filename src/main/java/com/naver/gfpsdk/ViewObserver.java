/*
 * Watches how much of each registered view is on screen and notifies listeners when their
 * conditions are met. A pre-draw listener on the root view tree, and observe itself, post one
 * ObserverTask to a main-looper Handler. The task measures every registered view into an
 * ObserverEntry and passes it to that view's ObserverContexts, which compare it with their
 * previous entry and fire their listener. One-shot contexts are dropped after firing, views with
 * no contexts left are dropped, and while views remain the task re-posts itself after 100 ms, so
 * polling continues between draws. All shared state is guarded by one lock, and disconnect clears
 * it.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import attach.AttachListener;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.util.CollectionUtils;
import com.naver.gfpsdk.internal.util.NumberUtils;
import com.naver.gfpsdk.internal.util.ViewUtils;

import exposure.ExposureListener;

import viewability.VisibilityDurationListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class ViewObserver {

    /**
     * Delay in milliseconds for every scheduled run except the immediate one posted by observe.
     */
    private static final long INTERVAL_TIME_MILLIS = 100L;
    private static final String LOG_TAG = ViewObserver.class.getSimpleName();

    private final Object lock = new Object();
    /**
     * Returning true lets the frame draw; each draw only requests a delayed run, and draws while a
     * run is pending add nothing because scheduling is de-duplicated.
     */
    public ViewTreeObserver.OnPreDrawListener onPreDrawListener = () -> {
        synchronized (lock) {
            scheduleViewObserver(true);
            return true;
        }
    };

    @NonNull
    public WeakReference<ViewTreeObserver> weakViewTreeObserver = new WeakReference<>(null);

    @NonNull
    @VisibleForTesting
    public final WeakHashMap<View, Set<ObserverContext>> weakTargetViews = new WeakHashMap<>();

    @VisibleForTesting
    public AtomicBoolean isScheduled = new AtomicBoolean(false);

    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());
    @NonNull
    public final Runnable observerRunnable = new ObserverTask();

    public ViewObserver() {  }

    @MainThread
    public void disconnect() {
        // Clearing the map, detaching the pre-draw listener, resetting the flag and removing the
        // posted task together leave nothing that can start another run.
        synchronized (lock) {
            weakTargetViews.clear();
            unsetViewTreeObserver();
            isScheduled.set(false);
            handler.removeCallbacks(observerRunnable);
        }
    }

    @NonNull
    public ObserverEntry getObserverEntry(@Nullable final View targetView) {
        // Null, detached or hidden views get an all-false, zero entry with a null rect; so do
        // zero-size views or views with no visible rect.
        boolean isAttached;
        boolean isIntersecting;
        double intersectingRatio;
        int intersectingPx;
        Rect intersectingRect = null;
        if (isAttached(targetView)) {
            isAttached = true;

            Rect globalVisibleRect = new Rect();
            if (
                targetView.getWidth() > 0
                    && targetView.getHeight() > 0
                    && targetView.getGlobalVisibleRect(globalVisibleRect)
            ) {
                // For example a 200 by 100 view whose visible rect is 200 by 50 gives 10000 px and
                // a ratio of 0.5; zero-size views skip this branch, so the denominator is never
                // zero.
                intersectingPx = globalVisibleRect.width() * globalVisibleRect.height();
                intersectingRatio = intersectingPx / (double) (targetView.getWidth() * targetView.getHeight());
                isIntersecting = intersectingPx > 0;

            } else {
                globalVisibleRect = null;
                intersectingPx = 0;
                intersectingRatio = 0;
                isIntersecting = false;
            }
            intersectingRect = globalVisibleRect;

        } else {
            isAttached = false;
            intersectingPx = 0;
            intersectingRatio = 0;
            isIntersecting = false;
        }

        return new ObserverEntry(
            intersectingRect,
            Math.max(0, intersectingRatio),
            Math.max(0, intersectingPx),
            isIntersecting,
            isAttached
        );
    }

    @MainThread
    public boolean isAttached(final View targetView) {
        // isShown also requires every ancestor to be visible, so a view inside a GONE parent
        // counts as not attached.
        return targetView != null && targetView.isAttachedToWindow() && targetView.isShown();
    }

    public void observe(@NonNull final View targetView, @NonNull final ObserverContext... observerContexts) {
        synchronized (lock) {
            // A fresh set replaces whatever contexts the view had before, rather than merging with
            // them.
            final Set<ObserverContext> targetObserverContexts = new LinkedHashSet<>();

            for (final ObserverContext observerContext : observerContexts) {
                // A one-shot context that already fired is skipped; reset clears its timing and
                // previous entry but never isFired.
                if (!observerContext.isFired() || observerContext.isAllowMultiple()) {
                    observerContext.reset();
                    targetObserverContexts.add(observerContext);
                }
            }

            // If every context was skipped, nothing is registered and any earlier set for the view
            // stays in place.
            if (CollectionUtils.isNotEmpty(targetObserverContexts)) {
                setViewTreeObserver(targetView.getContext(), targetView);
                weakTargetViews.put(targetView, targetObserverContexts);
                // The first measurement is posted without delay, unless a run is already pending.
                scheduleViewObserver(false);
            }
        }
    }

    public void scheduleViewObserver(final boolean isDelayed) {
        // getAndSet makes scheduling idempotent: only the caller that flips false to true posts,
        // so at most one ObserverTask is pending.
        if (isScheduled.getAndSet(true)) {
            return;
        }
        handler.postDelayed(
            observerRunnable,
            isDelayed ? (INTERVAL_TIME_MILLIS) : (0L)
        );
    }

    public void setViewTreeObserver(final Context context, final @Nullable View targetView) {
        final ViewTreeObserver currentViewTreeObserver = weakViewTreeObserver.get();
        // While a live observer is held, it is kept even if targetView lives under a different
        // root.
        if (currentViewTreeObserver != null && currentViewTreeObserver.isAlive()) {
            return;
        }

        // The root comes from ViewUtils.getTopmostView; if it is missing or its observer is dead,
        // only a warning is logged, and runs then come only from observe and the task's own 100 ms
        // re-posting.
        final View rootView = ViewUtils.getTopmostView(context, targetView);
        if (rootView == null) {
            GfpLogger.w(LOG_TAG, "Cannot set IntersectionObserver due to no available root view");
            return;
        }

        final ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            GfpLogger.w(LOG_TAG, "IntersectionObserver was unable to track views because the root view tree observer was not alive");
            return;
        }

        weakViewTreeObserver = new WeakReference<>(viewTreeObserver);
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
    }

    @MainThread
    public void unobserve(@NonNull View targetView) {
        synchronized (lock) {
            weakTargetViews.remove(targetView);
        }
    }

    public void unsetViewTreeObserver() {
        ViewTreeObserver viewTreeObserver = weakViewTreeObserver.get();
        // A dead observer is skipped for listener removal, but the reference is cleared in every
        // case.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener);
        }
        weakViewTreeObserver.clear();
    }

    /**
     * Value snapshot of one measurement; equals and hashCode let contexts detect changes between
     * samples.
     */
    @Keep
    public static class ObserverEntry {
        @Nullable
        private final Rect intersectingRect;
        private final double intersectingRatio;
        private final int intersectingPx;
        private final boolean isIntersecting;
        private final boolean isAttached;

        public ObserverEntry(
            @Nullable final Rect intersectingRect,
            final double intersectingRatio,
            final int intersectingPx,
            final boolean isIntersecting,
            final boolean isAttached
        ) {
            this.intersectingRect = intersectingRect;
            this.intersectingRatio = intersectingRatio;
            this.intersectingPx = intersectingPx;
            this.isIntersecting = isIntersecting;
            this.isAttached = isAttached;
        }

        @Nullable
        public Rect getIntersectingRect() {
            return intersectingRect;
        }

        public boolean isIntersecting() {
            return isIntersecting;
        }

        public double getIntersectingRatio() {
            return intersectingRatio;
        }

        /**
         * Percentage form; for example a ratio of 0.25 gives 25.0.
         */
        public double getIntersectingRatioBy100P() {
            return intersectingRatio * 100.0;
        }

        public int getIntersectingPx() {
            return intersectingPx;
        }

        public boolean isAttached() {
            return isAttached;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (!(o instanceof ObserverEntry)) {
                return false;
            }

            ObserverEntry that = (ObserverEntry) o;

            // The ratio is compared through NumberUtils.equalsDouble rather than ==, and a null
            // rect equals only another null rect.
            return Objects.equals(intersectingRect, that.intersectingRect) &&
                NumberUtils.equalsDouble(intersectingRatio, that.intersectingRatio) &&
                intersectingPx == that.intersectingPx &&
                isIntersecting == that.isIntersecting &&
                isAttached == that.isAttached;
        }

        @Override
        public int hashCode() {
            int result = intersectingRect != null ? intersectingRect.hashCode() : 0;
            result = 31 * result + Long.valueOf(Double.doubleToLongBits(intersectingRatio)).hashCode();
            result = 31 * result + intersectingPx;
            result = 31 * result + (isIntersecting ? 1 : 0);
            result = 31 * result + (isAttached ? 1 : 0);
            return result;
        }
    } // ObserverEntry

    @Keep
    public static abstract class ObserverContext {
        public final boolean allowMultiple;
        public final ObserverContextListener observerContextListener;

        /**
         * previousTimeMillis uses Long.MIN_VALUE to mark that no sample has been taken yet, and
         * oldObserverEntry starts as an all-zero entry, so the first sample is compared against
         * nothing visible.
         */
        public boolean isFired;
        public long previousTimeMillis;
        public ObserverEntry oldObserverEntry;

        public ObserverContext(final boolean allowMultiple, @NonNull final ObserverContextListener observerContextListener) {
            this.allowMultiple = allowMultiple;
            this.observerContextListener = observerContextListener;
            isFired = false;
            previousTimeMillis = Long.MIN_VALUE;
            oldObserverEntry = new ObserverEntry(null, 0, 0, false, false);
        }

        /**
         * ObserverContext 실행
         */
        private void check(@NonNull ObserverEntry oldObserverEntry) {
            // The parameter named oldObserverEntry carries the new measurement; doCheck compares
            // it to the stored field before it replaces that field, so fire reports both the
            // stored entry and the new one.
            doCheck(oldObserverEntry);

            this.oldObserverEntry = oldObserverEntry;
        }

        /**
         *  Implement check logic
         */
        public abstract void doCheck(@NonNull ObserverEntry oldObserverEntry);

        public void fire(@NonNull final ObserverEntry newObserverEntry) {
            isFired = true;
            // isFired is set before the callback runs; the listener receives the stored previous
            // entry and the new one.
            observerContextListener.onFulfilled(oldObserverEntry, newObserverEntry);
        }

        public boolean isAllowMultiple() {
            return allowMultiple;
        }

        @VisibleForTesting
        public boolean isFired() {
            return isFired;
        }

        public void reset() {
            previousTimeMillis = Long.MIN_VALUE;
            oldObserverEntry = new ObserverEntry(null, 0, 0, false, false);
        }
    } // ObserverContext


    @Keep
    public static final class ExposureChangeObserverContext extends ObserverContext {

        public ExposureChangeObserverContext(
            @NonNull final ObserverContextListener observerContextListener
        ) {
            // allowMultiple is true, so this context stays registered and fires on every sample
            // that differs from the one before, including the first sample when it differs from
            // the all-zero start.
            super(true, observerContextListener);
        }

        @Override
        public void doCheck(@NonNull ObserverEntry oldObserverEntry) {
            if (!oldObserverEntry.equals(this.oldObserverEntry)) {
                fire(oldObserverEntry);
            }
        }
    }

    public static final class AttachedObserverContext extends ObserverContext {

        public AttachedObserverContext(@NonNull AttachListener attachListener) {
            // Fires once, on the first sample that shows the view attached and shown; the next run
            // then removes it.
            super(false, attachListener);
        }

        @Override
        public final void doCheck(@NonNull final ObserverEntry oldObserverEntry) {
            if (oldObserverEntry.isAttached()) {
                fire(oldObserverEntry);
            }
        }
    }

    public static final class VisibilityDurationObserverContext extends ObserverContext {
        /**
         * A minIntersectingPx equal to Integer.MIN_VALUE selects the ratio test, and any other
         * value selects the pixel test.
         */
        public final double minIntersectingRatio;
        public final int minIntersectingPx;
        public final long requiredDurationMillis;

        // for internal
        public long accumulatedDurationMillis;
        public boolean wasIntersecting;

        public VisibilityDurationObserverContext(
            final double minIntersectingRatio,
            final long requiredDurationMillis,
            @NonNull VisibilityDurationListener visibilityDurationListener
        ) {
            super(false, visibilityDurationListener);
            this.minIntersectingRatio = minIntersectingRatio;
            this.minIntersectingPx = Integer.MIN_VALUE;

            this.requiredDurationMillis = requiredDurationMillis;
            this.accumulatedDurationMillis = 0L;
            this.wasIntersecting = false;
        }

        public VisibilityDurationObserverContext(@NonNull ExposureListener exposureListener) {
            super(false, exposureListener);
            // Pixel mode with a 1 px threshold and zero duration, so the first sample with any
            // visible pixel fires and the ratio threshold is unused; accumulatedDurationMillis and
            // wasIntersecting keep their Java defaults of 0 and false.
            this.minIntersectingRatio = Double.MIN_VALUE;
            this.minIntersectingPx = 1;
            this.requiredDurationMillis = 0L;
        }

        @Override
        public final void doCheck(@NonNull final ObserverEntry oldObserverEntry) {
            final long timeMillis = SystemClock.uptimeMillis();

            final boolean isIntersecting = (minIntersectingPx == Integer.MIN_VALUE)
                ? (oldObserverEntry.getIntersectingRatio() >= minIntersectingRatio)
                : (oldObserverEntry.getIntersectingPx() >= minIntersectingPx);
            // With a required duration, time accrues only between two consecutive intersecting
            // samples, and leaving the threshold resets the total. For example with 1000 ms
            // required and samples every 100 ms, the first intersecting sample only sets
            // wasIntersecting, each later one adds about 100, and the tenth after it fires. With 0
            // required, the first intersecting sample fires at once because 0 >= 0, and the
            // MIN_VALUE guard skips accrual on that sample.
            if ((wasIntersecting || requiredDurationMillis == 0) && isIntersecting) {
                if (previousTimeMillis != Long.MIN_VALUE) {
                    accumulatedDurationMillis += timeMillis - previousTimeMillis;
                }
                if (accumulatedDurationMillis >= requiredDurationMillis) {
                    fire(oldObserverEntry);
                }
            } else {
                accumulatedDurationMillis = 0L;
            }

            previousTimeMillis = timeMillis;
            wasIntersecting = isIntersecting;
        }

        @Override
        public final void reset() {
            // Besides the base reset, the duration total and the previous intersecting state are
            // cleared, so a re-observed context starts counting from zero.
            super.reset();
            accumulatedDurationMillis = 0L;
            wasIntersecting = false;
        }
    }

    @Keep
    public interface ObserverContextListener {
        void onFulfilled(
            @NonNull ObserverEntry oldObserverEntry,
            @NonNull ObserverEntry newObserverEntry
        );
    }

    public final class ObserverTask implements Runnable {
        @Override
        public final void run() {
            synchronized (lock) {
                // Cleared first so that a callback during this run, such as one calling observe,
                // can post the next run.
                isScheduled.set(false);
                if (CollectionUtils.isEmpty(weakTargetViews)) {
                    // With nothing left to watch, the pre-draw listener is detached and no further
                    // run is posted.
                    unsetViewTreeObserver();
                    return;
                }

                // Iterating over a copy lets listener callbacks call observe or unobserve on
                // weakTargetViews without disturbing this loop.
                final Iterator<Map.Entry<View, Set<ObserverContext>>> iterator = new LinkedHashMap<>(weakTargetViews).entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<View, Set<ObserverContext>> entry = iterator.next();
                    final View targetView = entry.getKey();
                    final Set<ObserverContext> observerContexts = entry.getValue();
                    // The identity check skips a view whose set was replaced or removed by an
                    // earlier callback in this run.
                    if (weakTargetViews.get(targetView) != observerContexts) {
                        continue;
                    }

                    // targetView cached on observe
                    final ObserverEntry observerEntry = getObserverEntry(targetView);

                    final Iterator<ObserverContext> observerContextIterator = observerContexts.iterator();
                    while (observerContextIterator.hasNext()) {
                        ObserverContext observerContext = observerContextIterator.next();
                        // A one-shot context that fired in an earlier run is removed here and
                        // never checked again.
                        if (observerContext.isFired() && !observerContext.isAllowMultiple()) {
                            observerContextIterator.remove();
                        } else {
                            observerContext.check(observerEntry);
                        }
                    }

                    // The identity check again prevents removing a set that a callback installed
                    // during this run.
                    if (CollectionUtils.isEmpty(observerContexts)
                        && weakTargetViews.get(targetView) == observerContexts) {
                        weakTargetViews.remove(targetView);
                    }
                }

                if (CollectionUtils.isNotEmpty(weakTargetViews)) {
                    // Views remain, so polling continues with the 100 ms delay even without new
                    // draws.
                    scheduleViewObserver(true);
                }
            }
        }
    }

}
