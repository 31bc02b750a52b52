package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.r_2;

import c5.h_2;
import c5.j;

import com.tortario.login.ui.viewmodel.EmailLoginViewModel;

import r5.q_2;

/**
 * Two-way binding for the email login screen. emailInput and passwordInput mirror viewModel.email
 * and viewModel.password.
 */
public class FragmentEmailLoginBindingImpl extends com.tortario.login.databinding.FragmentEmailLoginBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry pairs a view id with its slot in the bindings array. Slots run from 3 to 9,
        // so the size of 10 passed to the constructor must stay above the highest slot.
        sViewsWithIds.put(2131362444, 3);
        sViewsWithIds.put(2131362627, 4);
        sViewsWithIds.put(2131363623, 5);
        sViewsWithIds.put(2131364038, 6);
        sViewsWithIds.put(2131364065, 7);
        sViewsWithIds.put(2131362834, 8);
        sViewsWithIds.put(2131363342, 9);
    }

    // Writes the email field's text back into the view model
    public h_2 emailListener = new h_2() {
        @Override
        public final void a() {
            String callbackArg_0 = d5.e_2.a(FragmentEmailLoginBindingImpl.this.emailInput);
            EmailLoginViewModel viewModel = FragmentEmailLoginBindingImpl.this.mViewModel;
            // If there is no view model or no email holder, the typed text is dropped without
            // error.
            if (viewModel != null) {
                q_2<String> viewModelEmail = viewModel.email;
                if (viewModelEmail != null) {
                    viewModelEmail.k(callbackArg_0);
                }
            }
        }
    };
    // Writes the password field's text back into the view model
    public h_2 passwordListener = new h_2() {
        @Override
        public final void a() {
            String callbackArg_0 = d5.e_2.a(FragmentEmailLoginBindingImpl.this.passwordInput);
            EmailLoginViewModel viewModel = FragmentEmailLoginBindingImpl.this.mViewModel;
            if (viewModel != null) {
                q_2<String> viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    viewModelPassword.k(callbackArg_0);
                }
            }
        }
    };

    public FragmentEmailLoginBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentEmailLoginBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout and slots 1 and 2 are the two inputs. The other slots
        // come from sViewsWithIds.
        super(bindingComponent, root
            , (CoordinatorLayout) bindings[3]
            , (EditText) bindings[1]
            , (TextView) bindings[8]
            , (Button) bindings[9]
            , (EditText) bindings[2]
            , (TextView) bindings[6]
            );
        this.emailInput.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.passwordInput.setTag(null);
        root.setTag(2131362512, this);
        // Replaces the all-ones initial value with only the full-rebind bit. k() then reports
        // pending work, and the first pass installs the text listeners.
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 44 is the only variable id this layout accepts. Any other id returns false and changes
        // nothing.
        if (44 == variableId) {
            setViewModel((EmailLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(EmailLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        b(44);
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((q_2) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((q_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(q_2 ViewModelEmail, int fieldId) {
        // Only field id 0 marks the email dirty. Every other field id returns false.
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
            // The flags are copied and cleared under the lock. Bits set while this pass runs are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailGetValue = null;
        // Read once so that both branches use the same view model.
        EmailLoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPasswordGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is 0x1|0x4|0x8. The email is re-read when it changes, on a new view model or
                // on a full rebind. A password-only change (0x2) skips it.
                if ((dirtyFlags & 0xdL) != 0) {
                    r_2 viewModelEmail = null;
                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.email;
                    }
                    // Id 0 must match case 0 in q(), which routes to onChangeViewModelEmail. Id 1
                    // below pairs with case 1.
                    w(0, viewModelEmail);
                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = (String) viewModelEmail.d();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    r_2 viewModelPassword = null;
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    w(1, viewModelPassword);
                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = (String) viewModelPassword.d();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            d5.e_2.b(this.emailInput, viewModelEmailGetValue);
        }
        // The text listeners are installed only on a full rebind, not on each value change.
        if ((dirtyFlags & 0x8L) != 0) {
            d5.e_2.c(this.emailInput, emailListener);
            d5.e_2.c(this.passwordInput, passwordListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            d5.e_2.b(this.passwordInput, viewModelPasswordGetValue);
        }
    }
    // Dirty bits: 0x1 viewModel.email, 0x2 viewModel.password, 0x4 viewModel, 0x8 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
