/*
 * Shows a d-day screen that creates a new d-day when the intent has no "dday_id" extra, and edits
 * or deletes the stored one otherwise. The view model's title and description fields hold the
 * entered name and the "yyyy-MM-dd" date string. The text watcher, the date dialog's listener and
 * the loaded detail all write into those fields, and the add button reads them back to validate
 * and save. Messages from the view model are shown as they arrive, and one of its two message
 * streams also leaves the screen.
 */
package com.tortario.dday.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.context.showMessage
import com.tortario.qanda.core.context.showMessageRes
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivityDdayDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toLocalDateTime

@DeepLink(Deeplink.DDAY_DETAIL)
@AndroidEntryPoint(BaseActivity::class)
class DdayDetailActivity : Hilt_DdayDetailActivity() {
  
  val showNavigationIcon = true
  /**
   * Falls back to today in the device time zone when the extra is missing or is not a
   * java.time.LocalDate; this value only seeds the date dialog and is never saved directly.
   */
  private val ddayDate by lazy {
    intent.getSerializableExtra("dday_time").let { date ->
      if (date is java.time.LocalDate) date.toKotlinLocalDate()
      else Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    }
  }
  val viewModel by viewModels<DdayDetailViewModel>()
  
  private val binding: ActivityDdayDetailBinding by viewBinding(ActivityDdayDetailBinding::inflate)
  /**
   * Shared with DdayDetailDateChangeListener, so picked dates are stored in the same "yyyy-MM-dd"
   * shape that LocalDate.toString gives for loaded dates.
   */
  val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }

  override fun setupToolbar(toolbar: Toolbar) {
    super.setupToolbar(toolbar)

    toolbar.findViewById<TextView>(R.id.tvTitle)!!.text = getString(R.string.dday_detail)
  }
  
  /**
   * -1 marks "no id", so an id of -1 is treated as a new d-day.
   */
  private fun hasDdayId() = intent.getIntExtra("dday_id", -1) != -1
  /**
   * Also needs a date, because description holds the date string; a title of only spaces counts as
   * empty.
   */
  private fun isNameFilled() = viewModel.title.orEmpty().trim().isNotEmpty() &&
      viewModel.description != null

  // A d-day name may have at most 50 characters
  private fun isNameLengthValid() = viewModel.title.orEmpty().trim().length <= 50
  
  companion object

  /**
   * For the DDAY_DETAIL_ABOVE_MAIN deep link, passes the main screen, the d-day list and this
   * screen, in that order, to createTaskStack.
   */
  object DeepLinkIntents {
    @DeepLink(Deeplink.DDAY_DETAIL_ABOVE_MAIN)
    @JvmStatic
    fun defaultIntent(context: Context) = context.createTaskStack(
      arrayOf(
        AppNavigatorProvider.appNavigator.createMainIntent(context),
        Intent(context, DdayActivity::class.java),
        Intent(context, DdayDetailActivity::class.java),
      ),
    )
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)
    setupToolbar(binding.toolbar.root as Toolbar)

    viewModel.messageEvent.observe(this, EventObserver { message ->
      showMessage(message)
    })
    // Unlike messageEvent, this stream also leaves the screen after showing its message.
    viewModel.messageEvents.observe(this, EventObserver { message ->
      showMessage(message)
      onBackPressed()
    })
    // Copies the loaded values into the view model so the add button validates them even if the
    // user changes nothing. The cursor stays hidden for an existing name until the field is
    // clicked.
    viewModel.ddayDetail.observe(this) {
      viewModel.title = it.name
      viewModel.description = it.date.toString()
      binding.tvDate.setText(it.date.toString())
      binding.editText.setText(it.name.toString())
      if (it.name != null) {
        binding.editText.isCursorVisible = false
      }
    }

    with(binding) {
      btnDelete.isVisible = hasDdayId()

      if (hasDdayId()) {
        btnDdayAdd.text = getString(R.string.dday_edit)
      } else {
        btnDdayAdd.text = getString(R.string.dday_save)
      }

      btnDelete.setOnClickListener {
        viewModel.deleteDday(intent.getIntExtra("dday_id", -1))
      }
      
      // Branches run top to bottom. For a new d-day, a missing name or date is reported before a
      // too-long name, so the register branch is reached only after both checks pass and its !!
      // reads cannot fail. For an existing id, the valid case is tried first and the two error
      // branches cover the rest.
      btnDdayAdd.setOnClickListener {
        when {
          !hasDdayId() && !isNameFilled() -> {
            showMessageRes(R.string.dday_add_nothing_exception_description)
          }
          !hasDdayId() && !isNameLengthValid() -> {
            showMessageRes(R.string.dday_add_exception_description)
          }
          !hasDdayId() -> {
            viewModel.registerDday(viewModel.title!!, viewModel.description!!)
          }
          hasDdayId() && isNameFilled() && isNameLengthValid() -> {
            viewModel.updateDday(
              intent.getIntExtra("dday_id", -1),
              viewModel.title!!,
              viewModel.description!!,
            )
          }
          hasDdayId() && !isNameFilled() -> {
            showMessageRes(R.string.dday_add_nothing_exception_description)
          }
          hasDdayId() && !isNameLengthValid() -> {
            showMessageRes(R.string.dday_add_exception_description)
          }
        }
      }

      // Restores a date already held by the view model, which outlives a recreated activity.
      viewModel.description?.let {
        tvDate.text = it
      }

      btnDate.setOnClickListener {
        // The keyboard is hidden first so it does not stay over the date picker.
        hideKeyboard()
        ddayDateChangeDialogFragment("", ddayDate).also {
          it.show(supportFragmentManager, "ddayDateChangeDialogFragment")
        }
      }
      
      editText.limitOnlyTextOrDigitWithMaxLength()
      editText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          // Stores the trimmed text, so the 50-character limit counts no outer spaces.
          viewModel.title = s?.trim()?.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })
      editText.setOnClickListener {
        editText.isCursorVisible = true
      }

      // Runs even for a new d-day, passing -1 as the id.
      viewModel.loadDetailDday(intent.getIntExtra("dday_id", -1))
    }
  }
  
  private fun ddayDateChangeDialogFragment(
    title: String,
    date: LocalDate,
  ) = DdayDateChangeDialogFragment(title, date).apply {
    // Gives the listener the activity and binding so a picked date updates both the label and
    // viewModel.description.
    changeDateListener = DdayDetailDateChangeListener(this@DdayDetailActivity, binding)
  }
}
