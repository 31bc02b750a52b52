package com.tortario.qanda.qna.home.ui

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.domain.qna.model.QnaHome
import com.tortario.qanda.qna.home.model.QnaHomeUiModel

/**
 * The coin notice a product may carry: its title and text, with the popup's own button labels.
 * The positive button runs [onConfirm]; the negative one only closes the dialog. A missing button
 * is left out.
 */
fun Context.qnaHomeCoinPopup(popup: QnaHome.Product.Popup, onConfirm: () -> Unit): AlertDialog {
    val builder = MaterialAlertDialogBuilder(this)
        .setTitle(popup.title)
        .setMessage(popup.desc)
    popup.positive?.let { builder.setPositiveButton(it.label) { _, _ -> onConfirm() } }
    popup.negative?.let { builder.setNegativeButton(it.label) { dialog, _ -> dialog.dismiss() } }
    return builder.create()
}

/**
 * Opens the product's deep link through the app navigator; a blank link does nothing.
 */
fun QnaHomeUiModel.ProductUiModel.openDeepLink(context: Context) {
    if (deeplink.isBlank()) return
    context.startActivity(AppNavigatorProvider.appNavigator.createUriIntent(context, Uri.parse(deeplink)))
}
