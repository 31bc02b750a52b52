/*
 * Wraps a power-link banner ad as a notification, keyed by its requestUuid.
 */
package com.tortario.qanda.domain.notification.model

import com.tortario.qanda.domain.advertisement.common.model.BannerPowerLinkAd

data class NotificationPowerLinkAd(
    val powerLinkAd: BannerPowerLinkAd,
) : Notification(powerLinkAd.requestUuid)
