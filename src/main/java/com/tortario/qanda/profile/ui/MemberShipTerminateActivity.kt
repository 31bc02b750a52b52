/*
 * Shows the current membership's expiry date and plan, and lets the user terminate the
 * subscription through a confirmation dialog. onCreate inflates the binding, wires the terminate
 * button and toolbar, then loads the membership status from MeRepository in the lifecycle scope to
 * fill the two text views. The dialog's text and the choice of primary action come from the
 * launching intent's product_name, expired_at and is_canceled extras, not from the loaded status.
 * When the intent is not marked canceled, the primary action calls
 * ShopRepository.checkSubscription under a progress dialog and closes the screen if it reports
 * true.
 */
package com.tortario.qanda.profile.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.common.ui.CoinDialog
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.text.formatDate
import com.tortario.qanda.databinding.ActivityMemberShipTerminateBinding
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.membership.model.MembershipStatus
import com.tortario.qanda.domain.shop.repository.ShopRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import timber.log.Timber
import retrofit2.HttpException

@AndroidEntryPoint(BaseActivity::class)
class MemberShipTerminateActivity : Hilt_MemberShipTerminateActivity() {
    override val isContactActivity = true

    /**
     * Inflated once on first access; NONE skips synchronization, since only main-thread callbacks
     * in this class touch it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMemberShipTerminateBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var shopRepository: ShopRepository

    @Inject
    lateinit var meRepository: MeRepository

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarBinding.titleView.setText(R.string.manage_membership_item_terminate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.terminateButton.setOnClickListener {
            showCancelMembership()
        }
        setupToolbar(binding.toolbarBinding.toolbar as Toolbar)

        // Failures while loading or binding the status are ignored.
        lifecycleScope.launch {
            runCatching {
                bindMembershipStatus(meRepository.getMembershipStatus())
            }
        }
    }

    private fun bindMembershipStatus(status: MembershipStatus) {
        binding.apply {
            expiredAtText.text = String.format(
                getString(R.string.coin_history_expired_at),
                status.expireAt?.let { it.formatDate(this@MemberShipTerminateActivity) }.orEmpty()
            )
            membershipText.text = "현재 내 이용권 : " + status.membership?.description
        }
    }

    private fun showCancelMembership() {
        // Missing product_name or expired_at extras make checkNotNull throw IllegalStateException
        // when the terminate button is tapped, not when the screen opens.
        val productName = checkNotNull(intent.getStringExtra("product_name"))
        val expiredAt = checkNotNull(intent.getStringExtra("expired_at"))
        val isCanceled = intent.getBooleanExtra("is_canceled", false)
        val dialog = CoinDialog(this).apply {
            setTitleText(String.format(this@MemberShipTerminateActivity.getString(R.string.remove_membership_sub_title), productName))
            setBodyText(String.format(this@MemberShipTerminateActivity.getString(R.string.remove_membership_sub_content), expiredAt))
        }
        // The secondary button is shown only when it has a label and closes the dialog.
        val secondaryText: String? = getString(R.string.cancel)
        if (secondaryText != null) {
            dialog.secondaryButton?.visibility = View.VISIBLE
            dialog.secondaryButton?.text = secondaryText
            dialog.secondaryButton?.setOnClickListener { dialog.dismiss() }
        } else {
            dialog.secondaryButton?.visibility = View.GONE
        }
        // An intent already marked canceled only gets a done button that shows a notice; no
        // repository call is made.
        if (isCanceled) {
            dialog.setPrimaryButton(getString(R.string.done)) {
                showToast("이미 해지가 완료 되었습니다.")
            }
        } else {
            dialog.setPrimaryButton(getString(R.string.manage_membership_item_terminate)) {
                showProgressDialog(true)
                lifecycleScope.launch {
                    runCatching {
                        shopRepository.checkSubscription()
                    }.onSuccess { isCanceled ->
                        if (isCanceled) {
                            showToast("구독이 해지되었습니다.")
                            finish()
                        } else {
                            showToast(R.string.error_unknown)
                        }
                    }.onFailure { throwable ->
                        if (throwable is HttpException) {
                            val message = throwable.message()
                            showToast(if (message.isEmpty()) getString(R.string.error_unknown) else message)
                        }
                        Timber.e(throwable)
                    }
                    // Sits outside runCatching, so the progress dialog is dismissed after success
                    // and failure alike.
                    dismissProgressDialog()
                }
            }
        }
        dialog.show()
    }

    companion object
}
