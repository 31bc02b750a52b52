package app.events

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity

/**
 * The screens a Q-learning question page opens for a recommended content (written from QLearningStudyBodyFragment, its
 * one caller): a video plays in the app's PlayerActivity, a concept book opens in KiriBookActivity, and an outside
 * video or book is offered in a dialog whose button opens its link.
 */
object NavigatorProvider {
    val navigator = Navigator()

    class Navigator {
        fun videoIntent(context: Context, videoId: Long, title: String?, fromScreen: String, extras: Map<String, String>): Intent =
            PlayerActivity.createIntent(context, videoId.toString(), null, fromScreen, HashMap(extras))

        fun conceptBookIntent(context: Context, conceptBookId: Long, fromScreen: String, extras: Map<String, String>): Intent =
            KiriBookActivity.createIntent(context, conceptBookId.toString(), fromScreen, HashMap(extras))

        fun externalContentDialog(url: String, title: String, type: String, position: Int, onClose: () -> Unit): DialogFragment =
            ExternalContentDialog().apply {
                arguments = bundleOf("url" to url, "title" to title)
                this.onClose = onClose
            }
    }

    /** An outside content's title with a button that opens its link. */
    class ExternalContentDialog : DialogFragment() {
        var onClose: (() -> Unit)? = null

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            onClose?.invoke()
        }
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val url = requireArguments().getString("url")
            return AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setPositiveButton(android.R.string.ok) { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }
    }
}
