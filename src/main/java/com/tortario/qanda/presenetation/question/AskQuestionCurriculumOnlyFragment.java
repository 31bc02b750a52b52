/*
 * Lets the user finish a question by choosing a grade category and a curriculum chapter for one
 * image or OCR key that has already been captured. onCreateView binds the views and sets up the
 * toolbar, the image pager and the chapter row. It then reads the AskQuestionInfo from the
 * arguments, and setAskQuestion fills the pager and both selector rows from it. The grade dialog
 * writes the chosen category into askQuestionInfo and clears the chapter. The chapter row loads a
 * curriculum picker for that category and walks nested pickers until a "cuid" choice stores the
 * cuid and its name. The complete button only proceeds to confirmCreateQuestion once a cuid is
 * set; askQuestionInfo is the state every dialog reads and writes.
 */
package com.tortario.qanda.presenetation.question;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.CurriculumPicker;
import com.tortario.domain.entity.CurriculumPickerChoice;
import com.tortario.qanda.R;
import com.tortario.qanda.data.GradeUtilsKt;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionCurriculumOnlyFragment extends AskQuestionFragmentBase {
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.checkbox_chapter) CheckBoxLayout checkboxChapter;

    @BindView(R.id.btnLeft)
    ImageView btnLeft;

    @BindView(R.id.btnRight)
    ImageView btnRight;

    @BindView(R.id.txtvIndex)
    TextView txtvIndex;
    @BindView(R.id.txtvTotal)
    TextView txtvTotal;
    @BindView(R.id.container_index)
    LinearLayout containerIndex;

    @BindView(R.id.checkbox_grade_category) CheckBoxLayout checkboxGradeCategory;

    @BindView(R.id.btn_complete) Button btnComplete;

    /**
     * Binding returned by ButterKnife.bind in onCreateView; onDestroyView releases it, which sets
     * every bound view field back to null.
     */
    Unbinder unbinder;
    /**
     * Created in initViewPager, which must run before setAskQuestion because setAskQuestion adds
     * the image to this adapter.
     */
    QuestionImageFragmentAdapter mAdapter;
    /**
     * The question being assembled: grade category, cuid, cuid name and the image source; the
     * dialogs mutate it in place.
     */
    AskQuestionInfo askQuestionInfo;


    /**
     * Stores the info under the key "askQuestionInfo", the same key onCreateView reads it back
     * from.
     */
    public static AskQuestionCurriculumOnlyFragment newInstance(AskQuestionInfo askQuestionInfo) {
        AskQuestionCurriculumOnlyFragment fragment = new AskQuestionCurriculumOnlyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("askQuestionInfo", askQuestionInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_ask_question_curriculumonly, container, false);

        // Binding has to happen before the init calls below, since each of them touches bound
        // views.
        unbinder = ButterKnife.bind(this, root);

        initToolbar();
        initViewPager();
        initClickListener();

        Bundle bundle = getArguments();
        // With no arguments at all the field stays as it was here; setAskQuestion then replaces a
        // null value with an empty AskQuestionInfo.
        if (bundle != null) {
            askQuestionInfo = bundle.getParcelable("askQuestionInfo");
            if (askQuestionInfo == null) {
                askQuestionInfo = new AskQuestionInfo();
            }
        }

        setAskQuestion();

        // Only a chosen cuid lets the question proceed; a grade category alone still shows the
        // essential-subject error toast.
        btnComplete.setOnClickListener(new OnSingleClickListener(view -> {
            onClick(btnComplete);
            if (askQuestionInfo != null && askQuestionInfo.getCuid() != null) {
                confirmCreateQuestion(askQuestionInfo);
            } else {
                ContextUtilsKt.showToastMessage(AskQuestionCurriculumOnlyFragment.this, R.string.error_select_essential_subject);
            }
        }));
        return root;
    }

    private void initViewPager(){
        mAdapter = new QuestionImageFragmentAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The pager position is zero-based but shown one-based, so page 0 shows "1" out of
                // the adapter count.
                txtvIndex.setText(String.valueOf(i + 1));
                txtvTotal.setText(String.valueOf(mAdapter.getCount()));

                // Arrows hide at the ends: with 3 pages, page 0 hides the left arrow and page 2
                // hides the right one.
                if (i == 0) {
                    btnLeft.setVisibility(View.GONE);
                } else {
                    btnLeft.setVisibility(View.VISIBLE);
                }

                if (i == mAdapter.getCount() - 1) {
                    btnRight.setVisibility(View.GONE);
                } else {
                    btnRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initClickListener() {
        // The picker is loaded per grade category, so the chapter row refuses to open until a
        // category is set.
        checkboxChapter.setOnClickListener(view -> {
            if (askQuestionInfo == null || askQuestionInfo.getGradeCategory() == null) {
                ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.select_grade_category_first));
                return;
            }

            int gradeCategory = askQuestionInfo.getGradeCategory();
            showCuidSelectDialog(gradeCategory);
        });
    }

    /**
     * A missing grade category is taken from the student profile's grade, mapped through
     * GradeUtilsKt.getGradeCategory. A Uri wins over an OCR key, so at most one image is added
     * here. Images are appended without clearing, which is why setNewAskQuestion clears the
     * adapter first.
     */
    public void setAskQuestion() {
        if (askQuestionInfo == null) {
            askQuestionInfo = new AskQuestionInfo();
        }
        // The profile default applies only when no category is set and both the user and their
        // student profile are non-null.
        if (askQuestionInfo.getGradeCategory() == null && meRepository.getMe() != null && meRepository.getMe().getStudentProfile() != null) {
            Integer grade = meRepository.getMe().getStudentProfile().getGrade();
            grade = GradeUtilsKt.getGradeCategory(grade);
            askQuestionInfo.setGradeCategory(grade);
        }
        if (askQuestionInfo.getUri() != null) {
            mAdapter.add(askQuestionInfo.getUri(), true);
        } else if (askQuestionInfo.getOcrKey() != null) {
            mAdapter.add(askQuestionInfo.getOcrKey(), true);
        }

        setGradeCategory(askQuestionInfo.getGradeCategory());
        // Without a grade category, any stored cuid is not shown and the chapter row displays its
        // prompt.
        if (askQuestionInfo.getGradeCategory() == null) {
            setCuid(null, null);
        } else {
            setCuid(askQuestionInfo.getCuid(), askQuestionInfo.getCuidName());
        }
    }

    /**
     * Replaces the whole state; clearing first keeps the previous question's image out of the
     * pager.
     */
    public void setNewAskQuestion(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        mAdapter.clear();
        setAskQuestion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The index bar and arrow listeners exist only when there is more than one image. This
        // also sets the initial index text, which onPageSelected updates only after a page change.
        if (mAdapter.getCount() > 1) {
            containerIndex.setVisibility(View.VISIBLE);
            txtvIndex.setText(String.valueOf(viewpager.getCurrentItem() + 1));
            txtvTotal.setText(String.valueOf(mAdapter.getCount()));

            btnLeft.setOnClickListener(view -> {
                // Bounds are checked again because the arrow buttons stay clickable while the
                // visibility update is pending.
                if (viewpager.getCurrentItem() != 0) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() - 1 );
                }
            });

            btnRight.setOnClickListener(view -> {
                if (viewpager.getCurrentItem() != mAdapter.getCount() - 1) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                }
            });
        } else {
            containerIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why choosing a chapter checks
        // checkboxChapter before using it.
        unbinder.unbind();
    }

    /**
     * The host activity must be an AskQuestionActivity, or these casts throw ClassCastException.
     * The title is hidden and the toolbar text acts as a back button.
     */
    private void initToolbar() {
        ((AskQuestionActivity) getActivity()).setSupportActionBar(toolbar);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        toolbarTitle.setVisibility(View.GONE);
        toolbarText.setText(R.string.btn_out);
        toolbarText.setOnClickListener(view -> getActivity().onBackPressed());
    }

    /**
     * Pager adapter whose page count and pages come from imageList; each page is an
     * AskQuestionImageFragment built from one entry.
     */
    public class QuestionImageFragmentAdapter extends FragmentStatePagerAdapter {
        public ArrayList<AskQuestionImageFragment.AskQuestionImage> imageList = new ArrayList<>();
        public ArrayList<Boolean> usePaintBool = new ArrayList<>();

        public QuestionImageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null image is skipped, but listeners are still notified, so the pager refreshes either
         * way.
         */
        public void add(Uri image, boolean isLocal) {
            if (image != null) {
                imageList.add(new AskQuestionImageFragment.AskQuestionImage(image, isLocal));
            }
            notifyDataSetChanged();
        }

        public void add(String ocrKey, boolean isLocal) {
            if (ocrKey != null) {
                imageList.add(new AskQuestionImageFragment.AskQuestionImage(ocrKey, true));
            }
            notifyDataSetChanged();
        }

        /**
         * Empties both lists so getCount drops to 0 and the pager removes every page.
         */
        public void clear() {
            imageList.clear();
            usePaintBool.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return AskQuestionImageFragment.newInstance(imageList.get(position));
        }

        /**
         * POSITION_NONE makes the pager rebuild every page fragment on notifyDataSetChanged, so
         * clear followed by add shows the new image and not a stale page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Categories 1 and 2 map to their own strings; every other value, including 0 or 4, falls
     * through to the category 3 string.
     */
    public String getGradeCategoryString(int grade_category) {
        String grade;
        if (grade_category == 1) {
            grade = getString(R.string.grade_category_1);
        } else if (grade_category == 2){
            grade = getString(R.string.grade_category_2);
        } else {
            grade = getString(R.string.grade_category_3);
        }
        return grade;
    }

    @OnClick(R.id.checkbox_grade_category)
    public void showSelectGradeCategoryDialog(View v) {
        ContextUtilsKt.sendClickEvent(this, v);

        ArrayList<CheckBoxItem> items = new ArrayList<>();
        // Offers tags 1, 2 and 3, the same values getGradeCategoryString maps.
        for (int i = 1; i < 4; i++) {
            items.add(new CheckBoxItem(i, getGradeCategoryString(i)));
        }

        DialogAnalyticHelperImpl dialogAnalyticHelper = new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showSelectGradeCategoryDialog");
        SelectOptionDialog checkBoxDialog = new SelectOptionDialog(getActivity(), items, dialogAnalyticHelper);
        checkBoxDialog.setTitle(getString(R.string.grace_category_picker_title));
        checkBoxDialog.setNegativeButton(getString(R.string.btn_cancel));
        checkBoxDialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public boolean initCheck(@Nullable Integer tag) {
                // Pre-checks the row whose tag equals the current category; with no category set,
                // nothing starts checked.
                return askQuestionInfo != null && askQuestionInfo.getGradeCategory() != null && askQuestionInfo.getGradeCategory().equals(tag);
            }

            @Override
            public void onClick(CheckBoxLayout checkBoxLayout) {
                checkBoxLayout.check();
            }

            @Override
            public void check(@Nullable Integer tag) {
                if (tag == null) return;
                // A changed grade category resets the chosen chapter
                if (askQuestionInfo.getGradeCategory() != tag) {
                    checkboxGradeCategory.setTitleText(getGradeCategoryString(tag));
                    checkboxGradeCategory.check();
                    askQuestionInfo.setGradeCategory(tag);
                    askQuestionInfo.setCuid(null);
                    checkboxChapter.setTitleText(R.string.select_chapter);
                    checkboxChapter.unCheck();
                }
                // The dialog closes after any non-null tag, whether or not the category changed.
                checkBoxDialog.dismiss();
            }

            @Override
            public void unCheck(@Nullable Integer tag) {

            }
        });
        checkBoxDialog.show();
    }

    private void showCuidSelectDialog(int gradeCategory) {
        // Fetches the top-level picker for the category from the activity's curriculum repository.
        // The subscription is kept in compositeDisposable, and a failure is logged and shown as a
        // retry toast.
        Observable<CurriculumPicker> pickerObservable = ((AskQuestionActivity)getActivity()).getCurriculumRepository().getCurriculumPicker(gradeCategory);
        compositeDisposable.add(pickerObservable.subscribe(picker -> showCurriculumPickerDialog(picker.getPickerTitle(), picker.getPickerDescription(), picker.getChoices()),
                e -> {
                    QandaLoggerKt.log(e);
                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                }));
    }

    private void showCurriculumPickerDialog(String title, String description, List<CurriculumPickerChoice> choices) {
        ArrayList<CheckBoxItem> items = new ArrayList<>();
        // Each row's tag is its index in choices, so initCheck and check index straight back into
        // the list with the tag.
        for (int i = 0; i < choices.size(); i ++) {
            CurriculumPickerChoice choice = choices.get(i);
            items.add(new CheckBoxItem(i, choice.getName()));
        }

        DialogAnalyticHelperImpl dialogAnalyticHelper = new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showCurriculumPickerDialog");
        SelectOptionDialog checkBoxDialog = new SelectOptionDialog(getActivity(), items, dialogAnalyticHelper);
        checkBoxDialog.setTitle(title);
        if (description != null && description.length() > 0) {
            checkBoxDialog.setMessage(description);
        }
        checkBoxDialog.setNegativeButton(getString(R.string.btn_cancel));
        checkBoxDialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public boolean initCheck(@Nullable Integer tag) {
                if (tag == null) return false;
                // Only "cuid" choices can start checked, and only when their cuid matches the one
                // already chosen.
                return choices.get(tag).getType().equals("cuid") && askQuestionInfo.getCuid() != null
                        && choices.get(tag).getCuid().equals(askQuestionInfo.getCuid());
            }

            @Override
            public void onClick(CheckBoxLayout checkBoxLayout) {
                checkBoxLayout.check();
            }

            @Override
            public void check(@Nullable Integer tag) {
                if (tag == null) return;
                CurriculumPickerChoice choice = choices.get(tag);
                // A choice costing more garnet than the user's total is refused with a toast while
                // the dialog stays open; for example, extra 5 against a total of 3 is rejected.
                if (choice.getExtraGarnet() > meRepository.getMe().getTotalGarnet()) {
                    ContextUtilsKt.showToastMessage(getActivity(), R.string.not_enough_garnet);
                    unCheck(tag);
                } else if (choice.getType().equals("cuid")){
                    String cuid = choices.get(tag).getCuid();
                    askQuestionInfo.setCuid(cuid);
                    askQuestionInfo.setCuidName(choices.get(tag).getName());

                    if (checkboxChapter != null) {
                        checkboxChapter.setTitleText(choices.get(tag).getName());
                        checkboxChapter.check();
                        setCuid(cuid, choices.get(tag).getName());
                    }
                    checkBoxDialog.dismiss();
                } else if (choice.getType().equals("picker")){
                    // Nested picker: open the next level as a new dialog
                    showCurriculumPickerDialog(choice.getPickerTitle(), choice.getPickerDescription(), choice.getChoices());
                    // The current level closes after the next one opens; a choice of any other
                    // type does nothing and leaves the dialog open.
                    checkBoxDialog.dismiss();
                }
            }

            @Override
            public void unCheck(@Nullable Integer tag) {

            }
        });
        checkBoxDialog.show();
    }

    /**
     * Only updates the row; a null category shows the prompt text unchecked.
     */
    private void setGradeCategory(Integer gradeCategory) {
        if (gradeCategory != null) {
            String title = getGradeCategoryString(gradeCategory);
            checkboxGradeCategory.setTitleText(title);
            checkboxGradeCategory.check();
        } else {
            checkboxGradeCategory.setTitleText(R.string.select_grade_category);
            checkboxGradeCategory.unCheck();
        }
    }

    /**
     * The row shows as checked only when both cuid and name are present; a cuid without a name
     * still shows the prompt. askQuestionInfo is not changed here.
     */
    private void setCuid(String cuid, String cuidName) {
        if (cuid != null) {
            if (cuidName != null) {
                checkboxChapter.setTitleText(cuidName);
                checkboxChapter.check();
            } else {
                checkboxChapter.setTitleText(R.string.select_chapter);
                checkboxChapter.unCheck();
            }
        } else {
            checkboxChapter.setTitleText(R.string.select_chapter);
            checkboxChapter.unCheck();
        }
    }
}
