/*
 * Maps each crop request event to itself, so the mapped LiveData passes every request through
 * unchanged.
 */
package com.tortario.qanda.presenetation.cropV2

import androidx.arch.core.util.Function

import e20.CropRequest

import xs.Event

class CropEventMapper : Function<Event<CropRequest>, Event<CropRequest>> {
    override fun apply(input: Event<CropRequest>): Event<CropRequest> = input
}
