/*
 * A FeedBase entry pairing an Advertising with its AdvertisingFeedData.
 */
package com.tortario.domain.entity.feed

data class AdvertisingFeed(
    var advertising: Advertising,
    var advertisingFeedData: AdvertisingFeedData
) : FeedBase()
