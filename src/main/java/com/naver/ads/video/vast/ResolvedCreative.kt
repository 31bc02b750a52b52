/*
 * Common contract for a resolved creative: identifiers, sequence, API framework, universal ad IDs,
 * extensions and tracking events, all nullable and Parcelable.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import core.CreativeBase

interface ResolvedCreative :
    CreativeBase,
    Parcelable {
    val id: String?
    val adId: String?
    val sequence: Int?
    val apiFramework: String?
    val universalAdIds: List<UniversalAdId>?
    val creativeExtensions: List<ApiExtension>?
    val trackingEvents: List<TrackingEvent>?
}
