/*
 * Adds the problem-info form to a lazy list in a fixed order: the origin text field, then the
 * grading, subject and difficulty choice sections, with the lambda2, lambda3 and lambda4 items
 * placed between them. Each section turns a chosen index into a call to the shared onSelect,
 * tagged with its Category. The subject and difficulty sections also report a clear as a null
 * index.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.tortario.qanda.reviewnote.common.model.Category
import com.tortario.qanda.reviewnote.common.model.Difficulty
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject
import com.tortario.qanda.reviewnote.common.model.getGradingStringRes
import com.tortario.qanda.reviewnote.common.model.getSubjectStringRes
import kotlinx.collections.immutable.toImmutableList

internal class ProblemInfoLazyContent(
    private val modifier: Modifier,
    private val selectedGrading: Int?,
    private val selectedSubject: Int?,
    private val selectedDifficulty: Int?,
    private val text: String,
    private val onValueChange: (String) -> Unit,
    private val onSelect: (heaterCategory: Category, selectIndex: Int?) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Seven items are added on each call, and the order of these calls is the order of the list.
     */
    override fun invoke(p1: LazyListScope) {
        // The origin field is wired straight to onValueChange, so each edit goes directly to the
        // caller.
        p1.item {
            OriginContent(
                text = text,
                onValueChange = onValueChange,
            )
        }
        p1.item(content = lambda2)
        p1.item {
            // remember keyed on onSelect keeps the same wrapper lambda across recompositions and
            // rebuilds it only when a different onSelect arrives. No onClear is passed here, so
            // this section never sends a null grading.
            SelectSection(
                title = stringResource(2132019205),
                items = enumValues<Grading>().map { stringResource(it.getGradingStringRes()) }
                    .toList().toImmutableList(),
                selectIndex = selectedGrading,
                onSelect = remember(onSelect) {
                    { index: Int -> onSelect(Category.GRADING, index) }
                },
                modifier = modifier,
            )
        }
        p1.item(content = lambda3)
        p1.item {
            // Index i refers to the i-th Subject in declaration order, because the labels are
            // built from enumValues in that order.
            SelectSection(
                title = stringResource(2132019139),
                subtitle = stringResource(2132019238),
                items = enumValues<Subject>().map { stringResource(it.getSubjectStringRes()) }
                    .toList().toImmutableList(),
                selectIndex = selectedSubject,
                onClear = remember(onSelect) {
                    { onSelect(Category.SUBJECT, null) }
                },
                onSelect = remember(onSelect) {
                    { index: Int -> onSelect(Category.SUBJECT, index) }
                },
                modifier = modifier,
            )
        }
        p1.item(content = lambda4)
        p1.item {
            SelectSection(
                title = stringResource(2132019132),
                subtitle = stringResource(2132019238),
                items = enumValues<Difficulty>().map {
                    // The when only picks each label, and the list order still follows enumValues.
                    // Because the when is used as an expression it must be exhaustive, so adding a
                    // Difficulty constant without a branch stops the build.
                    stringResource(
                        when (it) {
                            Difficulty.VERY_HARD -> 2132019133
                            Difficulty.HARD -> 2132019135
                            Difficulty.UPPER_MEDIUM -> 2132019137
                            Difficulty.MEDIUM -> 2132019136
                            Difficulty.EASY -> 2132019134
                        }
                    )
                }
                    .toList().toImmutableList(),
                selectIndex = selectedDifficulty,
                onClear = remember(onSelect) {
                    { onSelect(Category.DIFFICULTY, null) }
                },
                onSelect = remember(onSelect) {
                    { index: Int -> onSelect(Category.DIFFICULTY, index) }
                },
                modifier = modifier,
            )
        }
    }
}
