/*
 * Abstract data-binding base for the English translation screen, keeping nineteen final view
 * references fixed at construction and one bindable view-model variable. The model stays null
 * until the subclass's setViewModel stores one, and getViewModel returns whatever is stored at
 * that moment. The static inflate goes through ViewDataBinding.inflateInternal, so the library,
 * not this class, chooses and builds the concrete binding for the layout id.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of frag_english_translation.xml plus a view model that is set separately from construction.
 */
public abstract class FragEnglishTranslationBinding extends ViewDataBinding {

    @Bindable
    protected com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationViewModel mViewModel;

    @NonNull
    public final com.tortario.qanda.advertisement.utils.BannerView bannerView;

    @NonNull
    public final android.widget.FrameLayout adContainer;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final com.google.android.material.button.MaterialButton translateButton;

    /**
     * dividerView and empty are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final android.view.View dividerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inputLayout;

    @NonNull
    public final android.widget.TextView sourceText;

    @NonNull
    public final com.google.android.material.button.MaterialButton copyButton;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView imageView;

    @NonNull
    public final android.widget.TextView resultText;

    @NonNull
    public final android.widget.TextView labelText;

    @NonNull
    public final android.widget.Button leftButton;

    @NonNull
    public final android.widget.Button rightButton;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final android.view.View empty;

    @NonNull
    public final android.widget.ImageButton originalTextEditButton;

    @NonNull
    public final com.google.android.material.button.MaterialButtonToggleGroup toggleGroup;

    @NonNull
    public final android.widget.FrameLayout containerScrollingImage;

    public FragEnglishTranslationBinding(Object _bindingComponent, View _root, com.tortario.qanda.advertisement.utils.BannerView bannerView, android.widget.FrameLayout adContainer, android.widget.LinearLayout contentLayout, com.google.android.material.button.MaterialButton translateButton, android.view.View dividerView, androidx.constraintlayout.widget.ConstraintLayout inputLayout, android.widget.TextView sourceText, com.google.android.material.button.MaterialButton copyButton, com.google.android.material.imageview.ShapeableImageView imageView, android.widget.TextView resultText, android.widget.TextView labelText, android.widget.Button leftButton, android.widget.Button rightButton, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView hintText, android.view.View empty, android.widget.ImageButton originalTextEditButton, com.google.android.material.button.MaterialButtonToggleGroup toggleGroup, android.widget.FrameLayout containerScrollingImage) {
        // Reserves two observed-value slots in the base, where the concept bases pass 0; up to two
        // observable values can be registered there so that their changes trigger rebinds.
        super(_bindingComponent, _root, 2);
        this.bannerView = bannerView;
        this.adContainer = adContainer;
        this.contentLayout = contentLayout;
        this.translateButton = translateButton;
        this.dividerView = dividerView;
        this.inputLayout = inputLayout;
        this.sourceText = sourceText;
        this.copyButton = copyButton;
        this.imageView = imageView;
        this.resultText = resultText;
        this.labelText = labelText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.toolbar = toolbar;
        this.hintText = hintText;
        this.empty = empty;
        this.originalTextEditButton = originalTextEditButton;
        this.toggleGroup = toggleGroup;
        this.containerScrollingImage = containerScrollingImage;
    }
    public static final int DEFAULT_ID = 0;

    @Nullable
    public com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragEnglishTranslationBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is handed to the library, which does the attaching itself, whereas the
        // concept-all base attaches by hand.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.frag_english_translation, root,
            attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base gives no body here; storing the model is left to the subclass.
     */
    public abstract void setViewModel(com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationViewModel viewModel);

}
