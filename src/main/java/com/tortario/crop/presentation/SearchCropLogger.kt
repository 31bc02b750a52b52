/*
 * Builds click and view analytics events for the camera crop screen. Each event adds the same
 * common params: the current premium state plus the two crop-mode flags. Those flags sit as
 * mutable fields on the logger and must be set by the caller before logging, or they go out as
 * null.
 */
package com.tortario.crop.presentation

import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.CameraCropScreenName
import javax.inject.Inject

class SearchCropLogger @Inject constructor(
    val viewLogger: ViewLogger,
    private val premiumManager: PremiumManager
) {

    /**
     * Both flags stay null until a caller assigns them, and a null value is sent as-is in
     * "is_multi" and "is_ai".
     */
    var useMultiCrop: Boolean? = null
    var useAiSearchCrop: Boolean? = null

    /**
     * Evaluated on every call, so "is_premium" reflects the premium status at log time and is sent
     * as the string "true" or "false", while the flags stay Boolean?.
     */
    fun getCommonParams(): Array<Pair<String, Any?>> = arrayOf(
        "is_premium" to (premiumManager.premiumStatus.value is PremiumStatus.Using).toString(),
        "is_ai" to useAiSearchCrop,
        "is_multi" to useMultiCrop
    )

    /**
     * isSelect maps to action "choose" when true and "undo" when false; logAllChoice uses the same
     * mapping.
     */
    fun logBoxChoice(index: Int, isSelect: Boolean) {
        viewLogger.logClick(
            CameraCropScreenName,
            "box",
            "action" to if (isSelect) "choose" else "undo",
            "index" to index,
            *getCommonParams()
        )
    }

    fun logAllChoice(maxIndex: Int, isSelect: Boolean) {
        viewLogger.logClick(
            CameraCropScreenName,
            "all",
            "action" to if (isSelect) "choose" else "undo",
            "max_index" to maxIndex,
            *getCommonParams()
        )
    }

    /**
     * isRemove picks the "button" value: "remove" when true, "cancel" when false.
     */
    fun logBoxRemoveCta(maxIndex: Int, isRemove: Boolean) {
        viewLogger.logClick(
            CameraCropScreenName,
            "box_remove_cta",
            "max_index" to maxIndex,
            "button" to if (isRemove) "remove" else "cancel",
            *getCommonParams()
        )
    }

    companion object

}
