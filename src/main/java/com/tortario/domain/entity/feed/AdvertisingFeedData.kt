/*
 * Holds an advertising entry's nullable title and subtitle; exposalCount starts at zero, readCount
 * stays null until set.
 */
package com.tortario.domain.entity.feed

data class AdvertisingFeedData(
    var title: String? = null,
    var subtitle: String? = null,
    var exposalCount: Int = 0,
    var readCount: Int? = null
)
