/*
 * Holds direct references to the seven child views of the frag_step layout plus its
 * ConstraintLayout root, so callers reach them without repeated lookups. A caller either inflates
 * the layout through one of the two inflate methods, which both end in bind, or passes an already
 * inflated view to bind. bind looks each id up in a fixed order and stops at the first one not
 * found, turning it into a NullPointerException that names the resource, so a built instance never
 * holds a null view.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of frag_step.xml: the scanner's first screen: the problem (step 1) and solution (step 2) buttons with their page counts, and submit.
 */
public final class FragStepBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton step1Button;

    @NonNull
    public final android.widget.TextView step1UploadDone;

    @NonNull
    public final com.google.android.material.button.MaterialButton step2Button;

    @NonNull
    public final android.widget.TextView step2UploadDone;

    @NonNull
    public final com.google.android.material.button.MaterialButton submitButton;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Private, so bind is the only way to build an instance, and only after every view has been
     * found.
     */
    private FragStepBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton step1Button, @NonNull android.widget.TextView step1UploadDone, @NonNull com.google.android.material.button.MaterialButton step2Button, @NonNull android.widget.TextView step2UploadDone, @NonNull com.google.android.material.button.MaterialButton submitButton, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.step1Button = step1Button;
        this.step1UploadDone = step1UploadDone;
        this.step2Button = step2Button;
        this.step2UploadDone = step2UploadDone;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching, so the returned view is
        // the layout's own root rather than the parent, and bind can cast it; a given parent still
        // supplies layout params. When attachToParent is true, parent must not be null or addView
        // throws.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragStepBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // The block ends in a return, so the code after it runs only when a break left the block
        // on a failed lookup.
        missingId: {
            id = com.tortario.scanner.R.id.step1_button;
            // findChildViewById searches the root's children, not the root itself, and returns
            // null when the id is absent; the result is also cast to the declared type, so a view
            // of another class under this id fails with ClassCastException.
            com.google.android.material.button.MaterialButton step1Button = ViewBindings.findChildViewById(rootView, id);
            if (step1Button == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.step1_upload_done;
            android.widget.TextView step1UploadDone = ViewBindings.findChildViewById(rootView, id);
            if (step1UploadDone == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.step2_button;
            com.google.android.material.button.MaterialButton step2Button = ViewBindings.findChildViewById(rootView, id);
            if (step2Button == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.step2_upload_done;
            android.widget.TextView step2UploadDone = ViewBindings.findChildViewById(rootView, id);
            if (step2UploadDone == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.submit_button;
            com.google.android.material.button.MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Casts the root to ConstraintLayout; a layout with another root type fails here with
            // ClassCastException instead of the missing-view error.
            return new FragStepBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, step1Button, step1UploadDone, step2Button, step2UploadDone, submitButton, toolbar, tvTitle);
        }
        // getResourceName gives the full name in package:id/entry form, for example ending in
        // id/step1_button, so the message names the layout id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
