/*
 * A floating panel over a QNoteActivity that shows an answer explanation, either by hosting an
 * AnswerExplanationFragment (General) or by loading a PDF through PdfViewModel into
 * containerPdfView (Pdf). newInstance sets the positioner, rect, content and info, then calls
 * attachChild, which shows the matching container and starts loading. Progress and error
 * visibility follow UiState from the fragment listener or the view model. The panel is measured to
 * a fixed width and the rect's height, and it is positioned once on first layout. Close and retry
 * clicks share the same 200 ms guard, each with its own timestamp.
 */
package com.tortario.qanda.schoolexam.answer

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.schoolexam.DialogPositioner
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.answer.model.AnswerExplanationInfo
import com.tortario.qanda.schoolexam.answer.model.ResultInfo
import com.tortario.qanda.schoolexam.databinding.ViewAnswerExplanationBinding
import com.tortario.qanda.schoolexam.drawing.ui.QNoteActivity
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.pdfpreview.PdfViewModel

@SuppressLint("ClickableViewAccessibility")
class AnswerExplanationView(context: QNoteActivity) : FrameLayout(context) {
    /**
     * Passing this as the parent attaches the inflated layout directly inside this FrameLayout.
     */
    private val binding = ViewAnswerExplanationBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Stays a no-op until setClosedListener replaces it.
     */
    private var onClosed: (Unit) -> Unit = {}

    /**
     * Looked up from the view tree on each access, so it throws until the view is attached under
     * an owner. This is why observePdf is deferred until attachment.
     */
    private val lifecycleOwner: LifecycleOwner
        get() = findViewTreeLifecycleOwner() ?: error("LifecycleOwner is null")

    /**
     * Resolved on first use from the view tree's store owner, so it must not be touched before the
     * view is attached.
     */
    private val viewModel: PdfViewModel by lazy {
        val viewModelStoreOwner = findViewTreeViewModelStoreOwner() ?: throw IllegalStateException("ViewModelStoreOwner is null")
        ViewModelProvider(viewModelStoreOwner).get(PdfViewModel::class.java)
    }

    /**
     * These lateinit fields are set only by newInstance. Measuring, laying out or clicking a view
     * built directly with the constructor throws UninitializedPropertyAccessException.
     */
    private lateinit var viewRect: Rect
    lateinit var problemContent: ProblemContent
    private lateinit var answerExplanationInfo: AnswerExplanationInfo
    private lateinit var drawingDialogPositioner: DialogPositioner

    init {
        binding.svQuote.setOnTouchListener(ViewTouchListener(this, 0))
        // Clicks within 200 ms of the last handled one are ignored
        var lastCloseClickTime = 0L
        binding.ivClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastCloseClickTime >= 200L) {
                clearOmrView()
                onClosed.invoke(Unit)
                lastCloseClickTime = currentTimeMillis
            }
        }
        // Uses a timestamp separate from the close button's, so a close click does not block a
        // retry click.
        var lastRetryClickTime = 0L
        binding.error.btnRetry.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastRetryClickTime >= 200L) {
                // General asks the existing fragment's view model to reload, and does nothing if
                // no fragment is found. Pdf reruns attachChild, which re-registers the observers
                // and calls loadPdf again.
                when(answerExplanationInfo) {
                    is AnswerExplanationInfo.General -> {
                        val fragment = binding.fragmentContainer.getFragment<AnswerExplanationFragment>()
                        fragment?.viewModel?.getSolutions(fragment.requireContext(), fragment.problemContent.value)
                    }
                    is AnswerExplanationInfo.Pdf -> {
                        attachChild()
                    }
                }
                lastRetryClickTime = currentTimeMillis
            }
        }
    }

    private fun attachChild() {
        try {
            // Exactly one of the two containers is visible, matching the info type.
            binding.fragmentContainer.visibility = if (answerExplanationInfo is AnswerExplanationInfo.General) {
                VISIBLE
            } else {
                GONE
            }
            binding.containerPdfView.visibility = if (answerExplanationInfo is AnswerExplanationInfo.Pdf) {
                VISIBLE
            } else {
                GONE
            }

            when(val info = answerExplanationInfo) {
                is AnswerExplanationInfo.General -> {
                    val fm = ((context as FragmentActivity).supportFragmentManager)
                    // The tag lookup goes through the whole activity's fragment manager. Any
                    // fragment already added under this tag makes this return without adding
                    // another.
                    if (fm.findFragmentByTag(AnswerExplanationFragment::class.java.canonicalName) != null) return

                    // commitNow adds the fragment synchronously, so getFragment on the container
                    // finds it right after this call.
                    fm.commitNow {
                        add(
                            binding.fragmentContainer.id,
                            AnswerExplanationFragment.newInstance(
                                problemContent,
                                viewRect,
                                info.isReport
                            ).apply {
                                // Maps each state to one visible view: error, progress or fragment
                                // content. A state other than these three hides all of them.
                                listener = object : AnswerExplanationListener {
                                    override fun onStateChanged(state: UiState) {
                                        binding.error.root.visibility =
                                            if (state == UiState.Error) VISIBLE else GONE
                                        binding.progress.visibility =
                                            if (state == UiState.Loading) VISIBLE else GONE
                                        binding.fragmentContainer.visibility =
                                            if (state == UiState.Success) VISIBLE else GONE
                                    }

                                    override fun onResultReceived(resultInfo: ResultInfo) {}

                                    override fun setOnRetryListener(onRetry: (Unit) -> Unit) {}
                                }
                            },
                            AnswerExplanationFragment::class.java.canonicalName
                        )
                    }
                }
                is AnswerExplanationInfo.Pdf -> {
                    // newInstance runs attachChild before the view is added to a window, when the
                    // view-tree owners are not yet reachable. In that case the work waits for the
                    // first attach.
                    if (isAttachedToWindow) {
                        observePdf()
                    } else {
                        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                // The listener removes itself so a later re-attach does not start
                                // a second load.
                                removeOnAttachStateChangeListener(this)
                                observePdf()
                            }

                            override fun onViewDetachedFromWindow(v: View) {}
                        })
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionHandler.handleException(e)
            binding.error.root.visibility = VISIBLE
        }
    }

    private fun observePdf() {
        // removeObservers drops every observer these two LiveData hold for this owner, so a retry
        // does not leave duplicate observers behind.
        viewModel.uiState.removeObservers(lifecycleOwner)
        viewModel.pdfUri.removeObservers(lifecycleOwner)
        viewModel.uiState.observe(lifecycleOwner) { uiState ->
            binding.progress.visibility = if (uiState == UiState.Loading) VISIBLE else GONE
            binding.error.root.visibility = if (uiState == UiState.Error) VISIBLE else GONE
        }
        // The state observer is registered before loading starts, so the Loading state is
        // reflected in the progress view.
        viewModel.loadPdf((answerExplanationInfo as AnswerExplanationInfo.Pdf).url)

        // toFile requires a file-scheme Uri and throws IllegalArgumentException for any other
        // scheme.
        viewModel.pdfUri.observe(lifecycleOwner) { uri ->
            binding.containerPdfView.apply {
                fromFile(uri.toFile())
                show()
            }
        }
    }

    /**
     * Only General mode has OMR content to clear; in Pdf mode this does nothing.
     */
    fun clearOmrView() {
        if (answerExplanationInfo is AnswerExplanationInfo.General) {
            val fragment = binding.fragmentContainer.getFragment<AnswerExplanationFragment>()
            fragment?.clearOmrView()
        }
    }

    /**
     * Sets x and y from the positioner's computed point. It is called once from onLayout and can
     * be called again to reposition.
     */
    fun updatePosition() {
        val (x, y) = drawingDialogPositioner.getPosition()
        this.x = x
        this.y = y
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The isPositioned flag limits automatic placement to the first layout, so later layout
        // passes do not undo a moved position.
        if (!drawingDialogPositioner.isPositioned) {
            updatePosition()
            drawingDialogPositioner.isPositioned = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // WIDTH is in dp and converted to pixels, so at density 2.0 it becomes 814 px. Height
        // comes from the rect in pixels, and both are forced EXACTLY whatever the parent's specs
        // are.
        val width = WIDTH.dpToPx()
        val height = viewRect.height()

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    fun setClosedListener(onClosed: (Unit) -> Unit) {
        this.onClosed = onClosed
    }

    companion object {
        private const val WIDTH = 407

        /**
         * The fields are assigned before attachChild because it reads answerExplanationInfo and
         * passes problemContent and viewRect to the fragment.
         */
        fun newInstance(
            context: QNoteActivity,
            rect: Rect,
            mode: PositionMode,
            problemContent: ProblemContent,
            answerExplanationInfo: AnswerExplanationInfo
        ): AnswerExplanationView {
            return AnswerExplanationView(context).apply view@{
                drawingDialogPositioner = DialogPositioner().apply {
                    attach(this@view, rect, mode)
                }
                viewRect = rect
                this.problemContent = problemContent
                this.answerExplanationInfo = answerExplanationInfo
                attachChild()
            }

        }
    }
}
