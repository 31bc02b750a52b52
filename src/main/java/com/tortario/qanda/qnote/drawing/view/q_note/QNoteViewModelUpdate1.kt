package com.tortario.qanda.qnote.drawing.view.q_note

import androidx.lifecycle.r_2
import r5.q_2

// Only a mutable holder gets the new value; other holders are left untouched.
internal fun <T> r_2<T>.update1(value: T) {
    when (this) {
        is q_2<T> -> k(value)
    }
}
