/*
 * Shows a floating popup in the review-note activity that lists a user's solution images, either
 * read-only (AUTO) or editable (MANUAL). Instances come from create, which attaches a
 * DialogPositioner that places the view and moves it during header drags. bindUiModel fills
 * savedSolutions; updateItems then copies a list into items, appends an add slot in modify mode,
 * submits it to the adapter and refreshes the buttons. Clicks either switch state and reload items
 * locally or are reported to the UserSolutionListener.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.reviewnote.common.model.UserSolutionUiModel
import com.tortario.qanda.reviewnote.databinding.ViewUserSolutionBinding
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity

@SuppressLint("ClickableViewAccessibility")
class UserSolutionView(context: ReviewNoteActivity) : FrameLayout(context) {

    /**
     * AUTO hides every modify control; MANUAL lets the list be edited and saved.
     */
    enum class ViewType {
        AUTO,
        MANUAL
    }

    /**
     * MODIFY shows the cancel/save row and the add slot; DEFAULT shows only the modify button.
     */
    enum class State {
        DEFAULT,
        MODIFY
    }

    companion object {
        /**
         * Use this rather than the constructor: the positioner is lateinit, so a header touch or a
         * layout pass on a view built without it throws UninitializedPropertyAccessException.
         */
        fun create(context: ReviewNoteActivity, viewRect: Rect, positionMode: PositionMode): UserSolutionView {
            val userSolutionView = UserSolutionView(context)
            val dialogPositioner = DialogPositioner()

            dialogPositioner.setup(
                userSolutionView,
                viewRect,
                positionMode
            )
            userSolutionView.drawingDialogPositioner = dialogPositioner
            return userSolutionView
        }
    }

    private val binding = ViewUserSolutionBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var drawingDialogPositioner: DialogPositioner
    private var listener: UserSolutionListener? = null

    // Read and reset by collectSolutions once a save went through.
    internal val savedSolutions = arrayListOf<UserSolutionItem>()
    internal val items = arrayListOf<UserSolutionItem>()

    private var viewType = ViewType.AUTO
    internal var state = State.DEFAULT

    /**
     * The three callbacks handle a save request, a change to the solution list (reported with the
     * uris of solution items only, no add slot) and a removal at an adapter position.
     */
    private val adapter: UserSolutionAdapter = UserSolutionAdapter(
        {
            listener?.onSave()
        },
        { position ->
            listener?.onSolutionsUpdated(position, items.filterIsInstance<UserSolutionItem.UserSolution>().map { it.uri })
        },
        {
            // A copy is needed because updateItems clears items before adding from its argument,
            // so passing items itself would empty the list.
            val newItems = arrayListOf<UserSolutionItem>()
            newItems.addAll(items)
            newItems.removeAt(it)
            updateItems(newItems)
        }
    )

    init {
        // The header drags the popup; let go, it settles back inside the note's part of the window.
        binding.layoutHeader.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> drawingDialogPositioner.startDrag(event.rawX, event.rawY)
                MotionEvent.ACTION_MOVE -> drawingDialogPositioner.dragTo(event.rawX, event.rawY, false)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> drawingDialogPositioner.dragTo(event.rawX, event.rawY, true)
            }
            true
        }
        // Each button ignores clicks within 500 ms of its previous accepted click.
        var lastCloseClickTime = 0L
        binding.ivClose.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastCloseClickTime < 500) return@setOnClickListener
            listener?.onClose()
            lastCloseClickTime = currentTime
        }
        var lastModifyClickTime = 0L
        binding.btnModify.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastModifyClickTime < 500) return@setOnClickListener
            state = State.MODIFY
            updateItems(savedSolutions)
            updateButtons()
            lastModifyClickTime = currentTime
        }
        var lastCancelClickTime = 0L
        binding.btnCancel.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastCancelClickTime < 500) return@setOnClickListener
            state = State.DEFAULT
            updateItems(savedSolutions)
            updateButtons()
            lastCancelClickTime = currentTime
        }
        var lastSaveClickTime = 0L
        binding.btnSave.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastSaveClickTime < 500) return@setOnClickListener
            listener?.onSolutionsSelected(items.filterIsInstance<UserSolutionItem.UserSolution>())
            lastSaveClickTime = currentTime
        }
        binding.recyclerView.adapter = adapter
    }

    fun bindUiModel(userSolutionUiModel: UserSolutionUiModel) {
        // Only the ORIGIN type is read-only; every other type is editable.
        viewType = if (userSolutionUiModel.type == UserSolutionUiModel.UserSolutionType.ORIGIN) ViewType.AUTO else ViewType.MANUAL
        // Entries are appended without clearing, so savedSolutions keeps whatever it already held;
        // server images are flagged true and newly picked uris false.
        userSolutionUiModel.data.forEach { imageData ->
            when (imageData) {
                is UserSolutionUiModel.ImageData.Saved -> savedSolutions.add(UserSolutionItem.UserSolution(imageData.image.signedUri, true))
                is UserSolutionUiModel.ImageData.New -> savedSolutions.add(UserSolutionItem.UserSolution(imageData.uri.toString(), false))
            }
        }
        updateItems(savedSolutions)
        updateButtons()
    }

    fun updatePosition() {
        val position = drawingDialogPositioner.computePosition()
        x = position.x
        y = position.y
    }

    private fun updateButtons() {
        when (viewType) {
            ViewType.AUTO -> {
                binding.btnModify.isGone = true
                binding.layoutBtnModify.isGone = true
            }
            ViewType.MANUAL -> {
                // In DEFAULT only the modify button shows; in MODIFY only the cancel/save row
                // shows.
                binding.btnModify.isVisible = state == State.DEFAULT

                binding.layoutBtnModify.isVisible = state == State.MODIFY
                adapter.state = state
                // A full refresh is needed because the adapter state affects how every row is
                // drawn, not just changed rows.
                adapter.notifyDataSetChanged()

                // Saving is only possible once the list differs from the saved solutions.
                binding.btnSave.isEnabled = savedSolutions != items.filterIsInstance<UserSolutionItem.UserSolution>()
            }
        }
    }

    internal fun updateItems(list: ArrayList<UserSolutionItem>) {
        // An editable popup with no solutions goes straight into MODIFY, so the add slot appears
        // at once.
        if (viewType == ViewType.MANUAL && list.isEmpty()) {
            state = State.MODIFY
        }
        items.clear()
        items.addAll(list)

        if (viewType != ViewType.AUTO) {
            // In modify mode a single "add" slot is appended while fewer than 3 items exist.
            items.find { it is UserSolutionItem.Add }?.let { items.remove(it) }
            if (state == State.MODIFY) {
                if (items.size < 3) {
                    items.add(UserSolutionItem.Add(items.size - 1))
                }
            }
        }
        adapter.submitList(items)

        updateButtons()
    }

    /** A picked image (a file uri) joins the solutions being modified, not saved yet. */
    fun addSolution(uri: String) {
        // filterIsInstance strips the current add slot; updateItems puts one back if there is
        // still room.
        updateItems(ArrayList(items.filterIsInstance<UserSolutionItem.UserSolution>() + UserSolutionItem.UserSolution(uri, false)))
    }

    fun getItemCount(): Int {
        // Counts only solutions, never the add slot.
        return items.filterIsInstance<UserSolutionItem.UserSolution>().size
    }

    fun setListener(userSolutionListener: UserSolutionListener) {
        listener = userSolutionListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch that reaches this popup first raises it above its sibling views, then normal
        // dispatch continues.
        bringToFront()
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only the first layout pass places the view at the computed position; setting dragging
        // afterwards makes later layouts keep the position left by dragging.
        if (drawingDialogPositioner.dragging) return
        updatePosition()
        drawingDialogPositioner.dragging = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is fixed in dp and the parent's constraints are ignored: 407 wide, with 24 dp
        // more height for MANUAL, which has the extra button row.
        val width = dipIntToPx(407).toInt()
        val height = when (viewType) {
            ViewType.AUTO -> dipIntToPx(604)
            ViewType.MANUAL -> dipIntToPx(628)
        }.toInt()
        val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
