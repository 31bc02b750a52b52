/*
 * Concrete binding for the terms screen that keeps the four agreement checkboxes, the check-all
 * box, the agree button and two visibility targets in step with a TermsViewModel. Changes arrive
 * as dirty bits in mDirtyFlags: the setters set 0x40 and 0x80, LiveData changes set 0x1 to 0x20
 * through onFieldChange, and invalidateAll sets 0x100. executeBindings snapshots and clears the
 * bits, re-reads only the affected LiveData and pushes the values into the views. The inverse
 * listeners and onItemClick carry user input back into the view model's MutableLiveData, closing
 * the two-way loop.
 */
package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.tortario.login.R;
import com.tortario.login.generated.callback.OnClickListener;
import com.tortario.terms.TermsViewModel;

public class ActivityTermsBindingImpl extends ActivityTermsBinding implements OnClickListener.Listener {

    /**
     * The icons take slots 8 to 10, the back and identity-check buttons 11 and 12, and slots 0 to 7
     * hold the root and the other views. That is why mapBindings is called with 13.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.serviceIcon, 8);
        sViewsWithIds.put(R.id.privacyIcon, 9);
        sViewsWithIds.put(R.id.allIcon, 10);
        sViewsWithIds.put(R.id.vBackButton, 11);
        sViewsWithIds.put(R.id.vNiceCertification, 12);
    }

    // two-way bindings: each listener writes its checkbox state back to the view model
    public InverseBindingListener allCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // This listener is attached to marketingCheckBox in executeBindings, and it copies
            // that box's state into getMarketingChecked.
            boolean _marketingCheckBoxCheck = ActivityTermsBindingImpl.this.marketingCheckBox.isChecked();
            TermsViewModel _viewModel = ActivityTermsBindingImpl.this.mViewModel;
            // A null view model or LiveData drops the change: the box keeps its new state while
            // the model keeps its old value.
            if (_viewModel != null) {
                MutableLiveData<Boolean> _viewModelMarketingChecked = _viewModel.getMarketingChecked();
                if (_viewModelMarketingChecked != null) {
                    _viewModelMarketingChecked.setValue(_marketingCheckBoxCheck);
                }
            }
        }
    };
    public InverseBindingListener firstCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Attached to olderThanFourteenCheckBox, with the same null rules as the marketing
            // listener.
            boolean _olderThanFourteenCheckBoxCheck = ActivityTermsBindingImpl.this.olderThanFourteenCheckBox.isChecked();
            TermsViewModel _viewModel = ActivityTermsBindingImpl.this.mViewModel;
            if (_viewModel != null) {
                MutableLiveData<Boolean> _viewModelOlderThanFourteenChecked = _viewModel.getOlderThanFourteenChecked();
                if (_viewModelOlderThanFourteenChecked != null) {
                    _viewModelOlderThanFourteenChecked.setValue(_olderThanFourteenCheckBoxCheck);
                }
            }
        }
    };
    public InverseBindingListener secondCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Attached to privacyCheckBox and writes getPrivacyTermsChecked.
            boolean _privacyCheckBoxCheck = ActivityTermsBindingImpl.this.privacyCheckBox.isChecked();
            TermsViewModel _viewModel = ActivityTermsBindingImpl.this.mViewModel;
            if (_viewModel != null) {
                MutableLiveData<Boolean> _viewModelPrivacyTermsChecked = _viewModel.getPrivacyTermsChecked();
                if (_viewModelPrivacyTermsChecked != null) {
                    _viewModelPrivacyTermsChecked.setValue(_privacyCheckBoxCheck);
                }
            }
        }
    };
    public InverseBindingListener thirdCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Attached to serviceCheckBox and writes getServiceTermsChecked.
            boolean _serviceCheckBoxCheck = ActivityTermsBindingImpl.this.serviceCheckBox.isChecked();
            TermsViewModel _viewModel = ActivityTermsBindingImpl.this.mViewModel;
            if (_viewModel != null) {
                MutableLiveData<Boolean> _viewModelServiceTermsChecked = _viewModel.getServiceTermsChecked();
                if (_viewModelServiceTermsChecked != null) {
                    _viewModelServiceTermsChecked.setValue(_serviceCheckBoxCheck);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x20 track the six LiveData in onFieldChange slot order, 0x40 tracks allChecked,
     * 0x80 tracks viewModel and 0x100 marks a full rebind. The initial -1 is replaced by
     * invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Each listener forwards to onItemClick with its source id. Both are installed on their views
     * only during a full-rebind pass of executeBindings.
     */
    public final OnClickListener allCheckClickListener;
    public final OnClickListener agreeClickListener;

    public ActivityTermsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    /**
     * Slots are paired with fields by position: slot 7 is agreeButton, 1 is allCheckBox, 6 is
     * marketingCheckBox, 2 is olderThanFourteenCheckBox, 4 is privacyCheckBox and 3 is
     * serviceCheckBox.
     */
    private ActivityTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MaterialButton) bindings[7],
                (CheckBox) bindings[1],
                (CheckBox) bindings[6],
                (ImageView) bindings[10],
                (MaterialCheckBox) bindings[2],
                (MaterialCheckBox) bindings[4],
                (ImageView) bindings[9],
                (MaterialCheckBox) bindings[3],
                (ImageView) bindings[8],
                (View) bindings[11],
                (View) bindings[12]);
        // Clears the binding tags that mapBindings used to find these views.
        this.agreeButton.setTag(null);
        this.allCheckBox.setTag(null);
        this.marketingCheckBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 5 has no view id in sViewsWithIds, so this view is found by its binding tag and
        // kept here so its visibility can be set.
        this.contentLayout = (LinearLayout) bindings[5];
        this.contentLayout.setTag(null);
        this.olderThanFourteenCheckBox.setTag(null);
        this.privacyCheckBox.setTag(null);
        this.serviceCheckBox.setTag(null);
        // registers this binding on the root view
        setRootTag(root);
        // Source ids 1 and 2 are the cases in onItemClick. Renumbering here means
        // changing those cases too.
        allCheckClickListener = new OnClickListener(this, 1);
        agreeClickListener = new OnClickListener(this, 2);
        // Sets only 0x100. Every dirty mask in executeBindings includes that bit, so the first
        // pass installs the listeners and reads every value.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit from a setter, a LiveData change or invalidateAll still
            // waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (20 == variableId) {
            setAllChecked((Boolean) variable);
        }
        else if (44 == variableId) {
            setViewModel((TermsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setAllChecked(Boolean allChecked) {
        // Stored before the dirty bit is set, so the rebind that follows reads the new value. 0x40
        // reaches only the visibility step in executeBindings.
        mAllChecked = allChecked;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public final void setViewModel(TermsViewModel viewModel) {
        // 0x80 is in every LiveData mask from 0x181 to 0x1a0, so a new view model re-registers and
        // re-reads all six LiveData. Passing null unregisters them, leaves every box unchecked and
        // disables the agree button.
        mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings. Example: a
        // change in slot 2 (marketingChecked) sets 0x4 and refreshes only marketingCheckBox.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAllChecksPassed((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPrivacyTermsChecked((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMarketingChecked((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelServiceTermsChecked((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelOlderThanFourteenChecked((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAgreeButtonEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAllChecksPassed(LiveData<Boolean> ViewModelAllChecksPassed, int fieldId) {
        // Here and in the five handlers below, only fieldId 0, which InnerBrLookup names _all,
        // marks the bit. Any other id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrivacyTermsChecked(MutableLiveData<Boolean> ViewModelPrivacyTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarketingChecked(MutableLiveData<Boolean> ViewModelMarketingChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceTermsChecked(MutableLiveData<Boolean> ViewModelServiceTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOlderThanFourteenChecked(MutableLiveData<Boolean> ViewModelOlderThanFourteenChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreeButtonEnabled(LiveData<Boolean> ViewModelAgreeButtonEnabled, int fieldId) {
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
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and triggers another pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean allChecked = mAllChecked;
        TermsViewModel viewModel = mViewModel;
        // 0x140 combines the allChecked bit with the full-rebind bit. It is the only mask that
        // holds 0x40, so setAllChecked touches nothing but visibility.
        long allCheckedDirtyFlags = dirtyFlags & 0x140L;
        int viewModelOlderThanFourteenCheckBoxAndroidVisibility;

        if (allCheckedDirtyFlags != 0L) {
            // safeUnbox turns a null allChecked into false, so an unset variable leaves both views
            // VISIBLE.
            boolean allCheckedBooleanUnboxAllChecked = safeUnbox(allChecked);
            if (allCheckedDirtyFlags != 0L) {
                dirtyFlags |= allCheckedBooleanUnboxAllChecked ? 0x400L : 0x200L;
            }
            // the content layout and the age checkbox are hidden while allChecked is true
            viewModelOlderThanFourteenCheckBoxAndroidVisibility = allCheckedBooleanUnboxAllChecked ? View.GONE : View.VISIBLE;
        } else {
            // This value is never applied, since the visibility step at the end runs only under
            // the same 0x140 condition.
            viewModelOlderThanFourteenCheckBoxAndroidVisibility = 0;
        }

        boolean viewModelAllChecksPassedBooleanUnboxViewModelAllChecksPassedGetValue;
        boolean viewModelPrivacyTermsCheckedBooleanUnboxViewModelPrivacyTermsCheckedGetValue;
        boolean viewModelMarketingCheckedBooleanUnboxViewModelMarketingCheckedGetValue;
        boolean viewModelServiceTermsCheckedBooleanUnboxViewModelServiceTermsCheckedGetValue;
        boolean viewModelOlderThanFourteenCheckedBooleanUnboxViewModelOlderThanFourteenCheckedGetValue;
        boolean viewModelAgreeButtonEnabledBooleanUnboxViewModelAgreeButtonEnabledGetValue;
        // 0x1bf is every bit except 0x40. When only allChecked changed, the LiveData block is
        // skipped, and the defaults below are never applied because each view step checks its own
        // mask.
        if ((dirtyFlags & 0x1bfL) != 0) {
            // Each branch reads its LiveData only when its own bit, the view-model bit or the
            // full-rebind bit is set. Example: a privacy change (0x2) enters only the 0x182
            // branch.
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<Boolean> viewModelAllChecksPassed = viewModel != null ? viewModel.getAllChecksPassed() : null;
                // Registering under slot 0 routes later changes of this LiveData to onFieldChange
                // case 0. Registering null drops the earlier registration when the view model is
                // gone.
                updateLiveDataRegistration(0, viewModelAllChecksPassed);
                // A null view model, a null LiveData or a null value all unbox to false.
                viewModelAllChecksPassedBooleanUnboxViewModelAllChecksPassedGetValue = safeUnbox(
                        viewModelAllChecksPassed != null ? viewModelAllChecksPassed.getValue() : null);
            } else {
                viewModelAllChecksPassedBooleanUnboxViewModelAllChecksPassedGetValue = false;
            }

            if ((dirtyFlags & 0x182L) != 0) {
                MutableLiveData<Boolean> viewModelPrivacyTermsChecked = viewModel != null ? viewModel.getPrivacyTermsChecked() : null;
                updateLiveDataRegistration(1, viewModelPrivacyTermsChecked);
                viewModelPrivacyTermsCheckedBooleanUnboxViewModelPrivacyTermsCheckedGetValue = safeUnbox(
                        viewModelPrivacyTermsChecked != null ? viewModelPrivacyTermsChecked.getValue() : null);
            } else {
                viewModelPrivacyTermsCheckedBooleanUnboxViewModelPrivacyTermsCheckedGetValue = false;
            }

            if ((dirtyFlags & 0x184L) != 0) {
                MutableLiveData<Boolean> viewModelMarketingChecked = viewModel != null ? viewModel.getMarketingChecked() : null;
                updateLiveDataRegistration(2, viewModelMarketingChecked);
                viewModelMarketingCheckedBooleanUnboxViewModelMarketingCheckedGetValue = safeUnbox(
                        viewModelMarketingChecked != null ? viewModelMarketingChecked.getValue() : null);
            } else {
                viewModelMarketingCheckedBooleanUnboxViewModelMarketingCheckedGetValue = false;
            }

            if ((dirtyFlags & 0x188L) != 0) {
                MutableLiveData<Boolean> viewModelServiceTermsChecked = viewModel != null ? viewModel.getServiceTermsChecked() : null;
                updateLiveDataRegistration(3, viewModelServiceTermsChecked);
                viewModelServiceTermsCheckedBooleanUnboxViewModelServiceTermsCheckedGetValue = safeUnbox(
                        viewModelServiceTermsChecked != null ? viewModelServiceTermsChecked.getValue() : null);
            } else {
                viewModelServiceTermsCheckedBooleanUnboxViewModelServiceTermsCheckedGetValue = false;
            }

            if ((dirtyFlags & 0x190L) != 0) {
                MutableLiveData<Boolean> viewModelOlderThanFourteenChecked = viewModel != null ? viewModel.getOlderThanFourteenChecked() : null;
                updateLiveDataRegistration(4, viewModelOlderThanFourteenChecked);
                viewModelOlderThanFourteenCheckedBooleanUnboxViewModelOlderThanFourteenCheckedGetValue = safeUnbox(
                        viewModelOlderThanFourteenChecked != null ? viewModelOlderThanFourteenChecked.getValue() : null);
            } else {
                viewModelOlderThanFourteenCheckedBooleanUnboxViewModelOlderThanFourteenCheckedGetValue = false;
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Boolean> viewModelAgreeButtonEnabled = viewModel != null ? viewModel.getAgreeButtonEnabled() : null;
                updateLiveDataRegistration(5, viewModelAgreeButtonEnabled);
                viewModelAgreeButtonEnabledBooleanUnboxViewModelAgreeButtonEnabledGetValue = safeUnbox(
                        viewModelAgreeButtonEnabled != null ? viewModelAgreeButtonEnabled.getValue() : null);
            } else {
                viewModelAgreeButtonEnabledBooleanUnboxViewModelAgreeButtonEnabledGetValue = false;
            }
        } else {
            viewModelOlderThanFourteenCheckedBooleanUnboxViewModelOlderThanFourteenCheckedGetValue = false;
            viewModelMarketingCheckedBooleanUnboxViewModelMarketingCheckedGetValue = false;
            viewModelServiceTermsCheckedBooleanUnboxViewModelServiceTermsCheckedGetValue = false;
            viewModelAllChecksPassedBooleanUnboxViewModelAllChecksPassedGetValue = false;
            viewModelPrivacyTermsCheckedBooleanUnboxViewModelPrivacyTermsCheckedGetValue = false;
            viewModelAgreeButtonEnabledBooleanUnboxViewModelAgreeButtonEnabledGetValue = false;
        }
        // The agree button's enabled state comes only from getAgreeButtonEnabled, not from the
        // checkbox values read here.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.agreeButton.setEnabled(viewModelAgreeButtonEnabledBooleanUnboxViewModelAgreeButtonEnabledGetValue);
        }
        // Listeners are installed only on the full-rebind pass, so they are set once rather than
        // on every change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.agreeButton.setOnClickListener(agreeClickListener);
            this.allCheckBox.setOnClickListener(allCheckClickListener);
            // setListeners wires each box's check change to its inverse listener. The null first
            // argument means no extra change callback is added.
            CompoundButtonBindingAdapter.setListeners(this.marketingCheckBox, null, allCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.olderThanFourteenCheckBox, null, firstCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.privacyCheckBox, null, secondCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.serviceCheckBox, null, thirdCheckListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The check-all box shows getAllChecksPassed rather than its own click state, so after
            // onItemClick it settles to whatever that LiveData holds.
            CompoundButtonBindingAdapter.setChecked(this.allCheckBox, viewModelAllChecksPassedBooleanUnboxViewModelAllChecksPassedGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // CompoundButtonBindingAdapter.setChecked only changes the box when the state differs.
            // That stops the inverse listener's write-back from bouncing between box and model.
            CompoundButtonBindingAdapter.setChecked(this.marketingCheckBox, viewModelMarketingCheckedBooleanUnboxViewModelMarketingCheckedGetValue);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.contentLayout.setVisibility(viewModelOlderThanFourteenCheckBoxAndroidVisibility);
            this.olderThanFourteenCheckBox.setVisibility(viewModelOlderThanFourteenCheckBoxAndroidVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.olderThanFourteenCheckBox, viewModelOlderThanFourteenCheckedBooleanUnboxViewModelOlderThanFourteenCheckedGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.privacyCheckBox, viewModelPrivacyTermsCheckedBooleanUnboxViewModelPrivacyTermsCheckedGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.serviceCheckBox, viewModelServiceTermsCheckedBooleanUnboxViewModelServiceTermsCheckedGetValue);
        }
    }

    // source 1 is the "check all" box, source 2 the agree button
    @Override
    public final void onItemClick(int sourceId) {
        // Example: tapping an unchecked check-all box first toggles it to checked, so case 1
        // writes TRUE to all four LiveData. Their onFieldChange bits 0x2, 0x4, 0x8 and 0x10 then
        // check the four boxes on the next pass.
        switch (sourceId) {
            case 1: {
                TermsViewModel viewModel = mViewModel;
                // With no view model, the click changes only the box itself.
                if (viewModel != null) {
                    CompoundButton allCheckBox = this.allCheckBox;
                    if (allCheckBox != null) {
                        allCheckBox.isChecked();
                        if (this.allCheckBox.isChecked()) {
                            Boolean checked = Boolean.TRUE;
                            viewModel.getOlderThanFourteenChecked().setValue(checked);
                            viewModel.getServiceTermsChecked().setValue(checked);
                            viewModel.getPrivacyTermsChecked().setValue(checked);
                            viewModel.getMarketingChecked().setValue(checked);
                        }
                        else {
                            Boolean checked = Boolean.FALSE;
                            viewModel.getOlderThanFourteenChecked().setValue(checked);
                            viewModel.getServiceTermsChecked().setValue(checked);
                            viewModel.getPrivacyTermsChecked().setValue(checked);
                            viewModel.getMarketingChecked().setValue(checked);
                        }
                    }
                }
                break;
            }
            case 2: {
                TermsViewModel viewModel = mViewModel;
                // Clicks are ignored while isProcessing is true. Otherwise the confirm event
                // (finishLiveData) is set, which the terms screen's observer handles.
                if (viewModel != null && !viewModel.isProcessing()) {
                    viewModel.getFinishLiveData().setValue(kotlin.Unit.INSTANCE);
                }
                break;
            }
        }
    }
}
