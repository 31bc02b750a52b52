/*
 * Holds a SearchCameraRepository but declares no methods of its own.
 */
package com.tortario.qanda.domain.camera.usecase

import com.tortario.qanda.domain.camera.repository.SearchCameraRepository

class GetEnableMultiSearchCountCase(
    private val repository: SearchCameraRepository
)
