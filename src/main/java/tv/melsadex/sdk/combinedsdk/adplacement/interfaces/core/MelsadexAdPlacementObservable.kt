package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

/**
 * Holds a single subscriber. Subscribing again replaces the previous callback rather than adding
 * one.
 */
public class MelsadexAdPlacementObservable<T> {

    private var _callback: MelsadexAdPlacementCallback<T>? = null
    // A buffer, to make sure we always take into account the latest call request result
    private var result: T? = null

    public fun subscribe(callback: MelsadexAdPlacementCallback<T>) {
        _callback = callback
        // The latest result is replayed at once, so a subscriber that arrives after a post still
        // gets it. A posted null is not replayed.
        result?.let(callback::onResultReady)
    }

    public fun subscribe(onResult: (T) -> Unit) {
        subscribe(object : MelsadexAdPlacementCallback<T> {
            override fun onResultReady(result: T) {
                onResult(result)
            }
        })
    }

    internal fun postResult(result: T) {
        // The result is stored before notifying, so a later subscriber sees it. Each post
        // overwrites the previous one.
        this.result = result
        _callback?.onResultReady(result)
    }
}
