/*
 * Composes a community post: body text with hashtag suggestions, attached images that can be
 * removed or reordered by drag, a category picker and a topic guide banner. State lives in
 * WriteCommunityViewModel. The fragment forwards taps and edits to it and renders its LiveData,
 * all observed on the view lifecycle. Posting starts from the options menu, whose post item is
 * enabled from canSubmit and re-prepared whenever that value emits. When the post succeeds, the
 * host activity finishes with the created post as its result. The image picker opens directly when
 * read-storage permission is held; otherwise an explanation dialog leads to the permission
 * request.
 */
package com.tortario.community.view

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import adapter.HashTagAdapter
import base.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.community.model.GuideType
import com.tortario.community.model.HashTag
import com.tortario.community.model.Post
import com.tortario.community.util.CommunityElapsedObserver
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.ImageData
import com.tortario.community.view.adapter.ImageAddAdapter
import com.tortario.community.viewModel.WriteCommunityViewModel
import com.tortario.community.widget.HashTagEditText
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.hasReadStoragePermission
import com.tortario.qanda.baseapp.util.showBasicPermissionDialog
import com.tortario.qanda.baseapp.util.hideView
import com.tortario.qanda.baseapp.util.showView
import common.MaxLengthFilter
import common.ResultUtils
import community.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentCommunityWriteBinding
import javax.inject.Inject
import app.events.NavigatorProvider
import state.LoadState
import tracking.FirebaseTracker
import ui.MessageUtils
import ui.SpacingItemDecoration
import utils.DelegateFactory
import utils.DpUtils
import utils.TextViewUtils

@AndroidEntryPoint
class WriteCommunityFragment :
    BaseFragment<FragmentCommunityWriteBinding, WriteCommunityViewModel>(R.layout.fragment_community_write),
    HashTagAdapter.OnHashTagSelectedListener {

    /**
     * Read from the fragment arguments and copied into the view model in onViewCreated.
     */
    private val from by DelegateFactory.argument<String>()

    override val viewModel: WriteCommunityViewModel by viewModels()

    @Inject
    lateinit var tracker: FirebaseTracker

    /**
     * The picker contract is built with MAX_IMAGE_COUNT and launched with the current selection.
     * Its result goes to onImagesSelected, which ignores a null list.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ResultUtils(MAX_IMAGE_COUNT),
    ) { onImagesSelected(it) }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, before it starts. The granted flag goes to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onPermissionResult(it)
        }

    /**
     * Kept in a field so the same instance can be removed in onDestroyView and onCategoryClicked.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Cleared in onDestroyView. A long press arriving afterwards then does nothing, because of the
     * safe call in onItemLongPress.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private fun registerElapsedObserver() {
        // The elapsed observer is bound to the view lifecycle, not the fragment lifecycle, and
        // tagged "writing".
        viewLifecycleOwner.lifecycle.addObserver(CommunityElapsedObserver("writing", tracker))
    }

    /**
     * Every observer uses viewLifecycleOwner, so each one detaches when the view is destroyed and
     * is attached again on the next onViewCreated. The status stream comes from the edit text
     * widget, not from the view model.
     */
    private fun bindViewModel() {
        viewModel.selectedImages.observe(viewLifecycleOwner, ::onImageListChanged)
        viewModel.submitState.observe(viewLifecycleOwner, ::onPostStateChanged)
        viewModel.guideType.observe(viewLifecycleOwner, ::onGuideTypeChanged)
        binding.editText.status.observe(viewLifecycleOwner, ::onHashTagStatusChanged)
        viewModel.hashTags.observe(viewLifecycleOwner, ::onHashTagListChanged)
        viewModel.hashTagError.observe(viewLifecycleOwner, ::onToastMessage)
        viewModel.canSubmit.observe(viewLifecycleOwner, ::onOptionsChanged)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_write_community, menu)
    }

    override fun onDestroyView() {
        itemTouchHelper = null
        // Runs before super so binding is still reachable. Removing a listener that was already
        // removed in onCategoryClicked is harmless.
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the post item is handled here. The result of viewModel.post() comes back
            // through submitState, not from this call.
            R.id.menu_post -> {
                viewModel.post()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // A canSubmit that has not emitted yet is null and is treated as disabled.
        menu.findItem(R.id.menu_post).isEnabled = viewModel.canSubmit.value ?: false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.from = from
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true)
        binding.viewModel = viewModel
        binding.imageIcon.setOnClickListener(::onImageIconClicked)
        binding.guideClose.setOnClickListener(::onGuideCloseClicked)
        binding.guideAction.setOnClickListener(::onGuideActionClicked)
        binding.hashTagIcon.setOnClickListener(::onHashTagIconClicked)
        // Assigning the array replaces any filters the widget already had, so the length limit of
        // MAX_CHARACTERS is the only filter.
        binding.editText.filters = arrayOf(
            MaxLengthFilter(requireContext(), MAX_CHARACTERS, R.string.error_exceed_post_max_length),
        )
        binding.attachImageRecycler.apply {
            val adapter = ImageAddAdapter(object : ImageAddAdapter.ImageAddEventListener {
                override fun onItemClick(item: ImageData, position: Int) {
                    // A tap on an attached image removes it. The list then shrinks through the
                    // selectedImages observer.
                    viewModel.removeImage(item)
                }

                override fun onItemLongPress(viewHolder: ImageAddAdapter.ImageAddViewHolder) {
                    // Drag is started manually on long press, using the helper created just below.
                    itemTouchHelper?.startDrag(viewHolder)
                }

                override fun onDragEnded() {
                    // After a drag, the adapter's reordered list is pushed back to the view model,
                    // so the stored order matches what is on screen. The resulting emission
                    // submits that same order again.
                    val items = (binding.attachImageRecycler.adapter as ImageAddAdapter).currentList
                    viewModel.setSelectedImages(items)
                }
            })
            this.adapter = adapter
            itemTouchHelper = ItemTouchHelper(adapter.dragCallback).also {
                it.attachToRecyclerView(this)
            }

            // 8dp of spacing between attached image items, converted to pixels.
            val space = DpUtils.dpToPx(8)
            addItemDecoration(SpacingItemDecoration(space))
        }
        binding.categoryView.setOnClickListener(::onCategoryClicked)
        // Suggestion rows report picks back through onHashTagSelected.
        binding.hashTagRecycler.adapter = HashTagAdapter(this, viewModel, this@WriteCommunityFragment)

        // Note that smoothScrollBy runs on every global layout, including layouts caused by typing
        // or list changes.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Keeps the content scrolled to the bottom after each layout pass
            val scrollView = binding.scrollView
            val height = scrollView.height
            // Height is 0 before the first measure, so early layout passes are skipped.
            if (height > 0) {
                // Example: child bottom 1200, bottom padding 16, height 800 and scrollY 300 give
                // 1200 + 16 − 800 − 300 = 116, a scroll down of 116px. At the bottom already the
                // delta is 0, and if the content shrank it is negative.
                val bottom = scrollView.getChildAt(scrollView.childCount - 1).bottom
                val scrollToBottom =
                    bottom + scrollView.paddingBottom - height - binding.scrollView.scrollY
                binding.scrollView.smoothScrollBy(0, scrollToBottom)
            }
        }
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        bindViewModel()

        // A bundle posted under the key "items" is handed to the view model to restore its state.
        setFragmentResultListener("items") { _, bundle ->
            viewModel.restoreFromBundle(bundle)
        }
        registerElapsedObserver()
    }

    private fun onImagesSelected(list: List<ImageData>?) {
        // A null result leaves the current selection unchanged.
        list ?: return
        viewModel.setSelectedImages(list)
    }

    private fun onImageListChanged(items: List<ImageData>) {
        // The strip is hidden entirely when no image is attached, so it takes no space.
        binding.attachImageRecycler.visibility = if (items.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        (binding.attachImageRecycler.adapter as ImageAddAdapter).submitList(items)
    }

    private fun onImageIconClicked(view: View) {
        CommunityLog.WRITE_IMAGE_ICON_CLICK
            .putExtra("from", "post")
            .logBy(tracker)
        when {
            // With permission, the picker opens directly. Without it, a dialog explains the
            // request first, and only its positive button asks the system.
            requireContext().hasReadStoragePermission() -> {
                imagePickerLauncher.launch(viewModel.selectedImages.value)
            }

            else -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.permission_request_read_storage_title)
                    .setMessage(R.string.permission_request_read_storage_message)
                    .setPositiveButton(R.string.ok, ::onPermissionDialogConfirmed)
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }

    private fun onPermissionDialogConfirmed(dialog: DialogInterface, which: Int) {
        // Asks only for READ_EXTERNAL_STORAGE. The outcome arrives in onPermissionResult.
        permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            imagePickerLauncher.launch(viewModel.selectedImages.value)
        } else {
            // On denial, a generic permission dialog is shown and the picker is not opened.
            requireContext().showBasicPermissionDialog()
        }
    }

    private fun onCategoryClicked(view: View) {
        CommunityLog.WRITE_CATEGORY_CLICK.logBy(tracker)
        // The auto-scroll listener is removed before navigating away. It is added back only in
        // onViewCreated.
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        findNavController().navigate(R.id.action_writeCommunityFragment_to_category)
    }

    private fun onGuideCloseClicked(view: View) {
        CommunityLog.GUIDE_CLOSE_CLICK
            .putExtra("topic_name", viewModel.selectedTopic.value?.name.toString())
            .logBy(tracker)
        viewModel.updateGuideType()
    }

    private fun onGuideActionClicked(view: View) {
        CommunityLog.GUIDE_ACTION_CLICK
            .putExtra("topic_name", viewModel.selectedTopic.value?.name.toString())
            .logBy(tracker)
        // NORMAL opens the intent built by the shared navigator, QUESTION opens the camera search
        // deep link, and any other type does nothing.
        when (viewModel.guideType.value) {
            GuideType.NORMAL -> {
                startActivity(NavigatorProvider.getNavigator().createIntent(requireContext()))
            }

            GuideType.QUESTION -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("qanda://qandacamera/search"),
                )
                startActivity(intent)
            }

            else -> {
            }
        }
    }
    /**
     * Every emission of NORMAL or QUESTION logs GUIDE_VIEW again and re-applies the tint and
     * texts. NONE only hides the container, and null falls into the empty branch.
     */
    private fun onGuideTypeChanged(guideType: GuideType?) {
        when (guideType) {
            GuideType.NONE -> {
                binding.guideContainer.hideView()
            }

            GuideType.NORMAL -> {
                binding.guideContainer.showView()
                CommunityLog.GUIDE_VIEW
                    .putExtra("topic_name", viewModel.selectedTopic.value?.name.toString())
                    .logBy(tracker)
                binding.guideContainer.backgroundTintList = ResourcesCompat.getColorStateList(
                    requireContext().resources,
                    R.color.yellow_Y25,
                    requireContext().theme,
                )
                binding.guideTitle.setText(requireContext().getString(R.string.community_write_guide_normal_title))
                binding.guideDescription.setText(requireContext().getString(R.string.community_write_guide_normal_description))
                TextViewUtils.setTextRes(binding.guideAction, R.string.community_write_guide_normal_action)
            }

            GuideType.QUESTION -> {
                binding.guideContainer.showView()
                CommunityLog.GUIDE_VIEW
                    .putExtra("topic_name", viewModel.selectedTopic.value?.name.toString())
                    .logBy(tracker)
                binding.guideContainer.backgroundTintList = ResourcesCompat.getColorStateList(
                    requireContext().resources,
                    R.color.purple_P25,
                    requireContext().theme,
                )
                binding.guideTitle.setText(requireContext().getString(R.string.community_write_guide_question_title))
                binding.guideDescription.setText(requireContext().getString(R.string.community_write_guide_question_description))
                TextViewUtils.setTextRes(binding.guideAction, R.string.community_write_guide_question_action)
            }

            else -> {
            }
        }
    }

    private fun onHashTagIconClicked(view: View) {
        CommunityLog.WRITE_HASH_TAG_ICON_CLICK.logBy(tracker)
        binding.editText.requestFocus()
        // Replaces the current selection with "#", or inserts it at the cursor when the selection
        // is empty. The widget then reports a hashtag status.
        binding.editText.text?.replace(
            binding.editText.selectionStart,
            binding.editText.selectionEnd,
            "#",
        )
    }

    private fun onHashTagStatusChanged(status: HashTagEditText.Status) {
        when (status) {
            is HashTagEditText.Status.Complete -> {
                // A completed tag is shown as a single type-0 item, unless the adapter's list
                // already begins with a type-0 item. In that case the existing list is kept, and
                // only the view model content and visibility are updated.
                val hashTagViewItems =
                    (binding.hashTagRecycler.adapter as HashTagAdapter).currentList
                if (hashTagViewItems.isEmpty() || hashTagViewItems.first().type != 0) {
                    (binding.hashTagRecycler.adapter as HashTagAdapter).submitList(
                        listOf(
                            HashTagAdapter.Item(
                                0,
                                HashTag(status.hashTag, 0),
                            ),
                        ),
                    )
                }
                viewModel.setContent(status.hashTag)
                binding.hashTagRecycler.visibility = View.VISIBLE
            }

            is HashTagEditText.Status.Query -> {
                binding.hashTagRecycler.visibility = View.VISIBLE
                // Suggestions for the query arrive later through hashTags and
                // onHashTagListChanged.
                viewModel.submitHashTagQuery(status.hashTag)
            }

            is HashTagEditText.Status.Hidden -> {
                binding.hashTagRecycler.visibility = View.GONE
            }
        }
    }

    private fun onHashTagListChanged(items: List<HashTagAdapter.Item>) {
        // An empty result only hides the list; the adapter keeps its previous items.
        if (items.isEmpty()) {
            binding.hashTagRecycler.visibility = View.GONE
        } else {
            (binding.hashTagRecycler.adapter as HashTagAdapter).submitList(items)
        }
    }

    override fun onHashTagSelected(hashTag: String) {
        // The list is hidden before the widget inserts the chosen tag.
        binding.hashTagRecycler.visibility = View.GONE
        binding.editText.insertHashTag(hashTag)
    }

    /**
     * Shows a resource id from hashTagError, resolved to text through MessageUtils.
     */
    private fun onToastMessage(resId: Int) {
        Toast.makeText(
            context,
            MessageUtils.getMessage(requireContext(), resId),
            Toast.LENGTH_LONG,
        ).show()
    }

    /**
     * The cast assumes the host activity is a BaseActivity. Success stores the post under
     * "postResult" and finishes the activity with RESULT_OK. Loading shows the indicator, and
     * every other state hides it.
     */
    private fun onPostStateChanged(state: LoadState<Post>) {
        when (state) {
            is LoadState.Success -> {
                (activity as BaseActivity).hideLoading()
                val resultIntent =
                    Intent().apply { putExtras(bundleOf("postResult" to state.data)) }
                requireActivity().apply {
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }

            is LoadState.Loading -> {
                (activity as BaseActivity).showLoading()
            }

            else -> {
                (activity as BaseActivity).hideLoading()
            }
        }
    }

    private fun onOptionsChanged(enabled: Boolean) {
        // The flag itself is ignored. Invalidating the menu makes onPrepareOptionsMenu read
        // canSubmit again.
        activity?.invalidateOptionsMenu()
    }

    companion object {
        /**
         * Passed to the picker contract as the image count limit.
         */
        private const val MAX_IMAGE_COUNT = 10
        /**
         * Body text limit enforced by MaxLengthFilter, which uses the exceed-length error string.
         */
        private const val MAX_CHARACTERS = 5000
    }
}
