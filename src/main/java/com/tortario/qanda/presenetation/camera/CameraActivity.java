/*
 * Runs a three-step picture flow in one full-screen activity: a camera page, a crop page and a
 * paint page, each a fragment swapped into the same frame. At start-up the activity reads
 * CameraInitData from the launching intent to pick the first page. The page field, together with
 * the remembered uri and rotate, decides where Back goes next. The toolbar is reset on each page
 * change to show flash, OCR toggle, exit text or undo/redo controls as the page and config allow.
 * The finishWith and finishRequest methods return RESULT_OK with extras that always include the
 * OCR toggle's selected state.
 */
package com.tortario.qanda.presenetation.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.reflect.TypeToken;
import com.tortario.baseapp.camera.CameraInitData;
import com.tortario.baseapp.popup.BasicImageDialog;
import com.tortario.baseapp.tools.PermissionUtilsKt;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.tooltip.Tooltip;
import com.tortario.domain.entity.OcrSampleImage;
import com.tortario.qanda.R;
import com.tortario.qanda.data.GsonUtilsKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CameraActivity extends BaseAppCompatActivity
        implements View.OnClickListener {

    public final String TAG = "Camera";

    /**
     * Undo/redo controls are shown only while the paint page is active; initToolbarReDoButton
     * shows and hides them.
     */
    @BindView(R.id.btn_undo) ImageView btnUnDo;
    @BindView(R.id.btn_redo) ImageView btnReDo;
    @BindView(R.id.btn_on_paint) LinearLayout btnOnPaint;

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_flash) ToggleButton toolbarFlash;
    @BindView(R.id.toolbar_ocr_onoff) TextView toolbarOcrOnoff;

    @BindView(R.id.frame) FrameLayout frame;
    @BindView(R.id.crop_guide_lottie) LottieAnimationView cropGuideLottie;
    @BindView(R.id.crop_guide_container) LinearLayout cropGuideContainer;
    @BindView(R.id.crop_guide_button) TextView cropGuideButton;

    /**
     * Configuration read from the launch intent; if it cannot be read, the activity finishes
     * before any page is shown.
     */
    CameraInitData cameraInitData;

    /**
     * Each fragment is created lazily and reused across page changes unless its input changes.
     */
    CameraFragment cameraFragment;
    CropFragment cropFragment;
    PaintFragment paintFragment;

    /**
     * Last picture uri and rotation handed to the crop or paint page; onBackPressed uses them to
     * rebuild the crop page when leaving paint.
     */
    Uri uri;
    /**
     * Last key handed to the key-based paint page.
     */
    String key;
    boolean rotate;

    /**
     * Current page; it is -1 until the first move, so the first moveTo call always commits a
     * transaction.
     */
    private int page = -1;
    private final int PAGE_CAMERA = 0;
    private final int PAGE_CROP = 1;
    private final int PAGE_PAINT = 2;

    /**
     * Tooltip shown for the OCR toggle, if any; Back and the move to crop hide it first.
     */
    Tooltip.TooltipView tooltipView;

    /**
     * Puts the init data into the intent's extras; startWithIntentData reads it back in the
     * started activity.
     */
    public static Intent getStartIntent(Context context, CameraInitData cameraInitData) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtras(cameraInitData.toBundle());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this activity's creation time to Firebase Performance's start-up trace before
        // the base class runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.camera.CameraActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_camera);
        // Keeps the display awake and hides the status bar while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binding must come before initToolbar and startWithIntentData, which both use the bound
        // views; unbound fields would be null.
        ButterKnife.bind(this);
        initToolbar(toolbar);
        startWithIntentData();
    }

    public void startWithIntentData() {
        cameraInitData = CameraInitData.getCameraIntDataFromIntent(getIntent());
        // Missing or unreadable init data shows a retry toast and closes, returning before any
        // fragment work.
        if (cameraInitData == null) {
            ContextUtilsKt.showToastMessageString(this,R.string.error_retry);
            finish();
            return;
        }

        if (cameraInitData.isUseCamera()) {
            moveToCameraFragment();

        } else {
            // Without the camera, a picture uri takes precedence over a stored picture key; with
            // neither, the activity closes with the same retry toast.
            if (cameraInitData.getPictureUri() != null) {
                moveToPaintFragment(cameraInitData.getPictureUri());
            } else if (cameraInitData.getPictureKey() != null) {
                moveToPaintFragment(cameraInitData.getPictureKey());
            } else {
                ContextUtilsKt.showToastMessageString(this,R.string.error_retry);
                finish();
            }
        }
    }

    public void moveToCameraFragment() {

        // Created once and reused, so returning from crop shows the same camera fragment instance.
        if (cameraFragment == null) {
            cameraFragment = CameraFragment.newInstance(cameraInitData);
        }

        // Guards against committing the same page twice, and toolbar setup runs only on a real
        // switch. This uses commit, which throws if called after the state has been saved.
        if (page != PAGE_CAMERA) {
            page = PAGE_CAMERA;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, cameraFragment)
                    .commit();
            initCameraFragmentToolbar();
        }
    }

    public void moveToCropFragment(Uri uri, boolean rotate) {
        // A visible OCR tooltip would otherwise stay anchored over the crop page.
        if (tooltipView != null) {
            if (tooltipView.isShown()) {
                tooltipView.hide();
                tooltipView = null;
            }
        }

        // Reference comparison: a different Uri object, even for the same picture, rebuilds the
        // crop fragment and stores the new uri and rotate. The same object reuses the existing
        // fragment and its earlier rotate.
        if (cropFragment == null || this.uri != uri) {
            this.uri = uri;
            this.rotate = rotate;
            cropFragment = CropFragment.newInstance(cameraInitData, uri, rotate);
        }

        if (page != PAGE_CROP) {
            page = PAGE_CROP;
            // commitAllowingStateLoss lets this switch happen even after onSaveInstanceState, but
            // the transaction is then not restored if the activity is recreated.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, cropFragment)
                    .commitAllowingStateLoss();
            initCropFragmentToolbar();
        }
    }

    public void moveToPaintFragment(Uri uri) {
        // A non-null uri always builds a fresh paint fragment. A null uri keeps an existing
        // fragment and leaves the stored uri untouched; that stored uri decides in onBackPressed
        // whether to return to crop.
        if (paintFragment == null || uri != null) {
            this.uri = uri;
            paintFragment = PaintFragment.newInstance(uri);
        }

        if (page != PAGE_PAINT) {
            page = PAGE_PAINT;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, paintFragment)
                    .commitAllowingStateLoss();
            initPaintFragmentToolbar();
        }
    }

    public void moveToPaintFragment(String key) {
        // Same rule as the Uri overload, keyed on the picture key; only key is stored, and uri is
        // not changed.
        if (paintFragment == null || key != null) {
            this.key = key;
            paintFragment = PaintFragment.newInstance(key);
        }

        if (page != PAGE_PAINT) {
            page = PAGE_PAINT;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, paintFragment)
                    .commit();
            initToolbarReDoButton(true);
        }

        // Runs even when the page was already paint, so the toolbar is reset on every call.
        initPaintFragmentToolbar();
    }

    /**
     * true shows the undo/redo container, routes clicks of both buttons to onClick and starts both
     * disabled; false hides the container and detaches the listeners. The findViewById fallback
     * re-fetches the container and undo button if their bound fields were cleared.
     */
    public void initToolbarReDoButton(boolean isinit) {
        if (isinit) {
            if (btnOnPaint == null) {
                btnOnPaint = (LinearLayout) findViewById(R.id.btn_on_paint);
                btnUnDo = (ImageView) findViewById(R.id.btn_undo);
            }

            btnOnPaint.setVisibility(View.VISIBLE);

            btnUnDo.setOnClickListener(CameraActivity.this);
            btnReDo.setOnClickListener(CameraActivity.this);
            // Other code can enable them later through setUndoEnable and setRedoEnable.
            setUndoEnable(false);
            setRedoEnable(false);

        } else {

            if (btnOnPaint != null) {
                btnOnPaint.setVisibility(View.GONE);

                btnUnDo.setOnClickListener(null);
                btnReDo.setOnClickListener(null);
            }
        }
    }

    /**
     * Does nothing while the view is unbound, so callers may invoke it at any time.
     */
    public void setUndoEnable(boolean enable) {
        if (btnUnDo != null) {
            btnUnDo.setEnabled(enable);
        }
    }

    public void setRedoEnable(boolean enable) {
        if (btnReDo != null) {
            btnReDo.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Undo and redo reach the paint fragment only while the paint page is current; on other
        // pages these clicks do nothing.
        switch (v.getId()) {
            case R.id.btn_undo:
                if (page == PAGE_PAINT) {
                    if (paintFragment != null) {
                        paintFragment.unDo();
                    }
                }
                break;
            case R.id.btn_redo:
                if (page == PAGE_PAINT) {
                    if (paintFragment != null) {
                        paintFragment.reDo();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // For request code 123, a denial shows the camera permission dialog. A grant is
            // forwarded to the camera fragment, which must already exist. Other codes go to the
            // base class.
            case 123:
                if (!PermissionUtilsKt.verifyPermissions(grantResults)) {
                    PermissionUtilsKt.showCameraPermissionDialog(this, new DialogAnalyticHelperImpl("cameraPermissionDialog"));

                } else {
                    cameraFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);

        // The text label acts as the exit button and runs the same Back logic as the hardware key.
        toolbarText.setText(R.string.btn_out);
        toolbarText.setOnClickListener(view -> onBackPressed());

        // Flash changes reach the camera only once its preview exists; earlier toggles change the
        // button but not the flash.
        toolbarFlash.setOnCheckedChangeListener((compoundButton, b) -> {
            if (cameraFragment != null && cameraFragment.preview != null) {
                cameraFragment.preview.turnFlash(b);
            }
        });
    }

    private void initCameraFragmentToolbar() {
        toolbarText.setVisibility(View.GONE);
        // The flash toggle shows only when the config enables it, and undo/redo is hidden on this
        // page.
        if (cameraInitData.isUseCameraFlash()) {
            toolbarFlash.setVisibility(View.VISIBLE);
        } else {
            toolbarFlash.setVisibility(View.GONE);
        }
        initToolbarReDoButton(false);

        if (cameraInitData.isCanShowOcrOnOffButton()) {
            initOcrOnOffToolbar();
        } else {
            toolbarOcrOnoff.setVisibility(View.GONE);
        }
    }

    /**
     * The toggle's selected state is the single holder of the OCR on/off value; this returns false
     * when the view is unbound.
     */
    public boolean isOcrSwitchOn() {
        return toolbarOcrOnoff != null && toolbarOcrOnoff.isSelected();
    }

    private void initOcrOnOffToolbar() {
        toolbarOcrOnoff.setVisibility(View.VISIBLE);
        // The stored choice defaults to on. When the config forbids turning OCR off, it is forced
        // on whatever was saved.
        boolean isOn = localStore.getBooleanValue("ocr_switch_btn", true);
        if(!cameraInitData.isCanOffOcrOnOffButton()) {
            isOn = true;
        }
        toolbarOcrOnoff.setSelected(isOn);
        toolbarOcrOnoff.setText(isOn ? R.string.btn_ocr_on : R.string.btn_ocr_off);
        int textColor = ContextCompat.getColor(this, isOn ? R.color.colorAccent : R.color.C_8E8E8E);
        toolbarOcrOnoff.setTextColor(textColor);

        // On shows the calculator button and hides the text-question button; off does the reverse.
        // Each happens only if the config enables that feature and the camera fragment exists.
        if (isOn) {
            if (cameraInitData.isUseTextQuestion()) {
                if (cameraFragment != null) {
                    cameraFragment.hideTextQuestionButton();
                }
            }
            if (cameraInitData.isUseQalculator()) {
                if (cameraFragment != null) {
                    cameraFragment.showQalculatorButton();
                }
            }

        } else {
            if (cameraInitData.isUseQalculator()) {
                if (cameraFragment != null) {
                    cameraFragment.hideQalcualtorButton();
                }
            }
            if (cameraInitData.isUseTextQuestion()) {
                if (cameraFragment != null) {
                    cameraFragment.showTextQuestionButton();
                }
            }
        }

        // Show the on/off tooltip only once
        if (!localStore.isTooltipShown("camera_ocr_onoff_btn")) {
            // Marked as shown before it is displayed, so it will not reappear even if the screen
            // is left at once.
            localStore.setTooltipShown("camera_ocr_onoff_btn");
            // The reference is kept so that Back and the move to crop can hide the tooltip.
            tooltipView = Tooltip.make(this,
                    new Tooltip.Builder(221)
                            .anchor(toolbarOcrOnoff, Tooltip.Gravity.BOTTOM)
                            .activateDelay(1000L)
                            .text(getString(R.string.tooltip_camera_ocr_onoff_btn))
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, true)
                                    .outsidePolicy(true, true), 0L)
                            .withArrow(true)
                            .withOverlay(false)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .build()
            );
            tooltipView.show();
        }


        toolbarOcrOnoff.setOnClickListener(view -> {

            // When OCR cannot be switched off, a click only shows a snackbar and leaves the state
            // on.
            if (!cameraInitData.isCanOffOcrOnOffButton()) {
                Snackbar.make(toolbarOcrOnoff, R.string.snack_ocr_btn_no_premium, Snackbar.LENGTH_SHORT).show();
                return;
            }

            // isOnNow is the state before the click, and the text, selection, colour and stored
            // value all flip to its opposite. For example, a click while on gives the off text,
            // grey colour and stored false, then hides the calculator button and shows the
            // text-question button.
            boolean isOnNow = toolbarOcrOnoff.isSelected();
            toolbarOcrOnoff.setText(isOnNow ? R.string.btn_ocr_off : R.string.btn_ocr_on);
            toolbarOcrOnoff.setSelected(!isOnNow);
            int textColor2 = ContextCompat.getColor(this, isOnNow ? R.color.C_8E8E8E : R.color.colorAccent);
            toolbarOcrOnoff.setTextColor(textColor2);
            localStore.setBooleanValue("ocr_switch_btn", !isOnNow);

            // Turning on repeats initOcrOnOffToolbar's on branch and confirms with a snackbar.
            if (!isOnNow) {

                if (cameraInitData.isUseTextQuestion()) {
                    if (cameraFragment != null) {
                        cameraFragment.hideTextQuestionButton();
                    }
                }
                if (cameraInitData.isUseQalculator()) {
                    if (cameraFragment != null) {
                        cameraFragment.showQalculatorButton();
                    }
                }
                Snackbar.make(toolbarOcrOnoff, R.string.snack_ocr_btn_on_success, Snackbar.LENGTH_SHORT).show();
            } else {
                if (cameraInitData.isUseQalculator()) {
                    if (cameraFragment != null) {
                        cameraFragment.hideQalcualtorButton();
                    }
                }

                if (cameraInitData.isUseTextQuestion()) {
                    if (cameraFragment != null) {
                        cameraFragment.showTextQuestionButton();
                    }
                }
                Snackbar.make(toolbarOcrOnoff, R.string.snack_ocr_btn_off_success, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The crop page shows only the exit text; flash, undo/redo and the OCR toggle are hidden.
     */
    private void initCropFragmentToolbar() {
        toolbarText.setVisibility(View.VISIBLE);
        toolbarFlash.setVisibility(View.GONE);
        initToolbarReDoButton(false);
        toolbarOcrOnoff.setVisibility(View.GONE);
    }

    /**
     * The paint page adds the undo/redo controls beside the exit text.
     */
    private void initPaintFragmentToolbar() {
        toolbarText.setVisibility(View.VISIBLE);
        toolbarFlash.setVisibility(View.GONE);
        initToolbarReDoButton(true);
        toolbarOcrOnoff.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // Back is consumed here and routed to onBackPressed, so the base class never handles
            // it.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Volume-down is always consumed, so it never changes the volume on this screen. Only
            // a key-down on the camera page with a ready preview takes a photo; key-up and other
            // pages do nothing.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (page == PAGE_CAMERA && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (cameraFragment != null) {
                        if (cameraFragment.preview != null) {
                            cameraFragment.preview.takePhoto();
                            return true;
                        }
                    }
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {

        // An open tooltip takes the first Back press and nothing else happens.
        if (tooltipView != null) {
            if (tooltipView.isShown()) {
                tooltipView.hide();
                tooltipView = null;
                return;
            }
        }

        // On the crop page, Back closes the guide overlay if it is showing, otherwise it returns
        // to the camera.
        if (page == PAGE_CROP) {
            if (isCropGuideShowing()) {
                hideCropGuide();
            } else {
                moveToCameraFragment();
            }
        } else if (page == PAGE_PAINT) {

            // On the paint page, Back returns to crop with the remembered uri and rotation only if
            // the flow uses the camera and a uri was stored; a key-based start closes the
            // activity.
            if (cameraInitData.isUseCamera() && uri != null) {
                moveToCropFragment(uri, rotate);
            } else {
                finish();
            }

        } else {

            // On the camera page, the sample dialog shows when the config asks for a Back action
            // and the sample flag is not yet set in the local store; otherwise the activity
            // closes.
            if (cameraInitData != null && cameraInitData.isNeedBackPressedAction()
                    && !localStore.isTooltipShown("ocr_sample_key")) {
                showBackPressedDialog();

            } else {
                finish();
            }
        }
    }

    private void showBackPressedDialog() {
        // Key of a remote constant whose string value is parsed below as a JSON array of
        // OcrSampleImage.
        final String KEY_REMOTE_CONSTANT = "OcrSampleImage1806_cameraback";
        constantRepository.loadString(KEY_REMOTE_CONSTANT)
                .subscribe((String s) -> {

                    // The anonymous TypeToken subclass keeps the generic ArrayList<OcrSampleImage>
                    // type for Gson.
                    List<OcrSampleImage> ocrSampleImageList = GsonUtilsKt.getGson().fromJson(s, new TypeToken<ArrayList<OcrSampleImage>>(){}.getType());

                    Random random = new Random();
                    // Picks a sample by reducing a random int into the list's index range. For
                    // example, a draw of -7 with three samples gives abs 7, then 7 % 3 = 1, the
                    // second sample.
                    OcrSampleImage sampleImage = ocrSampleImageList.get(Math.abs(random.nextInt()) % ocrSampleImageList.size());
                    String target = meRepository.getMe().getMyNickName();

                    BasicImageDialog dialog = new BasicImageDialog(this,
                            new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showBackPressedDialog")
                    );

                    dialog.setImageUrl(mGlideRequests, RedirectImageUrlHelperKt.createUrl(sampleImage.getPreviewImageKey()));
                    // The title format string takes the user's nickname as its argument.
                    dialog.setTitle(String.format(getString(R.string.camera_backpressed_title), target));
                    dialog.setMessage(getString(R.string.camera_backpressed_description));
                    // Accepting logs the click with the sample's actual image key, then finishes
                    // with that key as the OCR key, so the caller gets a sample instead of a
                    // photo.
                    dialog.setPositiveButton(getString(R.string.camera_backpressed_button), view -> {
                        ContextUtilsKt.sendClickEvent(this,"OcrSampleImage",sampleImage.getActualImageKey());
                        finishRequestOcrKey(sampleImage.getActualImageKey());
                        dialog.dismiss();
                    });

                    dialog.show();

                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    finish();
                });
    }

    /**
     * Returns the picture uri as a string with the OCR toggle state; toolbarOcrOnoff must still be
     * bound.
     */
    public void finishWithUri(Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("isOcrSearchOn", toolbarOcrOnoff.isSelected());
        intent.putExtra("pictureUriStr", uri.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Same as the one-argument form, plus the rotation flag.
     */
    public void finishWithUri(Uri uri, boolean rotate) {
        Intent intent = new Intent();
        intent.putExtra("isOcrSearchOn", toolbarOcrOnoff.isSelected());
        intent.putExtra("pictureUriStr", uri.toString());
        intent.putExtra("rotate", rotate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Tells the caller to open a text question instead of a picture; no uri is set.
     */
    public void finishRequestTextQuestion() {
        Intent intent = new Intent();
        intent.putExtra("isOcrSearchOn", toolbarOcrOnoff.isSelected());
        intent.putExtra("textQuestion", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Same pattern, asking the caller to open the calculator.
     */
    public void finishRequestQalculator() {
        Intent intent = new Intent();
        intent.putExtra("isOcrSearchOn", toolbarOcrOnoff.isSelected());
        intent.putExtra("qalculator", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void finishRequestOcrKey(String key) {
        Intent intent = new Intent();
        intent.putExtra("isOcrSearchOn", toolbarOcrOnoff.isSelected());
        intent.putExtra("ocrKey", key);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the looping crop guide animation over the frame and disables the crop fragment's
     * interaction until the guide's button or Back hides it.
     */
    public void showCropGuide() {

        cropGuideContainer.setVisibility(View.VISIBLE);
        cropGuideLottie.playAnimation();
        cropGuideLottie.loop(true);

        cropGuideButton.setOnClickListener(view -> {
            hideCropGuide();
        });

        if (cropFragment != null) {
            cropFragment.disableLLWhenTooltip();
        }
    }

    /**
     * Only the container is hidden; the animation is not stopped here. The crop fragment is
     * re-enabled.
     */
    public void hideCropGuide() {
        cropGuideContainer.setVisibility(View.GONE);
        if (cropFragment != null) {
            cropFragment.enableLLAfterTooltip();
        }
    }

    /**
     * Back on the crop page uses this check to choose between hiding the guide and leaving crop.
     */
    public boolean isCropGuideShowing() {
        return cropGuideContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onResume() {
        // Reports resume and start times of this activity to the same start-up trace before the
        // base class runs.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.camera.CameraActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.camera.CameraActivity");
        super.onStart();
    }
}
