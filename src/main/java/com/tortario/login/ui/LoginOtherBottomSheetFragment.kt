/*
 * Bottom sheet that offers other login methods. Each button present in the inflated layout reports
 * its LoginType through onLoginListener and then dismisses the sheet, while the close button only
 * dismisses it. The caller sets the listener before the sheet is shown.
 */
package com.tortario.login.ui

import android.os.Bundle
import android.view.View
import com.tortario.login.R
import com.tortario.login.databinding.DialogLoginOtherBinding
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.core.app.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class LoginOtherBottomSheetFragment : Hilt_LoginOtherBottomSheetFragment(R.layout.dialog_login_other) {

    private val binding by viewBinding(DialogLoginOtherBinding::bind)

    var showFullList = true
    /**
     * Defaults to a no-op, so a tap made before a listener is assigned only dismisses the sheet.
     * The listener always runs before dismiss().
     */
    var onLoginListener: (LoginType) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // The login buttons exist only in some layout variants
        binding.btnEmail?.setOnClickListener {
            onLoginListener(LoginType.EMAIL)
            dismiss()
        }
        binding.btnFacebook?.setOnClickListener {
            onLoginListener(LoginType.FACEBOOK)
            dismiss()
        }
        binding.btnZalo?.setOnClickListener {
            onLoginListener(LoginType.ZALO)
            dismiss()
        }
        binding.btnNaver?.setOnClickListener {
            onLoginListener(LoginType.NAVER)
            dismiss()
        }
        binding.btnLine?.setOnClickListener {
            onLoginListener(LoginType.LINE)
            dismiss()
        }

    }

    /**
     * None of this sheet's buttons produces SMS.
     */
    enum class LoginType {
        EMAIL, FACEBOOK, ZALO, NAVER, LINE, SMS
    }

    companion object
}
