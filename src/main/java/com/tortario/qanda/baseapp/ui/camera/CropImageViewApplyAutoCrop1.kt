/*
 * A Rect callback whose invocation always throws NullPointerException, ignoring the rect.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.graphics.Rect

internal class CropImageViewApplyAutoCrop1 : Function1<Rect, Unit> {
    override fun invoke(rect: Rect) {
        throw NullPointerException()
    }
}
