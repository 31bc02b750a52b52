/*
 * Lists the A/B test entries held in AbTestUtil.manualValues, sorted by key, and lets the user
 * change any entry's value through an input dialog. A row click in AbAdapter opens a
 * BasicInputDialog filled with the entry's current value. The dialog callback parses the input for
 * the entry's type, swaps in a new value lambda, stores the entry back in manualValues under its
 * key, and then resubmits the sorted list. A separate button fetches the FCM registration token,
 * copies it to the clipboard and shows it in a toast.
 */
package com.tortario.qanda.abtest.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.firebase.messaging.FirebaseMessaging
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.baseapp.util.AbTestUtil
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.databinding.ActvAbBinding
import com.tortario.qanda.domain.abtest.model.AbEntity
import timber.log.Timber

class AbActivity: BaseActivity() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    lateinit var binding: ActvAbBinding
    lateinit var abAdapter: AbAdapter

    override val isContactActivity: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.actv_ab)

        // Row click handler: it builds and shows the edit dialog for the tapped entity.
        abAdapter = AbAdapter { entity ->
            val initValue = when (entity) {
                is AbEntity.BooleanEntity -> entity.value()
                is AbEntity.LongEntity -> entity.value()
                is AbEntity.StringEntity -> entity.value()
            }.toString()

            val dialog = BasicInputDialog(
                context = this@AbActivity,
                inputCallback = { input ->
                    when (entity) {
                        is AbEntity.BooleanEntity -> {
                            // String.toBoolean treats only "true", in any letter case, as true, so
                            // text such as "yes" stores false.
                            runCatching { input.toBoolean() }.getOrNull()?.let {
                                // The new value is wrapped in a lambda because the entity reads
                                // its value by calling value().
                                entity.value = { it }
                                AbTestUtil.manualValues[entity.key] = entity
                            } ?: return@BasicInputDialog
                        }
                        is AbEntity.LongEntity -> {
                            // Input such as "12" becomes 12L; "abc" or a number beyond the Long
                            // range gives null, so the callback returns and leaves manualValues
                            // and the list unchanged.
                            input.toLongOrNull()?.let {
                                entity.value = { it }
                                AbTestUtil.manualValues[entity.key] = entity
                            } ?: return@BasicInputDialog
                        }
                        is AbEntity.StringEntity -> {
                            // String input is stored as typed, including empty text.
                            entity.value = { input }
                            AbTestUtil.manualValues[entity.key] = entity
                        }
                    }

                    abAdapter.submitList(AbTestUtil.manualValues.values.toList().sortedBy { it.key })
                    // The entity was changed in place, so the list diff sees no change: rebind its row.
                    abAdapter.notifyItemChanged(abAdapter.currentList.indexOf(entity))
                }
            )
            // The entity key is the dialog title.
            dialog.setTitleText(entity.key)
            // Description is shown only when the entity has one
            dialog.binding.txtvContent.text = entity.description
            dialog.binding.txtvContent.visibility =
                if (entity.description != null) View.VISIBLE else View.GONE
            // The input starts with the current value as text, so a LongEntity holding 3 shows
            // "3".
            dialog.binding.editText.setText(initValue)
            dialog.show()
        }

        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        // The first list uses the same key ordering as the dialog callback, so rows keep their
        // positions after an edit.
        binding.recyclerView.adapter = abAdapter.apply {
            submitList(AbTestUtil.manualValues.values.toList().sortedBy { it.key })
        }

        // The token request is asynchronous; the clipboard and toast work runs in the completion
        // listener.
        binding.button.setOnClickListener {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // When the task fails, nothing is copied or shown.
                        return@addOnCompleteListener
                    }

                    // Reading task.result can throw, and runCatching absorbs that, so a failure
                    // only skips the copy, toast and log.
                    runCatching {
                        // Get new FCM registration token
                        task.result
                    }.onSuccess { token ->
                        // Toast and log
                        val clipboard = ContextCompat.getSystemService(this@AbActivity, ClipboardManager::class.java)
                        val clip = ClipData.newPlainText("FCM Token", token)
                        // When no clipboard service is returned, the copy is skipped, but the
                        // toast and log still run.
                        clipboard?.setPrimaryClip(clip)

                        showToast("FCM Token Copied. $token")
                        Timber.d("token: $token")
                    }
                }
        }
    }
}
