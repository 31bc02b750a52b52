/*
 * Declares an interface whose only member is an empty companion object.
 */
package com.tortario.qanda.common.di

interface MobileMeasurementPartnerModule {
    companion object
}
