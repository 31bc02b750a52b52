package com.tortario.qanda.log.model

import javax.inject.Qualifier

/**
 * Marks the tracker that sends product-analytics events (written from its callers, e.g. the ad network logger).
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MixpanelEvent
