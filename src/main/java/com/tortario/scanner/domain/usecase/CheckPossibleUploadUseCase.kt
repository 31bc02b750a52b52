/*
 * Asks the repository on the IO dispatcher whether a paper recruitment accepts uploads. Network
 * errors propagate to the caller.
 */
package com.tortario.scanner.domain.usecase

import com.tortario.scanner.domain.repository.ScannerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class CheckPossibleUploadUseCase @Inject constructor(
    private val scannerRepository: ScannerRepository
) {
    suspend operator fun invoke(paperRecruitment: String): Boolean = withContext(Dispatchers.IO) {
        scannerRepository.checkPossibleUpload(paperRecruitment)
    }
}
