/*
 * Lays out one lazy-grid item as a column holding two rows. The header holds the title and, when
 * isBookmarked is true, a clickable bookmark icon tinted by isSelected. The footer holds a count
 * built from pages.size, a weight element, a second string and an arrow icon. Every group or node
 * started here is ended in reverse order, and the click wrapper is remembered so that
 * recomposition reuses it while onClick stays the same.
 */
package com.tortario.qanda.reviewnote.note.ui

import a1.s_2
import a3.q_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import com.tortario.camera.ui.activity.camera.ComposeNodeUpdates
import com.tortario.qanda.core.compose.ComposeKt
import com.tortario.qanda.design.ColorKt
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel
import kotlin.jvm.internal.Lambda
import kt.b_2
import vq.n_2
import z0.e0_2

/**
 * $changed is read only through its low bits (changed and 0xe) for the title; the other fields
 * feed the header and the footer.
 */
internal class GridItemComposable(
    @JvmField val title: String,
    @JvmField val `$changed`: Int,
    @JvmField val isBookmarked: Boolean,
    @JvmField val isSelected: Boolean,
    @JvmField val onClick: () -> Unit,
    @JvmField val pages: b_2<NotePreviewPageModel>,
) : Lambda<Unit>(3), n_2<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(lazyGridItemScope: LazyGridItemScope, composer: Composer, flags: Int) {
        // Skips when the masked flags equal 16 and the composer is skipping. For example, flags 16
        // give 16 and the body is skipped, while flags 17 give 17 and the body is composed.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val str = title
            val changed = `$changed`
            val showBookmark = isBookmarked
            val selected = isSelected
            val clickAction = onClick
            val list = pages
            composer.startReplaceableGroup(-483455358)
            val companion = Modifier
            val columnPolicy = g_2.a(d_2.c, a2.c_2.a_2.m, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val columnContent = LayoutKt.b(companion)
            // Building a node needs the composer's applier to be an Applier; otherwise
            // invalidApplier is called and the branch ends by throwing, so no node calls run.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first insertion a node is created from ComposeUiNode.Constructor; on
            // recomposition the node already at this position is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.b(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.b(composer, columnLocalMap, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key-hash call runs only for a new node or when the remembered value differs from
            // columnKeyHash, so an unchanged node skips it.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposeNodeUpdates.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            // columnContent, derived from the bare Modifier, is invoked with a SkippableUpdater
            // over this node before any child row is emitted.
            columnContent.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Header row: title and optional bookmark icon
            val fillWidth = m_2.g(companion)
            // bottomPadding (12) is shared by headerModifier and footerModifier; the header call
            // also passes 24 and the mask 5, and the footer passes the mask 7.
            val bottomPadding = 12f
            val headerModifier = PaddingKt.j(fillWidth, 0.0f, 24f, 0.0f, bottomPadding, 5)
            val verticalAlignment = a2.c_2.a_2.k
            val headerArrangement = d_2.f
            composer.startReplaceableGroup(693286680)
            val headerPolicy = k_2.a(headerArrangement, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerKeyHash = composer.compoundKeyHash
            val headerLocalMap = composer.currentCompositionLocalMap
            val headerContent = LayoutKt.b(headerModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The header decides on the key-hash call from q_2.g's result or from a mismatch
            // between the remembered value and headerKeyHash; either one triggers the call.
            if (q_2.g(composer, headerPolicy, setMeasurePolicy, composer, headerLocalMap, setLocals) || composer.rememberedValue() != headerKeyHash) {
                ComposeNodeUpdates.setCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            s_2.j(0, headerContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            val titleStyle = QandaTheme.getTypography(composer).getHeadline()
            // The title gets the headline style and textPrimary colour and forwards only changed
            // and 0xe, e.g. a $changed of 0x16 passes 0x6.
            TextKt.b(str, null, QandaTheme.getColors(composer).getTextPrimary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, changed and 0xe, 0, 65530)
            // This group is opened and closed whether or not the bookmark shows, so the group
            // structure keeps the same shape as isBookmarked flips.
            composer.startReplaceableGroup(1286214421)
            if (showBookmark) {
                val bookmarkPainter = z2.b_2.a(R.drawable.ic_book_mark, composer)
                composer.startReplaceableGroup(1286214647)
                // Selected items use ColorKt.highlightColor and others use the theme's
                // textPrimary; the choice sits in its own group.
                val bookmarkTint = if (selected) ColorKt.highlightColor else QandaTheme.getColors(composer).getTextPrimary()
                composer.endReplaceableGroup()
                val bookmarkModifier = PaddingKt.j(companion, 16f, 0.0f, 0.0f, 0.0f, 14)
                composer.startReplaceableGroup(1157296644)
                // A new GridBackClickAction is built only when composer.changed reports a
                // different onClick or nothing is stored yet (Composer.Empty). Otherwise the
                // stored wrapper is reused, so the click modifier gets the same instance across
                // recompositions.
                val clickChanged = composer.changed(clickAction)
                var rememberedValue = composer.rememberedValue()
                if (clickChanged || rememberedValue === Composer.Empty) {
                    rememberedValue = GridBackClickAction(clickAction)
                    composer.updateRememberedValue(rememberedValue)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                IconKt.a(bookmarkPainter, "", ComposeKt.clickable(bookmarkModifier, false, rememberedValue as () -> Unit, composer, 390, 5), bookmarkTint, composer, 56, 0)
            }
            // Closes the bookmark group, then the header row in reverse of its opening: content
            // group, node and the two outer groups. A missing or extra end would misalign every
            // group after it.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Footer row: memo count, label and arrow icon
            val footerModifier = PaddingKt.j(m_2.g(companion), 0.0f, 0.0f, 0.0f, bottomPadding, 7)
            composer.startReplaceableGroup(693286680)
            val footerPolicy = k_2.a(d_2.a, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val footerKeyHash = composer.compoundKeyHash
            val footerLocalMap = composer.currentCompositionLocalMap
            val footerContent = LayoutKt.b(footerModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            if (q_2.g(composer, footerPolicy, setMeasurePolicy, composer, footerLocalMap, setLocals) || composer.rememberedValue() != footerKeyHash) {
                ComposeNodeUpdates.setCompositeKeyHash(footerKeyHash, composer, footerKeyHash, setKeyHash)
            }
            s_2.j(0, footerContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            // The count argument is pages.size as text, e.g. 3 pages give "3", passed with the
            // memoCount string resource.
            val countText = z2.d_2.b(R.string.library_textView_timeline_memoCount, arrayOf<Any>(list.size.toString()), composer)
            val countStyle = QandaTheme.getTypography(composer).getBodyBold()
            val countColor = QandaTheme.getColors(composer).getTextSecondary()
            TextKt.b(countText, null, countColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, countStyle, composer, 0, 0, 65530)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString())
            }
            // A LayoutWeightElement with weight 1.0 and fill true sits between the count and the
            // second string.
            e0_2.a(LayoutWeightElement(1.0f, true), composer)
            val fromText = z2.d_2.a(R.string.library_from_timeline, composer)
            val fromStyle = QandaTheme.getTypography(composer).getBody()
            TextKt.b(fromText, null, QandaTheme.getColors(composer).getTextSecondary(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                fromStyle, composer, 0, 0, 65530)
            val arrowPadding = PaddingKt.j(companion, 4f, 0.0f, 0.0f, 0.0f, 14)
            val arrowSize = 14f
            // arrowSize (14) is passed to both m_2.r and m_2.h on top of arrowPadding, which
            // carries 4 with the mask 14.
            val arrowModifier = m_2.h(m_2.r(arrowPadding, arrowSize), arrowSize)
            IconKt.a(z2.b_2.a(R.drawable.ic_arrow_right, composer), null, arrowModifier, QandaTheme.getColors(composer).getTextSecondary(), composer, 440, 0)
            // Closes the footer row in reverse of its opening: content group, node and the two
            // outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes the column opened at the top of this branch in reverse order: its content
            // group, its node and the two outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
