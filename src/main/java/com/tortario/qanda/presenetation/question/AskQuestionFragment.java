/*
 * Drives the screen where a student composes a question: it shows the question's images in a pager
 * and lets the user pick a grade category, a chapter (cuid), an optional target teacher and
 * optional extra garnet, all stored in one shared AskQuestionInfo. onCreateView binds the views,
 * builds the pager adapter and then fills the widgets from the AskQuestionInfo passed in the
 * arguments, so the adapter must exist before setAskQuestion runs. The selection dialogs write
 * straight into askQuestionInfo and reset dependent choices: a new grade category clears the
 * chapter, and a new chapter clears a teacher that was not fixed on entry. Submitting requires a
 * chosen cuid.
 */
package com.tortario.qanda.presenetation.question;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.GradeUtilsKt;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.popup.InsufficientGarnetDialog;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionFragment extends AskQuestionFragmentBase {

    public final String TAG = "S2-1000";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;

    @BindView(R.id.checkbox_grade_category)
    CheckBoxLayout checkboxGradeCategory;
    @BindView(R.id.checkbox_chapter)
    CheckBoxLayout checkboxChapter;
    @BindView(R.id.checkbox_target_teacher)
    CheckBoxLayout checkboxTargetTeacher;
    @BindView(R.id.checkbox_pictures)
    CheckBoxLayout checkboxPictures;
    @BindView(R.id.checkbox_add_garnet)
    CheckBoxLayout checkboxAddGarnet;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.container_index)
    LinearLayout containerIndex;
    @BindView(R.id.txtvIndex)
    TextView txtvIndex;
    @BindView(R.id.txtvTotal)
    TextView txtvTotal;
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.btnRight)
    ImageView btnRight;

    @BindView(R.id.btn_complete)
    Button btnComplete;

    Unbinder unbinder;
    /**
     * Created in initViewPager and filled by setAskQuestion and setOptions; its count decides
     * whether the page index and arrows are shown.
     */
    QuestionImageFragmentAdapter mAdapter;
    /**
     * Shared draft of the question; every dialog callback reads or mutates this object. After
     * onCreateView it is never null.
     */
    AskQuestionInfo askQuestionInfo;

    /**
     * True when the fragment was opened with a nonzero target teacher. The teacher checkbox is
     * then disabled, the chapter picker only offers that teacher's allowed curriculum, and
     * choosing a chapter keeps the teacher.
     */
    boolean isTargetTeacherFixed;

    public AskQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * The info is stored as a Parcelable argument so it can be restored together with the
     * fragment's arguments.
     */
    public static AskQuestionFragment newInstance(AskQuestionInfo askQuestionInfo) {

        AskQuestionFragment fragment = new AskQuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable("askQuestionInfo", askQuestionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_ask_question, container, false);
        // Must run before any init method, since they all use the bound views.
        unbinder = ButterKnife.bind(this, v);

        initToolbar();

        initViewPager();

        initClickListener();

        // If arguments are missing, askQuestionInfo is left for setAskQuestion to create as an
        // empty AskQuestionInfo.
        if (getArguments() != null) {
            askQuestionInfo = getArguments().getParcelable("askQuestionInfo");

            if (askQuestionInfo == null) {
                askQuestionInfo = new AskQuestionInfo();
            }
        }
        setAskQuestion();

        // Computed after setAskQuestion so askQuestionInfo is guaranteed non-null here.
        isTargetTeacherFixed = askQuestionInfo.getTargetTeacher() == 0 ? false : true;
        checkboxTargetTeacher.setEnabled(!isTargetTeacherFixed);

        // A question can only be sent once a chapter cuid has been chosen; otherwise a toast asks
        // the user to select the required subject.
        btnComplete.setOnClickListener(new OnSingleClickListener(view -> {
            onClick(btnComplete);

            if (askQuestionInfo != null && askQuestionInfo.getCuid() != null) {
                confirmCreateQuestion(askQuestionInfo);
            } else {
                ContextUtilsKt.showToastMessage(AskQuestionFragment.this, R.string.error_select_essential_subject);
            }
        }));

        return v;
    }

    /**
     * The page listener keeps the "index / total" label and the arrow buttons in step with the
     * visible page.
     */
    private void initViewPager() {
        mAdapter = new QuestionImageFragmentAdapter(getChildFragmentManager());

        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the label adds one: with 3 images, position 2 shows
                // "3" of "3" and hides the right arrow.
                txtvIndex.setText(String.valueOf(position + 1));
                txtvTotal.setText(String.valueOf(mAdapter.getCount()));

                if (position == 0) {
                    btnLeft.setVisibility(View.GONE);
                } else {
                    btnLeft.setVisibility(View.VISIBLE);
                }

                if (position == mAdapter.getCount() - 1) {
                    btnRight.setVisibility(View.GONE);
                } else {
                    btnRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Chapter choice depends on the grade category, so the chapter dialog is refused with a toast
     * until a category exists.
     */
    private void initClickListener() {
        checkboxChapter.setOnClickListener(view -> {
            if (askQuestionInfo == null || askQuestionInfo.getGradeCategory() == null) {
                ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.select_grade_category_first));
            } else {
                showCuidSelectDialog(askQuestionInfo.getGradeCategory());
            }
        });

        checkboxPictures.setOnClickListener(view -> {
            ((AskQuestionActivity) getActivity()).moveToAskQuestionOptionFragment(askQuestionInfo);
        });
    }

    /**
     * Fills every widget from askQuestionInfo. When no grade category is set, it defaults to one
     * derived from the student profile's grade if a profile exists.
     */
    public void setAskQuestion() {
        if (askQuestionInfo == null) {
            askQuestionInfo = new AskQuestionInfo();
        }

        if (askQuestionInfo.getGradeCategory() == null
                && meRepository.getMe() != null
                && meRepository.getMe().getStudentProfile() != null) {
            Integer grade = meRepository.getMe().getStudentProfile().getGrade();
            askQuestionInfo.setGradeCategory(GradeUtilsKt.getGradeCategory(grade));
        }

        // The main image comes from the uri when present; the OCR key is used only when there is
        // no uri. Option images are appended after it by setOptions.
        if (askQuestionInfo.getUri() != null) {
            mAdapter.add(askQuestionInfo.getUri(), true);
        } else if (askQuestionInfo.getOcrKey() != null) {
            mAdapter.add(askQuestionInfo.getOcrKey(), true);
        }

        setOptions(askQuestionInfo.getOptionImages(), askQuestionInfo.getContent());
        setSelectedTeacher(askQuestionInfo.getTargetTeacher());
        setGradeCategory(askQuestionInfo.getGradeCategory());

        // Without a grade category any stored cuid is shown as unselected, because a chapter only
        // makes sense within a category.
        if (askQuestionInfo.getGradeCategory() == null) {
            setCuid(null, null);
        } else {
            setCuid(askQuestionInfo.getCuid(), askQuestionInfo.getCuidName());
        }
    }

    /**
     * Clears the adapter first so the images of the previous draft are not kept alongside the new
     * ones.
     */
    public void setNewAskQuestion(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        mAdapter.clear();
        setAskQuestion();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The index bar and arrow listeners are only set up when there is more than one image; a
        // single image hides the bar.
        if (mAdapter.getCount() > 1) {
            containerIndex.setVisibility(View.VISIBLE);
            txtvIndex.setText(String.valueOf(viewpager.getCurrentItem() + 1));
            txtvTotal.setText(String.valueOf(mAdapter.getCount()));

            btnLeft.setOnClickListener(view -> {
                // Both arrows return early at the ends so setCurrentItem never gets a position
                // outside 0 to count - 1.
                if (viewpager.getCurrentItem() == 0) {
                    return;
                }

                viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
            });

            btnRight.setOnClickListener(view -> {
                if (viewpager.getCurrentItem() == mAdapter.getCount() - 1) {
                    return;
                }

                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            });

        } else {
            containerIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Checks run in order: premium membership first, then the credit info for target questions,
     * then the presence of a chapter cuid, which the teacher screen needs.
     */
    @OnClick(R.id.checkbox_target_teacher)
    public void moveToTargetTeacherActivity() {
        // membership required
        if (!meRepository.getMe().isPremiumFeatureAvailable()) {
            ContextUtilsKt.showToastMessageString(getActivity(), R.string.target_question_needs_membership);
            return;
        }

        //targetquestion unavailable : 사용가능 개수가 모두 차서 사용할 수 없음
        if (meRepository.getMe().getStudentProfile().getNextQuestionCreditInfo() != null &&
                meRepository.getMe().getStudentProfile().getNextQuestionCreditInfo().isTargetQuestionUnavailable()) {
            // When no target-question credit remains, both the insufficient-garnet dialog and a
            // toast are shown and no navigation happens.
            InsufficientGarnetDialog.newInstance().show(getChildFragmentManager());
            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.select_teacher_need_select_chapter));
        } else if (askQuestionInfo.getCuid() != null) {
            ((AskQuestionActivity) getActivity()).moveToTargetTeacherActivity(askQuestionInfo);
        } else {
            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.select_teacher_need_select_chapter));
        }
    }

    /**
     * A nonzero id loads the teacher asynchronously and shows the nickname; zero resets the
     * checkbox to its prompt text.
     */
    private void setSelectedTeacher(int targetTeacher) {
        if (targetTeacher != 0) {
            Disposable disposable = ((AskQuestionActivity) getActivity()).getQuestionRepository()
                    .getTeacherUser(targetTeacher)
                    .subscribe((User user) -> {
                        checkboxTargetTeacher.setTitleText(user.getNickname());
                        checkboxTargetTeacher.check();
                        // Extra garnet and a target teacher are exclusive (showAddGarnetDialog
                        // refuses garnet when a teacher is set), so selecting a teacher removes
                        // any fast-match garnet.
                        if (checkboxAddGarnet.isChecked()) {
                            checkboxAddGarnet.unCheck();
                            checkboxAddGarnet.setTitleText(R.string.select_garnet_matching);
                            askQuestionInfo.setFastMatchGarnetCount(null);
                        }
                    }, (Throwable e) -> {
                        QandaLoggerKt.log(e);

                    });
            // Registered in compositeDisposable so the subscription can be disposed together with
            // the fragment's other requests.
            compositeDisposable.add(disposable);
        } else {
            checkboxTargetTeacher.setTitleText(R.string.select_target_teacher);
            checkboxTargetTeacher.unCheck();
        }
    }

    /**
     * The right-hand toolbar text acts as an exit button that runs the activity's normal back
     * handling.
     */
    private void initToolbar() {
        ((AskQuestionActivity) getActivity()).setSupportActionBar(toolbar);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        toolbarTitle.setVisibility(View.GONE);
        toolbarText.setText(R.string.btn_out);

        toolbarText.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
    }

    /**
     * Only 1 and 2 have their own labels; any other value, including 3, maps to the third category
     * label.
     */
    public String getGradeCategoryString(int gradeCategory) {
        if (gradeCategory == 1) {
            return getString(R.string.grade_category_1);
        } else if (gradeCategory == 2) {
            return getString(R.string.grade_category_2);
        } else {
            return getString(R.string.grade_category_3);
        }

    }

    @OnClick({R.id.checkbox_grade_category})
    public void showSelectGradeCategoryDialog(View view) {
        ContextUtilsKt.sendClickEvent(this, view);

        ArrayList<CheckBoxItem> gradeCategoryItems = new ArrayList<>();
        // Builds items for categories 1, 2 and 3, each keyed by its category number so the
        // callback receives that number.
        for (int i = 1; i < 4; i++) {
            gradeCategoryItems.add(new CheckBoxItem(i, getGradeCategoryString(i)));
        }

        SelectOptionDialog dialog = new SelectOptionDialog(
                getActivity(), gradeCategoryItems,
                new DialogAnalyticHelperImpl(getClass().getSimpleName()
                        + "_showSelectGradeCategoryDialog"));
        dialog.setTitle(getString(R.string.grace_category_picker_title));
        dialog.setNegativeButton(getString(R.string.btn_cancel));
        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public boolean initCheck(@Nullable Integer gradeCategory) {
                // Pre-checks the item that matches the category currently stored in the draft.
                return askQuestionInfo != null && askQuestionInfo.getGradeCategory() != null &&
                        askQuestionInfo.getGradeCategory().equals(gradeCategory);
            }

            @Override
            public void onClick(CheckBoxLayout view) {
                view.check();
            }

            @Override
            public void check(@Nullable Integer gradeCategory) {
                if (gradeCategory == null) {
                    return;
                }

                // Changing the category also clears the cuid and resets the chapter checkbox,
                // since a chapter belongs to one category. Picking the same category only closes
                // the dialog.
                if (askQuestionInfo.getGradeCategory() != gradeCategory) {
                    checkboxGradeCategory.setTitleText(getGradeCategoryString(gradeCategory));
                    checkboxGradeCategory.check();

                    askQuestionInfo.setGradeCategory(gradeCategory);
                    askQuestionInfo.setCuid(null);
                    checkboxChapter.setTitleText(R.string.select_chapter);
                    checkboxChapter.unCheck();
                }

                dialog.dismiss();
            }

            @Override
            public void unCheck(@Nullable Integer integer) { }
        });
        dialog.show();
    }

    /**
     * A fixed target teacher restricts the picker to curriculum that teacher allows; otherwise the
     * full picker for the grade category is requested. A failed request is logged and a retry
     * toast is shown.
     */
    private void showCuidSelectDialog(int gradeCategory) {
        Observable<CurriculumPicker> cuidObservable = isTargetTeacherFixed
                ? ((AskQuestionActivity) getActivity()).getCurriculumRepository()
                        .getTeacherAllowedCurriculumPicker(gradeCategory, askQuestionInfo.getTargetTeacher())
                : ((AskQuestionActivity) getActivity()).getCurriculumRepository().getCurriculumPicker(gradeCategory);

        compositeDisposable.add(cuidObservable
                .subscribe((CurriculumPicker curriculumPicker) -> {
                    showCurriculumPickerDialog(curriculumPicker.getPickerTitle(),
                            curriculumPicker.getPickerDescription(),
                            curriculumPicker.getChoices());
                }, (Throwable e) -> {
                    QandaLoggerKt.log(e);
                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                }));
    }

    /**
     * Shows one level of a curriculum tree. Items are keyed by their list index, and the callbacks
     * read the chosen entry back from choices by that index.
     */
    private void showCurriculumPickerDialog(String title, String description, List<CurriculumPickerChoice> choices) {
        ArrayList<CheckBoxItem> curriculumPickerItems = new ArrayList<>();
        for (int index = 0; index < choices.size(); index++) {
            CurriculumPickerChoice curriculumPickerChoice = choices.get(index);
            curriculumPickerItems.add(new CheckBoxItem(index, curriculumPickerChoice.getName()));
        }

        SelectOptionDialog dialog = new SelectOptionDialog(getActivity(), curriculumPickerItems,
                new DialogAnalyticHelperImpl(getClass().getSimpleName()
                        + "_showCurriculumPickerDialog"));
        dialog.setTitle(title);
        // The message line is only set for a non-empty description.
        if (description != null && description.length() > 0) {
            dialog.setMessage(description);
        }
        dialog.setNegativeButton(getString(R.string.btn_cancel));
        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public boolean initCheck(@Nullable Integer index) {
                if (index == null) {
                    return false;
                }

                // Only leaf entries of type "cuid" can appear pre-checked, and only when they
                // match the stored cuid.
                return choices.get(index).getType().equals("cuid")
                        && askQuestionInfo.getCuid() != null
                        && choices.get(index).getCuid().equals(askQuestionInfo.getCuid());
            }

            @Override
            public void onClick(CheckBoxLayout view) {
                view.check();
            }

            @Override
            public void check(@Nullable Integer index) {
                if (index == null) {
                    return;
                }

                CurriculumPickerChoice curriculumPickerChoice = choices.get(index);
                // A choice costing more extra garnet than the user owns is rejected with a toast
                // and nothing is stored; for example extraGarnet 5 against a total of 3. The
                // dialog stays open.
                if (curriculumPickerChoice.getExtraGarnet() > meRepository.getMe().getTotalGarnet()) {
                    ContextUtilsKt.showToastMessage(getActivity(), R.string.not_enough_garnet);
                    unCheck(index);
                } else if (curriculumPickerChoice.getType().equals("cuid")) {
                    String cuid = choices.get(index).getCuid();
                    askQuestionInfo.setCuid(cuid);
                    askQuestionInfo.setCuidName(choices.get(index).getName());

                    if (checkboxChapter != null) {
                        checkboxChapter.setTitleText(choices.get(index).getName());
                        checkboxChapter.check();
                    }

                    setCuid(cuid, choices.get(index).getName());

                    // 교사지정 질문이 아니면 기존의 교사 지정을 해제
                    if (!isTargetTeacherFixed && askQuestionInfo.getTargetTeacher() > 0) {
                        askQuestionInfo.setTargetTeacher(0);
                        setSelectedTeacher(askQuestionInfo.getTargetTeacher());
                        Snackbar.make(btnComplete, R.string.snack_select_target_teacher_again, Snackbar.LENGTH_SHORT)
                                .show();
                    }

                    dialog.dismiss();
                } else if (curriculumPickerChoice.getType().equals("picker")) {
                    showCurriculumPickerDialog(curriculumPickerChoice.getPickerTitle(),
                            curriculumPickerChoice.getPickerDescription(),
                            curriculumPickerChoice.getChoices());
                    dialog.dismiss();
                }
            }

            @Override
            public void unCheck(@Nullable Integer index) {
            }
        });
        dialog.show();
    }

    /**
     * Extra garnet needs a positive balance and no target teacher. The dialog starts from the
     * draft's current garnet count and is limited by the user's total.
     */
    @OnClick(R.id.checkbox_add_garnet)
    public void showAddGarnetDialog(View view) {
        ContextUtilsKt.sendClickEvent(this, view);
        int totalGarnet = me.getTotalGarnet();

        if (totalGarnet == 0) {
            InsufficientGarnetDialog.newInstance().show(getChildFragmentManager());
        } else if (askQuestionInfo.getTargetTeacher() != 0) {
            ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.target_teacher_cannot_do_add_garnet));
        } else {
            new AddGarnetDialog(getActivity(), totalGarnet, askQuestionInfo.getGarnetCount(),
                    new AddGarnetDialog.GarnetCallBack() {
                        @Override
                        public void onClick(Integer garnetCount) {
                            // A null count means the user removed the extra garnet, which resets
                            // the checkbox to its prompt text.
                            askQuestionInfo.setFastMatchGarnetCount(garnetCount);
                            if (garnetCount == null) {
                                checkboxAddGarnet.setTitleText(R.string.select_garnet_matching);
                                checkboxAddGarnet.unCheck();
                            } else {
                                checkboxAddGarnet.setTitleText(garnetCount
                                        + getString(R.string.garnet_unit)
                                );
                                checkboxAddGarnet.check();
                            }
                        }
                    },
                    new DialogAnalyticHelperImpl(getClass().getSimpleName()
                            + "_showAddGarnetDialog"))
                    .show();
        }
    }

    /**
     * The count shown covers each option image plus one for non-empty text content: 2 images and
     * some text give 3. Each image is also added to the pager.
     */
    private void setOptions(ArrayList<Uri> optionImages, String content) {
        int count = 0;

        if (optionImages != null && optionImages.size() > 0) {
            for (Uri uri : optionImages) {
                mAdapter.add(uri, true);
            }
            count = optionImages.size();
        }

        if (content != null && content.length() > 0) {
            count++;
        }

        if (count > 0) {
            checkboxPictures.setTitleText(count + getString(R.string.select_picture_count));
            checkboxPictures.check();
        } else {
            checkboxPictures.setTitleText(getString(R.string.select_text_and_picture));
            checkboxPictures.unCheck();
        }
    }

    private void setGradeCategory(Integer gradeCategory) {
        if (gradeCategory != null) {
            String gradeCategoryString = getGradeCategoryString(gradeCategory);
            checkboxGradeCategory.setTitleText(gradeCategoryString);
            checkboxGradeCategory.check();
        } else {
            checkboxGradeCategory.setTitleText(R.string.select_grade_category);
            checkboxGradeCategory.unCheck();
        }
    }

    /**
     * Returns early when the fragment is detached or the views are unbound, since the picker
     * callbacks can arrive after that.
     */
    private void setCuid(String cuid, String cuidName) {
        if (getActivity() == null || checkboxChapter == null)
            return;

        // The chapter checkbox is checked only when both the cuid and its display name are known;
        // a cuid without a name shows the prompt text.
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

    /**
     * Pager adapter over the draft's images; each page is an AskQuestionImageFragment created from
     * one list entry.
     */
    public class QuestionImageFragmentAdapter extends FragmentStatePagerAdapter {
        public ArrayList<AskQuestionImageFragment.AskQuestionImage> imageList = new ArrayList<>();
        public ArrayList<Boolean> usePaintBool = new ArrayList<>();

        @Override
        public Fragment getItem(int i) {
            return AskQuestionImageFragment.newInstance(imageList.get(i));
        }

        public QuestionImageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        public void add(Uri uri, boolean usePaint) {
            if (uri != null) {
                imageList.add(new AskQuestionImageFragment.AskQuestionImage(uri, usePaint));
            }
            notifyDataSetChanged();
        }

        public void add(String ocrKey, boolean usePaint) {
            if (ocrKey != null) {
                imageList.add(new AskQuestionImageFragment.AskQuestionImage(ocrKey, true));
            }
            notifyDataSetChanged();
        }

        public void clear() {
            imageList.clear();
            usePaintBool.clear();
            notifyDataSetChanged();
        }

        /**
         * Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
         * so clear and add are reflected at once instead of showing old fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
