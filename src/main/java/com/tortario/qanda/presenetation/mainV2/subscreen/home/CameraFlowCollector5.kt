package com.tortario.qanda.presenetation.mainV2.subscreen.home

// Each collected value is ignored.
internal suspend fun MainCameraFragment.cameraFlowCollector5(it: Any?) : Unit {
}
