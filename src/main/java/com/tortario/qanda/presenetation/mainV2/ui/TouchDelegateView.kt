package com.tortario.qanda.presenetation.mainV2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 터치 이벤트 위임을 위해 하단에 깔아주는 뷰이다.
 *  @property isTargetConsume 상단에 깔린 뷰에게 전달받은 터치 이벤트를 처리하는 람다식이다.
 */
class TouchDelegateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var isTargetConsume: (MotionEvent) -> Boolean = { false }

    override fun onTouchEvent(event: MotionEvent): Boolean = isTargetConsume(event)
}
