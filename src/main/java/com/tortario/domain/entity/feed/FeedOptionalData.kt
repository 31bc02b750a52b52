/*
 * Optional title and subtitle pair, both null by default.
 */
package com.tortario.domain.entity.feed

data class FeedOptionalData(var title: String? = null, var subtitle: String? = null)
