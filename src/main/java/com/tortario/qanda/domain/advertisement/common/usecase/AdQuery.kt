/*
 * Pairs the screen and the origin used when requesting a single ad.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.From
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

data class AdQuery(
    val screenName: ScreenName,
    val from: From
)
