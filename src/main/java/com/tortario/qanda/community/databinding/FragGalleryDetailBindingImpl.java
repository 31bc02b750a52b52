/*
 * Keeps the detail screen's confirm button and count text in step with a GalleryViewModel. It uses
 * the same dirty-bit scheme as FragGalleryBindingImpl, carried out through the overrides e(), k(),
 * m(), q() and v(). e() reads the view model's selectedImages and imageCount fields directly and
 * passes them to w() with local ids 0 and 1, and q() maps those ids back to bits 1 and 2.
 * setViewModel() sets bit 4 and m() sets bit 8. e() applies each of the 0xd and 0xe masks whose
 * bits are pending.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.r_2;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.igaworks.ssp.R;
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel;

import java.util.List;

public class FragGalleryDetailBindingImpl extends FragGalleryDetailBinding  {

    /**
     * Only slots 3 to 9 are listed. The root and the views in slots 1 and 2 have their tags
     * cleared after mapping instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is selected images, 2 is image count, 4 is a new view model and 8 comes from m(). -1
     * marks them all, so k() is true until e() first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131364283, 3);
        sViewsWithIds.put(2131362297, 4);
        sViewsWithIds.put(R.id_2.position, 5);
        sViewsWithIds.put(2131363844, 6);
        sViewsWithIds.put(2131364921, 7);
        sViewsWithIds.put(2131362486, 8);
        sViewsWithIds.put(2131363911, 9);
    }

    public FragGalleryDetailBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // Size 10 covers the root in slot 0 through the remove button in slot 9.
        this(bindingComponent, root, j.o(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragGalleryDetailBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[6]
            , (ImageView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            );
        // The toolbar is cast but kept in no field.
        Toolbar toolbar = (Toolbar) bindings[3];
        this.confirmButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.countText.setTag(null);
        // Links the root view back to this binding.
        root.setTag(2131362512, this);
        // m() sets bit 8 and calls s(). Bit 8 lies in both masks, so the first e() runs every
        // branch.
        m();
    }

    @Override
    public final void e() {
        long dirtyFlags;
        // Copying and then zeroing under the lock means a q() call that arrives mid-pass leaves
        // its bit in mDirtyFlags for a later e().
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        GalleryViewModel viewModel = mViewModel;
        String imageCountText = null;
        int countTextVisibility = 0;
        boolean hasSelectedImages = false;

        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd holds bits 1, 4 and 8. Flags of 2 alone give 0 here, so the button keeps its
            // state.
            long selectedImagesFlags = dirtyFlags & 0xdL;
            if (selectedImagesFlags != 0L) {
                r_2 viewModelSelectedImages;
                if (viewModel != null) {
                    viewModelSelectedImages = viewModel.selectedImages;
                } else {
                    viewModelSelectedImages = null;
                }
                w(0, viewModelSelectedImages);
                List selectedImages;
                if (viewModelSelectedImages != null) {
                    selectedImages = (List) viewModelSelectedImages.d();
                } else {
                    selectedImages = null;
                }
                // A null holder, a null value and an empty list all give false. One or more images
                // gives true.
                hasSelectedImages = (selectedImages != null ? selectedImages.size() : 0) > 0;
                if (selectedImagesFlags != 0L) {
                    dirtyFlags |= hasSelectedImages ? 32L : 16L;
                }
                if (!hasSelectedImages) {
                    // 8 is View.GONE, which hides the count when nothing is selected.
                    countTextVisibility = 8;
                }
            }

            // 0xe holds bits 2, 4 and 8.
            if ((dirtyFlags & 0xeL) != 0L) {
                r_2 viewModelImageCount;
                if (viewModel != null) {
                    viewModelImageCount = viewModel.imageCount;
                } else {
                    viewModelImageCount = null;
                }
                w(1, viewModelImageCount);
                if (viewModelImageCount != null) {
                    // The value is cast to String. It stays null when the holder is null.
                    imageCountText = (String) viewModelImageCount.d();
                }
            }
        }
        // Uses the same mask as the computing block, so the computed values are always the ones
        // applied.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.confirmButton.setEnabled(hasSelectedImages);
            this.countText.setVisibility(countTextVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            d5.e_2.b(this.countText, imageCountText);
        }
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized (this) {
            // Replaces any pending bits, since 8 alone enables both masks.
            mDirtyFlags = 8L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Local id 0 is selectedImages and 1 is imageCount, the ids that e() passes to w(). Other
        // ids return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            r_2 imageCount = (r_2) object;
            // Only fieldId 0 sets bit 2. Other field ids return false with the flags unchanged.
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        r_2 selectedImages = (r_2) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean v(int variableId, Object variable) {
        boolean variableSet;
        // 14 is the id of the view model variable
        if (14 == variableId) {
            setViewModel((GalleryViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(GalleryViewModel viewModel) {
        // Bit 4 lies in both 0xd and 0xe, so the next e() refreshes the button, the count's
        // visibility and the count's text.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // b() receives the same id 14 that v() checks.
        b(14);
        s();
    }
}
