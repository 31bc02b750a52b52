/*
 * Runs the home screen: a looping animated text banner, a camera button that bounces and then
 * starts the search-or-ask-question flow, a one-time camera tooltip for first users, the
 * notification icon state, and links to the notification and shop screens. onResume is the hub. It
 * rebuilds the text and bounce animations, refreshes the unread count, and reapplies user data,
 * and that user data decides whether the tooltip appears. While the tooltip is up, the top
 * controls and bottom navigation stay disabled; each path that closes it re-enables them, shows
 * the lottie views again and calls onResume. Views are bound in onCreateView and unbound in
 * onDestroyView, so async callbacks check bound views for null first.
 */
package com.tortario.qanda.presenetation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.tortario.baseapp.popup.BasicImageDialog;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.BounceInterpolator;
import com.tortario.domain.entity.OcrSampleImage;
import com.tortario.qanda.R;
import com.tortario.qanda.data.GsonUtilsKt;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.shop.ShopActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.ArrayList;
import java.util.Random;

public class MainHomeFragment extends BaseFragment {

    public final String TAG = "S0-1003";
    @BindView(R.id.camera_animation_layout)
    RelativeLayout cameraAnimationLayout;
    @BindView(R.id.txtv_animation)
    TextView txtvAnimation;
    @BindView(R.id.animContainer)
    RelativeLayout animContainer;
    @BindView(R.id.imgvNotification)
    ImageView imgvNotification;
    @BindView(R.id.imgvShop)
    ImageView imgvShop;
    @BindView(R.id.txtv_version)
    TextView txtvVersion;
    @BindView(R.id.txtv_base_url)
    TextView txtvBaseUrl;

    @BindView(R.id.tooltip_background)
    View tooltipBackground;
    @BindView(R.id.tooltip_camera)
    ImageView tooltipCamera;
    @BindView(R.id.tooltip_message)
    TextView tooltipMessage;
    @BindView(R.id.tooltip_container_text)
    LinearLayout tooltipContainerText;
    @BindView(R.id.container_tooltip)
    RelativeLayout containerTooltip;
    @BindView(R.id.tooltip_message_tail)
    TextView tooltipMessageTail;
    @BindView(R.id.tooltip_main_no_image)
    LinearLayout tooltipMainNoImage;

    @BindView(R.id.container_top)
    RelativeLayout containerTop;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.lottie_target)
    LottieAnimationView lottieTarget;
    @BindView(R.id.qanda_lottie_rotate)
    LottieAnimationView qandaLottieRotate;
    @BindView(R.id.qanda_lottie)
    LottieAnimationView qandaLottie;

    /**
     * Returned by the bind in onCreateView and released in onDestroyView, which sets every bound
     * view field back to null.
     */
    Unbinder unbinder;
    /**
     * Rebuilt by each setBounceAnimation call; its end listener starts the search-or-ask flow, so
     * the camera action follows the bounce instead of interrupting it.
     */
    Animation bounceAnim;
    /**
     * Texts cycled by the banner animation, filled from the "student_home_msg" constant or, when
     * that is empty or fails, with built-in defaults.
     */
    ArrayList<String> message = new ArrayList<>();
    /**
     * One-shot flag set by showTouchTooltip(); the next onResume shows lottieTarget and clears it.
     */
    boolean showTouchTooltip = false;
    /**
     * Grows by one at each fade-in start; i % message.size() picks the banner text, so with 6
     * messages the seventh cycle shows message 0 again.
     */
    int i = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_home, container, false);
        // Binding right after inflation fills every @BindView field before any later lifecycle
        // method reads them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Wires the camera layout click to onCameraClicked and prepares bounceAnim with a
     * BounceInterpolator(0.3, 8); it runs on every onResume, so the listener and animation are
     * replaced each time.
     */
    private void setBounceAnimation() {
        // bounce animation setup
        cameraAnimationLayout.setOnClickListener(v -> onCameraClicked(cameraAnimationLayout));
        bounceAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        BounceInterpolator interpolator = new BounceInterpolator(0.3, 8);
        bounceAnim.setInterpolator(interpolator);
        bounceAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only when the bounce finishes, so the screen change comes after the visible
                // press feedback.
                QandaSearchOrAskQuestionHandlerKt.startSearchOrAskQuestion(getActivity(), localStore, meRepository);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds a ping-pong loop of two sets. Fade-in plays alpha 0 to 1 together with a slide up,
     * 1000 ms each, after a 500 ms offset; fade-out starts after 2500 ms. Each set's end listener
     * starts the other, so the loop does not stop by itself, and the first fade-in starts only
     * once the message list is ready.
     */
    private void setMainTextAnimation() {

        // Returns when the views are not bound, for example after onDestroyView.
        if (txtvAnimation == null) return;

        try {
            // Hidden until fade-in actually starts, so the text does not sit at full opacity
            // during the 500 ms offset.
            txtvAnimation.setVisibility(View.INVISIBLE);

            AnimationSet fadeInAnimSet = new AnimationSet(true);
            final Animation anim1 = new AlphaAnimation((float) 0.0, (float) 1.0);
            anim1.setDuration(1000);
            // Fill-after keeps the text fully visible between the end of fade-in and the start of
            // fade-out.
            anim1.setFillAfter(true);

            final Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_slide_up);
            anim2.setDuration(1000);
            anim2.setFillAfter(true);

            fadeInAnimSet.addAnimation(anim1);
            fadeInAnimSet.addAnimation(anim2);

            fadeInAnimSet.setStartOffset(500);

            AnimationSet fadeOutAnimSet = new AnimationSet(true);
            Animation anim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.main_fade_out);
            // Not filled after, so the view drops back to its normal state at the end; the end
            // listener hides it at once before the next fade-in.
            anim3.setFillAfter(false);
            fadeOutAnimSet.addAnimation(anim3);
            fadeOutAnimSet.setStartOffset(2500);

            fadeOutAnimSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    txtvAnimation.animate().setListener(null);
                    // The text is swapped while hidden; i was incremented at the last fade-in
                    // start, so this shows the following message.
                    txtvAnimation.setText(message.get(i % message.size()));
                    txtvAnimation.setVisibility(View.INVISIBLE);
                    // Each restart waits 500 ms again before the new text reappears.
                    fadeInAnimSet.setStartOffset(500);
                    txtvAnimation.startAnimation(fadeInAnimSet);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            fadeInAnimSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    txtvAnimation.setVisibility(View.VISIBLE);
                    // Counting here, not at fade-out, makes the next fade-out end pick the next
                    // message.
                    i++;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    txtvAnimation.animate().setListener(null);
                    txtvAnimation.startAnimation(fadeOutAnimSet);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The list may arrive after the view is gone, hence the null check in both callbacks;
            // both callbacks also start the first fade-in, which begins the loop.
            compositeDisposable.add(constantRepository.loadArrayString("student_home_msg").subscribe(messages -> {

                        if (txtvAnimation == null) return;

                        // A null or empty result falls back to the six built-in texts, so message
                        // is not empty when i % message.size() runs here.
                        if (messages != null && messages.size() > 0) {
                            message.addAll(messages);
                            txtvAnimation.setText(message.get(i % message.size()));
                            txtvAnimation.startAnimation(fadeInAnimSet);
                        } else {
                            message.add("\uBAA8\uB974\uB294 \uBB38\uC81C\uAC00 \uC788\uB098\uC694?\n");
                            message.add("\uBC84\uD2BC\uC744 \uB20C\uB7EC\n\uBB38\uC81C \uC0AC\uC9C4\uC744 \uCC0D\uC5B4\uC8FC\uC138\uC694.");
                            message.add("\uC624\uB298\uC740 \uC5B4\uB5A4 \uC9C8\uBB38\uC744\n\uD558\uC2E4\uAC74\uAC00\uC694?");
                            message.add("\uCF74\uB2E4\uAC00 \uBAA8\uB450\n\uD574\uACB0\uD574 \uB4DC\uB9B4\uAC8C\uC694!");
                            message.add("\uD574\uC124\uC9C0\uB97C \uBD10\uB3C4\n\uC5B4\uB824\uC6B4 \uBB38\uC81C\uAC00 \uC788\uB098\uC694?");
                            message.add("\uAC80\uC99D\uB41C \uC120\uC0DD\uB2D8\uAED8\n\uC9C8\uBB38\uD574 \uBCF4\uC138\uC694.");
                            txtvAnimation.setText(message.get(i % message.size()));
                            txtvAnimation.startAnimation(fadeInAnimSet);
                        }
                    },
                    throwable -> {
                        if (txtvAnimation == null) {
                            return;
                        }

                        message.add("\uBAA8\uB974\uB294 \uBB38\uC81C\uAC00 \uC788\uB098\uC694?\n");
                        message.add("\uBC84\uD2BC\uC744 \uB20C\uB7EC\n\uBB38\uC81C \uC0AC\uC9C4\uC744 \uCC0D\uC5B4\uC8FC\uC138\uC694.");
                        message.add("\uC624\uB298\uC740 \uC5B4\uB5A4 \uC9C8\uBB38\uC744\n\uD558\uC2E4\uAC74\uAC00\uC694?");
                        message.add("\uCF74\uB2E4\uAC00 \uBAA8\uB450\n\uD574\uACB0\uD574 \uB4DC\uB9B4\uAC8C\uC694!");
                        message.add("\uD574\uC124\uC9C0\uB97C \uBD10\uB3C4\n\uC5B4\uB824\uC6B4 \uBB38\uC81C\uAC00 \uC788\uB098\uC694?");
                        message.add("\uAC80\uC99D\uB41C \uC120\uC0DD\uB2D8\uAED8\n\uC9C8\uBB38\uD574 \uBCF4\uC138\uC694.");
                        txtvAnimation.setText(message.get(i % message.size()));
                        txtvAnimation.startAnimation(fadeInAnimSet);
                        QandaLoggerKt.log(throwable);
                    }));

        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the setup is logged and leaves the banner without
            // animation instead of crashing the fragment.
            QandaLoggerKt.log(e);
        }
    }

    /**
     * Chooses between tooltip and normal home. Only a valid user whose next question credit info
     * marks a first user, and who has not yet seen "tooltip_main_camera", gets the tooltip; the
     * flag is stored before showing it, so it appears once. Every other valid user gets enabled
     * controls, a hidden tooltip and visible lottie views. A null or invalid user changes nothing
     * beyond the super call.
     */
    @Override
    public void initMeData(CachedMe me) {
        super.initMeData(me);
        if (me != null && me.isValid()) {
            // Stops when detached, because the enable and disable helpers cast getActivity() to
            // MainActivity.
            if (getActivity() == null) return;
            if (me.getStudentProfile() != null
                    && me.getStudentProfile().getNextQuestionCreditInfo() != null
                    && me.getStudentProfile().getNextQuestionCreditInfo().isFirstUser()) {

                if (!localStore.isTooltipShown("tooltip_main_camera")) {
                    localStore.setTooltipShown("tooltip_main_camera");
                    showMainCameraTooltip();
                } else {
                    enableLLAfterTooltip();
                    containerTooltip.setVisibility(View.GONE);
                    qandaLottie.setVisibility(View.VISIBLE);
                    qandaLottieRotate.setVisibility(View.VISIBLE);
                }

            } else {
                enableLLAfterTooltip();
                containerTooltip.setVisibility(View.GONE);
                qandaLottie.setVisibility(View.VISIBLE);
                qandaLottieRotate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Order matters: the animations are rebuilt before initMeData may show the tooltip, and the
     * lottie views are started only after initMeData has set their visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        setMainTextAnimation();
        setBounceAnimation();
        updateNotificationAlert();
        initMeData(meRepository.getMe());

        // Plays only a visible, idle animation, so a repeated onResume does not restart one
        // already running.
        if (qandaLottieRotate != null && qandaLottieRotate.getVisibility() == View.VISIBLE &&
                !qandaLottieRotate.isAnimating()) {
            qandaLottieRotate.playAnimation();
        }

        if (qandaLottie != null && qandaLottie.getVisibility() == View.VISIBLE && !qandaLottie.isAnimating()) {
            qandaLottie.playAnimation();
        }

        // Consumes the one-shot flag so lottieTarget shows on one resume only.
        if (showTouchTooltip) {
            lottieTarget.setVisibility(View.VISIBLE);
            showTouchTooltip = false;
        } else {
            lottieTarget.setVisibility(View.GONE);
        }
    }

    public void updateNotificationAlert() {
        // A count above zero selects the notification icon and zero clears it; the null check
        // covers a result arriving after unbinding.
        InjectorKt.getApplicationComponent().notificationRepositoryImpl().getUnreadNotificationCount().subscribe(integer -> {
            if (imgvNotification == null) return;
            if (integer > 0) {
                imgvNotification.setSelected(true);
            } else {
                imgvNotification.setSelected(false);
            }
        }, e -> {
            QandaLoggerKt.log(e);
        });
    }

    /**
     * Mirrors disableLLWhenTooltip over the same views and the MainActivity bottom navigation; a
     * view added to one list needs adding to the other.
     */
    private void enableLLAfterTooltip() {
        ((MainActivity) getActivity()).enableBottomNavi();
        ContextUtilsKt.enableLLs(containerTop, cameraAnimationLayout, tooltipCamera, imgvShop, imgvNotification);
        ContextUtilsKt.enableLLs(qandaLottie, qandaLottieRotate);
    }

    private void disableLLWhenTooltip() {
        ((MainActivity) getActivity()).disableBottomNavi();
        ContextUtilsKt.disableLLs(containerTop, cameraAnimationLayout, tooltipCamera, imgvShop, imgvNotification);
        ContextUtilsKt.disableLLs(qandaLottie, qandaLottieRotate);
    }

    /**
     * Shows the tooltip as a chain in which each step starts from the previous end listener: the
     * background fades in over 500 ms, the camera icon scales from 0 to 1 about its centre over
     * 500 ms, the message slides in over 400 ms, and the tail appears last. Controls stay disabled
     * until the tooltip camera is tapped.
     */
    private void showMainCameraTooltip() {
        containerTooltip.setVisibility(View.VISIBLE);

        // Tapping the tooltip camera closes the tooltip, runs the same camera action as the main
        // button, then calls onResume to rebuild animations and reapply user state.
        tooltipCamera.setOnClickListener(v -> {
            enableLLAfterTooltip();
            tooltipMessageTail.setVisibility(View.INVISIBLE);
            tooltipMessage.setText("");
            containerTooltip.setVisibility(View.GONE);
            qandaLottie.setVisibility(View.VISIBLE);
            qandaLottieRotate.setVisibility(View.VISIBLE);
            onCameraClicked(cameraAnimationLayout);
            onResume();
        });

        disableLLWhenTooltip();
        tooltipMessage.setText(R.string.tooltip_main_home_title);

        Animation anim = new AlphaAnimation((float) 0.0, (float) 1.0);
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation anim1 = new ScaleAnimation((float) 0.0, (float) 1, (float) 0, (float) 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                anim1.setDuration(500);
                anim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The lottie views are hidden while the tooltip camera icon appears in
                        // their place.
                        qandaLottie.setVisibility(View.INVISIBLE);
                        qandaLottieRotate.setVisibility(View.INVISIBLE);
                        tooltipCamera.setVisibility(View.VISIBLE);
                        // Enabled here because disableLLWhenTooltip above disabled it along with
                        // the other controls.
                        tooltipCamera.setEnabled(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
                        anim2.setDuration(400);
                        anim2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                tooltipMessage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tooltipMessageTail.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tooltipMessage.startAnimation(anim2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        qandaLottie.setVisibility(View.VISIBLE);
                        qandaLottieRotate.setVisibility(View.VISIBLE);
                    }
                });
                tooltipCamera.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tooltipBackground.startAnimation(anim);
    }

    /**
     * Shared by the main camera layout and the tooltip camera. It hides lottieTarget if it is
     * showing and clears the flag, records the MAIN_BUTTON user property, then starts the bounce.
     * The next screen opens from bounceAnim's end listener, so setBounceAnimation must have run
     * first.
     */
    public void onCameraClicked(View view) {
        onClick(view);

        if (lottieTarget != null) {
            if (lottieTarget.getVisibility() == View.VISIBLE) {
                lottieTarget.setVisibility(View.GONE);
                showTouchTooltip = false;
            }
        }

        // analytics code
        Log.d("ClickCamera", "Camera");
        FirebaseAnalytics.getInstance(getActivity()).setUserProperty("MAIN_BUTTON", "true");
        view.startAnimation(bounceAnim);

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every view field; the null checks in the async callbacks depend on that.
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.imgvNotification)
    public void moveToNotificationActivity() {
        onClick(imgvNotification);
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        // With CLEAR_TOP, an existing NotificationActivity in the task is brought forward and the
        // activities above it are closed, instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.imgvShop)
    public void moveToShopActivity() {
        onClick(imgvShop);
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        // Same flags as the notification link, applied to ShopActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Only sets the flag; lottieTarget appears at the next onResume.
     */
    public void showTouchTooltip() {
        showTouchTooltip = true;
    }

    /**
     * Loads a JSON list of OcrSampleImage from the "OcrSampleImage1806_maintooltip" constant,
     * picks one at random and shows a dialog with its preview. The positive button logs a click
     * event, opens search chat with the actual image key and closes the tooltip the same way the
     * tooltip camera does.
     */
    @OnClick(R.id.tooltip_main_no_image)
    public void searchWithImageSampleKey() {

        constantRepository.loadString("OcrSampleImage1806_maintooltip")
                .subscribe(s -> {
                    // The result can arrive after the view is destroyed or the fragment detached.
                    if (getActivity() == null || containerTooltip == null) return;
                    ArrayList<OcrSampleImage> images = GsonUtilsKt.getGson()
                            .fromJson(s, new TypeToken<ArrayList<OcrSampleImage>>() {
                            }.getType());

                    // Math.abs turns the random int non-negative before the modulo; for example
                    // nextInt -7 with 3 images gives 7 % 3 = index 1.
                    OcrSampleImage image = images.get(Math.abs(new Random().nextInt()) % images.size());

                    String userName = meRepository.getMe().getMyNickName();

                    BasicImageDialog dialog = new BasicImageDialog(getActivity(), new DialogAnalyticHelperImpl("MainTooltipOcrSample"));
                    dialog.setImageUrl(mGlideRequests, RedirectImageUrlHelperKt.createUrl(image.getPreviewImageKey()));
                    // The nickname fills the placeholder in the title format string.
                    dialog.setTitle(String.format(getString(R.string.camera_backpressed_title), userName));
                    dialog.setMessage(getString(R.string.camera_backpressed_description));
                    dialog.setPositiveButton(getString(R.string.camera_backpressed_button), v -> {
                        ContextUtilsKt.sendClickEvent(getActivity(), "OcrSampleImage", image.getActualImageKey());
                        QandaSearchOrAskQuestionHandlerKt.moveToSearchChatActivity(getActivity(), image.getActualImageKey());
                        enableLLAfterTooltip();
                        containerTooltip.setVisibility(View.GONE);
                        qandaLottie.setVisibility(View.VISIBLE);
                        qandaLottieRotate.setVisibility(View.VISIBLE);
                        // After the tooltip closes, onResume rebuilds the animations and reapplies
                        // user data before the dialog is dismissed.
                        onResume();
                        dialog.dismiss();
                    });
                    dialog.show();
                }, e -> {
                    QandaLoggerKt.log(e);
                });

    }

}
