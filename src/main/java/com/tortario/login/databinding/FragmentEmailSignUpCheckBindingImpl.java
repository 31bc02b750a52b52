/*
 * Keeps emailInput in two-way sync with the email LiveData of an EmailSignUpCheckViewModel. Three
 * things dirty the binding: setting the view model (0x2), a change in the email LiveData (0x1) and
 * a full rebind (0x4). executeBindings() then rereads email and rewrites the field, and only a
 * full rebind attaches emailListener, which writes edits back. statusText, emailLayout and
 * submitButton are exposed as references only and receive no bound values here.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tortario.login.R;
import com.tortario.login.ui.viewmodel.EmailSignUpCheckViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public class FragmentEmailSignUpCheckBindingImpl extends com.tortario.login.databinding.FragmentEmailSignUpCheckBinding {

    /**
     * These three views are looked up by id into slots 3 to 5. emailInput (slot 1) and the root
     * layout (slot 0) come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.statusText, 3);
        sViewsWithIds.put(R.id.emailLayout, 4);
        sViewsWithIds.put(R.id.submitButton, 5);
    }

    public FragmentEmailSignUpCheckBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentEmailSignUpCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (Button) bindings[5]
            , (EditText) bindings[1]
            , (OldTextInputLayout) bindings[4]
            );
        this.emailInput.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // emailListener is a field initializer, so it is assigned before this body runs even
        // though it is declared after executeBindings(). The full rebind can therefore install it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value. 0x4 falls in both 0x7 and 0x4 below, so a
                // full rebind reads email, sets the text and attaches the watcher.
                mDirtyFlags = 0x4L;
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
        // Only id 44 is accepted, and anything else returns false.
        if (44 == variableId) {
            setViewModel((EmailSignUpCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable EmailSignUpCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in 0x7 but not in 0x4, so the field is refreshed from the new view model
            // without reattaching the watcher. A null view model empties the field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<String> ViewModelEmail, int fieldId) {
        // Only the whole-value change (fieldId 0) sets 0x1. Other ids return false and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step lets changes made during binding
            // schedule their own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailGetValue = null;
        EmailSignUpCheckViewModel viewModel = mViewModel;
        LiveData<String> viewModelEmail = null;

        // Each dirty bit (0x1, 0x2, 0x4) is inside 0x7, so any pending change rereads email. No
        // finer split is needed, since only one LiveData is bound.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // Id 0 must stay paired with case 0 in onFieldChange().
                updateLiveDataRegistration(0, viewModelEmail);


                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached after the text is set, so on the first bind the value just written above
            // does not pass back through emailListener.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
        }
    }
    // Writes the email field's text back into the view model
    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Writes each edit into viewModel.email. The observer under id 0 then sets 0x1, and
            // setText() finds the text unchanged. Nothing is written without a view model or
            // LiveData.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentEmailSignUpCheckBindingImpl.this.emailInput);
            EmailSignUpCheckViewModel viewModel = FragmentEmailSignUpCheckBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(callbackArg_0);
                }
            }
        }
    };
    // Dirty bits: 0x1 viewModel.email, 0x2 viewModel, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
