/*
 * Single-method callback that hands a placement result of type T to a subscriber.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

public fun interface MelsadexAdPlacementCallback<T> {
    public fun onResultReady(result: T)
}
