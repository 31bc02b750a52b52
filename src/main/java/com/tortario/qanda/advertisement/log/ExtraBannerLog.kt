/*
 * A sealed marker for extra banner log payloads, kept from removal by @Keep.
 */
package com.tortario.qanda.advertisement.log

import androidx.annotation.Keep

@Keep
internal sealed interface ExtraBannerLog
