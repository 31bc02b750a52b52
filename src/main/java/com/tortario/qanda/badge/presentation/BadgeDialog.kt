/*
 * Shows a Material alert dialog for one badge. It inflates the badge layout, loads the badge image
 * into it decoded as ARGB_8888, and fills the date text when a date is present. It then sets the
 * title, the message and the inflated view. The positive button opens the badge action as a VIEW
 * intent, and the negative button only closes the dialog.
 */
package com.tortario.qanda.badge.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.DateUtils
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.badge.R
import com.tortario.badge.databinding.DialogBadgeBinding
import com.tortario.qanda.badge.domain.entity.remote.DetailBadge
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImageConfigured
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

fun showBadgeDialog(context: BaseActivity, badge: DetailBadge) {
    val binding = DialogBadgeBinding.inflate(LayoutInflater.from(context))

    binding.badgeImage.loadImageConfigured(badge.imageUrl) {
        bitmapConfig(Bitmap.Config.ARGB_8888)
    }

    // The date string must carry an offset, or parse throws. It is reduced to epoch millis and
    // shown as a numeric date with year in the device locale. When the date is null, textDate
    // keeps the layout's own text.
    badge.date?.let {
        binding.textDate.text = DateUtils.formatDateTime(
            context,
            OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant(
                ).toEpochMilli(),
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
        )
    }

    // dialog theme style resource
    MaterialAlertDialogBuilder(context, 2132083641)
        .setTitle(badge.title)
        .setMessage(badge.subTitle)
        .setView(binding.root)
        .setPositiveButton(badge.button) { _, _ ->
            badge.action?.let {
                // With a null action the button only dismisses the dialog and no activity is
                // launched.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
        .setNegativeButton(
            R.string.close, null
        )
        .show()
}
