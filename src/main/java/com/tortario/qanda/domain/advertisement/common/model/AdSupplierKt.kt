/*
 * Converts an Ad to AdInfo by copying its four identifying fields and dropping every material.
 */
package com.tortario.qanda.domain.advertisement.common.model

fun Ad.toAdInfo(): AdInfo {
    return AdInfo(adGroupId, adId, adUuid, materialType)
}
