/*
 * Draws two tiles for a row of problem images: a bordered placeholder with a centred add icon, and
 * a tile that loads imageUrl with Coil, crops it to fill its frame and lays a close icon over its
 * top-end corner. Neither tile keeps state. The image tile sends clicks on its icon to
 * onDeleteClick. The add tile gets a click, if any, only through the caller's modifier.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.tortario.qanda.R
import com.tortario.qanda.core.compose.clickableSingle
import com.tortario.qanda.design.QandaTheme

/**
 * The tiles of the page creation dialog's image row (written from NotePageCreationDialog's ProblemImages): the
 * add tile, and one tile per attached image with a delete mark in its corner. Both are 134 x 144 dp with 8 dp
 * corners, like the problem image tiles of the note screen.
 */
@Composable
fun AddProblemImage(modifier: Modifier = Modifier) {
    // clip comes before background, so the fill stays inside the rounded corners, and the border
    // uses the same shape so its outline follows them.
    Box(
        modifier = modifier
            .size(width = 134.dp, height = 144.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, QandaTheme.colors.outline, RoundedCornerShape(8.dp))
            .background(QandaTheme.colors.surfaceSubtle),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painter = painterResource(R.drawable.ic_note_add), contentDescription = null, tint = QandaTheme.colors.icon)
    }
}

@Composable
fun ProblemImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    onDeleteClick: () -> Unit = {},
) {
    // The outer box gets a fixed size but not the caller's modifier, which goes to the image
    // below; the delete icon is aligned against this box.
    Box(modifier = Modifier.size(width = 134.dp, height = 144.dp)) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = modifier
                .size(width = 134.dp, height = 144.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, QandaTheme.colors.outline, RoundedCornerShape(8.dp)),
        )
        // Drawn after the image, so it sits on top. The 6 dp padding comes before the click
        // modifier, so it moves the icon in from the corner without adding to the area that takes
        // clicks.
        Icon(
            painter = painterResource(R.drawable.ic_f_x),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(6.dp)
                .clickableSingle(onClick = onDeleteClick),
            tint = QandaTheme.colors.icon,
        )
    }
}
