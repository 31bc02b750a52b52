/*
 * Screen where a signed-in user picks between a parent and a student profile before continuing.
 * The parent and student buttons form a mutually exclusive pair through their selected state, and
 * picking one swaps the illustration and enables the first button. The choice is written to the
 * saved state as a UserType. On recreation it is replayed by clicking the matching button again,
 * so restoring the screen goes through the same click path as a user tap.
 */
package com.tortario.login.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.tortario.login.R
import com.tortario.login.databinding.ActivityAccountChoiceBinding
import com.tortario.login.ui.viewmodel.AccountChoiceViewModel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImageConfigured
import com.tortario.qanda.domain.account.model.hasGrade
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AccountChoiceActivity : com.tortario.login.ui.Hilt_AccountChoiceActivity() {

    override val isContactActivity = true
    private val viewModel by viewModels<AccountChoiceViewModel>()
    @Inject
    lateinit var getMe : GetMeUseCase
    /**
     * NONE means neither profile button is selected; it is saved but ignored on restore.
     */
    enum class UserType { STUDENT, PARENT, NONE }

    /**
     * Created on first access without synchronization; that first access is setContentView in
     * onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAccountChoiceBinding.inflate(layoutInflater)
    }

    /**
     * Does not call super, so back never just closes this screen; it logs out through the view
     * model and opens the login screen instead.
     */
    override fun onBackPressed() {
        viewModel.logout()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // status is "exist" when the current account already has a grade, otherwise "new".
        val status = if(getMe.getMe().hasGrade) "exist" else "new"
        val uuid = localStore.getString("adjust_login_uuid", null)
        uuid?.let { mapOf("type" to "profile_selection_page_view", "status" to status, "uuid" to it) }
            ?: mapOf("type" to "profile_selection_page_view", "status" to status)

        binding.imageView.loadImageConfigured(R.drawable.ill_account_choice_me) {
            crossfade(500)
        }

        binding.apply {
            buttonSecond.setOnClickListener { selectParent(this, this@AccountChoiceActivity) }
            buttonThird.setOnClickListener { selectStudent(this, this@AccountChoiceActivity) }
            buttonFirst.setOnClickListener(BindingClickListener(0, this, this@AccountChoiceActivity))

        }

        // Runs after the listeners are attached, because performClick goes through them to restore
        // the selection, the illustration and the enabled first button.
        if (savedInstanceState != null) {
            when (savedInstanceState.getSerializable("selected")) {
                UserType.STUDENT -> binding.buttonThird.performClick()
                UserType.PARENT -> binding.buttonSecond.performClick()
                else -> Unit
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Student is checked first, but the select helpers keep at most one of the two buttons
        // selected.
        val selected = when {
            binding.buttonThird.isSelected -> UserType.STUDENT
            binding.buttonSecond.isSelected -> UserType.PARENT
            else -> UserType.NONE
        }

        outState.putSerializable("selected", selected)
    }

    companion object {

        /**
         * Does nothing if parent is already selected, so repeat taps do not reload the
         * illustration; otherwise it deselects student.
         */
        private fun selectParent(binding: ActivityAccountChoiceBinding, activity: AccountChoiceActivity) {
            if (!binding.buttonSecond.isSelected) {
                binding.buttonSecond.isSelected = true
                binding.buttonThird.isSelected = false
                binding.buttonFirst.isEnabled = true

                activity.binding.imageView.loadImageConfigured(R.drawable.ill_account_choice_parent) {
                    crossfade(500)
                }
            }
        }

        private fun selectStudent(binding: ActivityAccountChoiceBinding, activity: AccountChoiceActivity) {
            if (!binding.buttonThird.isSelected) {
                binding.buttonSecond.isSelected = false
                binding.buttonThird.isSelected = true
                binding.buttonFirst.isEnabled = true

                activity.binding.imageView.loadImageConfigured(R.drawable.ill_account_choice_student) {
                    crossfade(500)
                }
            }
        }
    }
}
