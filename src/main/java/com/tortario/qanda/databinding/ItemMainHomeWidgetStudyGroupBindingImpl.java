package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel;
import com.tortario.qanda.mainV2.ui.MainActivityViewModel;

/**
 * Binds item_main_home_widget_study_group.xml: the widget's title, the start button (its text and
 * startClick) and the record button (the sub button's text and buttonClick).
 */
public class ItemMainHomeWidgetStudyGroupBindingImpl extends ItemMainHomeWidgetStudyGroupBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.tortario.qanda.R.id.studyGroupTitle, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.studyGroupStartButton, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.studyGroupRecordButton, 3);
    }

    public ItemMainHomeWidgetStudyGroupBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemMainHomeWidgetStudyGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 2:
                setActivityViewModel((MainActivityViewModel) variable);
                return true;
            case 4:
                setButtonClick((View.OnClickListener) variable);
                return true;
            case 16:
                setHomeStudyGroup((HomeWidgetContents.HomeStudyGroup) variable);
                return true;
            case 36:
                setStartClick((View.OnClickListener) variable);
                return true;
            case 44:
                setViewModel((MainHomeFragmentViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setActivityViewModel(@Nullable MainActivityViewModel activityViewModel) {
        this.mActivityViewModel = activityViewModel;
    }

    @Override
    public void setButtonClick(@Nullable View.OnClickListener buttonClick) {
        this.mButtonClick = buttonClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setHomeStudyGroup(@Nullable HomeWidgetContents.HomeStudyGroup homeStudyGroup) {
        this.mHomeStudyGroup = homeStudyGroup;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setStartClick(@Nullable View.OnClickListener startClick) {
        this.mStartClick = startClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MainHomeFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeWidgetContents.HomeStudyGroup item = mHomeStudyGroup;
        if ((dirtyFlags & 0x5L) != 0) {
            studyGroupTitle.setText(item != null ? item.getTitle() : null);
            HomeWidgetContents.HomeButton button = item != null ? item.getButton() : null;
            HomeWidgetContents.HomeSubButton subButton = item != null ? item.getSubButton() : null;
            studyGroupStartButton.setText(button != null ? button.getText() : null);
            studyGroupRecordButton.setText(subButton != null ? subButton.getText() : null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            studyGroupStartButton.setOnClickListener(mStartClick);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            studyGroupRecordButton.setOnClickListener(mButtonClick);
        }
    }
}
