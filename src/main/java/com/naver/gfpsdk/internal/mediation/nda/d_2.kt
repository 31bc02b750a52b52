/*
 * Four constants declared in the order IDLE, CONFIRM, FEEDBACK and BLOCKED, giving ordinals 0 to
 * 3.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal enum class d_2 {
    IDLE,
    CONFIRM,
    FEEDBACK,
    BLOCKED;
}
