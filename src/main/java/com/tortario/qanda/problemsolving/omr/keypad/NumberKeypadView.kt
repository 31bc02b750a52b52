/*
 * A floating numeric keypad that lays out twelve keys in a grid, turns key presses into typed
 * listener callbacks, and can be dragged by a handle. On creation it inflates its layout and
 * connects the adapter, the drag handle and the close button. It then places itself at the
 * position computed by the injected dialog positioner, either at once or after its first layout.
 */
package com.tortario.qanda.problemsolving.omr.keypad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.problemsolving.R
import com.tortario.qanda.problemsolving.databinding.ViewNumberKeypadBinding
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
class NumberKeypadView @JvmOverloads constructor(
    context: Context,
) : Hilt_NumberKeypadView(context, null, 0) {

    companion object

    interface OnNumberPadClickListener {
        fun onNumberClicked(number: Int)
        fun onMinusClicked()
        fun onDeleteClicked()
        fun onOtherClicked()
    }

    @Inject
    lateinit var drawingDialogPositioner: DialogPositioner
    /**
     * Nullable, so key presses and close taps made before a listener is set are ignored.
     */
    private var numberPadClickListener: OnNumberPadClickListener? = null

    fun setOnNumberPadClickListener(onNumberPadClickListener: OnNumberPadClickListener) {
        this.numberPadClickListener = onNumberPadClickListener
    }

    /**
     * The list order sets the grid positions, and the adapter picks the alternate background by
     * index, so "-" must stay at index 9 and "DEL" at 11. It is declared before the init block, so
     * it is already initialized when the adapter is first used there.
     */
    private val keypadItems = listOf(
        NumberKeypadItem(value = "1"),
        NumberKeypadItem(value = "2"),
        NumberKeypadItem(value = "3"),
        NumberKeypadItem(value = "4"),
        NumberKeypadItem(value = "5"),
        NumberKeypadItem(value = "6"),
        NumberKeypadItem(value = "7"),
        NumberKeypadItem(value = "8"),
        NumberKeypadItem(value = "9"),
        NumberKeypadItem(value = "-", type = NumberKeypadItem.ButtonType.ETC),
        NumberKeypadItem(value = "0"),
        NumberKeypadItem(value = "DEL", iconRes = R.drawable.ic_pencil_eraser, type = NumberKeypadItem.ButtonType.ETC)
    )

    private val adapter: NumberKeypadAdapter by lazy {
        NumberKeypadAdapter(context, keypadItems, ::onButtonClick)
    }

    init {
        ViewNumberKeypadBinding.inflate(LayoutInflater.from(context), this, true).run {
            gvButtons.adapter = adapter
            llDrag.setOnTouchListener(NumberKeypadTouchListener(this@NumberKeypadView))
            ivClose.setOnClickListener { numberPadClickListener?.onOtherClicked() }
            // If the view has not been laid out yet, its position is computed in the first layout
            // callback instead of here.
            if (ViewCompat.isLaidOut(this@NumberKeypadView) && !isLayoutRequested) {
                val position = drawingDialogPositioner.computePosition()
                x = position.x
                y = position.y
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes this a one-time placement, so later
                        // layout passes do not recompute the position.
                        v.removeOnLayoutChangeListener(this)
                        val position = drawingDialogPositioner.computePosition()
                        x = position.x
                        y = position.y
                    }
                })
            }
        }
    }


    /**
     * The two special strings go to their own callbacks, and every other value is parsed as an
     * integer, so a non-numeric key added without its own branch here would throw
     * NumberFormatException.
     */
    private fun onButtonClick(value: String) {
        when (value) {
            "-" -> numberPadClickListener?.onMinusClicked()
            "DEL" -> numberPadClickListener?.onDeleteClicked()
            else -> numberPadClickListener?.onNumberClicked(value.toInt())
        }
    }
}
