/*
 * Builds the camera widget layout, a 150dp square tile that opens the app's camera search deep
 * link when tapped. The tile stacks a background drawable, a full-size dim overlay, and a column
 * with a camera icon above a label on its own background.
 */
@file:JvmName("QandaCameraWidgetKt")

package com.tortario.qanda.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.loadLocalizedString

@Composable
fun CameraWidgetContent(context: Context) {
    // Setting the package limits this VIEW intent to this app, so the search deep link tagged
    // source=widget resolves only to this app's activities.
    val intent = Intent("android.intent.action.VIEW").apply {
        this.data = Uri.parse("qanda://qandacamera/search?source=widget")
        this.`package` = context.packageName
    }
    Box(
        modifier = GlanceModifier
            .width(150.dp)
            .height(150.dp)
            .background(
                imageProvider = ImageProvider(R.drawable.ic_quick_widget_background)
            )
            .clickable(
                onClick = actionStartActivity(intent = intent)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Drawn first inside the Box, so it sits beneath the column and covers the whole tile.
        Image(
            provider = ImageProvider(R.drawable.ic_quick_widget_dim),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize()
        )
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .padding(all = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With 12dp padding on a 150dp tile, this 96dp icon leaves 30dp of column height for
            // the spacer and label.
            Image(
                provider = (ImageProvider(R.drawable.ic_quick_widget_camera)),
                contentDescription = null,
                modifier = GlanceModifier
                    .width(96.dp)
                    .height(96.dp)
            )
            // Takes the leftover column height, pushing the label to the bottom padding edge.
            Spacer(modifier = GlanceModifier.defaultWeight())
            val ctaText = LocalContext.current.loadLocalizedString(R.string.quick_widget_text)
            // Keeps the text at 12sp regardless of the system font scale
            val fixedFontSize =
                (12f / LocalContext.current.resources.configuration.fontScale).sp
            // The positional padding values are start, top, end and bottom, so the label gets 12dp
            // on each side and 4dp above and below.
            Box(
                modifier = GlanceModifier
                    .background(
                        imageProvider = ImageProvider(R.drawable.ic_quick_widget_button_background)
                    )
                    .padding(
                        12.dp,
                        4.dp,
                        12.dp,
                        4.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                // With fontScale 1.5, fixedFontSize is 12 / 1.5 = 8sp, which the system scales
                // back to 12sp on screen.
                Text(
                    text = ctaText,
                    style = TextStyle(
                        color = ColorProvider(Color.White),
                        fontSize = fixedFontSize,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
