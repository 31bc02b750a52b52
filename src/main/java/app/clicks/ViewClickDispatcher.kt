package app.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ui.f_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.linecorp.linesdk.widget.LoginButton
import com.tortario.login.ui.ParentVerificationActivity
import com.tortario.qanda.baseapp.camera.QnaQuestionOnboardingBottomSheetDialogFragment
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.qanda.databinding.FragMainHomeBinding
import com.tortario.qanda.mainV2.home.ui.MainHomeFragment
import com.tortario.qanda.mainV2.servicewall.NewServiceNoticeDialogFragment
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllFragment
import com.tortario.scrapnote.ui.activity.ScrapNoteSectionActivity

/**
 * Click listener whose action is chosen by [kind]; [owner] is the object the action works on.
 */
class ViewClickDispatcher(
    val owner: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = owner as f_2.i_2
                val exo = holder.`this$0$`.O
                if (exo != null) {
                    val parameters = exo.E()
                    holder.`this$0$`.O.T(parameters.a().b(3).e().a())
                    holder.`this$0$`.i1.dismiss()
                }
            }
            1 -> LoginButton.d(owner as LoginButton, view)
            2 -> with(owner as ParentVerificationActivity) {
                viewModel.submitName(binding.nameInput.text.toString())
            }
            3 -> (owner as QnaQuestionOnboardingBottomSheetDialogFragment.PagerAdapter.ViewHolder).onClick.invoke()
            4 -> (owner as BasicImageDialog).dismiss()
            5 -> {
                with(owner as ChatActivity) {
                    if (binding.header.toggleButton.isSelected) {
                        binding.header.toggleButton.isSelected = false
                        binding.header.dropdown.visibility = View.GONE
                    } else {
                        binding.header.toggleButton.isSelected = true
                        binding.header.dropdown.visibility = View.VISIBLE
                    }
                }
            }
            6 -> with(owner as ProfileActivity) {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("qanda://home/no_popup"),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            7 -> (owner as BottomSheetDialog).dismiss()
            8 -> {
                with(owner as MainHomeFragment) {
                    homeLogger.logEvent(
                        "home",
                        "sort" to "navi_qanda_button",
                        "action" to "icon_click",
                    )
                    (binding as FragMainHomeBinding).appBar.elevation = 0f
                    (binding as FragMainHomeBinding).recyclerView.k0(0)
                }
            }
            9 -> (owner as NewServiceNoticeDialogFragment).dismiss()
            10 -> (owner as ConceptInfoAllFragment).listener?.onConceptCountChanged(2)
            else -> with(owner as ScrapNoteSectionActivity) {
                setLoading(true)
                binding.shimmer.refreshButton.visibility = View.GONE
                cardAdapter?.h()
            }
        }
    }
}
