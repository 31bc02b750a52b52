/*
 * Inflates a layout resource and finds its required child views by ID, then builds a binding
 * exposing the root ConstraintLayout, a check box and three text views. The static inflate runs
 * the lookups in a fixed order, stops at the first one that fails, and throws a
 * NullPointerException naming that view's resource. The constructor only stores references.
 */
package com.tortario.qanda.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

import com.applovin.sdk.R;

import views.ViewFinder;

public final class ItemAcademyContentHomeworkBinding implements ViewBinding {
    public final CheckBox checkBox;

    public final TextView firstText;

    public final ConstraintLayout rootView;

    public final TextView secondText;

    public final TextView title;

    public ItemAcademyContentHomeworkBinding(ConstraintLayout constraintLayout, CheckBox checkBox2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.checkBox = checkBox2;
        this.firstText = textView;
        this.secondText = textView2;
        this.title = textView3;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When z is true the new view is added to viewGroup, so viewGroup must then be non-null; when
     * z is false the parent only supplies layout parameters and may be null.
     */
    public static ItemAcademyContentHomeworkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558796, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // i always holds the ID of the lookup in progress, so the failure path can name it. For
        // example, if the check box is found but the image view is not, i still holds the image
        // view's ID when the throw runs, and a missing image view fails the call just like the
        // other views.
        int i = 2131362244;
        CheckBox checkBox2 = (CheckBox) ViewFinder.findChildViewById(2131362244, inflate);
        if (checkBox2 != null) {
            i = 2131362259;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362259, inflate);
            if (imageView != null) {
                i = 2131362454;
                TextView textView = (TextView) ViewFinder.findChildViewById(2131362454, inflate);
                if (textView != null) {
                    i = 2131362590;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(2131362590, inflate);
                    if (textView2 != null) {
                        i = R.id.title;
                        TextView textView3 = (TextView) ViewFinder.findChildViewById(R.id.title, inflate);
                        if (textView3 != null) {
                            return new ItemAcademyContentHomeworkBinding((ConstraintLayout) inflate, checkBox2, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
