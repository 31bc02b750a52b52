/*
 * Lets the user edit their profile picture, nickname and grade and then send the result.
 * initMeData fills the views from the cached account and remembers the loaded nickname and grade.
 * The nickname field, the school-then-grade dialogs and the camera screen change the nickname
 * text, selectedGrade or uri. After each change, isChanged compares the current values with the
 * loaded ones and marks the edit button selected. requestNewMe validates the input, first uploads
 * a new picture if one was picked, then sends the profile and closes the activity on success.
 */
package com.tortario.qanda.presenetation.profile;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.baseapp.camera.CameraInitData;
import com.tortario.baseapp.camera.CameraResultData;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.view.CEditText;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.user.SendableProfile;
import com.tortario.qanda.R;
import com.tortario.qanda.data.GradeSchool;
import com.tortario.qanda.data.GradeUtilsKt;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.camera.CameraActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileFixFragment extends BaseFragment {

    @BindView(R.id.imgvPortrait)
    CircleImageView imgvPortrait;

    @BindView(R.id.btn_grade)
    Button btnGrade;

    @BindView(R.id.editNickName)
    CEditText editNickName;

    @BindView(R.id.txtv_email)
    TextView txtvEmail;

    @BindView(R.id.btn_edit_profile)
    Button btnEditProfile;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public ProfileFixFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_profile_fix, container, false);
        // Binding must come before initMeData, which writes into the bound views.
        unbinder = ButterKnife.bind(this, view);


        initMeData(meRepository.getMe());

        btnGrade.setOnClickListener(v -> showSchoolDialog());
        btnEditProfile.setOnClickListener(v -> requestNewMe());
        editNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-checks for changes on every keystroke, so the edit button's selected state
                // follows the text.
                btnEditProfile.setSelected(isChanged());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binder throws.
        unbinder.unbind();
    }

    private void showSchoolDialog() {
        // Each item's id is its index in the school list, and checkList maps that index back to
        // the GradeSchool for the callbacks.
        List<CheckBoxItem> itemList = new ArrayList<>();
        Map<Integer, GradeSchool> checkList = new HashMap<>();
        for (int i = 0; i < GradeUtilsKt.getSchoolList().size(); i++) {
            itemList.add(new CheckBoxItem(i, GradeUtilsKt.getSchoolList().get(i).getNameKR()));
            checkList.put(i, GradeUtilsKt.getSchoolList().get(i));
        }
        SelectOptionDialog dialog = new SelectOptionDialog(getActivity(), itemList, new DialogAnalyticHelperImpl(getActivity(), getClass().getSimpleName() + "_"));

        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public boolean initCheck(@Nullable Integer data) {
                // Pre-checks the school whose grade category matches the category of the grade
                // picked through the grade dialog; the grade loaded from the account is not
                // consulted.
                return selectedGrade != null && (checkList.get(data).getGradeCategory().equals(GradeUtilsKt.getGradeCategory(selectedGrade)));
            }

            @Override
            public void onClick(CheckBoxLayout layout) {
                layout.check();
            }

            @Override
            public void check(@Nullable Integer data) {
                GradeSchool item = checkList.get(data);

                // Picking a school at once opens the grade dialog for that school's range and
                // closes this one; selectedGrade is not touched yet.
                showGradeDialog(item.getMinGrade(), item.getMaxGrade());

                dialog.dismiss();
            }

            @Override
            public void unCheck(@Nullable Integer data) {
            }
        });
        dialog.setTitle(getString(R.string.school));
        dialog.setPositiveButton(getString(R.string.btn_close), v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showGradeDialog(int minGrade, int maxGrade) {
        List<CheckBoxItem> itemList = new ArrayList<>();
        // Items use the grade number itself as id, inclusive at both ends; for minGrade 1 and
        // maxGrade 3, three items with ids 1, 2 and 3 are built.
        for (int i = minGrade; i <= maxGrade; i++) {
            itemList.add(new CheckBoxItem(i, GradeUtilsKt.getMyGradeLongName(i)));
        }
        SelectOptionDialog dialog = new SelectOptionDialog(getActivity(), itemList, new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showGrade"));
        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public boolean initCheck(@Nullable Integer data) {
                // Only a grade already chosen through this dialog is pre-checked.
                return selectedGrade != null && selectedGrade.equals(data);
            }

            @Override
            public void onClick(CheckBoxLayout layout) {
                layout.check();
            }

            @Override
            public void check(@Nullable Integer data) {
                btnGrade.setText(GradeUtilsKt.getMyGradeLongName(data));

                // Only this callback writes selectedGrade; grade keeps the loaded value for
                // comparison.
                selectedGrade = data;

                dialog.dismiss();
                btnEditProfile.setSelected(isChanged());
            }

            @Override
            public void unCheck(@Nullable Integer data) {
            }
        });
        dialog.setTitle(getString(R.string.grade));
        dialog.setPositiveButton(getString(R.string.btn_close), v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    // region initMeData
    String nickName;
    /**
     * grade holds the value loaded by initMeData; selectedGrade stays null until the grade dialog
     * is used.
     */
    Integer grade, selectedGrade;
    /**
     * Local picture chosen through the camera screen; a non-null value means a new portrait is
     * waiting to be uploaded.
     */
    Uri uri;
    /**
     * Profile object rebuilt on each initMeData call and filled in requestNewMe.
     */
    SendableProfile entity;

    @Override
    public void initMeData(CachedMe data) {
        super.initMeData(data);
        // A null account leaves every view and field as it was.
        if (data != null) {
            entity = new SendableProfile();

            if (data.getProfileImageUrl() != null) {
                mGlideRequests.load(data.getProfileImageUrl()).into(imgvPortrait);
            } else {
                mGlideRequests.load(R.drawable.img_nophoto).into(imgvPortrait);
            }

            if (data.getNickname() != null) {
                nickName = data.getNickname();
                editNickName.setText(nickName);
            } else {
                // A missing nickname is stored as null, so isChanged treats any typed text as a
                // change.
                nickName = null;
                editNickName.setText(null);
            }

            // Without a student grade the button shows the no-grade text, and grade keeps whatever
            // value it had before.
            if (data.getStudentProfile() != null && data.getStudentProfile().getGrade() != null) {
                grade = data.getStudentProfile().getGrade();
                btnGrade.setText(GradeUtilsKt.getMyGradeLongName(grade));
            } else {
                btnGrade.setText(R.string.no_grade);
            }

            txtvEmail.setText(data.getGoogleEmail() != null ? data.getGoogleEmail() : getString(R.string.no_google_email));
        }
    }
    // endregion initMeData

    @OnClick(R.id.sdv_camera)
    public void moveToCameraActivity(View view) {
        ContextUtilsKt.sendClickEvent(this, view);
        // Opens the camera with cropping and album picking on, and painting and text questions
        // off.
        CameraInitData data = new CameraInitData();
        data.setUseCrop(true);
        data.setUsePaint(false);
        data.setUseTextQuestion(false);
        data.setUseAlbum(true);
        QandaOnActivityResult.with(getActivity())
                .startActivityForResult(CameraActivity.getStartIntent(getActivity(), data))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Cancelled results, results without data and results without a picture are
                    // ignored.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        CameraResultData cameraResult = CameraResultData.getCameraResultData(result.getData());
                        if (cameraResult.hasPicture()) {
                            // The portrait is updated only for a non-null picture uri, which also
                            // counts as a change.
                            uri = cameraResult.getPictureUri();
                            if (uri != null) {
                                mGlideRequests.load(uri).into(imgvPortrait);
                                btnEditProfile.setSelected(isChanged());
                            }
                        }
                    }
                }, e -> QandaLoggerKt.log(e));
    }


    private void requestNewMe() {
        // Checks run in order: an empty nickname is reported first, then a grade that is neither
        // loaded nor selected.
        if (editNickName.getText().toString().length() == 0) {
            Snackbar.make(imgvPortrait, R.string.snack_update_profile_no_nickname, Snackbar.LENGTH_SHORT).show();
        } else if (selectedGrade == null && grade == null) {
            Snackbar.make(imgvPortrait, R.string.snack_update_profile_no_grade, Snackbar.LENGTH_SHORT).show();
        } else {
            // If nothing has changed, the method returns without any message.
            if (isChanged()) {
                entity.setNickname(editNickName.getText().toString());
                // The grade sent is selectedGrade, not the loaded grade.
                entity.setGrade(selectedGrade);

                Observable<SendableProfile> observable;
                // With a new picture, the upload emits a key that is stored in the entity before
                // the update; otherwise the entity is emitted unchanged.
                if (uri != null) {
                    observable = uploadProfileImageToS3()
                            .map(s -> {
                                entity.setProfileImageKey(s);
                                return entity;
                            });
                } else {
                    observable = Observable.just(entity);
                }

                compositeDisposable.add(
                        observable.subscribe(k -> {
                            // The update is subscribed only once the entity is ready, and both
                            // subscriptions go into compositeDisposable.
                            compositeDisposable.add(meRepository.updateMe(k)
                                    .subscribe(() -> {
                                        ContextUtilsKt.showToastMessage(this, R.string.snack_update_profile_success);
                                        // Success shows a toast and finishes the hosting activity.
                                        getActivity().finish();
                                    }, e -> {
                                        QandaLoggerKt.log(e);
                                        // Retry runs requestNewMe again from the validation step,
                                        // so a set uri is uploaded again.
                                        Snackbar.make(imgvPortrait, R.string.snack_update_profile_error, Snackbar.LENGTH_SHORT)
                                                .setAction(R.string.btn_retry, v -> requestNewMe()).show();

                                    }));
                        }, e -> {
                            Snackbar.make(imgvPortrait, R.string.snack_update_profile_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, v -> requestNewMe()).show();
                            QandaLoggerKt.log(e);
                        })
                );
            }
        }
    }

    public boolean isChanged() {

        // The nickname counts as changed when the loaded value was null and the field has text, or
        // when it was non-null and differs from the field; for example, loaded "abc" and typed
        // "abc " is a change.
        if ((nickName == null && editNickName.getText().toString().length() > 0) || ((nickName != null) && !nickName.equals(editNickName.getText().toString()))) {
            return true;
        } else if (selectedGrade != null && grade != selectedGrade) {
            return true;
        } else if (uri != null) {
            return true;
        }

        return false;
    }


    private Observable<String> uploadProfileImageToS3() {
        File profile = new File(uri.getPath());

        // The fragment must be hosted in a ProfileActivity; in any other host this cast throws
        // ClassCastException.
        return ((ProfileActivity) getActivity()).getImageLoadRepository().upLoadFile(profile);
    }
}
