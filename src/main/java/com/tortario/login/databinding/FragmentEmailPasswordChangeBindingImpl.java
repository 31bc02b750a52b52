/*
 * Binds the password-change form to an EmailPasswordChangeViewModel: newPasswordInput tracks
 * passwordEdit2 and confirmPasswordInput tracks passwordEdit1, in both directions, and the submit
 * button forwards its click to recoveryPassword(). Setters and LiveData observers OR bits into
 * mDirtyFlags and request a rebind. executeBindings() snapshots the bits, reregisters only the
 * LiveData whose mask is hit, and writes their values into the fields. A full rebind (0x20) also
 * attaches both text watchers and the click listener. currentPassword and newPassword are plain
 * variables that are used only when the button is clicked.
 */
package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;
import com.tortario.login.generated.callback.OnClickListener;
import com.tortario.login.ui.viewmodel.EmailPasswordChangeViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

/**
 * Implements OnClickListener.Listener so that the submit click arrives through
 * onItemClick.
 */
public class FragmentEmailPasswordChangeBindingImpl extends FragmentEmailPasswordChangeBinding implements OnClickListener.Listener {

    /**
     * Only passwordLayout is looked up by id, into slot 6. Slots 0 to 3 come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.passwordLayout, 6);
    }
    // Writes the new password field's text back into viewModel.passwordEdit2
    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // newPasswordInput feeds passwordEdit2, and executeBindings() writes passwordEdit2 back into the
            // same field.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentEmailPasswordChangeBindingImpl.this.newPasswordInput);
            EmailPasswordChangeViewModel viewModel = FragmentEmailPasswordChangeBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPasswordEdit2 = viewModel.getPasswordEdit2();
                if (viewModelPasswordEdit2 != null) {
                    viewModelPasswordEdit2.setValue(callbackArg_0);
                }
            }
        }
    };
    // Writes the confirm field's text back into viewModel.passwordEdit1
    public InverseBindingListener passwordInputandroidTextAttrChanged1 = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Each edit of the confirm field replaces passwordEdit1, the value onItemClick() later
            // passes as the confirmation. Nothing is written when the view model or its LiveData
            // is null.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentEmailPasswordChangeBindingImpl.this.confirmPasswordInput);
            EmailPasswordChangeViewModel viewModel = FragmentEmailPasswordChangeBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPasswordEdit1 = viewModel.getPasswordEdit1();
                if (viewModelPasswordEdit1 != null) {
                    viewModelPasswordEdit1.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Built once in the constructor and attached on each full rebind. Its clicks arrive at
     * onItemClick().
     */
    public final OnClickListener mCallback6;

    public FragmentEmailPasswordChangeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots span indices 0 to 6, which is enough for the passwordLayout slot from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentEmailPasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialButton) bindings[3]
            , (EditText) bindings[2]
            , (OldTextInputLayout) bindings[6]
            , (EditText) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.submitButton.setTag(null);
        this.newPasswordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        setRootTag(root);
        // The source id 1 is ignored by onItemClick. This must come before invalidateAll() so
        // that a full rebind never installs a null listener.
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 outright, replacing the all-ones start value. 0x20 lies in 0x33,
                // 0x31, 0x32 and 0x20, so this one bit rereads both LiveData values, rewrites both
                // fields and attaches every listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5, 10 and 44 route to newPassword, currentPassword and viewModel. Any other id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (5 == variableId) {
            setNewPassword((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setCurrentPassword((java.lang.String) variable);
        }
        else if (44 == variableId) {
            setViewModel((EmailPasswordChangeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCurrentPassword(@Nullable java.lang.String CurrentPassword) {
        this.mCurrentPassword = CurrentPassword;
        synchronized(this) {
            // No mask in executeBindings() (0x33, 0x31, 0x32, 0x20) tests 0x8, so this value updates no view and
            // is read only at click time. The same holds for 0x4 in setNewPassword.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable EmailPasswordChangeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 sits in both 0x31 and 0x32, so swapping the view model reregisters both
            // LiveData objects and rewrites both fields. A null view model empties the fields and
            // stops both observations.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public final void setNewPassword(@Nullable java.lang.String NewPassword) {
        this.mNewPassword = NewPassword;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the ones given to updateLiveDataRegistration() in executeBindings(). A
        // change in passwordEdit2 sets 0x1, and a change in passwordEdit1 sets 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordEdit2((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordEdit1((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordEdit2(MutableLiveData<String> ViewModelPasswordEdit2, int fieldId) {
        // Only fieldId 0, the whole-value change, dirties the binding. Other ids return false and
        // skip the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordEdit1(MutableLiveData<String> ViewModelPasswordEdit1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so a change made during binding sets a new bit
            // rather than being cleared along with this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordEdit2 = null;
        java.lang.String viewModelPasswordEdit1 = null;
        EmailPasswordChangeViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x33L) != 0) {
                // Example: an edit of passwordEdit1 alone sets 0x2. 0x2 & 0x31 is 0, so
                // passwordEdit2 is neither reread nor rewritten. 0x2 & 0x32 is nonzero, so the
                // confirm field is refreshed.
                if ((dirtyFlags & 0x31L) != 0) {
                        LiveData<String> viewModelPasswordEdit2GetValue = null;
                        if (viewModel != null) {
                            // read viewModel.passwordEdit2
                            viewModelPasswordEdit2GetValue = viewModel.getPasswordEdit2();
                        }
                        // Id 0 pairs with case 0 in onFieldChange() for passwordEdit2. Id 1 below pairs with
                        // case 1 for passwordEdit1.
                        updateLiveDataRegistration(0, viewModelPasswordEdit2GetValue);
                        if (viewModelPasswordEdit2GetValue != null) {
                            // read viewModel.passwordEdit2.getValue()
                            viewModelPasswordEdit2 = viewModelPasswordEdit2GetValue.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        LiveData<String> viewModelPasswordEdit1GetValue = null;
                        if (viewModel != null) {
                            // read viewModel.passwordEdit1
                            viewModelPasswordEdit1GetValue = viewModel.getPasswordEdit1();
                        }
                        updateLiveDataRegistration(1, viewModelPasswordEdit1GetValue);
                        if (viewModelPasswordEdit1GetValue != null) {
                            // read viewModel.passwordEdit1.getValue()
                            viewModelPasswordEdit1 = viewModelPasswordEdit1GetValue.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The watchers go on before the texts are set below, so on a full rebind a changed
            // text passes once through its listener back into the same LiveData. setText() skips
            // unchanged text, which ends that round trip.
            this.submitButton.setOnClickListener(mCallback6);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, passwordListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, passwordInputandroidTextAttrChanged1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordInput, viewModelPasswordEdit2);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelPasswordEdit1);
        }
    }
    // Submit button click
    @Override
    public final void onItemClick(int sourceId) {
        // sourceId is not checked, and both strings are used exactly as they are held, null
        // included.
        java.lang.String currentPassword = mCurrentPassword;
        java.lang.String newPassword = mNewPassword;
        EmailPasswordChangeViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The confirmation argument is the current value of passwordEdit1, the LiveData fed by
            // confirmPasswordInput. With no view model or a null passwordEdit1 the click does
            // nothing.
            LiveData<String> viewModelPasswordEdit1 = viewModel.getPasswordEdit1();
            if (viewModelPasswordEdit1 != null) {
                viewModel.recoveryPassword(currentPassword, newPassword, viewModelPasswordEdit1.getValue());
            }
        }
    }
    // Dirty bits: 0x1 viewModel.passwordEdit2, 0x2 viewModel.passwordEdit1, 0x4 newPassword,
    // 0x8 currentPassword, 0x10 viewModel, 0x20 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
