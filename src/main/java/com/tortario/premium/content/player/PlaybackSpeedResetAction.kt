/*
 * A no-argument action with an empty body; invoking it has no effect.
 */
package com.tortario.premium.content.player

val PlaybackSpeedResetAction: () -> Unit = {
}
