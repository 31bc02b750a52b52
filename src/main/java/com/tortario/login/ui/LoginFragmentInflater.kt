package com.tortario.login.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.login.widget.LoginButton
import com.google.android.material.button.MaterialButton
import com.tortario.login.databinding.FragmentLoginBinding
import com.tortario.qanda.baseapp.ui.wheelSpinner.TickerView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import views.ViewLookup

/**
 * Callable reference to the binding's static inflate, usable wherever a (LayoutInflater,
 * ViewGroup?, Boolean) -> binding factory is expected.
 */
internal object LoginFragmentInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentLoginBinding>,
    FunctionReferenceImpl(3, FragmentLoginBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/tortario/login/databinding/FragmentLoginBinding;", 0) {
    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): FragmentLoginBinding {
        // Inflates unattached so the parent only supplies layout params. Attaching is left to p2,
        // and p1 must be non-null whenever p2 is true or the !! throws.
        val root = p0.inflate(2131558761, p1, false)
        if (p2) {
            p1!!.addView(root)
        }
        // Optional lookups like this one never touch missingId and are passed to the binding even
        // when null.
        val optionalView = ViewLookup.findChildView(2131362084, root)
        // ID of the first required view that turns out to be missing
        var missingId = 2131362183
        // Each required lookup sets missingId first, so a null result stops the chain with the ID
        // of the view that failed. A view of the wrong type throws ClassCastException here
        // instead.
        val textView = ViewLookup.findChildView(2131362183, root) as TextView?
        if (textView != null) {
            missingId = 2131362444
            if ((ViewLookup.findChildView(2131362444, root) as ConstraintLayout?) != null) {
                missingId = 2131362445
                val tickerView = ViewLookup.findChildView(2131362445, root) as TickerView?
                if (tickerView != null) {
                    missingId = 2131362449
                    if ((ViewLookup.findChildView(2131362449, root) as TextView?) != null) {
                        missingId = 2131363316
                        val linearLayout = ViewLookup.findChildView(2131363316, root) as LinearLayout?
                        if (linearLayout != null) {
                            // Looked up only after the required views before it are found, yet
                            // allowed to be null.
                            val optionalButton = ViewLookup.findChildView(2131363320, root) as MaterialButton?
                            missingId = 2131363322
                            val firstRequiredButton = ViewLookup.findChildView(2131363322, root) as MaterialButton?
                            if (firstRequiredButton != null) {
                                missingId = 2131363323
                                val facebookLoginButton = ViewLookup.findChildView(2131363323, root) as LoginButton?
                                if (facebookLoginButton != null) {
                                    val secondOptionalButton = ViewLookup.findChildView(2131363324, root) as MaterialButton?
                                    missingId = 2131363345
                                    if ((ViewLookup.findChildView(2131363345, root) as ImageView?) != null) {
                                        missingId = 2131363346
                                        if ((ViewLookup.findChildView(2131363346, root) as TextView?) != null) {
                                            val optionalTextView = ViewLookup.findChildView(2131363325, root) as TextView?
                                            val thirdOptionalButton = ViewLookup.findChildView(2131363326, root) as MaterialButton?
                                            missingId = 2131363331
                                            val secondRequiredButton = ViewLookup.findChildView(2131363331, root) as MaterialButton?
                                            if (secondRequiredButton != null) {
                                                missingId = 2131363347
                                                if ((ViewLookup.findChildView(2131363347, root) as LinearLayout?) != null) {
                                                    missingId = 2131363348
                                                    if ((ViewLookup.findChildView(2131363348, root) as ImageView?) != null) {
                                                        val optionalImageView = ViewLookup.findChildView(2131364623, root) as ImageView?
                                                        return FragmentLoginBinding(
                                                            root as ConstraintLayout,
                                                            optionalView,
                                                            textView,
                                                            tickerView,
                                                            linearLayout,
                                                            optionalButton,
                                                            firstRequiredButton,
                                                            facebookLoginButton,
                                                            secondOptionalButton,
                                                            optionalTextView,
                                                            thirdOptionalButton,
                                                            secondRequiredButton,
                                                            optionalImageView
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required lookup returned null. The resource name makes the error
        // identify the layout entry rather than a raw ID.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
