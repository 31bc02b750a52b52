/*
 * One-argument event function on Kotlin's Lambda base, whose invoke throws NullPointerException
 * for every event.
 */
package com.tortario.search.presentation.activity

import kotlin.jvm.internal.Lambda

class SearchActivityEventObserver1<T> protected constructor() :
    Lambda<Unit?>(0), Function1<T, Unit?> {

    override fun invoke(event: T): Unit? {
        throw NullPointerException()
    }
}
