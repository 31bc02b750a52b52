/*
 * Errors for the ad-free flow; Toast and Page each wrap the throwable that caused them.
 */
package com.tortario.premium.model

sealed class AdFreeError(
    val throwable: Throwable
) : AdFreeSingleEvent {
    class Toast(throwable: Throwable) : AdFreeError(throwable)
    class Page(throwable: Throwable) : AdFreeError(throwable)
}
