/*
 * Two-way binds the write-post screen to WriteCommunityViewModel. Four LiveData values (category
 * text, image count text, content and title) flow into four TextViews, and two inverse listeners
 * push edits of the title and content fields back into the title and content LiveData. Each
 * observed LiveData has a local field id from 0 to 3 and its own dirty bit, which onFieldChange()
 * sets. executeBindings() takes a snapshot of the bits, then re-reads, re-registers and redraws
 * only the values whose own bit, the vm bit or the initial bit is set. invalidateAll() sets just
 * the initial bit, and that pass also attaches the two text watchers.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel;
import com.tortario.qanda.community.ui.widget.HashTagEditText;

public class FragWriteCommunityBindingImpl extends FragWriteCommunityBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    // writes the hash tag input's text back to viewModel.content
    public InverseBindingListener hashTagWatcherandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads the current text of editContent as a String, so the value written back matches
            // what is on screen.
            String content = TextViewBindingAdapter.getTextString(FragWriteCommunityBindingImpl.this.editContent);
            WriteCommunityViewModel viewModel = FragWriteCommunityBindingImpl.this.vm;
            // With no vm, or a vm whose content is null, the edit is dropped and nothing is
            // written back.
            if (viewModel != null) {
                MutableLiveData<String> viewModelContent = viewModel.getContent();
                if (viewModelContent != null) {
                    // setValue() must run on the main thread. It makes the content LiveData
                    // notify, which sets dirty bit 0x4. The rebind then calls setText() with the
                    // same text, and TextViewBindingAdapter skips that call when the text has not
                    // changed, so the loop stops there.
                    viewModelContent.setValue(content);
                }
            }
        }
    };
    // writes the title input's text back to viewModel.title
    public InverseBindingListener inputWatcherandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Follows the same path as the content listener, but for editTitle and the title
            // LiveData, whose change sets dirty bit 0x8.
            String title = TextViewBindingAdapter.getTextString(FragWriteCommunityBindingImpl.this.editTitle);
            WriteCommunityViewModel viewModel = FragWriteCommunityBindingImpl.this.vm;
            if (viewModel != null) {
                MutableLiveData<String> viewModelTitle = viewModel.getTitle();
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(title);
                }
            }
        }
    };
    /* dirty flags
        0x1L: viewModel.categoryText
        0x2L: viewModel.imageCountText
        0x4L: viewModel.content
        0x8L: viewModel.title
        0x10L: viewModel
        0x20L: initial binding
    */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;
    static {
        // Indices 5 to 19 are found by view id. Indices 0 to 4 are not listed here; they are the
        // views whose tags the constructor clears.
        VIEW_IDS.put(R.id.container, 5);
        VIEW_IDS.put(2131364313, 6);
        VIEW_IDS.put(2131363526, 7);
        VIEW_IDS.put(2131364928, 8);
        VIEW_IDS.put(2131364927, 9);
        VIEW_IDS.put(2131362941, 10);
        VIEW_IDS.put(2131362948, 11);
        VIEW_IDS.put(2131362943, 12);
        VIEW_IDS.put(2131362946, 13);
        VIEW_IDS.put(2131362942, 14);
        VIEW_IDS.put(2131362009, 15);
        VIEW_IDS.put(2131362954, 16);
        VIEW_IDS.put(2131362852, 17);
        VIEW_IDS.put(2131362956, 18);
        VIEW_IDS.put(2131363305, 19);
    }


    public FragWriteCommunityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 slots are indices 0 to 4 for the tagged views and 5 to 19 for the ids in
        // VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, VIEW_IDS));
    }
    private FragWriteCommunityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must agree with VIEW_IDS or with the tagged views. For example, bindings[1]
        // becomes topicText and bindings[4] becomes imageCountText.
        super(bindingComponent, root
            , (RecyclerView) bindings[15]
            , (HashTagEditText) bindings[3]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[17]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[14]
            , (ImageButton) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (ImageView) bindings[16]
            , (RecyclerView) bindings[18]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[19]
            , (NestedScrollView) bindings[7]
            , (View) bindings[6]
            , (TextView) bindings[1]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (LinearLayout) bindings[5]
            );
        // The tags are cleared once mapBindings() has used them to place these views in the
        // bindings array.
        this.editContent.setTag(null);
        this.editTitle.setTag(null);
        this.imageCountText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topicText.setTag(null);

        // tags the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full pass, because every group mask in
                // executeBindings() includes it. For example, 0x20 & 0x31 is nonzero, so the
                // category text is read.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 46 is the id this binding treats as vm, the same id setVm() passes to
        // notifyPropertyChanged(). Any other id returns false.
        if (46 == variableId) {
            setVm((WriteCommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setVm(WriteCommunityViewModel vm) {
        // Setting 0x10 refreshes all four values, because each group mask (0x31, 0x32, 0x34 and
        // 0x38) includes it. That pass also moves the LiveData registrations over to the new vm's
        // LiveData.
        this.vm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 match the first argument of the updateLiveDataRegistration calls
        // in executeBindings().
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCategoryText(object, fieldId);
            case 1 :
                return onChangeViewModelImageCountText(object, fieldId);
            case 2 :
                return onChangeViewModelContent(object, fieldId);
            case 3 :
                return onChangeViewModelTitle(object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCategoryText(Object viewModelCategoryText, int fieldId) {
        // Only fieldId 0 marks the value dirty. Returning true asks the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageCountText(Object viewModelImageCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(Object viewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(Object viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives while
            // views are being set raises new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String viewModelCategoryTextGet = null;
        String viewModelTitleGet = null;
        String viewModelImageCountTextGet = null;
        String viewModelContentGet = null;
        WriteCommunityViewModel viewModel = this.vm;

        // 0x3f covers all six bits. For example, a title edit sets only 0x8, so only the 0x38
        // group below runs and only editTitle is updated.
        if ((dirtyFlags & 0x3fL) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData<?> viewModelCategoryText = null;
                if (viewModel != null) {
                    viewModelCategoryText = viewModel.getCategoryText();
                }
                // Passing null, when there is no vm or no LiveData, drops the observer for local
                // field 0. A new LiveData replaces the old registration.
                updateLiveDataRegistration(0, viewModelCategoryText);
                if (viewModelCategoryText != null) {
                    // The value is cast to String, so a LiveData holding another type throws
                    // ClassCastException here.
                    viewModelCategoryTextGet = (String) viewModelCategoryText.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<?> viewModelImageCountText = null;
                if (viewModel != null) {
                    viewModelImageCountText = viewModel.getImageCountText();
                }
                updateLiveDataRegistration(1, viewModelImageCountText);
                if (viewModelImageCountText != null) {
                    viewModelImageCountTextGet = (String) viewModelImageCountText.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<?> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.getContent();
                }
                updateLiveDataRegistration(2, viewModelContent);
                if (viewModelContent != null) {
                    viewModelContentGet = (String) viewModelContent.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData<?> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = (String) viewModelTitle.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // A null value, from no vm or an unset LiveData, leaves editContent empty.
            TextViewBindingAdapter.setText(this.editContent, viewModelContentGet);
        }
        // Watchers are attached only when the initial bit 0x20 is set. setVm() sets only 0x10, so
        // it does not attach them again.
        if ((dirtyFlags & 0x20L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.editContent, null, null, null, hashTagWatcherandroidTextAttrChanged);
            // editTitle's watcher is attached before its setText() below. On the first pass, a
            // title that differs from the field's text therefore fires
            // inputWatcherandroidTextAttrChanged and is written back to the title LiveData.
            TextViewBindingAdapter.setTextWatcher(this.editTitle, null, null, null, inputWatcherandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            TextViewBindingAdapter.setText(this.editTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            TextViewBindingAdapter.setText(this.imageCountText, viewModelImageCountTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            TextViewBindingAdapter.setText(this.topicText, viewModelCategoryTextGet);
        }
    }
}
