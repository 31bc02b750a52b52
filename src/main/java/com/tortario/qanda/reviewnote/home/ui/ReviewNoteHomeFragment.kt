/*
 * Hosts the review-note home screen as a Compose view and turns view-model events into activity
 * launches: a picked note opens ReviewNoteActivity, a move event opens the gallery once read
 * permission is held, and a delete event opens the crop screen for the images it carries. Gallery
 * and crop results are written back into the view model's selectedPages, and coming back from a
 * note reloads the note list and that note's pages. All launchers are property initializers, so
 * they are registered while the fragment is constructed, before it is created, as
 * registerForActivityResult requires.
 */
package com.tortario.qanda.reviewnote.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.community.model.GalleryContractModel
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(Fragment::class)
class ReviewNoteHomeFragment : Hilt_ReviewNoteHomeFragment() {
    private val viewModel by viewModels<ReviewNoteHomeViewModel>()
    /**
     * Permission request whose grant callback opens the gallery; it is only launched from the
     * settings dialog's permission action further down.
     */
    private val readExternalPermission: PermissionUtil.Permission.ReadExternalPermission =
        with(ReadExternalPermissionUtil) {
            requestFromFragment {
                launchGallery()
            }
        }

    // at most 3 pages can be selected in total
    private fun launchGallery() {
        // The limit left is three minus the pages already chosen, e.g. 1 selected gives
        // maxSelectable 2, and 3 selected gives 0.
        galleryLauncher.launch(
            GalleryContractModel(
                maxSelectable = 3 - viewModel.selectedPages.value.size,
                isProblemSolutionTab = false,
                useCameraCrop = true,
            )
        )
    }

    /**
     * A null result means nothing came back, so the pages stay as they are. Otherwise each
     * selected page is swapped for the first returned page with the same originalUri, so order and
     * count never change.
     */
    private val cropLauncher = registerForActivityResult(
        AppNavigatorProvider.cropNavigator
            .createCropContract(),
    ) { pages ->
        pages ?: return@registerForActivityResult
        // update cropped
        viewModel.update(
            viewModel.selectedPages,
            viewModel.selectedPages.value.map { selectedImage ->
                pages.firstOrNull { it.originalUri == selectedImage.originalUri } ?: selectedImage
            }
        )
    }

    /**
     * The pair carries newly picked images first and cropped images second, and either may be
     * absent.
     */
    private val galleryLauncher =
        registerForActivityResult(
            AppNavigatorProvider
                .galleryNavigator.createGalleryContract()
        ) { pair ->
            val croppedImages = pair?.second

            // New images go in front of the existing ones, e.g. existing [A] plus picked [B, C]
            // gives [B, C, A].
            pair?.first?.let { images ->
                viewModel.update(viewModel.selectedPages, images + viewModel.selectedPages.value)
            }
            // pendingPages is cleared on every result, so a null pair also leaves it empty rather
            // than stale.
            viewModel.pendingPages.run {
                clear()
                addAll(croppedImages.orEmpty())
            }
        }

    /**
     * The result code is ignored, so both reloads happen whether the note screen finished normally
     * or was backed out of.
     */
    private val noteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // refresh total list
        viewModel.loadNotes(false)
        // reload pages of the selected note
        viewModel.loadPages(viewModel.getSelectedNoteName())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // In the app's theme (ReviewNoteHomeFragmentComposables' themeLambda).
            setContent {
                QandaTheme {
                    ReviewNoteHomeScreen()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // The block reruns each time the view reaches STARTED, so coming back to the screen
            // refreshes the note list again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadNotes(false)
            }
        }

        // select note
        viewModel.selectedNoteEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { note ->
                note ?: return@onEach

                // Destructuring takes the note's components in declaration order, and the index is
                // treated as 1-based: an index of 3 is sent as pageIndex 2.
                val (name, pageCount, index) = note

                Intent(requireContext(), ReviewNoteActivity::class.java).apply {
                    putExtra("noteName", name)
                    putExtra("pageCount", pageCount)
                    putExtra("pageIndex", index - 1)
                }.also { noteLauncher.launch(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // image picker
        viewModel.moveEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // With the permission already held the gallery opens at once; otherwise the
                // settings dialog is shown, and dismissing it does nothing.
                if (ReadExternalPermissionUtil.hasPermission(requireContext())) {
                    launchGallery()
                } else {
                    ReadExternalPermissionUtil.showSettingsDialog(
                        context = requireContext(),
                        onDismiss = {},
                        onPermissionSetting = {
                            with(ReadExternalPermissionUtil) {
                                readExternalPermission.launchPermissionRequest()
                            }
                        }
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // crop the given images
        viewModel.deleteEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { images ->
                cropLauncher.launch(
                    CropInputModel(
                        images = images,
                        showCropCount = true,
                    )
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
