/*
 * Holds the state for one video ad schedule request: a requested flag, pending runnables, and a
 * caller created from the schedule parameters.
 */
package com.naver.gfpsdk

import com.naver.gfpsdk.internal.PendingRunnables
import com.naver.gfpsdk.internal.services.GfpServices
import java.util.concurrent.atomic.AtomicBoolean

class VideoAdScheduleRequester(
    videoAdScheduleParam: VideoAdScheduleParam,
    val videoAdScheduleManager: GfpVideoAdScheduleManager
) {

    val requested = AtomicBoolean(false)
    val requestState = PendingRunnables()
    /**
     * requestState is initialized first; reading lazyAdapter.value here forces that lazy value
     * during construction.
     */
    val caller = GfpServices.getVideoScheduleCaller(
        videoAdScheduleParam,
        requestState.lazyAdapter.value
    )

    companion object {
        const val DEFAULT_CODE = 0
    }
}
