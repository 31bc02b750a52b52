/*
 * Keeps the email and password fields of the login layout in two-way sync with the email and
 * password LiveData of an EmailLoginViewModel. Setting the view model or a change in either
 * LiveData sets a bit in mDirtyFlags, and a rebind is then requested: directly by setViewModel(),
 * and through the base class when onFieldChange() returns true. executeBindings() takes and clears
 * those bits, reregisters the observed LiveData and writes their values into the fields. Edits
 * travel the other way through emailListener and passwordListener, which a full rebind attaches as
 * text watchers. Every read and write of the flags happens while synchronized on the binding.
 */
package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tortario.login.R;
import com.tortario.login.ui.viewmodel.EmailLoginViewModel;

/**
 * Two-way binding for the email login screen. email and password mirror viewModel.email
 * and viewModel.password.
 */
public class FragmentEmailLoginBindingImpl extends com.tortario.login.databinding.FragmentEmailLoginBinding {

    /**
     * Maps views that carry no binding tag to their slot in the bindings array. The two inputs
     * (slots 1 and 2) and the root layout (slot 0) are found by their tags instead, and the
     * constructor clears those tags afterwards.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.findPasswordButton, 4);
        sViewsWithIds.put(R.id.signUpButton, 5);
        sViewsWithIds.put(R.id.passwordErrorText, 6);
        sViewsWithIds.put(R.id.emailErrorText, 8);
        sViewsWithIds.put(R.id.loginButton, 9);
    }

    // Writes the email field's text back into the view model
    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Runs on each edit of the email field, and the edit is dropped when there is no view
            // model or email is null. setValue() fires the observer registered under id 0, which
            // sets 0x1 and rebinds. TextViewBindingAdapter.setText() then finds the text unchanged
            // and leaves the field alone, so the round trip stops there.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentEmailLoginBindingImpl.this.email);
            EmailLoginViewModel viewModel = FragmentEmailLoginBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(callbackArg_0);
                }
            }
        }
    };
    // Writes the password field's text back into the view model
    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Same path as emailListener, but for the password field, ending in bit 0x2 through
            // the observer registered under id 1.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentEmailLoginBindingImpl.this.password);
            EmailLoginViewModel viewModel = FragmentEmailLoginBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };

    public FragmentEmailLoginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold indices 0 to 9, filled by mapBindings from the tagged views and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, and the argument order must match the
        // superclass constructor.
        super(bindingComponent, root
            , (CoordinatorLayout) bindings[3]
            , (EditText) bindings[1]
            , (TextView) bindings[8]
            , (Button) bindings[4]
            , (Button) bindings[9]
            , (EditText) bindings[2]
            , (TextView) bindings[6]
            , (Button) bindings[5]
            );
        // Once mapBindings has read the binding tags they are no longer needed, so they are
        // cleared.
        this.email.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.password.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings() reads both LiveData values and
        // attaches both text watchers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones start value of the
                // field. 0x8 lies inside every mask in executeBindings() (0xf, 0xd, 0xe and 0x8),
                // so this bit alone triggers all of the work.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set while a rebind is still queued, means the views lag
            // behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 44 is the only variable id this binding accepts. Any other id returns false so the
        // caller can tell the variable was not set here, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (44 == variableId) {
            setViewModel((EmailLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable EmailLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so the next rebind reregisters both LiveData objects on
            // the new view model and refreshes both fields. The text watchers are guarded by 0x8
            // alone and stay as they are. A null view model empties both fields and drops both
            // observations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids are the ones passed to updateLiveDataRegistration() in
        // executeBindings(): 0 for email and 1 for password.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<String> ViewModelEmail, int fieldId) {
        // fieldId 0 is a change of the whole value. Any other id sets no bit and returns false, so
        // no rebind follows.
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
            // Taking and clearing the flags in one locked step means a change that lands while the
            // views are being updated sets a fresh bit and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailGetValue = null;
        EmailLoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPasswordGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                    LiveData<String> viewModelEmail = null;
                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Passing null unregisters the previous email LiveData, so a replaced view
                    // model stops driving the field.
                    updateLiveDataRegistration(0, viewModelEmail);
                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    LiveData<String> viewModelPassword = null;
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(1, viewModelPassword);
                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
                }
        }
        // Example: an email change sets only 0x1. 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, so
        // only the email field is rewritten.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.email, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The email text is set above, before its watcher is attached, but the password text
            // is set below, after. So on a full rebind a changed password can pass once through
            // passwordListener back into viewModel.password with the same content.
            TextViewBindingAdapter.setTextWatcher(this.email, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.password, null, null, null, passwordListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.password, viewModelPasswordGetValue);
        }
    }
    // Dirty bits: 0x1 viewModel.email, 0x2 viewModel.password, 0x4 viewModel, 0x8 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
