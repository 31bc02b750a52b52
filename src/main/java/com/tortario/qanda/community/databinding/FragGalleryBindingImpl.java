/*
 * Keeps the gallery screen's confirm button and count text in step with two LiveData values of a
 * GalleryViewModel. setViewModel() and the LiveData change callbacks that arrive through
 * onFieldChange() set bits in mDirtyFlags and request a rebind. executeBindings() then reads the
 * view model and registers its selectedImages and imageCount LiveData as local fields 0 and 1. It
 * updates only the views whose masks match the pending bits. The selected-image list sets whether
 * the button is enabled and whether the count is shown, and the count string sets the count's
 * text.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel;

import java.util.List;

public class FragGalleryBindingImpl extends FragGalleryBinding  {

    /**
     * Only slots 3 to 7 are found by id. The root in slot 0 and the count and confirm texts in
     * slots 1 and 2 have no entry, and the constructor clears their tags after mapping.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 means selectedImages changed, 2 imageCount changed, 4 a new view model, and 8 the
     * full rebind set by invalidateAll(). Starting at -1 marks every bit.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131364283, 3);
        sViewsWithIds.put(2131362297, 4);
        sViewsWithIds.put(R.id.spinner, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.camera_button, 7);
    }

    public FragGalleryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slot 0 for the root through slot 7 for the camera button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[6]
            , (Spinner) bindings[5]
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            );
        // The toolbar is cast but kept in no field.
        Toolbar toolbar = (Toolbar) bindings[3];
        // Tags that let mapBindings() locate the bound views are cleared once the views are held
        // in fields.
        this.confirmButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.countText.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Sets bit 8 and requests the first rebind. 8 lies inside the 0xf, 0xd and 0xe masks, so
        // the first pass runs every branch.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a bit that onFieldChange() sets during this pass
            // lands in fresh flags and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        GalleryViewModel viewModel = mViewModel;
        // These defaults mean no text, a visible count and a disabled button, and they apply when
        // the view model or its values are null.
        String imageCountText = null;
        int countTextVisibility = 0;
        boolean hasSelectedImages = false;

        // 0xf is bits 1, 2, 4 and 8. With none of them set, neither LiveData is read or
        // registered.
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd is bits 1, 4 and 8: a selected-images change, a new view model or a full rebind.
            // Flags of 2 (only the count changed) give 0 here, so this block and the button update
            // are both skipped.
            long selectedImagesFlags = dirtyFlags & 0xdL;
            if (selectedImagesFlags != 0L) {
                LiveData viewModelSelectedImages;
                if (viewModel != null) {
                    viewModelSelectedImages = viewModel.getSelectedImages();
                } else {
                    viewModelSelectedImages = null;
                }
                // Local id 0 here is the one onFieldChange() maps to bit 1.
                updateLiveDataRegistration(0, viewModelSelectedImages);
                List selectedImages;
                if (viewModelSelectedImages != null) {
                    selectedImages = (List) viewModelSelectedImages.getValue();
                } else {
                    selectedImages = null;
                }
                // A null LiveData, a null value and an empty list all count as zero. A list of 3
                // images gives true, and null gives false.
                hasSelectedImages = (selectedImages != null ? selectedImages.size() : 0) > 0;
                if (selectedImagesFlags != 0L) {
                    dirtyFlags |= hasSelectedImages ? 32L : 16L;
                }
                if (!hasSelectedImages) {
                    // 8 is View.GONE. With images selected, the default 0 (View.VISIBLE) stays.
                    countTextVisibility = 8;
                }
            }

            // 0xe is bits 2, 4 and 8: a count change, a new view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData viewModelImageCount;
                if (viewModel != null) {
                    viewModelImageCount = viewModel.getImageCount();
                } else {
                    viewModelImageCount = null;
                }
                // Local id 1 here is the one onFieldChange() maps to bit 2.
                updateLiveDataRegistration(1, viewModelImageCount);
                if (viewModelImageCount != null) {
                    // The value is cast to String. With no LiveData the text stays null.
                    imageCountText = (String) viewModelImageCount.getValue();
                }
            }
        }
        // Uses the same 0xd mask as the computing block above, so the values applied here are
        // always the ones just computed.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.confirmButton.setEnabled(hasSelectedImages);
            this.countText.setVisibility(countTextVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // The data binding text adapter receives the string, which may be null.
            TextViewBindingAdapter.setText(this.countText, imageCountText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops other pending bits. Bit 8 alone already enables
            // every branch.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local id 0 is selected images and 1 is the image count, as registered in
        // executeBindings(). Any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            
            // Only fieldId 0 sets a bit. Any other field id returns false and leaves the flags
            // unchanged.
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // 14 is the id of the view model variable
        if (14 == variableId) {
            // Going through setViewModel() sets bit 4 and requests a rebind, which a plain field
            // store would not do.
            setViewModel((GalleryViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(GalleryViewModel viewModel) {
        // Bit 4 alone matches both 0xd and 0xe, so a new view model refreshes the button, the
        // count's visibility and the count's text.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // Passes id 14, the same id setVariable() routes here.
        notifyPropertyChanged(14);
        requestRebind();
    }
}
