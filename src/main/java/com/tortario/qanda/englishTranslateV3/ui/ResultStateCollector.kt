package com.tortario.qanda.englishTranslateV3.ui

import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import kotlinx.coroutines.flow.FlowCollector

internal class ResultStateCollector(
    private val fragment: EnglishTranslateFragment,
): FlowCollector<LoadResult<OcrTranslationResult>> {
    override suspend fun emit(value: LoadResult<OcrTranslationResult>) {
        // Loading shows the progress dialog, and both Success and Error dismiss it.
        if (value is LoadResult.Loading) {
            fragment.showProgressDialog(true)
        } else if (value is LoadResult.Success) {
            val result = value.data
            // Only &quot; is unescaped below, so &quot;Hi&quot; shows as "Hi" while entities such
            // as &amp; stay as they are.
            fragment.binding.resultText.text = result.originalText
            // The translated text may contain HTML-escaped quotes.
            fragment.binding.hintText.text = result.translatedText.replace(
                oldValue = "&quot;",
                newValue = "\"",
            )
            fragment.dismissProgressDialog()
        } else if (value is LoadResult.Error) {
            fragment.dismissProgressDialog()
        }
    }
}
