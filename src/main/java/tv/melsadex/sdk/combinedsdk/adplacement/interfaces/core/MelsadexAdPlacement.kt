package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

/**
 * Common interface to unify the way we can load and handle ad placements
 * @param <C> the configuration associated to the ad placement
 * @param <R> the type of result received
 */
public interface MelsadexAdPlacement<C, R> {
    /**
     * R is returned as-is. Whether loading has finished by the time it returns depends on the
     * implementation.
     */
    public fun loadAd(): R
}
