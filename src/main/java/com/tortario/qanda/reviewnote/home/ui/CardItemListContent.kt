package com.tortario.qanda.reviewnote.home.ui

import a1.r_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.tortario.qanda.reviewnote.common.model.NotePageUiModel

// Content of the LazyColumn in CardItem: one item per image of the page.
internal class CardItemListContent(
    private val page: NotePageUiModel,
) : (r_2) -> Unit {
    override fun invoke(lazyListScope: r_2) {
        // Read once so the count and both lambdas use the same list.
        val items = page.problemImageUris
        // The count is items.size, so every index stays in range and an empty problemImageUris
        // list shows nothing.
        lazyListScope.a(
            items.size,
            null,
            IndexedItemContent(items, NullItemKey),
            ComposableLambdaImpl(-632812321, CardItemsContent(items), true)
        )
    }
}
