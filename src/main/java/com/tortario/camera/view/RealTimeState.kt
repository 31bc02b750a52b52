/*
 * Four states, IDLE, LOADING, RESULT and TERMINATE, with no behavior of their own.
 */
package com.tortario.camera.view

enum class RealTimeState {
    IDLE, LOADING, RESULT, TERMINATE
}
