/*
 * Renders a power link ad as a lazy vertical list of tappable rows, each with an "AD" badge, a
 * one-line title, a two-line description and an optional thumbnail loaded by Coil from the item's
 * image url. A tap reports the item's url to the caller through onClick and then opens that same
 * url through the context's openLink. Soft dividers separate the rows, and none is drawn after the
 * last one.
 */
package com.tortario.qanda.advertisement.mediation.ui.powerlink

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.tortario.qanda.baseapp.util.openLink
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.advertisement.common.model.PowerLinkAds

/**
 * A null title or description is shown as empty text. onClick defaults to a no-op, so callers that
 * only need the link opened can leave it out.
 */
@Composable
public fun PowerLinkLayout(
  ad: PowerLinkAds,
  onClick: (url: String) -> Unit = { },
) {
  Surface(color = QandaTheme.colors.background) {
    LazyColumn(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 13.dp)
    ) {
      // orEmpty turns a null item list into zero rows, so nothing is drawn for an ad without
      // items.
      itemsIndexed(ad.items.orEmpty()) { index, item ->
        val context = LocalContext.current
        Row(
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically,
          modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable {
              // onClick runs before the link is opened. A null url reaches both calls as an empty
              // string.
              onClick.invoke(item.url ?: "")
              context.openLink(item.url ?: "")
            }
            .padding(horizontal = 5.dp, vertical = 12.dp)
        ) {
          Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier
              .weight(1f)
          ) {
            Row(
              horizontalArrangement = Arrangement.spacedBy(4.dp),
              verticalAlignment = Alignment.CenterVertically,
            ) {
              Box(
                modifier = Modifier
                  .clip(RoundedCornerShape(100.dp))
                  .background(QandaTheme.colors.white)
                  .padding(horizontal = 4.dp, vertical = 2.dp)
              ) {
                Text(
                  text = "AD",
                  fontSize = 8.sp,
                  style = QandaTheme.typography.caption,
                  color = QandaTheme.colors.textPlaceholder,
                )
              }
              Text(
                text = item.title ?: "",
                overflow = TextOverflow.Ellipsis,
                style = QandaTheme.typography.titleM6,
                color = QandaTheme.colors.textPrimary,
                maxLines = 1,
              )
            }
            Text(
              text = item.description ?: "",
              overflow = TextOverflow.Ellipsis,
              style = QandaTheme.typography.bodyM5,
              color = QandaTheme.colors.textSecondary,
              maxLines = 2,
            )
          }
          val image = item.image
          // The spacer and image are added only when an image exists, so rows without one give the
          // full width to the text.
          if (image != null) {
            Spacer(
              modifier = Modifier
                .size(8.dp)
            )
            Image(
              painter = rememberAsyncImagePainter(image.url),
              contentDescription = null,
              modifier = Modifier
                .size(68.dp)
                .clip(RoundedCornerShape(8.dp))
            )
          }
        }
        // No divider below the last item
        val items = ad.items
        // With three items, dividers follow index 0 and index 1 but not index 2.
        if (items == null || index != items.size - 1) {
          HorizontalDivider(
            thickness = 1.dp,
            color = QandaTheme.colors.lineSoft,
            modifier = Modifier
              .padding(vertical = 4.dp)
          )
        }
      }
    }
  }
}
