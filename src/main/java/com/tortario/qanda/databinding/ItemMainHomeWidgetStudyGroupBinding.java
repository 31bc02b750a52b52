package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel;
import com.tortario.qanda.mainV2.ui.MainActivityViewModel;

/**
 * Data binding of item_main_home_widget_study_group.xml. Its variables, by the ids that
 * HomeStudyGroupModel sets: activityViewModel (2), buttonClick (4), homeStudyGroup (16), startClick (36)
 * and viewModel (44).
 */
public abstract class ItemMainHomeWidgetStudyGroupBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView studyGroupTitle;

    @NonNull
    public final android.widget.TextView studyGroupStartButton;

    @NonNull
    public final android.widget.TextView studyGroupRecordButton;

    @Nullable
    protected MainActivityViewModel mActivityViewModel;

    @Nullable
    protected View.OnClickListener mButtonClick;

    @Nullable
    protected HomeWidgetContents.HomeStudyGroup mHomeStudyGroup;

    @Nullable
    protected View.OnClickListener mStartClick;

    @Nullable
    protected MainHomeFragmentViewModel mViewModel;

    protected ItemMainHomeWidgetStudyGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView studyGroupTitle
        , android.widget.TextView studyGroupStartButton
        , android.widget.TextView studyGroupRecordButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.studyGroupTitle = studyGroupTitle;
        this.studyGroupStartButton = studyGroupStartButton;
        this.studyGroupRecordButton = studyGroupRecordButton;
    }

    public abstract void setActivityViewModel(@Nullable MainActivityViewModel activityViewModel);

    public abstract void setButtonClick(@Nullable View.OnClickListener buttonClick);

    public abstract void setHomeStudyGroup(@Nullable HomeWidgetContents.HomeStudyGroup homeStudyGroup);

    public abstract void setStartClick(@Nullable View.OnClickListener startClick);

    public abstract void setViewModel(@Nullable MainHomeFragmentViewModel viewModel);

    @NonNull
    public static ItemMainHomeWidgetStudyGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_main_home_widget_study_group, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMainHomeWidgetStudyGroupBinding bind(@NonNull View view) {
        return (ItemMainHomeWidgetStudyGroupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.item_main_home_widget_study_group);
    }
}
