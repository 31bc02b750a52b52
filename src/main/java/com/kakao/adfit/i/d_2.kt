/*
 * Declares one method, a, that takes a com.kakao.adfit.e.h_2 value and a nullable untyped payload.
 */
package com.kakao.adfit.i

interface d_2 {

    fun a(response: com.kakao.adfit.e.h_2, data: Any?)

}
