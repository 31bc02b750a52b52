/*
 * Wraps an ad of any AdType subtype, or null, as a Content item.
 */
package com.tortario.qanda.domain.community.model

import com.tortario.qanda.community.model.AdType

data class Banner<T : AdType?>(val ad: T) : Content
