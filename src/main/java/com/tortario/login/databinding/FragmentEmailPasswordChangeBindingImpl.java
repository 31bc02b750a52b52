package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.r_2;

import c5.h_2;
import c5.j;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.generated.callback.OnClickListener;
import com.tortario.login.ui.viewmodel.EmailPasswordChangeViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

import r5.q_2;

/**
 * Implements OnClickListener.Listener so that the submit click arrives through
 * _internalCallbackOnClick.
 */
public class FragmentEmailPasswordChangeBindingImpl extends FragmentEmailPasswordChangeBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 4 to 6, so the size of 7 passed to the constructor must stay above slot
        // 6.
        sViewsWithIds.put(2131364280, 4);
        sViewsWithIds.put(2131363623, 5);
        sViewsWithIds.put(2131363621, 6);
    }
    // Writes the new password field's text back into viewModel.passwordEdit2
    public h_2 passwordListener = new h_2() {
        @Override
        public final void a() {
            // newPasswordInput feeds passwordEdit2, and e() writes passwordEdit2 back into the
            // same field.
            java.lang.String callbackArg_0 = d5.e_2.a(FragmentEmailPasswordChangeBindingImpl.this.newPasswordInput);
            EmailPasswordChangeViewModel viewModel = FragmentEmailPasswordChangeBindingImpl.this.mViewModel;
            if (viewModel != null) {
                q_2<String> viewModelPasswordEdit2 = viewModel.passwordEdit2;
                if (viewModelPasswordEdit2 != null) {
                    viewModelPasswordEdit2.k(callbackArg_0);
                }
            }
        }
    };
    // Writes the confirm field's text back into viewModel.passwordEdit1
    public h_2 passwordInputandroidTextAttrChanged1 = new h_2() {
        @Override
        public final void a() {
            java.lang.String callbackArg_0 = d5.e_2.a(FragmentEmailPasswordChangeBindingImpl.this.confirmPasswordInput);
            EmailPasswordChangeViewModel viewModel = FragmentEmailPasswordChangeBindingImpl.this.mViewModel;
            if (viewModel != null) {
                q_2<String> viewModelPasswordEdit1 = viewModel.passwordEdit1;
                if (viewModelPasswordEdit1 != null) {
                    viewModelPasswordEdit1.k(callbackArg_0);
                }
            }
        }
    };
    public final OnClickListener mCallback6;

    public FragmentEmailPasswordChangeBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentEmailPasswordChangeBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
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
        root.setTag(2131362512, this);
        // The source id 1 is ignored by _internalCallbackOnClick. This must come before m() so
        // that a full rebind never installs a null listener.
        mCallback6 = new OnClickListener(this, 1);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Only the full-rebind bit is set. The all-ones initial value never survives
                // construction.
                mDirtyFlags = 0x20L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids: 5 is newPassword, 10 is currentPassword and 44 is viewModel. Any other id
        // returns false.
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
    public final void setCurrentPassword(java.lang.String CurrentPassword) {
        this.mCurrentPassword = CurrentPassword;
        synchronized(this) {
            // No mask in e() (0x33, 0x31, 0x32, 0x20) tests 0x8, so this value updates no view and
            // is read only at click time. The same holds for 0x4 in setNewPassword.
            mDirtyFlags |= 0x8L;
        }
        b(10);
        s();
    }
    @Override
    public final void setViewModel(EmailPasswordChangeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        b(44);
        s();
    }
    @Override
    public final void setNewPassword(java.lang.String NewPassword) {
        this.mNewPassword = NewPassword;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        b(5);
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordEdit2((q_2) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordEdit1((q_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordEdit2(q_2 ViewModelPasswordEdit2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordEdit1(q_2 ViewModelPasswordEdit1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits set during this pass are not cleared here and are handled by the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordEdit2 = null;
        java.lang.String viewModelPasswordEdit1 = null;
        EmailPasswordChangeViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x33L) != 0) {
                // 0x31 is 0x1|0x10|0x20. passwordEdit2 is re-read when it changes, on a new view
                // model or on a full rebind.
                if ((dirtyFlags & 0x31L) != 0) {
                        r_2 viewModelPasswordEdit2GetValue = null;
                        if (viewModel != null) {
                            // read viewModel.passwordEdit2
                            viewModelPasswordEdit2GetValue = viewModel.passwordEdit2;
                        }
                        // Id 0 pairs with case 0 in q() for passwordEdit2. Id 1 below pairs with
                        // case 1 for passwordEdit1.
                        w(0, viewModelPasswordEdit2GetValue);
                        if (viewModelPasswordEdit2GetValue != null) {
                            // read viewModel.passwordEdit2.getValue()
                            viewModelPasswordEdit2 = (String) viewModelPasswordEdit2GetValue.d();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        r_2 viewModelPasswordEdit1GetValue = null;
                        if (viewModel != null) {
                            // read viewModel.passwordEdit1
                            viewModelPasswordEdit1GetValue = viewModel.passwordEdit1;
                        }
                        w(1, viewModelPasswordEdit1GetValue);
                        if (viewModelPasswordEdit1GetValue != null) {
                            // read viewModel.passwordEdit1.getValue()
                            viewModelPasswordEdit1 = (String) viewModelPasswordEdit1GetValue.d();
                        }
                }
        }
        // The click listener and both text listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.submitButton.setOnClickListener(mCallback6);
            d5.e_2.c(this.newPasswordInput, passwordListener);
            d5.e_2.c(this.confirmPasswordInput, passwordInputandroidTextAttrChanged1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            d5.e_2.b(this.newPasswordInput, viewModelPasswordEdit2);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            d5.e_2.b(this.confirmPasswordInput, viewModelPasswordEdit1);
        }
    }
    // Submit button click
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // The arguments are the bound currentPassword and newPassword variables and passwordEdit1,
        // which holds confirmPasswordInput's text. The text of newPasswordInput is not passed.
        java.lang.String currentPassword = mCurrentPassword;
        java.lang.String newPassword = mNewPassword;
        EmailPasswordChangeViewModel viewModel = mViewModel;
        // If the view model or passwordEdit1 is null, the click does nothing.
        if (viewModel != null) {
            r_2 viewModelPasswordEdit1 = viewModel.passwordEdit1;
            if (viewModelPasswordEdit1 != null) {
                viewModel.recoveryPassword(currentPassword, newPassword, (String) viewModelPasswordEdit1.d());
            }
        }
    }
    // Dirty bits: 0x1 viewModel.passwordEdit2, 0x2 viewModel.passwordEdit1, 0x4 newPassword,
    // 0x8 currentPassword, 0x10 viewModel, 0x20 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
