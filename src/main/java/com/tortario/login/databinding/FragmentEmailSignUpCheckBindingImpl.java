package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.r_2;

import c5.h_2;
import c5.j;

import com.tortario.login.ui.viewmodel.EmailSignUpCheckViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

import r5.q_2;

/**
 * Binds emailInput two-way to viewModel.email.
 */
public class FragmentEmailSignUpCheckBindingImpl extends com.tortario.login.databinding.FragmentEmailSignUpCheckBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 2 to 5, so the size of 6 passed to the constructor must stay above slot
        // 5.
        sViewsWithIds.put(2131364280, 2);
        sViewsWithIds.put(2131362540, 3);
        sViewsWithIds.put(2131362627, 4);
        sViewsWithIds.put(2131362625, 5);
    }

    public FragmentEmailSignUpCheckBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentEmailSignUpCheckBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (Button) bindings[5]
            , (EditText) bindings[1]
            , (OldTextInputLayout) bindings[4]
            );
        this.emailInput.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        // emailListener is a field initializer, so it is assigned before this body runs even
        // though it is declared after e(). The full rebind can therefore install it.
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (44 == variableId) {
            setViewModel((EmailSignUpCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(EmailSignUpCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        b(44);
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((q_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(q_2 ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Bits set while this pass runs are kept for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailGetValue = null;
        EmailSignUpCheckViewModel viewModel = mViewModel;
        r_2 viewModelEmail = null;

        // With one observed field, 0x7 covers every bit. Any change re-reads the email and
        // rewrites the field.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.email;
                }
                // Id 0 must stay paired with case 0 in q().
                w(0, viewModelEmail);


                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = (String) viewModelEmail.d();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            d5.e_2.b(this.emailInput, viewModelEmailGetValue);
        }
        // The listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            d5.e_2.c(this.emailInput, emailListener);
        }
    }
    // Writes the email field's text back into the view model
    public h_2 emailListener = new h_2() {
        @Override
        public final void a() {
            java.lang.String callbackArg_0 = d5.e_2.a(FragmentEmailSignUpCheckBindingImpl.this.emailInput);
            EmailSignUpCheckViewModel viewModel = FragmentEmailSignUpCheckBindingImpl.this.mViewModel;
            if (viewModel != null) {
                q_2<String> viewModelEmail = viewModel.email;
                if (viewModelEmail != null) {
                    viewModelEmail.k(callbackArg_0);
                }
            }
        }
    };
    // Dirty bits: 0x1 viewModel.email, 0x2 viewModel, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
