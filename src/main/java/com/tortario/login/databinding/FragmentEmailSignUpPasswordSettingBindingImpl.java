package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.r_2;

import c5.h_2;
import c5.j;

import com.tortario.login.generated.callback.OnClickListener;
import com.tortario.login.ui.viewmodel.EmailSignUpPasswordSettingViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

import r5.q_2;

/**
 * passwordInput binds to viewModel.passwordConfirm and confirmPasswordInput binds to
 * viewModel.password, crosswise to their names. e() writes back along the same pairs.
 */
public class FragmentEmailSignUpPasswordSettingBindingImpl extends FragmentEmailSignUpPasswordSettingBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 4 to 7, so the size of 8 passed to the constructor must stay above slot
        // 7.
        sViewsWithIds.put(2131364280, 4);
        sViewsWithIds.put(2131362540, 5);
        sViewsWithIds.put(2131363623, 6);
        sViewsWithIds.put(2131363621, 7);
    }
    // Writes the password field's text back into viewModel.passwordConfirm
    public h_2 passwordInputandroidTextAttrChanged = new h_2() {
        @Override
        public final void a() {
            java.lang.String callbackArg_0 = d5.e_2.a(FragmentEmailSignUpPasswordSettingBindingImpl.this.passwordInput);
            EmailSignUpPasswordSettingViewModel viewModel = FragmentEmailSignUpPasswordSettingBindingImpl.this.mViewModel;
            if (viewModel != null) {
                q_2<String> viewModelPasswordConfirm = viewModel.passwordConfirm;
                if (viewModelPasswordConfirm != null) {
                    viewModelPasswordConfirm.k(callbackArg_0);
                }
            }
        }
    };
    // Writes the confirm field's text back into viewModel.password
    public h_2 confirmPasswordInputandroidTextAttrChanged = new h_2() {
        @Override
        public final void a() {
            java.lang.String callbackArg_0 = d5.e_2.a(FragmentEmailSignUpPasswordSettingBindingImpl.this.confirmPasswordInput);
            EmailSignUpPasswordSettingViewModel viewModel = FragmentEmailSignUpPasswordSettingBindingImpl.this.mViewModel;
            if (viewModel != null) {
                q_2<String> viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    viewModelPassword.k(callbackArg_0);
                }
            }
        }
    };
    public final OnClickListener mCallback4;

    public FragmentEmailSignUpPasswordSettingBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentEmailSignUpPasswordSettingBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[3]
            , (EditText) bindings[2]
            , (OldTextInputLayout) bindings[7]
            , (EditText) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.submitButton.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        root.setTag(2131362512, this);
        // The source id 1 is ignored. This must precede m() so that a full rebind never attaches a
        // null listener.
        mCallback4 = new OnClickListener(this, 1);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Only the full-rebind bit is set, replacing the all-ones initial value.
                mDirtyFlags = 0x10L;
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
        // Variable ids: 10 is password and 44 is viewModel. Any other id returns false.
        if (10 == variableId) {
            setPassword((java.lang.String) variable);
        }
        else if (44 == variableId) {
            setViewModel((EmailSignUpPasswordSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPassword(java.lang.String Password) {
        this.mPassword = Password;
        synchronized(this) {
            // No mask in e() (0x1b, 0x19, 0x1a, 0x10) tests 0x4, so a new password updates no view
            // and is read only on click.
            mDirtyFlags |= 0x4L;
        }
        b(10);
        s();
    }
    @Override
    public final void setViewModel(EmailSignUpPasswordSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        b(44);
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordConfirm((q_2) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((q_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordConfirm(q_2 ViewModelPasswordConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(q_2 ViewModelPassword, int fieldId) {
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
            // Bits raised during the pass are kept for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordConfirm = null;
        java.lang.String viewModelPassword = null;
        EmailSignUpPasswordSettingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1bL) != 0) {
                // 0x19 is 0x1|0x8|0x10. passwordConfirm is re-read when it changes, on a new view
                // model or on a full rebind.
                if ((dirtyFlags & 0x19L) != 0) {
                        r_2 viewModelPasswordConfirmGetValue = null;
                        if (viewModel != null) {
                            // read viewModel.passwordConfirm
                            viewModelPasswordConfirmGetValue = viewModel.passwordConfirm;
                        }
                        // Id 0 pairs with case 0 in q() for passwordConfirm. Id 1 below pairs with
                        // case 1 for password.
                        w(0, viewModelPasswordConfirmGetValue);
                        if (viewModelPasswordConfirmGetValue != null) {
                            // read viewModel.passwordConfirm.getValue()
                            viewModelPasswordConfirm = (String) viewModelPasswordConfirmGetValue.d();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        r_2 viewModelPasswordGetValue = null;
                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPasswordGetValue = viewModel.password;
                        }
                        w(1, viewModelPasswordGetValue);
                        if (viewModelPasswordGetValue != null) {
                            // read viewModel.password.getValue()
                            viewModelPassword = (String) viewModelPasswordGetValue.d();
                        }
                }
        }
        // The listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.submitButton.setOnClickListener(mCallback4);
            d5.e_2.c(this.passwordInput, passwordInputandroidTextAttrChanged);
            d5.e_2.c(this.confirmPasswordInput, confirmPasswordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            d5.e_2.b(this.passwordInput, viewModelPasswordConfirm);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            d5.e_2.b(this.confirmPasswordInput, viewModelPassword);
        }
    }
    // Submit button click
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // signUp receives the bound password variable and viewModel.password, which holds
        // confirmPasswordInput's text.
        java.lang.String password = mPassword;
        EmailSignUpPasswordSettingViewModel viewModel = mViewModel;
        // If the view model or its password holder is null, the click makes no call.
        if (viewModel != null) {
            r_2 viewModelPassword = viewModel.password;
            if (viewModelPassword != null) {
                viewModel.signUp(password, (String) viewModelPassword.d());
            }
        }
    }
    // Dirty bits: 0x1 viewModel.passwordConfirm, 0x2 viewModel.password, 0x4 password,
    // 0x8 viewModel, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
