package common.app.main.ui.englishinfo.country

import android.content.DialogInterface
import android.view.View
import androidx.core.view.isVisible
import com.tortario.qanda.presenetation.englishInfo.country.CountrySettingActivity
import common.app.base.dialog.AlertDialogBuilder

/** The complete button: registers the chosen country as the user's nationality. */
class CompleteClickListener(private val activity: CountrySettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.selectedCountry?.let { activity.presenter.register(it) }
    }
}

/** A tap on the search field; typing filters the list. */
class SearchClickListener(private val activity: CountrySettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.searchInput.requestFocus()
    }
}

/** The exit confirmation: closes the dialog and leaves the setting. */
class DialogCloseListener(
    private val dialog: AlertDialogBuilder,
    private val activity: CountrySettingActivity
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}

/** While the keyboard shows, the step index gives the list its room. */
class KeyboardShownTask(private val activity: CountrySettingActivity) : Runnable {
    override fun run() {
        activity.binding.layoutIndex.isVisible = false
    }
}

/** The keyboard hid: the step index shows again, outside update mode. */
class KeyboardHiddenTask(private val activity: CountrySettingActivity) : Runnable {
    override fun run() {
        activity.binding.layoutIndex.isVisible = !activity.isUpdate
    }
}
