package com.tortario.qanda.databinding;

public abstract class ActvMainBinding extends c5.j {

    @androidx.annotation.NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;
    @androidx.annotation.NonNull
    public final android.view.View dividerView;
    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.ui.HighlightBottomNavigationView bottomNavigation;
    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.ui.OnBoardingDimView onBoardingDimView;

    public ActvMainBinding(Object bindingComponent, android.view.View root_,
        androidx.compose.ui.platform.ComposeView composeView,
        android.view.View dividerView,
        com.tortario.qanda.baseapp.ui.HighlightBottomNavigationView bottomNavigation,
        com.tortario.qanda.baseapp.ui.OnBoardingDimView onBoardingDimView) {
        // The leading 0 agrees with q() in the implementation, which observes no local fields.
        super(0, root_, bindingComponent);
        this.composeView = composeView;
        this.dividerView = dividerView;
        this.bottomNavigation = bottomNavigation;
        this.onBoardingDimView = onBoardingDimView;
    }

    /**
     * Static final and set once to 0, so it never changes at run time.
     */
    public static final int defaultVariant;
    static {
        defaultVariant = 0;
    }
}
