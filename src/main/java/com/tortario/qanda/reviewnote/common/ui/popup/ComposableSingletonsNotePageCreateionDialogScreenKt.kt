/*
 * Holds composable lambdas for the note page creation dialog. They cover its title, two lazy-list
 * dividers, its content in the default page state with no-op callbacks, an empty block and a
 * thumbnail. Each lambda is built once as an object property and reused.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.QandaTheme
import image.rememberUrlPainter
import page.PageState

internal object ComposableSingletonsNotePageCreateionDialogScreenKt {
    val title: @Composable () -> Unit = {
        Text(stringResource(2132019256))
    }

    /**
     * The two divider lambdas have identical bodies; each takes a LazyItemScope receiver so it can
     * serve as a lazy list item.
     */
    val firstDividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val secondDividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val noteContent: @Composable () -> Unit = {
        NotePageCreationDialogContent(
            PageState.DEFAULT,
            Modifier,
            false,
            {},
            onInfoSelected = { _, _ -> }
        ) {}
    }

    /**
     * Emits no UI at all.
     */
    val emptyContent: @Composable () -> Unit = {}

    // Thumbnail with a small icon in the top end corner
    val thumbnail: @Composable () -> Unit = {
        Box {
            // Sized 134 by 144 dp with 8 dp rounded corners. Clip comes before background, so the
            // background color is rounded too, and Crop fills the area while keeping the aspect
            // ratio.
            Image(
                rememberUrlPainter("https://www.blockscientific.com/web/image/product.product/5276/image_1024/%5B1280-100%5D%20Stanbio%20Uri-Chek%E2%84%A2%2010SG%20Urinalysis%20Reagent%20Strips%2C%20100%20Test?unique=c5fcbff"),
                null,
                Modifier.width(134.dp).height(144.dp).clip(RoundedCornerShape(8.dp))
                    .background(QandaTheme.colors.imageBackground),
                contentScale = ContentScale.Crop
            )
            // Declared after the first Image, so Box draws it on top; the 4 dp padding insets it
            // from the corner.
            Image(
                painterResource(2131232414),
                "",
                Modifier.padding(top = 4.dp, end = 4.dp).align(Alignment.TopEnd)
            )
        }
    }
}
