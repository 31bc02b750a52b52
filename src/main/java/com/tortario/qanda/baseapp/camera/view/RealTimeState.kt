package com.tortario.qanda.baseapp.camera.view

/**
 * 리얼타임 화면의 상태
 * */
enum class RealTimeState {
    /**
     * Declaration order sets ordinal() and values(), so reordering changes both.
     */
    IDLE,
    LOADING,
    RESULT,
    TERMINATE
}
