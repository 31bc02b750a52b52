/*
 * Binds the sign-up password form to an EmailSignUpPasswordSettingViewModel in both directions and
 * forwards the submit click to signUp(). Setters and LiveData observers OR bits into mDirtyFlags
 * and request a rebind. executeBindings() takes the bits, reregisters the LiveData whose masks are
 * hit, and writes their values into the fields. A full rebind (0x10) also attaches both text
 * watchers and mCallback4, so the callback has to exist before the constructor's invalidateAll().
 */
package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tortario.login.R;
import com.tortario.login.generated.callback.OnClickListener;
import com.tortario.login.ui.viewmodel.EmailSignUpPasswordSettingViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

/**
 * passwordInput binds to viewModel.passwordConfirm and confirmPasswordInput binds to
 * viewModel.password, crosswise to their names. executeBindings() writes back along the same pairs.
 */
public class FragmentEmailSignUpPasswordSettingBindingImpl extends FragmentEmailSignUpPasswordSettingBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only passwordLayout is found by id, into slot 7. The button and the two inputs come from
        // binding tags.
        sViewsWithIds.put(R.id.passwordLayout, 7);
    }
    // Writes the password field's text back into viewModel.passwordConfirm
    public InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Each edit of passwordInput replaces passwordConfirm. The observer under id 0 then
            // sets 0x1, and the rebind finds the text unchanged. Nothing is written without a view
            // model or LiveData.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentEmailSignUpPasswordSettingBindingImpl.this.passwordInput);
            EmailSignUpPasswordSettingViewModel viewModel = FragmentEmailSignUpPasswordSettingBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPasswordConfirm = viewModel.getPasswordConfirm();
                if (viewModelPasswordConfirm != null) {
                    viewModelPasswordConfirm.setValue(callbackArg_0);
                }
            }
        }
    };
    // Writes the confirm field's text back into viewModel.password
    public InverseBindingListener confirmPasswordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Edits of confirmPasswordInput land in viewModel.password, which is the value
            // onItemClick() passes to signUp().
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentEmailSignUpPasswordSettingBindingImpl.this.confirmPasswordInput);
            EmailSignUpPasswordSettingViewModel viewModel = FragmentEmailSignUpPasswordSettingBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Created once and reattached on each full rebind. Its clicks arrive at onItemClick().
     */
    public final OnClickListener mCallback4;

    public FragmentEmailSignUpPasswordSettingBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, including the passwordLayout slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentEmailSignUpPasswordSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        setRootTag(root);
        // The source id 1 is ignored. This must precede invalidateAll() so that a full rebind never
        // attaches a null listener.
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value. 0x10 is inside 0x1b, 0x19, 0x1a and 0x10, so
                // it alone drives every step of executeBindings().
                mDirtyFlags = 0x10L;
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
        // Ids 10 and 44 route to password and viewModel. Other ids return false, and a value of
        // the wrong type throws ClassCastException.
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
    public final void setPassword(@Nullable java.lang.String Password) {
        this.mPassword = Password;
        synchronized(this) {
            // No mask in executeBindings() (0x1b, 0x19, 0x1a, 0x10) tests 0x4, so a new password updates no view
            // and is read only on click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable EmailSignUpPasswordSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in both 0x19 and 0x1a, so a new view model reregisters both LiveData objects
            // and rewrites both fields. A null view model empties them and drops the observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is passwordConfirm and case 1 is password, matching the ids given to
        // updateLiveDataRegistration() below.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordConfirm((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordConfirm(MutableLiveData<String> ViewModelPasswordConfirm, int fieldId) {
        // Only fieldId 0 counts as a change. Other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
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
            // Snapshot and reset in one locked step, so changes made during binding set fresh bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordConfirm = null;
        java.lang.String viewModelPassword = null;
        EmailSignUpPasswordSettingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1bL) != 0) {
                // Example: an edit in confirmPasswordInput sets viewModel.password and so bit 0x2.
                // 0x2 & 0x19 is 0 and 0x2 & 0x1a is nonzero, so only confirmPasswordInput is
                // rewritten.
                if ((dirtyFlags & 0x19L) != 0) {
                        LiveData<String> viewModelPasswordConfirmGetValue = null;
                        if (viewModel != null) {
                            // read viewModel.passwordConfirm
                            viewModelPasswordConfirmGetValue = viewModel.getPasswordConfirm();
                        }
                        // Id 0 pairs with case 0 in onFieldChange() for passwordConfirm. Id 1 below
                        // pairs with case 1 for password.
                        updateLiveDataRegistration(0, viewModelPasswordConfirmGetValue);
                        if (viewModelPasswordConfirmGetValue != null) {
                            // read viewModel.passwordConfirm.getValue()
                            viewModelPasswordConfirm = viewModelPasswordConfirmGetValue.getValue();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        LiveData<String> viewModelPasswordGetValue = null;
                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPasswordGetValue = viewModel.getPassword();
                        }
                        updateLiveDataRegistration(1, viewModelPasswordGetValue);
                        if (viewModelPasswordGetValue != null) {
                            // read viewModel.password.getValue()
                            viewModelPassword = viewModelPasswordGetValue.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The watchers are attached before the texts below, so on a full rebind a changed text
            // can pass once through its listener back into the same LiveData. The unchanged-text
            // check in setText() stops it there.
            this.submitButton.setOnClickListener(mCallback4);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, confirmPasswordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordConfirm);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelPassword);
        }
    }
    // Submit button click
    @Override
    public final void onItemClick(int sourceId) {
        // sourceId is not checked, and password goes to signUp() as it is, null included.
        java.lang.String password = mPassword;
        EmailSignUpPasswordSettingViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The second argument is viewModel.password, which confirmPasswordInput feeds. With no
            // view model or a null LiveData the click is ignored.
            LiveData<String> viewModelPassword = viewModel.getPassword();
            if (viewModelPassword != null) {
                viewModel.signUp(password, viewModelPassword.getValue());
            }
        }
    }
    // Dirty bits: 0x1 viewModel.passwordConfirm, 0x2 viewModel.password, 0x4 password,
    // 0x8 viewModel, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
