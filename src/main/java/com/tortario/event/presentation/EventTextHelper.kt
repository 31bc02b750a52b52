/*
 * Top-level helpers for building and showing text and for tracking events. Two of them format the
 * first count arguments with String.format, either returning the result or writing it into a
 * TextView. One joins four strings, and one forwards a step event to the SDK's event tracker.
 */
package com.tortario.event.presentation

import android.widget.TextView
import sdk.SdkCore
import java.util.Arrays

fun concatStringsInline(
    str1: String,
    str2: String,
    str3: String,
    str4: String
): String {
    return str1 + str2 + str3 + str4
}

fun formatMessage(
    args: Array<Any?>,
    count: Int,
    format: String,
    expression: String
): String {
    // Arrays.copyOf cuts args down to count, or pads it with nulls if count is larger: three args
    // with count 2 uses only the first two. A negative count throws. Formatting uses the default
    // locale.
    return String.format(format, *Arrays.copyOf(args, count))
}

fun logEvent(
    eventName: String,
    step: Int,
    numberOfSteps: Int,
    isRequired: Boolean
) {
    // Forwards all four values unchanged to the tracker of the SdkCore singleton.
    SdkCore.getInstance().getEventTracker().trackEvent(eventName, step, numberOfSteps, isRequired)
}

fun setFormattedText(
    args: Array<Any?>,
    count: Int,
    format: String,
    expression: String,
    view: TextView
) {
    // Uses the same truncate-or-pad formatting as formatMessage, then writes the result straight
    // into the view.
    view.text = String.format(format, *Arrays.copyOf(args, count))
}
