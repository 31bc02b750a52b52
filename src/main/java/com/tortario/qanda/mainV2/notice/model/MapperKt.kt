/*
 * Converts a parcelled notice back into the domain HomeNotice by copying every field by name; the
 * JvmName sets the Java class name.
 */
@file:JvmName("MapperKt")

package com.tortario.qanda.mainV2.notice.model

import com.tortario.qanda.domain.notice.model.HomeNotice

fun HomeNoticeParcel.toHomeNotice(): HomeNotice = HomeNotice(
    adGroupId = adGroupId,
    imageUrl = imageUrl,
    link = link,
    adId = adId,
    requestUuid = requestUuid,
    adUuid = adUuid,
    type = type,
    hiddenAvailable = hiddenAvailable,
)
