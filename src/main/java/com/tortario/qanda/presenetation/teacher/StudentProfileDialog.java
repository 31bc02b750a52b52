/*
 * Dialog that shows a student's profile. It inflates its own layout, binds views to it, and hands
 * those views plus the contexts and Glide requests to a ProfileBinder. The binder is then bound to
 * the student id, and the view becomes the dialog's content. Every setter runs before
 * bind(studentId), so bind has all of them available.
 */
package com.tortario.qanda.presenetation.teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.popup.DialogAnalyticHelper;
import com.bumptech.glide.RequestManager;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

public class StudentProfileDialog extends BaseDialog {

    @BindView(R.id.imgv_background)
    ImageView imgvBackground;
    @BindView(R.id.container_background_shadow)
    RelativeLayout containerBackgroundShadow;
    @BindView(R.id.imgv_profile)
    CircleImageView imgvProfile;
    @BindView(R.id.txtv_nickname)
    TextView txtvNickname;
    @BindView(R.id.txtv_grade)
    TextView txtvGrade;
    @BindView(R.id.btn_close)
    TextView btnClose;

    UserRepositoryImpl userRepository;

    /**
     * The analytics helper goes to BaseDialog, and the content is built at once, so the dialog can
     * be shown right after it is constructed.
     */
    public StudentProfileDialog(Activity context, int studentId, ProfileBinder profileBinder, DialogAnalyticHelper analyticHelper, RequestManager glideRequests) {
        super(context, analyticHelper);
        initView(context, studentId, profileBinder, glideRequests);
    }

    private void initView(Activity activity, int studentId, ProfileBinder binder, RequestManager glideRequests) {

        // Inflated without a parent; setContentView later places it in the dialog window.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_student_profile, null);
        // Binds against the inflated view, not the window, because the content has not been set
        // yet.
        ButterKnife.bind(this, view);

        // The activity serves as both the activity context and the toast context.
        binder.setActivityContext(activity);
        binder.setGlideRequests(glideRequests);
        binder.setImgvProfile(imgvProfile);
        binder.setTxtvNickname(txtvNickname);
        binder.setTxtvGrade(txtvGrade);
        binder.setImgvBackground(imgvBackground);
        binder.setContainerBackgroundShadow(containerBackgroundShadow);
        binder.setToastContext(activity);
        binder.bind(studentId);

        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    /**
     * ButterKnife routes the close button's clicks here.
     */
    @OnClick(R.id.btn_close)
    public void close() {
        dismiss();
    }

}
