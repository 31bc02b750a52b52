/*
 * Drives linear and non-linear ad breaks against the position of a content player. Each
 * ScheduledAd owns a GfpVideoAdManager and a status. One processAdBreaks pass prefetches breaks as
 * their offset nears, starts loaded breaks when their window opens, and places non-linear views.
 * It reports completion to the schedule manager once no pre-roll or mid-roll remains.
 * adBreakActive blocks new scheduling while a break plays, ScheduledAd.setStatus clears it when a
 * break finishes, and a player callback records when the content itself has finished.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.services.videoschedule.VideoScheduleResponse;
import com.naver.gfpsdk.internal.util.CollectionUtils;
import com.naver.gfpsdk.internal.util.GfpCollection;
import com.naver.gfpsdk.provider.AdVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import app.util2.PeriodicTimer;

/**
 * 광고 재생을 스케줄링하여 제어하기 위한 클래스입니다
 */
public final class VideoAdScheduler {

    public final SchedulePlayerCallback playerCallback;
    public final AdVideoPlayer player;
    public final GfpVideoAdScheduleManager scheduleManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stopped once no unfinished pre-roll or mid-roll is left and no break is active.
     */
    public PeriodicTimer scheduleCallback;

    public ArrayList<ScheduledAd> adBreaks;
    /**
     * This starts true. Only after it has been set false does the next pass push the current
     * container, options, overlay state and remind-text settings into every break's manager.
     */
    public boolean adBreaksReady = true;
    public boolean paused = false;
    public boolean adBreakActive = false;
    public boolean contentCompleted = false;
    /**
     * Decides whether each break's overlay is hidden or shown when the settings are pushed.
     */
    public boolean overlayHidden = false;
    public boolean midRollStarted = false;

    public GfpVideoAdManager currentVideoAdManager;

    public GfpVideoAdOptions videoAdOptions;
    public FrameLayout adContainer;
    public FrameLayout nonLinearContainer;
    public FrameLayout remindTextContainer;
    public RemindTextAdViewAttributes remindTextAttributes;
    public GfpVideoAdQoeListener qoeListener;

    public long timeBaseSeconds;

    public VideoAdScheduler(@NonNull GfpVideoAdScheduleManager scheduleManager, @NonNull AdVideoPlayer player) {
        this.player = player;
        this.playerCallback = new SchedulePlayerCallback();

        this.player.addPlayerCallback(playerCallback);
        this.scheduleManager = scheduleManager;
    }


    public final long getCurrentPositionMillis() {
        // After content completion, this base in seconds replaces the player position; for
        // example, 120 gives 120000 ms.
        return contentCompleted ? timeBaseSeconds * 1000 : player.getCurrentPosition();
    }

    public final void pause() {
        GfpLogger.v("w", "pause");
        // Set before the manager is paused, so processAdBreaks stops scheduling even when no ad
        // manager is active.
        paused = true;
        if (currentVideoAdManager != null) {
            currentVideoAdManager.pause();
        } else {
            GfpLogger.v("w", "pause - currentVideoAdManager is null");
        }
    }

    public final class ScheduledAd {
        public final LinearAdType linearAdType;
        public final GfpVideoAdManager manager;
        public final long timeOffsetMillis;
        public final long contentLength;
        public final long preFetchMillis;
        public final VideoScheduleResponse.AdSource adSource;
        public final long noticeDurationMillis;

        /**
         * New breaks start IDLE, which is the only status that allows a prefetch.
         */
        public AdStatus status = AdStatus.IDLE;
        public NonLinearAdInfo nonLinearAdInfo;

        public ScheduledAd(AdBreakContext adBreakContext) {
            this.linearAdType = adBreakContext.adBreak.getLinearAdType();
            this.contentLength = adBreakContext.contentLength;
            this.timeOffsetMillis = adBreakContext.adBreak.getTimeOffsetMillis(contentLength);
            this.preFetchMillis = adBreakContext.adBreak.getPreFetchMillis();
            this.adSource = adBreakContext.adSource;
            // The notice duration arrives in seconds; for example, 3 becomes 3000 ms.
            this.noticeDurationMillis = adBreakContext.noticeDurationSeconds * 1000;

            // The break's ad request reuses the context's AdParam but overrides the ad unit. It
            // adds the schedule id, request id, content length, start delay and remind flag from
            // the schedule response.
            AdParam adParam = adBreakContext.adParam.buildUpon()
                    .setAdUnitId(adBreakContext.adBreak.getAdUnitId())
                    .setVsi(adBreakContext.scheduleResponse.getVideoAdScheduleId())
                    .setVri(adBreakContext.scheduleResponse.getRequestId())
                    .setVcl(contentLength)
                    .setVsd(adBreakContext.adBreak.getStartDelay())
                    .setVrr(adSource.getWithRemindAd())
                    .build();
            GfpVideoAdManager manager = new GfpVideoAdManager(adBreakContext.context,
                    adParam,
                    adBreakContext.player,
                    adBreakContext.adContainer,
                    linearAdType, timeOffsetMillis
            );
            manager.setVideoAdOptions(adBreakContext.videoAdOptions);

            this.manager = manager;

        }

        public static void handleStartResult(ScheduledAd scheduledAd, boolean started) {
            // A manager that could not start counts as completed, so setStatus releases the break
            // and resumes content. A started manager is marked as requested to start, and the
            // content is asked to pause.
            if (!started) {
                scheduledAd.setStatus(AdStatus.COMPLETED);
            } else {
                scheduledAd.setStatus(AdStatus.REQUESTED_TO_START);
                scheduledAd.getScheduler().scheduleManager.contentPauseRequest();
            }
        }

        public final boolean isFinished() {
            return status == AdStatus.COMPLETED || status == AdStatus.ERROR;
        }

        public final void setStatus(AdStatus status) {
            this.status = status;
            // Only COMPLETED or ERROR release the break. The scheduler forgets the current manager
            // and clears adBreakActive. It also resumes content, except after a post-roll, which
            // starts only once content has completed.
            if (isFinished()) {
                currentVideoAdManager = null;
                if (linearAdType != LinearAdType.POST_ROLL) {
                    scheduleManager.contentResumeRequest();
                }
                adBreakActive = false;
            }
        }

        VideoAdScheduler getScheduler() {
            return VideoAdScheduler.this;
        }
    }

    public final void processAdBreaks() {
        // Scheduling work is skipped while a break is active or the scheduler is paused, but the
        // completion check below still runs.
        if (!adBreakActive && !paused) {
            if (!adBreaksReady && !CollectionUtils.isEmpty(adBreaks)) {
                for (VideoAdScheduler.ScheduledAd scheduledAd : adBreaks) {
                    scheduledAd.manager.setAdContainer(adContainer);
                    scheduledAd.manager.setVideoAdOptions(videoAdOptions);

                    if (overlayHidden) {
                        scheduledAd.manager.hideOverlayUi();
                    } else {
                        scheduledAd.manager.showOverlayUi();
                    }

                    if (scheduledAd.nonLinearAdInfo != null
                            && scheduledAd.nonLinearAdInfo.getView() instanceof BaseRemindTextAdView) {
                        BaseRemindTextAdView remindTextAdView = (BaseRemindTextAdView) scheduledAd.nonLinearAdInfo.getView();
                        remindTextAdView.setOuterRemindTextAdViewContainer(remindTextContainer);
                        remindTextAdView.setRemindTextAdViewAttributes(remindTextAttributes);
                    }
                }

                adBreaksReady = true;
            }

            for (VideoAdScheduler.ScheduledAd scheduledAd : new GfpCollection<>(adBreaks).asList()) {
                long currentTimeMillis = getCurrentPositionMillis();

                // With an offset of 60000 and a prefetch of 5000, an IDLE break is loaded when the
                // position is between 55000 and 60000 ms inclusive. A break first seen after its
                // offset is not loaded by this check.
                boolean prefetchingNeeded = currentTimeMillis >= scheduledAd.timeOffsetMillis - scheduledAd.preFetchMillis
                        && currentTimeMillis <= scheduledAd.timeOffsetMillis
                        && scheduledAd.status == AdStatus.IDLE;

                if (prefetchingNeeded) {
                    scheduledAd.setStatus(AdStatus.FETCHING);

                    // A fresh listener is attached on each load, so its events update this break's
                    // status.
                    scheduledAd.manager.setAdListener(new AdBreakVideoListener(scheduledAd));
                    scheduledAd.manager.setQoeListener(scheduledAd.getScheduler().qoeListener);
                    scheduledAd.manager.setOnStartListener(started -> ScheduledAd.handleStartResult(scheduledAd, started));
                    scheduledAd.manager.setGfpVideoProperties(scheduledAd.getScheduler().scheduleManager.getGfpVideoProperties());
                    scheduledAd.manager.loadAd();
                }


                currentTimeMillis = getCurrentPositionMillis();

                // Only LOADED breaks start. A mid-roll with an offset of 60000 and a notice of
                // 3000 may start between 57000 and 70000 ms. A post-roll waits for
                // contentCompleted, and any other type, such as a pre-roll, starts on the first
                // pass after loading.
                boolean startReady = scheduledAd.status == AdStatus.LOADED
                        && (scheduledAd.linearAdType == LinearAdType.MID_ROLL
                        ? (
                        // mid-roll: from the notice duration before the offset
                        (currentTimeMillis >= (scheduledAd.timeOffsetMillis
                                - (scheduledAd.linearAdType == LinearAdType.MID_ROLL && scheduledAd.status != AdStatus.READY_TO_START ? scheduledAd.noticeDurationMillis : 0))
                                // up to 10 seconds past the offset
                                && currentTimeMillis <= (scheduledAd.timeOffsetMillis + 10000))
                )
                        : (scheduledAd.linearAdType == LinearAdType.POST_ROLL
                        // starting when content completed for post-rolling
                        ? scheduledAd.getScheduler().contentCompleted
                        // starting as soon as possible for pre-rolling
                        : true)
                );

                if (startReady) {
                    adBreakActive = true;
                    currentVideoAdManager = scheduledAd.manager;

                    // The status is still LOADED here, so a mid-roll passes its full notice
                    // duration to the manager and every other type passes 0.
                    long noticeDurationMillis = scheduledAd.linearAdType == LinearAdType.MID_ROLL && scheduledAd.status != AdStatus.READY_TO_START
                            ? scheduledAd.noticeDurationMillis : 0;
                    scheduledAd.manager.setNoticeDurationMillis(noticeDurationMillis);

                    scheduledAd.getScheduler().scheduleManager.adStartReady(scheduledAd.manager);
                    scheduledAd.setStatus(AdStatus.READY_TO_START);

                    if (scheduledAd.linearAdType == LinearAdType.MID_ROLL) {
                        // Once a mid-roll has started, no further non-linear view is placed,
                        // because the check below requires midRollStarted to be false.
                        midRollStarted = true;
                    }

                    // A break that starts in this pass skips the non-linear step.
                    continue;
                }


                boolean nonLinearAdInfoNeedStartView = (scheduledAd.nonLinearAdInfo != null && !scheduledAd.nonLinearAdInfo.isStarted())
                        && !midRollStarted;

                if (nonLinearAdInfoNeedStartView) {
                    currentTimeMillis = getCurrentPositionMillis();
                    // The non-linear window runs from the info's offset until 5 seconds before the
                    // content end, when the length is known. contentLength is in seconds, so 300
                    // gives a cutoff of 295000 ms.
                    startReady = currentTimeMillis >= scheduledAd.nonLinearAdInfo.getOffsetMillis();

                    if (scheduledAd.contentLength > 0) {
                        startReady = startReady && currentTimeMillis < (scheduledAd.contentLength * 1000 - 5000);
                        // does not show remind-ads on last 5 seconds
                    }

                    if (!startReady) {
                        // Outside the window, the view stays unstarted and is checked again on a
                        // later pass.
                        continue;
                    }

                    GfpNonLinearAdView adView = scheduledAd.nonLinearAdInfo.getView();
                    if (adView != null) {
                        adView.setAdContainer(scheduledAd.getScheduler().nonLinearContainer);
                    }

                    if (adView instanceof BaseRemindTextAdView) {
                        BaseRemindTextAdView remindTextAdView = (BaseRemindTextAdView) adView;
                        remindTextAdView.setOuterRemindTextAdViewContainer(scheduledAd.getScheduler().remindTextContainer);
                        remindTextAdView.setRemindTextAdViewAttributes(scheduledAd.getScheduler().remindTextAttributes);
                    }

                    // Marked started so the view is placed only once per break.
                    scheduledAd.nonLinearAdInfo.setStarted(true);
                    scheduledAd.getScheduler().scheduleManager.adNonLinearStartReady(scheduledAd.manager);
                }
            }
        }

        // Only unfinished pre-roll and mid-roll breaks keep the schedule alive here. With no active
        // break and none of them left, the timer stops and the manager is told the schedule is complete.
        List<VideoAdScheduler.ScheduledAd> remained = new GfpCollection<>(adBreaks)
                .filtering(ad -> !ad.isFinished())
                .filtering(adBreak -> adBreak.linearAdType == LinearAdType.PRE_ROLL
                        || adBreak.linearAdType == LinearAdType.MID_ROLL)
                .asList();

        if (!adBreakActive && CollectionUtils.isEmpty(remained)) {
            GfpLogger.v("w", "No more AdBreak to process.");
            if (scheduleCallback != null) {
                scheduleCallback.stop();
            }
            scheduleManager.adScheduleCompleted();
        }
    }

    public final class AdBreakContext {
        public final VideoScheduleResponse.AdBreak adBreak;
        public AdParam adParam;
        public VideoScheduleResponse.AdSource adSource;
        public Context context;
        public AdVideoPlayer player;
        public FrameLayout adContainer;
        public GfpVideoAdOptions videoAdOptions;
        public VideoScheduleResponse scheduleResponse;
        public long contentLength;
        public long noticeDurationSeconds;

        public AdBreakContext(VideoScheduleResponse.AdBreak adBreak) {
            this.adBreak = adBreak;
        }
    }

    public final class SchedulePlayerCallback implements AdVideoPlayer.PlayerCallback {

        @Override
        public final void onCompleted() {
            // A completion reported while an ad break is active does not mark the content as
            // completed, so post-rolls wait for a completion reported outside a break.
            if (!adBreakActive) {
                contentCompleted = true;
            }
        }
    }

    /**
     * A break typically moves through IDLE, FETCHING, LOADED, READY_TO_START, REQUESTED_TO_START
     * and STARTED, then ends in COMPLETED or ERROR. This declaration order is not that path.
     */
    public enum AdStatus {
        IDLE,
        FETCHING,
        COMPLETED,
        LOADED,
        READY_TO_START,
        REQUESTED_TO_START,
        STARTED,
        ERROR
    }
}
