/*
 * Runs the screen for writing or editing a community post: a title and a content field with length
 * limits, attached images that can be reordered by drag, hashtag suggestions under the content
 * field, and a topic or subject picker. The target tab comes either from the fragment arguments (a
 * type code plus a tab parcel) or, when the host intent has the deep-link flag, from a view model
 * lookup based on intent extras gathered into CommunityUploadPost. All field state lives in
 * WriteCommunityViewModel. The fragment observes its LiveData to drive the image list, the guide
 * banner, the hashtag dropdown, the submit item's enabled state and the upload progress. After a
 * successful upload the host activity either opens the post detail screen or returns the post as
 * its result, and then finishes.
 */
package com.tortario.qanda.community.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.QwertyKeyListener
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.isPermanentlyDenied
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.common.utils.px
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragWriteCommunityBinding
import com.tortario.qanda.community.model.CommunicationTabParcel
import com.tortario.qanda.community.model.GuideType
import com.tortario.qanda.community.model.MyGroupTabParcel
import com.tortario.qanda.community.model.ProblemSolutionTabParcel
import com.tortario.qanda.community.model.StudyTabParcel
import com.tortario.qanda.community.model.UnKnownTabParcel
import com.tortario.qanda.community.model.toCommunicationTab
import com.tortario.qanda.community.model.toCommunicationTabParcel
import com.tortario.qanda.community.model.toMyGroupTab
import com.tortario.qanda.community.model.toMyGroupTabParcel
import com.tortario.qanda.community.model.toPostParcel
import com.tortario.qanda.community.model.toProblemSolutionTab
import com.tortario.qanda.community.model.toProblemSolutionTabParcel
import com.tortario.qanda.community.model.toStudyTab
import com.tortario.qanda.community.model.toStudyTabParcel
import com.tortario.qanda.community.model.toUnKnownTabParcel
import com.tortario.qanda.community.model.toUnKnownTab
import com.tortario.qanda.community.ui.GalleryActivityContract
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.adapter.HashTagAdapter
import com.tortario.qanda.community.ui.adapter.ImageAddAdapter
import com.tortario.qanda.community.ui.dialog.PostWriteTopicSubjectSelectionDialog
import com.tortario.qanda.community.ui.viewmodel.WriteCommunityActivityViewModel
import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel
import com.tortario.qanda.community.ui.widget.HashTagEditText
import com.tortario.qanda.community.util.CommunityElapsedObserver
import com.tortario.qanda.community.util.MaxLengthFilter
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.core.app.safeRun
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.widget.HorizontalDividerItemDecoration
import com.tortario.qanda.domain.autocrop.model.GoogleSchemaImageInfo
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.GalleryContractModel
import com.tortario.qanda.domain.community.model.HashTag
import com.tortario.qanda.domain.community.model.MyGroupTab
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.PostSource
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab
import com.tortario.qanda.domain.community.model.UnknownCommunityTab
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.screen.CommunityScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMFragment::class)
class WriteCommunityFragment :
    Hilt_WriteCommunityFragment<FragWriteCommunityBinding, WriteCommunityViewModel>(R.layout.frag_write_community),
    HashTagAdapter.HashTagClickListener {

    /**
     * Null when the fragment has no arguments. Combined with the category type in
     * isProblemSolutionTab, compared case-insensitively.
     */
    private val topicType by lazy { arguments?.getString("extra_topic_type", "") }
    /**
     * Defaults to false when the argument or the whole bundle is missing. When true, the topic row
     * is locked and the flag is reported in userProperties.
     */
    private val isModify by lazy { arguments?.getBoolean("extra_modify", false) ?: false }
    override val viewModel: WriteCommunityViewModel by viewModels()
    private val activityViewModel: WriteCommunityActivityViewModel by activityViewModels()
    /**
     * Kept in a field so the same instance can be removed from the container's view tree observer
     * in onDestroyView and before the topic sheet opens.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    override val screenName: ScreenName = CommunityScreenName.CommunityWritingScreenName
    /**
     * Read only once, on first access. It is null without arguments, and 0 when arguments exist
     * without this key. It is sent back unchanged in the result bundle after an upload.
     */
    private val sectionType by lazy { arguments?.getInt("community_tab_type") }
    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var viewLogger: ViewLogger
    /**
     * Built once from the host activity's intent on first access, so the fragment must be attached
     * by then. Missing string extras become empty strings, except `from`, which stays nullable and
     * flows into userProperties.
     */
    private val uploadPost: CommunityUploadPost by lazy {
        requireActivity().intent.let {
            CommunityUploadPost(
                resource = it.getStringExtra("sourceType") ?: "",
                id = it.getStringExtra("sourceId") ?: "",
                imageUrl = it.getStringExtra("imageUri") ?: "",
                originImageUrl = it.getStringExtra("originImageUri") ?: "",
                width = it.getStringExtra("width") ?: "",
                height = it.getStringExtra("height") ?: "",
                section = it.getStringExtra("section") ?: "",
                from = it.getStringExtra("from")
            )
        }
    }
    /**
     * Registered during construction, as the activity result API requires. A null result leaves
     * the selection untouched. Otherwise the pair's first value replaces the selected images and
     * its second replaces the view model's imageList, and both are handed back on the next launch.
     */
    private val galleryLauncher = registerForActivityResult(GalleryActivityContract()) {
        it?.let { data ->
            viewModel.selectedImages.value = data.first
            viewModel.imageList = data.second
        }
    }

    /**
     * Built at construction time. When the read permission is granted, the gallery opens straight
     * away.
     */
    private val requestGalleryPermission =
        with(ReadExternalPermissionUtil) {
            requestFromFragment {
                openGallery()
            }
        }

    /**
     * The tab is decoded only when both the type code and the parcel are present. Code 1 gives a
     * communication tab, 2 problem solution, 3 study, 4 my group, and any other code the unknown
     * tab. A missing parcel makes checkNotNull throw. The picker sheet then opens right away so a
     * topic or subject can be chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let {
            if (it.containsKey("community_tab_type") && it.containsKey("community_tab")) {
                viewModel.communityTab.value = when (it.getInt("community_tab_type")) {
                    1 -> checkNotNull(it.getParcelable<CommunicationTabParcel>("community_tab"))
                        .toCommunicationTab()

                    2 -> checkNotNull(it.getParcelable<ProblemSolutionTabParcel>("community_tab"))
                        .toProblemSolutionTab()

                    3 -> checkNotNull(it.getParcelable<StudyTabParcel>("community_tab"))
                        .toStudyTab()

                    4 -> checkNotNull(it.getParcelable<MyGroupTabParcel>("community_tab"))
                        .toMyGroupTab()

                    else -> checkNotNull(it.getParcelable<UnKnownTabParcel>("community_tab"))
                        .toUnKnownTab()
                }
                showTopicSubjectSelectionBottomSheet()
            }
        }

        // The image limit is 1 for a problem-solution tab and 1 for a deep-link launch; otherwise
        // it is MAX_IMAGE_COUNT, which is 10. This runs after the argument parsing above, because
        // isProblemSolutionTab reads the arguments.
        viewModel.maxImageCount.value = if (!isProblemSolutionTab()) {
            if (requireActivity().intent.getBooleanExtra("is_deep_link_flag", false)) 1
            else MAX_IMAGE_COUNT
        } else 1
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.community_write_menu, menu)
    }

    /**
     * The drag helper reference is dropped so no helper tied to the destroyed recycler stays
     * around. The layout listener is removed while the binding is still reachable, before super
     * tears the view down.
     */
    override fun onDestroyView() {
        itemTouchHelper = null
        binding.container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    /**
     * For a problem-solution tab only the content is checked, because the title field is hidden
     * there. For other tabs the checks run in order: missing title, blank title, missing content,
     * blank content. The first that fails shows a short snackbar and nothing is submitted. The
     * submit item always reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.submit -> {
            if (isProblemSolutionTab()) {
                if (viewModel.content.value?.isBlank() == true) {
                    Snackbar.make(
                        binding.root,
                        R.string.community_problem_content_empty,
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                } else {
                    viewModel.submitPost()
                }
            } else {
                if (viewModel.title.value == null) {
                    Snackbar.make(
                        binding.root,
                        R.string.community_problem_title_empty,
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                } else if (viewModel.title.value?.isBlank() == true) {
                    Snackbar.make(
                        binding.root,
                        R.string.community_problem_content_blank,
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                } else if (viewModel.content.value == null) {
                    Snackbar.make(
                        binding.root,
                        R.string.community_problem_content_empty,
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                } else if (viewModel.content.value?.isBlank() == true) {
                    Snackbar.make(
                        binding.root,
                        R.string.community_problem_content_blank,
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                } else {
                    viewModel.submitPost()
                }
            }
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * A null confirmEnabled counts as disabled. This is re-evaluated whenever the confirmEnabled
     * observer invalidates the options menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.submit).isEnabled = viewModel.confirmEnabled.value ?: false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Required so that onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected are
        // called for this fragment.
        setHasOptionsMenu(true)
        binding.apply {
            setVm(viewModel)
            gallery.setOnClickListener { onImageIconClick() }
            editTitle.onFocusChangeListener = WriteFocusChangeListener(this, 0)
            // The hashtag suggestions show only while the content has focus.
            editContent.setOnFocusChangeListener { _, hasFocus -> hashTagRecycler.isVisible = hasFocus }
            guideClose.setOnClickListener {
            }
            // The click is logged with the chosen topic ("null" without one); the more guide opens
            // the community, the question guide the camera's search, other guides nothing.
            guideAction.setOnClickListener {
                CommunityLog.GUIDE_ACTION_CLICK.putExtra("topic_name", viewModel.topicLiveData.value?.name.toString()).logBy(tracker)
                when (viewModel.guideType.value) {
                    GuideType.NORMAL -> startActivity(AppNavigatorProvider.communityNavigator.createCommunityIntent(requireContext()))
                    GuideType.QUESTION -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://camera.example/search")))
                    else -> Unit
                }
            }
            contentLayout.setOnClickListener {
            }
            // Assigning the arrays replaces any filters already set on the fields. Content is
            // limited to 5000 characters and the title to 100. Each MaxLengthFilter is given the
            // root view and its own message resource.
            editContent.filters = arrayOf(
                MaxLengthFilter(
                    requireContext(),
                    binding.root,
                    MAX_CONTENT_LENGTH,
                    R.string.community_exceed_max_length_content
                )
            )
            editTitle.filters = arrayOf(
                MaxLengthFilter(
                    requireContext(),
                    binding.root,
                    MAX_TITLE_LENGTH,
                    R.string.community_exceed_max_length_title
                )
            )
            // Hidden for problem-solution tabs, matching the submit checks, which then skip the
            // title.
            editTitle.isGone = isProblemSolutionTab()
            attachImageRecycler.run {
                // After a drag, the adapter's reordered list is written back as selectedImages so
                // the new order survives. The observer then resubmits that list. A remove click
                // publishes a copy without the first equal image, and does nothing while the list
                // is null.
                adapter = ImageAddAdapter(object : ImageAddAdapter.EventListener {
                    override fun onDragFinished() {
                        viewModel.selectedImages.value =
                            (binding.attachImageRecycler.adapter as ImageAddAdapter).currentList
                    }

                    override fun onRemoveClick(image: SelectedImage) {
                        viewModel.selectedImages.value?.let { images ->
                            viewModel.selectedImages.value =
                                images.toMutableList().apply {
                                    remove(image)
                                }
                        }
                    }

                    override fun onStartDrag(viewHolder: ImageAddAdapter.ViewHolder) {
                        itemTouchHelper?.startDrag(viewHolder)
                    }
                })
                // The helper uses the adapter's own touch callback. It is stored in a field so
                // onStartDrag can start a drag from a view holder, for example from a drag handle.
                itemTouchHelper = ItemTouchHelper(
                    (this.adapter as ImageAddAdapter).itemTouchCallback
                ).apply {
                    attachToRecyclerView(this@run)
                }
                // Adds an 8 dp gap between the attached image thumbnails.
                addItemDecoration(HorizontalDividerItemDecoration(8.px))
            }
            // In edit mode the topic row gets no click listener, is made non-clickable, and its
            // icon and text are tinted with the theme's disabledColor, so the topic cannot change.
            if (isModify) {
                topicLayout.isClickable = false
                val tintColor = requireContext().getThemeColorStateList(R.attr.disabledColor)
                topicIcon.imageTintList = tintColor
                topicText.setTextColor(tintColor)
            } else {
                // The click is logged, and the container's layout listener is dropped before the
                // topic sheet opens.
                topicLayout.setOnClickListener {
                    CommunityLog.WRITE_CATEGORY_CLICK.logBy(tracker)
                    container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    showTopicSubjectSelectionBottomSheet()
                }
            }

            // This fragment is also the adapter's click listener, and tag clicks arrive in
            // onTagClick.
            hashTagRecycler.adapter = HashTagAdapter(this@WriteCommunityFragment, viewModel, this@WriteCommunityFragment)
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            }
            container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        // The image strip is hidden whenever the selection list is empty, and the adapter receives
        // each new list.
        viewModel.selectedImages.observe(viewLifecycleOwner) { images ->
            binding.attachImageRecycler.isGone = images.isEmpty()
            (binding.attachImageRecycler.adapter as ImageAddAdapter).submitList(images)
        }

        // The host activity is cast to BaseActivity for the progress dialog, so another host type
        // would throw here. Loading shows the dialog, and every state other than Loading and
        // Success only dismisses it.
        viewModel.postState.observe(viewLifecycleOwner) { loadState ->
            when (loadState) {
                is LoadState.Loading -> {
                    (activity as BaseActivity).apply {
                        showProgressDialog(true)
                    }
                }

                is LoadState.Success -> {
                    (activity as BaseActivity).dismissProgressDialog()
                    // The upload event carries userProperties plus the selected topic and subject
                    // ids, either of which may be null.
                    viewLogger.logEvent(
                        "upload",
                        screenName,
                        "upload",
                        *userProperties,
                        "topic_id" to viewModel.topicLiveData.value?.id,
                        "subject_id" to viewModel.subjectLiveData.value?.id
                    )
                    // Success is expected to carry a Post. On a deep-link launch the detail screen
                    // is started with the post. Otherwise RESULT_OK is set with the post and
                    // sectionType. In both cases the host finishes afterwards.
                    val hostActivity = requireActivity()
                    if (requireActivity().intent.getBooleanExtra("is_deep_link_flag", false)) {
                        hostActivity.startActivity(
                            Intent(context, DetailFeedActivity::class.java)
                                .putExtra("eventType", 0)
                                .putExtra("post", (loadState.value as Post).toPostParcel())
                                .putExtra("from", "complete_post_upload")
                        )
                    } else {
                        val bundle = bundleOf(
                            "postResult" to (loadState.value as Post).toPostParcel(),
                            "community_tab_type" to sectionType
                        )
                        hostActivity.setResult(
                            Activity.RESULT_OK,
                            Intent().apply { putExtras(bundle) }
                        )
                    }
                    hostActivity.finish()
                }

                else -> {
                    (activity as BaseActivity).dismissProgressDialog()
                }
            }
        }

        // NONE hides the banner. NORMAL and QUESTION fill in their own title, message and action
        // label. SRW_TO_COMMUNITY shows a help text and hides the action button. Any other value
        // leaves the banner as it is.
        viewModel.guideType.observe(viewLifecycleOwner) { guideType ->
            when (guideType) {
                GuideType.NONE -> {
                    binding.guideContainer.hide()
                }

                GuideType.NORMAL -> {
                    binding.guideContainer.show()
                    binding.guideTitle.text = requireContext().getString(R.string.community_write_guide_title_1)
                    binding.guideMessage.text = requireContext().getString(R.string.community_write_guide_message_1)
                    binding.guideAction.setText(R.string.more)
                }

                GuideType.QUESTION -> {
                    binding.guideContainer.show()
                    binding.guideTitle.text = requireContext().getString(R.string.community_write_guide_title_2)
                    binding.guideMessage.text = requireContext().getString(R.string.community_write_guide_message_2)
                    binding.guideAction.setText(R.string.community_write_guide_action_2)
                }

                GuideType.SRW_TO_COMMUNITY -> {
                    binding.guideContainer.show()
                    binding.guideTitle.text = getString(R.string.community_guide_help_title)
                    binding.guideMessage.text = getString(R.string.community_guide_help_description)
                    binding.guideAction.isVisible = false
                }

                else -> {}
            }
        }

        // While typing, the suggestion list is replaced by one type-0 item holding the typed tag,
        // unless the first item is already type 0. The typed text also goes to tagInput. Search
        // emits the tag into hashTagFlow without suspending. CloseDropDown hides the list.
        binding.editContent.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                is HashTagEditText.Status.Typing -> {
                    val adapter = (binding.hashTagRecycler.adapter as HashTagAdapter)
                    if (adapter.currentList.isEmpty() || adapter.currentList[0].type != 0) {
                        adapter.submitList(
                            listOf(HashTagAdapter.HashItem(0, HashTag(status.hashTag, 0)))
                        )
                    }
                    viewModel.tagInput.value = status.hashTag
                    binding.hashTagRecycler.isVisible = true
                }

                is HashTagEditText.Status.Search -> {
                    binding.hashTagRecycler.isVisible = true
                    viewModel.hashTagFlow.tryEmit(status.hashTag)
                }

                is HashTagEditText.Status.CloseDropDown -> {
                    binding.hashTagRecycler.isVisible = false
                }
            }
        }

        // An empty result hides the dropdown. A non-empty one is submitted but does not make the
        // dropdown visible by itself; the Typing and Search statuses do that.
        viewModel.hashTagsLiveData.observe(viewLifecycleOwner) { hashItems ->
            if (hashItems.isEmpty()) {
                binding.hashTagRecycler.isVisible = false
            } else {
                (binding.hashTagRecycler.adapter as HashTagAdapter).submitList(hashItems)
            }
        }

        // Each emitted string resource is shown as a long toast.
        viewModel.messageResId.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(it), Toast.LENGTH_LONG).show()
        }

        // Invalidating the menu makes onPrepareOptionsMenu re-read confirmEnabled for the submit
        // item.
        viewModel.confirmEnabled.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }
        // Tied to the view lifecycle, so the observer follows each view's creation and destruction
        // under the "writing" label.
        viewLifecycleOwner.lifecycle.addObserver(CommunityElapsedObserver("writing", tracker))

        // Deep-link launch: the loading view is shown while the suspending findSection call looks
        // up the tab from the upload extras.
        if (requireActivity().intent.getBooleanExtra("is_deep_link_flag", false)) {
            viewLifecycleScope.launchCoroutine {
                binding.loadingView.isVisible = true
                // If no section is found, the coroutine stops here. The loading view is hidden
                // and no tab is set.
                val communityTab = viewModel.findSection(uploadPost) ?: run {
                    binding.loadingView.isVisible = false
                    return@launchCoroutine
                }
                // The tab name is shared with the host through the activity-scoped view model.
                activityViewModel.textLiveData.value = communityTab.name
                binding.loadingView.isVisible = false
                // The arguments are replaced so that later reads (getCategoryType,
                // isProblemSolutionTab, and sectionType if not yet read) see the found tab. The
                // codes match the mapping in onCreate, with -1 for the unknown tab. Lazy
                // properties already read keep their earlier values.
                arguments = bundleOf(
                    "community_tab_type" to when (communityTab) {
                        is CommunicationTab -> 1
                        is MyGroupTab -> 4
                        is StudyTab -> 3
                        is ProblemSolutionTab -> 2
                        is UnknownCommunityTab -> -1
                    },
                    "community_tab" to when (communityTab) {
                        is CommunicationTab -> communityTab.toCommunicationTabParcel()
                        is MyGroupTab -> communityTab.toMyGroupTabParcel()
                        is StudyTab -> communityTab.toStudyTabParcel()
                        is ProblemSolutionTab -> communityTab.toProblemSolutionTabParcel()
                        is UnknownCommunityTab -> communityTab.toUnKnownTabParcel()
                    },
                    "tab_logging_type" to communityTab.tabType,
                    "extra_community_tab_id" to communityTab.id
                )

                // The tab must be set before the sheet opens, because the sheet returns early
                // without one.
                viewModel.communityTab.value = communityTab
                showTopicSubjectSelectionBottomSheet()

                // For a launch from the other flow, the title is hidden and the help guide is
                // requested. One image is prefilled only when an origin URL was passed, with
                // imageUrl as its original URI and the passed width and height. The gallery button
                // is hidden and the post source is set. Removing the extra afterwards makes
                // getCategoryType fall back to the arguments' type code.
                if (requireActivity().intent.getBooleanExtra("extra_srw_to_community", false)) {
                    binding.editTitle.isVisible = false
                    viewModel.needsSrwGuide.value = true

                    if (uploadPost.originImageUrl.isNotEmpty()) {
                        viewModel.selectedImages.value = listOf(
                            SelectedImage(
                                originalUri = uploadPost.imageUrl,
                                googleSchemaImageInfo = GoogleSchemaImageInfo(
                                    uploadPost.originImageUrl,
                                    uploadPost.width,
                                    uploadPost.height
                                )
                            )
                        )
                    }
                    binding.gallery.isVisible = false
                    viewModel.postSource = PostSource(uploadPost.id, uploadPost.resource)
                    requireActivity().intent.removeExtra("extra_srw_to_community")
                }
            }
        }
    }

    /**
     * MAX_IMAGE_COUNT applies only outside problem-solution tabs and deep-link launches.
     */
    companion object {
        private const val MAX_IMAGE_COUNT = 10
        private const val MAX_TITLE_LENGTH = 100
        private const val MAX_CONTENT_LENGTH = 5000
        const val DEFAULT_INDEX = 0
    }

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The local `binding` shadows the fragment's binding and refers to the content field. The
     * composing text is cleared first so the input method does not rewrite the region afterwards.
     * The tag bounds are found around the cursor, and the region is marked as replaced from an
     * empty original, so QwertyKeyListener can undo the replacement on backspace. The region is
     * then replaced with the tag plus a trailing space. For example, if the bounds are 3 and 6 in
     * "hi #ma", the text becomes "hi #math ".
     */
    override fun onTagClick(hashTag: String) {
        binding.hashTagRecycler.isGone = true
        val binding = binding.editContent
        binding.currentHashTag.postValue("")
        binding.clearComposingText()
        val currentCursorPosition = binding.selectionEnd
        val start = binding.findTagStart(currentCursorPosition)
        val end = binding.findTagEnd(currentCursorPosition)
        QwertyKeyListener.markAsReplaced(binding.editableText, start, end, "")
        binding.editableText.replace(start, end, "#$hashTag ")
    }

    /**
     * Recomputed on every read, so it reflects the current intent extras and arguments. The entry
     * point may be null.
     */
    override val userProperties: Array<out Pair<String, Any?>>
        get() {
            val type = getCategoryType()
            return arrayOf(
                "category_type" to type,
                "is_modified" to isModify,
                "entry_point" to uploadPost.from
            )
        }

    /**
     * While the other-flow extra is present, the lowercased section from the intent is used as the
     * category. Otherwise codes 1 to 3 map to names, and every other code (including 4 and -1)
     * maps to "unknown". requireArguments throws if the fragment has no arguments.
     */
    fun getCategoryType(): String {
        if (requireActivity().intent.getBooleanExtra("extra_srw_to_community", false)) {
            return uploadPost.section.lowercase()
        } else {
            return when (requireArguments().getInt("community_tab_type")) {
                1 -> {
                    "communication"
                }

                2 -> {
                    "problem_solution"
                }

                3 -> {
                    "study"
                }

                else -> {
                    "unknown"
                }
            }
        }
    }

    /**
     * True when either the category type or the topic type argument names the problem-solution
     * tab. The category type is checked first.
     */
    fun isProblemSolutionTab(): Boolean =
        getCategoryType() == "problem_solution" || topicType?.lowercase() == "problem_solution"

    /**
     * The click is always logged. Without the permission, a settings dialog is shown inside
     * safeRun. Its callback hides the keyboard and requests the permission only when it is not
     * permanently denied; otherwise the callback does nothing here. A grant then opens the gallery
     * through requestGalleryPermission.
     */
    fun onImageIconClick() {
        CommunityLog.WRITE_IMAGE_ICON_CLICK.putExtra("from", "post").logBy(tracker)
        if (ReadExternalPermissionUtil.hasPermission(requireContext())) {
            openGallery()
        } else {
            safeRun {
                ReadExternalPermissionUtil.showSettingsDialog(requireContext(), onPermissionSetting = {
                    if (!this@WriteCommunityFragment.isPermanentlyDenied()) {
                        this@WriteCommunityFragment.hideKeyboard()
                        with(ReadExternalPermissionUtil) { requestGalleryPermission.launchPermissionRequest() }
                    }
                })
            }
        }
    }

    /**
     * The current selection and captured images are passed so the gallery can restore them. The
     * selection limit comes from maxImageCount. Cropping of selected images is turned on only for
     * problem-solution tabs.
     */
    fun openGallery() {
        galleryLauncher.launch(
            GalleryContractModel(
                selectedUris = viewModel.selectedImages.value,
                takePictureUris = viewModel.imageList,
                maxSelectable = viewModel.maxImageCount.value,
                useCropSelectedImages = isProblemSolutionTab(),
                isProblemSolutionTab = isProblemSolutionTab()
            )
        )
    }

    /**
     * Returns without showing anything when there is no tab or no list of names. Problem-solution
     * tabs list their subjects and other tabs their topics. The preselected position is that of
     * the current subject or topic, or -1 when nothing matches. For example, with topics A, B, C
     * and B currently chosen, the position is 1.
     */
    fun showTopicSubjectSelectionBottomSheet() {
        val communityTab = viewModel.communityTab.value ?: return

        val stringList =
            viewModel.communityTab.value
                .run { (this as? ProblemSolutionTab)?.subjects?.map { it.name } ?: this?.topics?.map { it.name } }
                ?: return

        val selectedIndex = viewModel.communityTab.value
            .run {
                when (this) {
                    is ProblemSolutionTab -> subjects.indexOfFirst { subject ->
                        subject.id == viewModel.subjectLiveData.value?.id
                    }

                    else -> this?.topics?.indexOfFirst { topic ->
                        topic.id == viewModel.topicLiveData.value?.id
                    }
                }
            }

        selectedIndex?.let {
            val title = when (communityTab) {
                is ProblemSolutionTab -> R.string.community_problem_title

                is MyGroupTab -> R.string.community_my_group_title

                else -> R.string.community_choose_topic_title
            }
            // A one-slot array lets the selection callback dismiss the dialog that is still being
            // constructed.
            val dialog = arrayOfNulls<Dialog>(1)

            dialog[0] = PostWriteTopicSubjectSelectionDialog(
                context = requireContext(),
                title = getString(title),
                items = ArrayList(stringList),
                selectedPosition = selectedIndex
            ) { selectedItemIndex ->
                dialog[0]?.dismiss()

                // The content hint becomes the chosen item's description. getOrNull turns an
                // out-of-range index into a null hint instead of throwing.
                binding.editContent.hint = if (communityTab is ProblemSolutionTab) {
                    communityTab.subjects.getOrNull(selectedItemIndex)?.description
                } else {
                    communityTab.topics?.getOrNull(selectedItemIndex)?.description
                }

                // On a problem-solution tab the chosen subject is stored and the topic is fixed to
                // the tab's first topic. On other tabs the subject is cleared and the chosen topic
                // is stored. postValue delivers these later on the main thread, while the hint
                // above changes immediately.
                if (communityTab is ProblemSolutionTab) {
                    val subject = communityTab.subjects.getOrNull(selectedItemIndex)
                    val topic = communityTab.topics?.firstOrNull()
                    viewModel.subjectLiveData.postValue(subject)
                    viewModel.topicLiveData.postValue(topic)
                } else {
                    val topic = communityTab.topics?.getOrNull(selectedItemIndex)
                    viewModel.subjectLiveData.postValue(null)
                    viewModel.topicLiveData.postValue(topic)
                }
            }
            dialog[0]?.show()
        }
    }
}
