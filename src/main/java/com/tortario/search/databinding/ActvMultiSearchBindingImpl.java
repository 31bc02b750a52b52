/*
 * Concrete binding for the multi-search layout. The constructor maps the inflated views into
 * numbered slots, clears their binding tags and calls invalidateAll. After that, setViewModel and
 * each change of the model's loading LiveData set a bit in dirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the object lock. When any of the three known
 * bits is set, it re-reads and re-registers the loading LiveData and shows or hides the animation
 * view from its value. On a full rebind it also hides the click image.
 */
package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.search.R;
import com.tortario.search.presentation.multi.MultiSearchViewModel;

public class ActvMultiSearchBindingImpl extends ActvMultiSearchBinding {

    // Maps view ids to their slots in the mapped views array
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.bannerView, 4);
        viewIdMap.put(R.id.tabLayout, 5);
        viewIdMap.put(R.id.viewPager, 6);
        viewIdMap.put(R.id.frameLayout, 7);
        // Slot 8 is the one the private constructor casts to ConstraintLayout and passes as
        // rootLayout.
        viewIdMap.put(2131365329, 8);
        viewIdMap.put(R.id.shapeImageView, 9);
        viewIdMap.put(R.id.textView, 10);
    }

    public final ImageView clickImage;

    public ActvMultiSearchBindingImpl(DataBindingComponent component, View root) {
        // Eleven slots: 3 to 10 come from viewIdMap, while 0 to 2 hold the main layout, the click
        // image and the animation view, whose tags the private constructor clears.
        this(root, mapBindings(component, root, 11, null, viewIdMap));
    }

    private ActvMultiSearchBindingImpl(View root, Object[] objects) {
        // Slot indexes must match viewIdMap, e.g. the view stored under R.id.toolbar in slot 3 is
        // cast to Toolbar here.
        super(null, root, (BannerView) objects[4], (FrameLayout) objects[7], (ShapeableImageView) objects[9],
                (TabLayout) objects[5], (LottieAnimationView) objects[2], (TextView) objects[10],
                (Toolbar) objects[3], (ViewPager2) objects[6], (ConstraintLayout) objects[8]);

        final ConstraintLayout mainLayout = (ConstraintLayout) objects[0];
        mainLayout.setTag(null);
        
        clickImage = (ImageView)objects[1];
        clickImage.setTag(null);
        
        lottieView.setTag(null);
        
        setRootTag(root);
        // Sets the flags to 0x4. The first executeBindings() then hides the image and, through the
        // 0x7 mask, binds the loading visibility too.
        invalidateAll();
    }

    /**
     * Field id 0 means the whole LiveData changed. It sets bit 0x1 so the next executeBindings
     * re-reads the loading value. Other field ids return false and mark nothing.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, by updateLiveDataRegistration in executeBindings,
        // so any other id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelLoading((LiveData<Boolean>)object, fieldId);
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(MultiSearchViewModel ViewModel) {
    
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new model, which makes the next executeBindings fetch its loading
            // LiveData again.
            dirtyFlags |= 0x2L;
        }
        // Sends the same variable id that setVariable accepts.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            
            MultiSearchViewModel boundVal1 = mViewModel;
            LiveData<Boolean> localVarViewModelLoading1 = null;
            Boolean viewModelLoadingValue = null;
            // 0x7 covers 0x1 (loading changed), 0x2 (new model) and 0x4 (full rebind), e.g. after
            // setViewModel the flags are 0x2, 0x2 & 0x7 = 2, so the LiveData is re-read.
            boolean dirtyBoolVarViewModelLoading = (dirtyFlags & 0x7l) != 0;
            
            if (dirtyBoolVarViewModelLoading) {
                if (boundVal1 != null) {
                    localVarViewModelLoading1 = boundVal1.getLoading();
                }
                // With a null model the registration in slot 0 is set to null, and the value stays
                // null.
                updateLiveDataRegistration(0, localVarViewModelLoading1);
                if (localVarViewModelLoading1 != null) {
                    viewModelLoadingValue = localVarViewModelLoading1.getValue();
                }
            }
        // Only invalidateAll() sets 0x4, so the hidden image is applied once per full rebind.
        if ((dirtyFlags & 0x4l) != 0) {
                BindingAdaptersKt.setVisible(this.clickImage, (Boolean)false);
        }
            if (dirtyBoolVarViewModelLoading) {
                // Gets the LiveData's current value, or null when the model or its LiveData is
                // null.
                BindingAdaptersKt.setVisible(this.lottieView, viewModelLoadingValue);
            }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as a pending binding.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops pending 0x1 or 0x2 bits, but 0x4 still passes the
            // 0x7 mask, so loading is rebound anyway.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, meaning this layout has no such variable.
        if (variableId == 41) {
            setViewModel((MultiSearchViewModel) variable);
            return true;
        }
        return false;
    }

}
