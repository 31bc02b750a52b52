package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

/**
 * Common interface to unify the way we can load and handle ad placements
 * @param <C> the configuration associated to the ad placement
 * @param <R> the type of result received when calling `loadAd`
 * @param <S> the type of result received as this coroutine result
 */
public interface MelsadexAdPlacementSuspendable<C, R, S> : MelsadexAdPlacement<C, R> {
    /**
     * Suspends until S is available. S is separate from the R that loadAd returns.
     */
    public suspend fun loadAdSuspend(): S
}
