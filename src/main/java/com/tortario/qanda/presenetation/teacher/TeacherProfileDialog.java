/*
 * Dialog that shows a teacher's profile, stats and like button. It inflates its layout, binds
 * views, and hands them to a ProfileBinder, which is bound to teacherId. Statistics views are set
 * after that bind. The like action is a Completable that calls callback.setAction. The more button
 * calls callback.showMore and the close button only dismisses. callback may be null, and each use
 * checks for that.
 */
package com.tortario.qanda.presenetation.teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.popup.DialogAnalyticHelper;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.base.GlideRequests;

import io.reactivex.Completable;

public class TeacherProfileDialog extends BaseDialog {

    @BindView(R.id.imgv_background)
    ImageView imgvBackground;
    @BindView(R.id.container_background_shadow)
    RelativeLayout containerBackgroundShadow;
    @BindView(R.id.imgv_profile)
    CircleImageView imgvProfile;
    @BindView(R.id.txtv_nickname)
    TextView txtvNickname;
    @BindView(R.id.txtv_school)
    TextView txtvSchool;
    @BindView(R.id.txtv_self_intro)
    TextView txtvSelfIntro;
    @BindView(R.id.btnLike)
    LinearLayout btnLike;
    @BindView(R.id.txtv_like)
    TextView txtvLike;
    @BindView(R.id.btn_more)
    LinearLayout btnMore;
    @BindView(R.id.btn_close)
    TextView btnClose;
    @BindView(R.id.txtv_like_count)
    TextView txtvLikeCount;
    @BindView(R.id.txtv_total_rank)
    TextView txtvTotalRank;
    @BindView(R.id.txtv_answered_count)
    TextView txtvAnsweredCount;
    @BindView(R.id.txtv_rating_average)
    TextView txtvRatingAverage;

    UserRepositoryImpl userRepository;
    TeacherProfileCallback callback;

    /**
     * The callback is stored before initView because the like Completable built there reads this
     * field whenever it is subscribed, which may happen during setup.
     */
    public TeacherProfileDialog(Activity context, int teacherId, ProfileBinder profileBinder, TeacherProfileCallback callback, DialogAnalyticHelper analyticHelper, GlideRequests glideRequests) {
        super(context, analyticHelper);
        this.callback = callback;
        initView(context, teacherId, profileBinder, glideRequests);
    }

    private void initView(Activity activity, int teacherId, ProfileBinder binder, GlideRequests glideRequests) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_teacher_profile, null);
        // Binds against the inflated view because the content is not set until the end of
        // initView.
        ButterKnife.bind(this, view);

        binder.setActivityContext(activity);
        binder.setGlideRequests(glideRequests);
        binder.setImgvProfile(imgvProfile);
        binder.setTxtvNickname(txtvNickname);
        binder.setTxtvSchool(txtvSchool);
        binder.setTxtvSelfIntro(txtvSelfIntro);
        binder.setImgvBackground(imgvBackground);
        binder.setContainerBackgroundShadow(containerBackgroundShadow);

        // Completable.create runs its body on each subscription, so every subscription calls
        // setAction once (when a callback exists) and then completes. Nothing runs until the
        // binder subscribes.
        binder.setLikeView(btnLike, txtvLike, null,
                Completable.create(e -> {
                    if (callback != null)
                        callback.setAction();
                    e.onComplete();
                })
        );

        binder.setToastContext(activity);
        binder.bind(teacherId);

        binder.setStatisticsDataView(txtvLikeCount, txtvTotalRank, false, txtvAnsweredCount, txtvRatingAverage, null);

        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    @OnClick(R.id.btn_more)
    public void showMore() {
        // The dialog is dismissed whether or not a callback is present.
        if (callback != null)
            callback.showMore();
        dismiss();
    }

    @OnClick(R.id.btn_close)
    public void close() {
        dismiss();
    }

    /**
     * Implemented by the caller. showMore handles the more button and setAction handles the like
     * view's action.
     */
    public interface TeacherProfileCallback {
        public void showMore();

        public void setAction();
    }
}
