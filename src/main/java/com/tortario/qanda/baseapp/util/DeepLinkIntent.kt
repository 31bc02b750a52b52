package com.tortario.qanda.baseapp.util

import android.content.Intent

/**
 * Marks an intent as opened from a deep link, the flag screens read as "is_deep_link_flag".
 */
fun Intent.toDeepLinkIntent(): Intent = putExtra("is_deep_link_flag", true)
