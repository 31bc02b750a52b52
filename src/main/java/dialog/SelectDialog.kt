package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A titled single choice among strings with one confirming button (written from its caller, QLearningGenreStudyActivity's
 * report reasons): the button hands the chosen item to onSelected; nothing chosen, nothing is handed.
 */
class SelectDialog(
    private val context: Context,
    private val buttonText: String,
    private val onSelected: (String) -> Unit
) {
    private var title: String? = null
    private var items: Array<String> = emptyArray()
    var dialog: AlertDialog? = null
        private set

    fun setItems(title: String, items: Array<String>) {
        this.title = title
        this.items = items
    }

    fun show() {
        var checked = -1
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(items, checked) { _, which -> checked = which }
            .setPositiveButton(buttonText) { _, _ -> items.getOrNull(checked)?.let(onSelected) }
            .show()
    }
}
