/*
 * Shows a dialog for a newly gained badge, filling the title, description, button text, image and
 * a locale-formatted acquired date from a DetailBadge passed in the fragment arguments. The host
 * sets the three callback properties before showing it, and they run on button tap, dismiss and
 * cancel. onStart sizes the window to 82% of the display width and clears its background.
 * onViewCreated binds the badge and attaches throttled click listeners that dismiss the dialog,
 * and the main button also opens the badge's link.
 */
package com.tortario.badge.presentation.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import com.tortario.badge.databinding.DialogBadgeBinding
import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.baseapp.tools.openLink
import com.tortario.baseapp.tools.viewBinding
import com.tortario.baseapp.util.loadImage
import com.tortario.baseapp.view.BaseDialogFragment
import com.tortario.common.data.local.LocalStore
import com.tortario.qanda.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class NewGainBadgeDialog : BaseDialogFragment<DialogBadgeBinding>(R.layout.dialog_badge) {

    @Inject
    lateinit var localStore: LocalStore

    val binding: DialogBadgeBinding by viewBinding(DialogBadgeBinding::bind)

    /**
     * Runs after dismiss() when the main button is tapped, before any link is opened.
     */
    var onButtonClick: () -> Unit = {}
    var onDismissCallback: () -> Unit = {}
    var onCancelCallback: () -> Unit = {}

    /**
     * Runs the cancel callback after the framework's own cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelCallback.invoke()
    }

    /**
     * Runs the dismiss callback after the framework's own dismiss handling, including dismisses
     * started by either button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback.invoke()
    }

    /**
     * [START: Set size for dialog in % from parent]
     */
    override fun onStart() {
        super.onStart()
        /************ SET SIZE START**************/
        /************ SET SIZE START**************/
        val dm = Point()
        val wm =
            context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        display.getSize(dm)
        //set width of dialog
        val widthPercent = 0.82
        // The width is a fraction of the default display width in pixels, so a 1080 px wide
        // display gives (1080 * 0.82).toInt() = 885.
        var width = (dm.x * widthPercent).toInt()
        val attrs = dialog?.window?.attributes
        attrs?.width = width
        dialog?.window?.attributes = attrs!!
        /*********** SET SIZE END***************/
        /*********** SET SIZE END***************/

        // info: 이 코드가 없으면, 다이얼로그에서 rounded corner 가 적용이 안 된 직각 상태로 표기됨
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a DetailBadge argument the views keep their layout defaults and no click
        // listeners are attached.
        val detailBadge = detailBadge ?: return

        binding.apply {
            tvTitle.setText(detailBadge.title)
            tvGain.setText(detailBadge.description)

            badgeButton.setText(detailBadge.buttonText)
            badgeImage.loadImage(detailBadge.imageUrl)

            // 발송한 획득일을 포맷하는 과정
            val parsedAcquiredDate: LocalDate? = detailBadge.acquiredDate?.let { acquiredDate ->
                LocalDate.parse(acquiredDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            }
            // The acquired date must be ISO offset date-time text; only its date part is kept. A
            // null date leaves tvDate unchanged.
            parsedAcquiredDate?.let {
                // Korean, Japanese and Chinese locales get year-first dots, and all others get
                // day-first dots.
                val changedDateFormat =
                    if (localStore.isKoreanLocale() || localStore.isJapaneseLocale() || localStore.isChineseLocale()) {
                        val pattern = "yyyy.MM.dd"
                        pattern
                    } else {
                        val pattern = "dd.MM.yyyy"
                        pattern
                    }
                val formatter = DateTimeFormatter.ofPattern(changedDateFormat)
                val formatDate: String = parsedAcquiredDate.format(formatter)
                tvDate.text = formatDate
            }

            // Each listener keeps its own lastClickTime, so taps within 2000 ms of the last
            // accepted tap on this button are ignored.
            badgeButton.setOnClickListener(object : View.OnClickListener {
                var lastClickTime = 0L
                override fun onClick(v: View?) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime < 2000L) {
                        return
                    }
                    lastClickTime = currentTime

                    // Dismissing first triggers onDismissCallback, then onButtonClick runs, and
                    // only then is the link opened.
                    dismiss()
                    onButtonClick()

                    val link = detailBadge.link

                    // The link opens only if the badge has one and the fragment is still attached
                    // to a context.
                    if (link != null && context != null) {
                        context?.openLink(link)
                    }
                }
            })

            // Uses the same 2000 ms throttle as the main button but only dismisses the dialog.
            close.setOnClickListener(object : View.OnClickListener {
                var lastClickTime = 0L
                override fun onClick(v: View?) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime < 2000L) {
                        return
                    }
                    lastClickTime = currentTime

                    dismiss()
                }
            })
        }
    }

    /**
     * Read once from the "newGainBadge" argument; a parcelable of any other type becomes null.
     * requireArguments throws if the fragment has no arguments.
     */
    private val detailBadge by lazy {
        requireArguments().getParcelable<Parcelable?>("newGainBadge")?.let {
            if (it is DetailBadge) it else null
        }
    }

    companion object
}
