/*
 * Draws two tile kinds for problem images. ProblemImageItemContent is a 134 by 144 dp tile with an
 * icon and an image count against three, recolored by selected. ProblemImageTileContent is a
 * four-argument composable lambda that shows imageUrls[index] through coil with a delete icon,
 * reporting image taps to onItemClick and icon taps to onDeleteClick with that same index. Each
 * tap lambda is rebuilt only under the check just before it; otherwise the earlier one is reused.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.core.compose.conditionalClickable
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.R
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import coil.compose.SingletonAsyncImageKt
import com.tortario.camera.ui.activity.camera.HeartbeatComponentRegistrar
import com.tortario.qanda.core.compose.clickable
import e1.f_2
import kotlin.jvm.internal.Lambda
import kt.b_2
import o1.d_2
import o1.h1_2
import v0.e_2
import vq.o_2
import a1.s_2

/**
 * selected switches the background and icon tint to their selected theme colors and is passed with
 * onClick to conditionalClickable. images is only counted, and modifier goes to the captions
 * rather than the tile.
 */
internal class ProblemImageItemContent(
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val images: ImmutableList<String>,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // clip comes before border and background so all three follow the same 8 dp rounded shape;
        // content is centered in the fixed area.
        Box(
            modifier = Modifier
                .width(134.dp)
                .height(144.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 1.dp,
                    color = QandaTheme.colors.outline,
                    shape = RoundedCornerShape(8.dp)
                )
                .background(
                    color = if (selected) {
                        QandaTheme.colors.selectedSurface
                    } else {
                        QandaTheme.colors.surface
                    }
                )
                .conditionalClickable(selected, onClick),
            contentAlignment = Alignment.Center,
        ) {
            Column {
                // Height-filling icon tinted selectedIcon or icon in step with the background; a
                // null contentDescription leaves it undescribed for accessibility.
                Image(
                    painter = painterResource(R.drawable.ic_note_image),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(
                        if (selected) {
                            QandaTheme.colors.selectedIcon
                        } else {
                            QandaTheme.colors.icon
                        }
                    ),
                )
                // Image count out of a maximum of three
                Row {
                    // With at least one image, a highlighted count precedes a secondary "/3", e.g.
                    // two images read "2/3" with only the 2 highlighted.
                    if (images.isNotEmpty()) {
                        Text(
                            text = images.size.toString(),
                            modifier = modifier.padding(top = 4.dp),
                            color = QandaTheme.colors.highlightText,
                            style = QandaTheme.typography.caption,
                        )
                    }
                    // An empty list skips the number and shows the whole "0/3" in secondary color,
                    // so the row always ends with the limit.
                    Text(
                        text = if (images.isEmpty()) "0/3" else "/3",
                        modifier = modifier.padding(top = 4.dp),
                        color = QandaTheme.colors.secondaryText,
                        style = QandaTheme.typography.caption,
                    )
                }
            }
        }
    }
}

/**
 * Draws the image at position index, so imageUrls must hold an entry there; Lambda<Unit>(4)
 * matches the four invoke parameters.
 */
internal class ProblemImageTileContent(
    private val onItemClick: (index: Int) -> Unit,
    selectedIndex: Int,
    private val imageUrls: b_2<String>,
    private val onDeleteClick: (index: Int) -> Unit,
) : Lambda<Unit>(4), o_2<a1.a_2, Int, a_2, Int, Unit> {
    override operator fun invoke(rowScope: a1.a_2, index: Int, composer: a_2, changed: Int) {
        // Skip the item when its index is unchanged and the composer allows skipping.
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.c(index)) 32 else 16) else changed
        // Example: changed = 128 has no bits under 0x70, so dirty is 128 or 16 = 144 when
        // composer.c(index) is false; 144 and 0x2d1 is 144, so with composer.h() true composer.B()
        // runs instead of the body. With changed = 0, dirty is only 16 or 32, never matching, so
        // the body runs.
        if ((dirty and 0x2d1) == 144 && composer.h()) {
            composer.B()
        } else {
            val companion = c_2.a_2.b
            val sizedModifier = m_2.h(m_2.r(companion, 134f), 144f)
            val borderWidth = 1f
            val borderColor = QandaTheme.colors(composer).borderColor
            val cornerRadius = 8f
            val imageModifier = d2.e_2.a(
                PaddingKt.f(e_2.a(sizedModifier, borderWidth, borderColor, f_2.a(cornerRadius)), borderWidth),
                f_2.a(cornerRadius),
            )

            composer.t(511388516)
            // itemClickChanged is true when either the onItemClick check or the index check is
            // true.
            val itemClickChanged = composer.G(onItemClick) or composer.G(index)
            var onImageClick = composer.u()
            // A lambda capturing the current index is built and passed to composer.n only when
            // itemClickChanged is set or composer.u() returned the a_2.a_3.a marker; otherwise the
            // stored one is reused.
            if (itemClickChanged || onImageClick === a_2.a_3.a) {
                onImageClick = { onItemClick(index) }
                composer.n(onImageClick)
            }
            composer.F()
            @Suppress("UNCHECKED_CAST")
            val clickableModifier = clickable(imageModifier, false, onImageClick as () -> Unit, composer, 0, 7)

            // Box layout node holding the image and the delete icon.
            composer.t(733328855)
            val measurePolicy = BoxKt.c(a2.c_2.a_2.a, false, composer)
            composer.t(-1323940314)
            val compositeKeyHash = composer.C()
            val localMap = composer.l()
            val constructor = ComposeUiNode.Companion.b
            val skippableContent = LayoutKt.b(clickableModifier)
            if (composer.i() !is d_2) {
                o1.e_2.b()
            }
            composer.z()
            if (composer.e()) {
                composer.A(constructor)
            } else {
                composer.m()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.i
            if (composer.e() || composer.u() != compositeKeyHash) {
                HeartbeatComponentRegistrar.updateCompositeKeyHash(
                    compositeKeyHash,
                    composer,
                    compositeKeyHash,
                    setCompositeKeyHash,
                )
            }
            s_2.j(0, skippableContent, h1_2(composer), composer, 2058660585)

            val boxScope = androidx.compose.foundation.layout.f_2.a
            val fillMaxSize = m_2.c
            // Loads imageUrls[index] through coil's singleton-loader image composable, using the
            // modifier held in fillMaxSize.
            SingletonAsyncImageKt.a(
                imageUrls[index], null, fillMaxSize, null, null, null, t2.c_2.a_2.a, 0f, null, 0,
                composer, 1573296, 952,
            )

            val iconPadding = 4f
            // Built from companion rather than clickableModifier, so the image's tap handler is
            // not part of the delete icon's chain.
            val deleteModifier = boxScope.b(
                PaddingKt.j(companion, 0f, iconPadding, iconPadding, 0f, 9),
                a2.c_2.a_2.c,
            )
            composer.t(511388516)
            val deleteClickChanged = composer.G(onDeleteClick)
            // Same reuse rule as the image tap; the delete lambda reports this tile's own index to
            // onDeleteClick.
            val deleteChanged = composer.G(index) or deleteClickChanged
            var onDeleteIconClick = composer.u()
            if (deleteChanged || onDeleteIconClick === a_2.a_3.a) {
                onDeleteIconClick = { onDeleteClick(index) }
                composer.n(onDeleteIconClick)
            }
            composer.F()
            @Suppress("UNCHECKED_CAST")
            val deleteIconModifier = clickable(deleteModifier, false, onDeleteIconClick as () -> Unit, composer, 384, 5)
            ImageKt.a(z2.b_2.a(2131232414, composer), "", deleteIconModifier, null, null, 0f, null, composer, 56, 120)
            i1.m_2.c(composer)
        }
    }
}
