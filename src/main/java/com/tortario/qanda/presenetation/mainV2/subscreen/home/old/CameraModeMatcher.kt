/*
 * Tests whether the input equals one camera mode picked by kind: 0 for QUESTION, 1 for FORMULA, 2
 * for SEARCH; any other kind throws.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.tortario.baseapp.data.camera.QandaCameraMode
import j1.c.a.c.a_2

class CameraModeMatcher(private val kind: Int) : a_2<Any?, Any?> {

	override fun apply(p0: Any?): Any? {
		return when (kind) {
			0 -> {
				p0 == QandaCameraMode.QUESTION
			}
			1 -> {
				p0 == QandaCameraMode.FORMULA
			}
			2 -> {
				p0 == QandaCameraMode.SEARCH
			}
			else -> throw NullPointerException()
		}
	}
}
