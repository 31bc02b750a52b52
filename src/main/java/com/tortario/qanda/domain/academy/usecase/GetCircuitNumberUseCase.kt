package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.repository.AcademyRepository

class GetCircuitNumberUseCase @Inject constructor(
    private val repository: AcademyRepository
) {
    suspend operator fun invoke(paramsString: String): Result<Int> {
        return runCatching {
            val params = AcademyParams.parse(paramsString)
            // The unparsed paramsString goes to getContent alongside the parsed academyId. Only
            // the content's index is returned; no content comes back as a failed Result.
            repository.getContent(params.academyId, paramsString)!!.index
        }
    }
}
