/*
 * Defines a module-internal singleton j_2 instance constructed with the arguments true, 200 and
 * null.
 */
package com.kakao.adfit.i

internal object h_2 : j_2(true, 200, null)
