/*
 * True when the argument is an f_2 instance; null gives false.
 */
package com.tortario.premium.content.player

import com.google.android.exoplayer2.ui.f_2

val OnCreateFilterIsInstance: Function1<Any?, Boolean> = { it is f_2 }
