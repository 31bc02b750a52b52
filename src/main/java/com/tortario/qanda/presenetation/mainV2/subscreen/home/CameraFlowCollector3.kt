package com.tortario.qanda.presenetation.mainV2.subscreen.home

// Each collected value is ignored.
internal suspend fun MainCameraFragment.cameraFlowCollector3(bool: Any?) : Unit {
}
