/*
 * Thrown when the set of adapter classes is empty; it carries a GfpError with code
 * GFP_NOT_REGISTERED_PROVIDER and stat ERROR.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType

class NoAdapterAvailableException(errorType: GfpErrorType) :
    Exception("There is no adapter available.") {
    val error: GfpError = GfpError(
        errorType,
        "GFP_NOT_REGISTERED_PROVIDER",
        "There is no adapter available.",
        EventTrackingStatType.ERROR
    )
}
