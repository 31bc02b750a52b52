/*
 * Abstract data binding for the in-app web screen. It holds fifteen final references: layouts
 * including the coordinator root, the WebView, title and URL texts, back, forward, refresh, close
 * and menu buttons, a loading bar, a divider and an included error layout. The implementation
 * fills them from its seventeen-slot mapBindings array, and inflate creates a detached instance.
 */
package com.tortario.qanda.databinding;

public abstract class ActvWebBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not the layout root: the implementation takes it from slot 12, while the root is
     * coordinatorLayout.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout toolbarLayout;
    /**
     * A contained data binding that the implementation registers with setContainedBinding and
     * observes as local field 0, so its changes and rebinds run together with this binding.
     */
    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError;
    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageView forwardButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageView refreshButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageView closeButton;
    /**
     * Slot 0 in the implementation, which makes this the layout's root view.
     */
    @androidx.annotation.NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @androidx.annotation.NonNull
    public final android.webkit.WebView webView;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    public final android.view.View divider;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView urlText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView menuButton;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar loadingBar;

    public ActvWebBinding(Object bindingComponent, android.view.View root_,
        androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        android.widget.LinearLayout toolbarLayout,
        com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError,
        android.widget.ImageView backButton, android.widget.ImageView forwardButton,
        android.widget.ImageView refreshButton, android.widget.ImageView closeButton,
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
        android.webkit.WebView webView,
        androidx.constraintlayout.widget.ConstraintLayout contentLayout, android.view.View divider,
        android.widget.TextView titleText, android.widget.TextView urlText, android.widget.ImageView menuButton,
        android.widget.ProgressBar loadingBar) {
        // One observed local field: layoutError, which onFieldChange in the implementation handles
        // as id 0.
        super(bindingComponent, root_, 1);
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.layoutError = layoutError;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.refreshButton = refreshButton;
        this.closeButton = closeButton;
        this.coordinatorLayout = coordinatorLayout;
        this.webView = webView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.urlText = urlText;
        this.menuButton = menuButton;
        this.loadingBar = loadingBar;
    }

    @androidx.annotation.NonNull
    public static ActvWebBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates actv_web with no parent and without attaching, using the default component from
        // DataBindingUtil.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.actv_web, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static final int defaultVariant;
    static {
        // Set once when the class loads and constant afterwards.
        defaultVariant = 0;
    }
}
