/*
 * Loading, success and error states of a load; Success always carries an OcrTranslationResult,
 * whatever its type parameter.
 */
package com.tortario.qanda.englishTranslateV3.ui

import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult

sealed class LoadResult<out T> {
    object Loading : LoadResult<Nothing>()
    class Success<T>(val data: OcrTranslationResult) : LoadResult<T>()
    class Error(cause: Throwable) : LoadResult<Nothing>()
}
