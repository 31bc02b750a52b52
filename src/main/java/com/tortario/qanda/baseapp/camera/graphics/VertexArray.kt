package com.tortario.qanda.baseapp.camera.graphics

/**
 * Marker for a vertex buffer layout.
 */
internal interface VertexArray
