/*
 * Creates papers from the request through the repository on the IO dispatcher and returns the
 * server response. Request failures reach the caller as exceptions.
 */
package com.tortario.scanner.domain.usecase

import com.tortario.qanda.data.schoolexam.model.PaperRequest
import com.tortario.qanda.data.schoolexam.model.PaperResponse
import com.tortario.scanner.domain.repository.ScannerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class VerifyDocumentUseCase @Inject constructor(
    private val scannerRepository: ScannerRepository
) {
    suspend operator fun invoke(request: PaperRequest): PaperResponse = withContext(Dispatchers.IO) {
        scannerRepository.createPapers(request)
    }
}
