package com.tortario.qanda.baseapp.camera.graphics

/**
 * Marker for a GLES filter.
 */
internal interface Filter
