/*
 * Abstract data binding for the main screen, exposing four views: a ComposeView, a divider, the
 * custom bottom navigation view and the onboarding dim overlay. The implementation supplies them
 * from its mapBindings slots, and inflate builds a standalone instance.
 */
package com.tortario.qanda.databinding;

public abstract class ActvMainBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.compose.ui.platform.ComposeView balloonComposeView;
    @androidx.annotation.NonNull
    public final android.view.View dividerView;
    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.ui.HighlightBottomNavigationView bottomNavigationView;
    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.ui.OnBoardingDimView onBoardingDim;

    public ActvMainBinding(Object bindingComponent, android.view.View root_,
        androidx.compose.ui.platform.ComposeView balloonComposeView,
        android.view.View dividerView,
        com.tortario.qanda.baseapp.ui.HighlightBottomNavigationView bottomNavigationView,
        com.tortario.qanda.baseapp.ui.OnBoardingDimView onBoardingDim) {
        // The leading 0 agrees with onFieldChange() in the implementation, which observes no local fields.
        super(bindingComponent, root_, 0);
        this.balloonComposeView = balloonComposeView;
        this.dividerView = dividerView;
        this.bottomNavigationView = bottomNavigationView;
        this.onBoardingDim = onBoardingDim;
    }

    @androidx.annotation.NonNull
    public static ActvMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates actv_main with no parent and without attaching, using DataBindingUtil's default
        // component, so the caller must place the root itself.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.actv_main, null, false,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static final int defaultVariant;
    static {
        // Set once to 0 when the class loads and constant afterwards.
        defaultVariant = 0;
    }
}
