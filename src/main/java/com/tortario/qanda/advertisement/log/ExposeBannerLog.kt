/*
 * An extra banner log variant that carries a nullable expose type.
 */
package com.tortario.qanda.advertisement.log

internal data class ExposeBannerLog(
    val exposeType: String?
): ExtraBannerLog
