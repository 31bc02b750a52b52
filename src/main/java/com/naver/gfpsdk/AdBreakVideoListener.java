/*
 * Relays the playback events of one scheduled ad break's video ad to the owning scheduler's
 * schedule manager and moves that break through its status lifecycle. Load, start, completion and
 * error each notify the manager first and then update the status; clicks only notify.
 */
package com.naver.gfpsdk;

public final class AdBreakVideoListener extends VideoAdListener {
    public final VideoAdScheduler.ScheduledAd scheduledAd;

    public AdBreakVideoListener(VideoAdScheduler.ScheduledAd scheduledAd) {
        super();
        this.scheduledAd = scheduledAd;
    }

    @Override
    public final void onAdLoaded(GfpVideoAd videoAd) {
        scheduledAd.getScheduler().scheduleManager.adLoaded(videoAd);
        scheduledAd.setStatus(VideoAdScheduler.AdStatus.LOADED);
        // Kept on the break so that the scheduler can place the non-linear view later, once its
        // offset is reached.
        scheduledAd.nonLinearAdInfo = videoAd.getNonLinearAdInfo();
    }

    @Override
    public final void onAdStarted(GfpVideoAd videoAd) {
        scheduledAd.getScheduler().scheduleManager.adStarted(videoAd);
        scheduledAd.setStatus(VideoAdScheduler.AdStatus.STARTED);
    }

    @Override
    public final void onAdCompleted(GfpVideoAd videoAd) {
        scheduledAd.getScheduler().scheduleManager.adCompleted(videoAd);
        scheduledAd.setStatus(VideoAdScheduler.AdStatus.COMPLETED);
    }

    @Override
    public final void onAdClicked(GfpVideoAd videoAd) {
        scheduledAd.getScheduler().scheduleManager.adClicked(videoAd);
    }

    @Override
    public final void onError(GfpVideoAd videoAd, GfpError error) {
        scheduledAd.getScheduler().scheduleManager.adError(videoAd, error);
        scheduledAd.setStatus(VideoAdScheduler.AdStatus.ERROR);
    }
}
