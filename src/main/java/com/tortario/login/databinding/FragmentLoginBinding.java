/*
 * Holds typed references to the first login screen: the language switch, the user-count ticker,
 * the login buttons and their container, and the optional banner and version views. inflate
 * funnels into bind, which checks the required views in a fixed order and stops at the first
 * absent one, while optional views are stored as found or as null. Some required views are checked
 * for presence only and are not kept. A layout variant must still contain them for binding to
 * succeed. Callers must null-check each nullable field before use.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.ui.wheelSpinner.TickerView;

/**
 * View references for fragment_login, the first login screen. The views marked nullable exist only
 * in some layout variants; the others are required, and binding fails on the first one missing.
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * This is the same object that getRoot returns, and the cast in bind requires the root to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @Nullable
    public final View bannerSpace;

    @NonNull
    public final TextView changeLanguage;

    @NonNull
    public final TickerView userCountTicker;

    @NonNull
    public final LinearLayout loginButtonLayout;

    @Nullable
    public final MaterialButton loginKakao;

    @NonNull
    public final MaterialButton loginGoogle;

    /**
     * Unlike the other login buttons this is a LoginButton, not a MaterialButton. A layout that
     * puts a MaterialButton under this id fails binding with ClassCastException.
     */
    @NonNull
    public final LoginButton loginFacebook;

    /**
     * This is an optional companion to loginFacebook; it may be null even though loginFacebook is
     * always present.
     */
    @Nullable
    public final MaterialButton loginFacebookButton;

    @Nullable
    public final TextView versionText;

    @Nullable
    public final MaterialButton loginLine;

    @NonNull
    public final MaterialButton loginOther;

    @Nullable
    public final ImageView loginBanner;

    public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @Nullable View bannerSpace,
            @NonNull TextView changeLanguage, @NonNull TickerView userCountTicker,
            @NonNull LinearLayout loginButtonLayout, @Nullable MaterialButton loginKakao,
            @NonNull MaterialButton loginGoogle, @NonNull LoginButton loginFacebook,
            @Nullable MaterialButton loginFacebookButton, @Nullable TextView versionText,
            @Nullable MaterialButton loginLine, @NonNull MaterialButton loginOther,
            @Nullable ImageView loginBanner) {
        this.rootView = rootView;
        this.bannerSpace = bannerSpace;
        this.changeLanguage = changeLanguage;
        this.userCountTicker = userCountTicker;
        this.loginButtonLayout = loginButtonLayout;
        this.loginKakao = loginKakao;
        this.loginGoogle = loginGoogle;
        this.loginFacebook = loginFacebook;
        this.loginFacebookButton = loginFacebookButton;
        this.versionText = versionText;
        this.loginLine = loginLine;
        this.loginOther = loginOther;
        this.loginBanner = loginBanner;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached so the parent only supplies layout params; attaching is left to
     * attachToParent, and parent must then be non-null.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The literal is passed to inflate as the layout resource, so it must name a layout
        // resource of this app.
        View root = inflater.inflate(2131558761, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View root) {
        // Optional lookups like this one never touch id and are passed to the binding even when
        // null.
        View bannerSpace = ViewBindings.findChildViewById(root, 2131362084);
        // id of the first required view that turns out to be missing: each required lookup sets it
        // first, so a null result stops the chain with the id of the view that failed. A view of
        // the wrong type throws ClassCastException here instead.
        int id;
        missingId: {
            id = 2131362183;
            TextView changeLanguage = ViewBindings.findChildViewById(root, id);
            if (changeLanguage == null) {
                break missingId;
            }
            id = 2131362444;
            // This view is checked for presence only. Like textUserCount, logoImage, logoText,
            // logoLayout and logoTitleImage, it is required but not passed to the constructor, so
            // no field refers to it afterwards.
            ConstraintLayout layoutUserCount = ViewBindings.findChildViewById(root, id);
            if (layoutUserCount == null) {
                break missingId;
            }
            id = 2131362445;
            TickerView userCountTicker = ViewBindings.findChildViewById(root, id);
            if (userCountTicker == null) {
                break missingId;
            }
            id = 2131362449;
            TextView textUserCount = ViewBindings.findChildViewById(root, id);
            if (textUserCount == null) {
                break missingId;
            }
            id = 2131363316;
            LinearLayout loginButtonLayout = ViewBindings.findChildViewById(root, id);
            if (loginButtonLayout == null) {
                break missingId;
            }
            // This lookup is optional and does not set id. A missing Kakao button leaves
            // loginKakao null and does not stop the chain.
            MaterialButton loginKakao = ViewBindings.findChildViewById(root, 2131363320);
            id = 2131363322;
            MaterialButton loginGoogle = ViewBindings.findChildViewById(root, id);
            if (loginGoogle == null) {
                break missingId;
            }
            id = 2131363323;
            LoginButton loginFacebook = ViewBindings.findChildViewById(root, id);
            if (loginFacebook == null) {
                break missingId;
            }
            // This optional button sits between required lookups, and its absence does not change
            // which id the error names.
            MaterialButton loginFacebookButton = ViewBindings.findChildViewById(root, 2131363324);
            id = 2131363345;
            ImageView logoImage = ViewBindings.findChildViewById(root, id);
            if (logoImage == null) {
                break missingId;
            }
            id = 2131363346;
            TextView logoText = ViewBindings.findChildViewById(root, id);
            if (logoText == null) {
                break missingId;
            }
            // Neither of these optional lookups updates id. If loginOther is then missing, id has
            // already been set to its value, so the message names loginOther.
            TextView versionText = ViewBindings.findChildViewById(root, 2131363325);
            MaterialButton loginLine = ViewBindings.findChildViewById(root, 2131363326);
            id = 2131363331;
            MaterialButton loginOther = ViewBindings.findChildViewById(root, id);
            if (loginOther == null) {
                break missingId;
            }
            id = 2131363347;
            LinearLayout logoLayout = ViewBindings.findChildViewById(root, id);
            if (logoLayout == null) {
                break missingId;
            }
            id = 2131363348;
            ImageView logoTitleImage = ViewBindings.findChildViewById(root, id);
            if (logoTitleImage == null) {
                break missingId;
            }
            // This is the last lookup, and it is optional. The constructor takes thirteen
            // arguments, the root plus twelve views, in field order.
            ImageView loginBanner = ViewBindings.findChildViewById(root, 2131364623);
            return new FragmentLoginBinding((ConstraintLayout) root, bannerSpace, changeLanguage,
                    userCountTicker, loginButtonLayout, loginKakao, loginGoogle, loginFacebook,
                    loginFacebookButton, versionText, loginLine, loginOther, loginBanner);
        }
        // Reached only when some required lookup returned null. The resource name makes the error
        // identify the layout entry rather than a raw id.
        String missingId = root.getResources().getResourceName(id);
        // For example, if changeLanguage is present but the layoutUserCount container is missing,
        // the chain breaks with id set to that container's id. The message then names the
        // container even if views checked later are also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
