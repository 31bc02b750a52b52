/*
 * Drives the community detail screen from a DetailViewModel. It watches the comment text, the
 * empty-comment flag, the selected image and the load state, and turns them into the comment
 * field's text, hint, line limit and enabled state, plus the visibility of the bottom bar, the
 * send and submit buttons and the progress bar. Each source has a dirty bit, set by onFieldChange
 * or setViewModel. requestRebind leads to executeBindings, which takes and clears the bits,
 * recomputes only the values whose inputs changed and writes only those views. Typed text flows
 * back into the model through textWatcher, and the two image buttons call the model through
 * _internalCallbackOnClick2.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.community.generated.callback.OnClickListener;
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel;
import com.tortario.qanda.domain.autocrop.model.SelectedImage;
import com.tortario.qanda.ui.LoadState;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Implementing OnClickListener.Listener lets both click callbacks route back into
 * _internalCallbackOnClick2, carrying the source id each was created with.
 */
public class ActivityDetailCommnunityBindingImpl extends ActivityDetailCommnunityBinding implements OnClickListener.Listener {

    /**
     * Describes the two included layouts: where they sit in the view tree and which binding slots
     * they fill.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to binding slots for views that have no tag of their own.
     */
    public static final SparseIntArray sViewsWithIds;
    public final OnClickListener mCallback25;
    public final OnClickListener mCallback26;
    /**
     * The bits are: 0x1 comment input, 0x2 empty flag, 0x4 selected image, 0x8 shimmer, 0x10 error
     * layout, 0x20 load state, 0x40 view model and 0x80 full refresh. The initial -1 is replaced
     * by the constructor's invalidateAll before any pass runs. Every access is under
     * synchronized(this).
     */
    public long mDirtyFlags = -1L;
    /**
     * Two-way path for the comment text: each edit copies the EditText's current text into
     * viewModel.commentInput. If the model or its flow is null, the edit is simply not stored.
     */
    public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(commentEditText);
            MutableStateFlow commentInput = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.commentInput
            MutableStateFlow viewModelCommentInput = null;
            // viewModel
            DetailViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                commentInput = viewModel.getCommentInput();

                viewModelCommentInput = commentInput;
                if (viewModelCommentInput != null) {
                    // Writing the flow makes it emit, which marks bit 0x1 and reaches setText in
                    // executeBindings; TextViewBindingAdapter.setText leaves the EditText alone
                    // when the text already matches, which stops the round trip from looping.
                    viewModelCommentInput.setValue(callbackArg_0);
                }
            }

        }
    };

    static {
        // 17 is the total number of binding slots. The included layouts hang off slot 0, the root,
        // and fill slots 7 and 8 (shimmer and error), each paired with its layout resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        String[] includeNames = {"detail_shimmer", "layout_error"};
        sIncludes.setIncludes(0, includeNames, new int[] { 7,8 }, new int[] { 2131558620,
                2131558969 });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362831, 6);
        sViewsWithIds.put(2131364283, 9);
        sViewsWithIds.put(2131363508, 10);
        sViewsWithIds.put(2131362006, 11);
        sViewsWithIds.put(2131362007, 12);
        sViewsWithIds.put(2131362010, 13);
        sViewsWithIds.put(2131362035, 14);
        sViewsWithIds.put(2131362036, 15);
        sViewsWithIds.put(2131362853, 16);
    }

    public ActivityDetailCommnunityBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the root once and fills the 17-slot array from the layout tags, the
        // include table and the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityDetailCommnunityBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The casts depend on the slot numbers in sViewsWithIds and sIncludes. forbiddenView is
        // bound from slot 6 and is null when that view is absent.
        super(bindingComponent, root
            , (Group) bindings[11]
            , (View) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[13]
            , (View) bindings[1]
            , (LayoutErrorBinding) bindings[8]
            , bindings[6] != null ? LayoutForbiddenViewBinding.bind((View) bindings[6]) : null
            , (ImageView) bindings[16]
            , (EditText) bindings[3]
            , (ImageView) bindings[5]
            , (DetailShimmerBinding) bindings[7]
            , (ComposeView) bindings[9]
            , (ProgressBar) bindings[4]
            );
        Barrier barrier = (Barrier) bindings[14];
        Barrier secondBarrier = (Barrier) bindings[15];
        FragmentContainerView frameLayout = (FragmentContainerView) bindings[10];
        // Clears the tags mapBindings used to find these views, so the tags are free again once
        // the views are bound.
        this.bottomBarView.setTag(null);
        // Links the included binding to this one, so its rebind requests go through this binding
        // and run in the same pass.
        setContainedBinding(this.error);
        this.sendImageView.setTag(null);
        this.commentEditText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.submitImageView.setTag(null);
        setContainedBinding(this.shimmer);
        this.progressBar.setTag(null);
        // Stores this binding on the root view under data binding's tag key.
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values handled in _internalCallbackOnClick2: 1 is attached
        // to sendImageView and 2 to submitImageView.
        mCallback25 = new OnClickListener(this, 1);
        mCallback26 = new OnClickListener(this, 2);
        // Only 0x80 is set now, and every mask in executeBindings includes 0x80, so the first pass
        // computes and writes every view, including the click listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 128L;
        }
        // The included bindings are invalidated too, so they refresh in the same pass through
        // executeBindingsOn.
        shimmer.invalidateAll();
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has dirty bits or either included binding does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shimmer.hasPendingBindings()) {
            return true;
        }
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 9, the view model, is a variable here; any other id returns false so the caller
        // knows the value was not accepted.
        if (9 == variableId) {
            setViewModel((com.tortario.qanda.community.ui.viewmodel.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(com.tortario.qanda.community.ui.viewmodel.DetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every mask in executeBindings except the listener-only 0x80 check contains 0x40, so
            // a new model makes each derived value be read again.
            mDirtyFlags |= 0x40L;
        }
        // Tells anything observing this binding that property 9 changed, separately from the
        // rebind that follows.
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed to both included bindings as well. LiveData observation,
        // such as the load state registered in slot 5, only runs once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        shimmer.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a source was registered under: 0 to 2 for the StateFlows, 5 for
        // the load-state LiveData, and 3 and 4 for the included layouts. Each handler sets its
        // dirty bit, and returning true schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommentInput((MutableStateFlow) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((StateFlow) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedImageFlow((StateFlow) object, fieldId);
            case 3 :
                return onChangeShimmerLayout((com.tortario.qanda.community.databinding.DetailShimmerBinding) object, fieldId);
            case 4 :
                return onChangeErrorLayout((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
            case 5 :
                return onChangeViewModelLoadState((LiveData<LoadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommentInput(MutableStateFlow ViewModelCommentInput, int fieldId) {
        // fieldId 0 means the observed value changed as a whole. Any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(StateFlow ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedImageFlow(StateFlow ViewModelSelectedImageFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShimmerLayout(com.tortario.qanda.community.databinding.DetailShimmerBinding ShimmerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings contains 0x8 or 0x10, so these bits only trigger
                    // a pass, in which executeBindingsOn lets the included binding update itself.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorLayout(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding ErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadState(LiveData<LoadState> ViewModelLoadState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DetailViewModel viewModel = mViewModel;
        StateFlow selectedImageFlow = null;
        String commentInputValue;
        boolean isEmptyValue;
        String hintText;
        int maxLines;
        SelectedImage selectedImage;
        LoadState loadState;
        int progressBarVisibility;
        boolean notLoading;
        int bottomBarVisibility;
        boolean commentEnabled;
        LiveData loadStateLiveData;
        boolean isLoading;

        // 0xe7 is the union of every input bit a value below depends on. If none is set, all
        // values keep their defaults and the view writes are skipped by their own masks.
        if ((dirtyFlags & 0xe7L) != 0L) {
            // 0xc1 is the comment input, the model or a full refresh; the same mask guards setText
            // below.
            if ((dirtyFlags & 0xc1L) != 0L) {
                MutableStateFlow commentInput;
                if (viewModel != null) {
                    commentInput = viewModel.getCommentInput();
                } else {
                    commentInput = null;
                }
                // Moves local field 0 onto the current flow, dropping the watch on any flow from a
                // previous model; a null flow just removes the watch.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, commentInput);
                if (commentInput != null) {
                    commentInputValue = (String) commentInput.getValue();
                } else {
                    commentInputValue = null;
                }
            } else {
                commentInputValue = null;
            }
            if ((dirtyFlags & 0xe2L) != 0L) {
                StateFlow isEmpty;
                if (viewModel != null) {
                    isEmpty = viewModel.isEmptyComment();
                } else {
                    isEmpty = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isEmpty);
                // safeUnbox turns null into false, so a missing model or flow counts as a
                // non-empty comment.
                isEmptyValue = ViewDataBinding.safeUnbox(isEmpty != null ? (Boolean) isEmpty.getValue() : null);
                // Bits above 0xff are local to this pass. They record which way a condition went
                // so later steps know what to evaluate. 0x100 (not empty) asks for the load-state
                // lookup further down.
                if (isEmptyValue) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    if (isEmptyValue) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    // Chooses between two string resources by the empty flag, read through the
                    // EditText's resources.
                    hintText = commentEditText.getResources().getString(isEmptyValue ? 2132020055 : 2132018634);
                    // Example: an empty comment gives a one-line field, and a non-empty one allows
                    // up to 3 lines.
                    maxLines = isEmptyValue ? 1 : 3;
                } else {
                    hintText = null;
                    maxLines = 0;
                }
            } else {
                hintText = null;
                isEmptyValue = false;
                maxLines = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                if (viewModel != null) {
                    selectedImageFlow = viewModel.getSelectedImageFlow();
                } else {
                    selectedImageFlow = null;
                }
                // Slot 2 watches the selected-image flow, so choosing or clearing an image sets
                // 0x4.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, selectedImageFlow);
                if (selectedImageFlow != null) {
                    selectedImage = (SelectedImage) selectedImageFlow.getValue();
                } else {
                    selectedImage = null;
                }
                boolean selectedImageNull = selectedImage == null;
                if (selectedImageNull) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
                // The bottom bar shows only while no image is selected; with an image it turns
                // INVISIBLE, which keeps its space in the layout, rather than GONE.
                bottomBarVisibility = selectedImageNull ? View.VISIBLE : View.INVISIBLE;
            } else {
                selectedImageFlow = null;
                selectedImage = null;
                bottomBarVisibility = 0;
            }
            if ((dirtyFlags & 0xe4L) != 0L) {
                if (viewModel != null) {
                    loadStateLiveData = viewModel.getLoadState();
                } else {
                    loadStateLiveData = null;
                }
                // Slot 5 is a LiveData registration, which depends on the lifecycle owner set
                // through setLifecycleOwner.
                updateLiveDataRegistration(5, loadStateLiveData);
                if (loadStateLiveData != null) {
                    loadState = (LoadState) loadStateLiveData.getValue();
                } else {
                    loadState = null;
                }
                // A null model, a missing LiveData or a LiveData with no value all give a null
                // loadState, which counts as not loading.
                isLoading = loadState instanceof LoadState.Loading;
                if ((dirtyFlags & 0xe0L) != 0L) {
                    if (isLoading) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xe0L) != 0L) {
                    // Example: during LoadState.Loading the progress bar is VISIBLE and the
                    // comment field is disabled; in any other state the bar is GONE and the field
                    // is enabled.
                    progressBarVisibility = isLoading ? View.VISIBLE : View.GONE;
                    commentEnabled = !isLoading;
                } else {
                    progressBarVisibility = 0;
                    commentEnabled = false;
                }
                notLoading = !isLoading;
                if ((dirtyFlags & 0xe4L) != 0L) {
                    if (notLoading) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                loadState = null;
                isLoading = false;
                progressBarVisibility = 0;
                notLoading = false;
                loadStateLiveData = null;
                commentEnabled = false;
            }
        } else {
            commentInputValue = null;
            hintText = null;
            loadState = null;
            selectedImage = null;
            loadStateLiveData = null;
            bottomBarVisibility = 0;
            isLoading = false;
            progressBarVisibility = 0;
            commentEnabled = false;
            isEmptyValue = false;
            maxLines = 0;
            notLoading = false;
        }
        boolean hasSelectedImage;
        // 0x8000 is set only when the pass saw that loading is off, so the selected image is
        // looked up only then; this makes hasSelectedImage mean not loading and an image is
        // present.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (viewModel != null) {
                selectedImageFlow = viewModel.getSelectedImageFlow();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, selectedImageFlow);
            // The flow fetched earlier in this pass is reused. When the model has no flow, the
            // locally held selectedImage is used, and it is null in that case.
            hasSelectedImage = (selectedImageFlow != null ? (SelectedImage) selectedImageFlow.getValue() : selectedImage) != null;
        } else {
            hasSelectedImage = false;
        }
        // 0x100 means the comment is not empty, so whether the submit button hides now depends on
        // loading. Example: if only the empty flag changed (bit 0x2), the load-state block above
        // was skipped and isLoading was still false, so it is read here.
        if ((dirtyFlags & 0x100L) != 0L) {
            if (viewModel != null) {
                loadStateLiveData = viewModel.getLoadState();
            }
            updateLiveDataRegistration(5, loadStateLiveData);
            isLoading = (loadStateLiveData != null ? (LoadState) loadStateLiveData.getValue() : loadState) instanceof LoadState.Loading;
            if ((dirtyFlags & 0xe0L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        int submitVisibility;
        if ((dirtyFlags & 0xe2L) != 0L) {
            // the submit button is hidden while the flag is set or while loading
            boolean hideSubmit = isLoading;
            if (isEmptyValue) {
                hideSubmit = true;
            }
            // Example: empty and idle gives GONE; non-empty and loading gives GONE; non-empty and
            // idle gives VISIBLE.
            if (hideSubmit) {
                dirtyFlags |= 0x2000000L;
            } else {
                dirtyFlags |= 0x1000000L;
            }
            submitVisibility = hideSubmit ? View.GONE : View.VISIBLE;
        } else {
            submitVisibility = 0;
        }
        int sendVisibility;
        if ((dirtyFlags & 0xe4L) != 0L) {
            // sendImageView shows only when loading is off and an image is selected; otherwise it
            // is GONE.
            if (!notLoading) {
                hasSelectedImage = false;
            }
            if (hasSelectedImage) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
            sendVisibility = hasSelectedImage ? View.VISIBLE : View.GONE;
        } else {
            sendVisibility = 0;
        }

        // Listeners and the text watcher are attached only on a full refresh (0x80), which in
        // practice means the constructor's first pass.
        if ((dirtyFlags & 0x80L) != 0) {
            this.sendImageView.setOnClickListener(mCallback25);
            TextViewBindingAdapter.setTextWatcher(this.commentEditText, null, null, null, textWatcher);
            this.submitImageView.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.bottomBarView.setVisibility(bottomBarVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.commentEditText.setHint(hintText);
            this.commentEditText.setMaxLines(maxLines);
        }
        if ((dirtyFlags & 0xe4L) != 0) {
            this.sendImageView.setVisibility(sendVisibility);
        }
        // Runs when the comment input, the model or everything is dirty; a null value from a
        // missing model is passed straight to setText.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.commentEditText, commentInputValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.commentEditText.setEnabled(commentEnabled);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            this.submitImageView.setVisibility(submitVisibility);
        }
        // The included layouts run their own pending bindings after this binding's writes.
        executeBindingsOn(shimmer);
        executeBindingsOn(error);
    }

    @Override
    public final void _internalCallbackOnClick2(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        DetailViewModel viewModel = mViewModel;

        // sourceId is the id each OnClickListener was built with in the constructor; with no model
        // set, both clicks do nothing.
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Submitting asks the model to write the comment; the typed text has already
                    // reached commentInput through textWatcher.
                    viewModel.writeComment();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // A click on sendImageView sets the model's selected image to null.
                    viewModel.getSelectedImage().setValue(null);
                }
                break;
            }
        }
    }
}
