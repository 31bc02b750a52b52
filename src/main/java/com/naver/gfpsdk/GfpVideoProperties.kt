/*
 * Carries one timeout in milliseconds, copied by GfpVideoAdManager.setGfpVideoProperties.
 */
package com.naver.gfpsdk

import androidx.annotation.Keep

@Keep
data class GfpVideoProperties(
    val timeoutMillis: Long
)
