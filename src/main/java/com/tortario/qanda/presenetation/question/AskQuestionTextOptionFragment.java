/*
 * Lets the user attach up to three optional images to a question being asked and hands them back
 * to AskQuestionActivity. Each of the three ImageViews has its own request code and Uri slot
 * (uri1, uri2, uri3). Tapping a view opens a dialog that either launches CameraActivity for that
 * request code or clears the slot. onActivityResult stores the returned Uri in the matching slot
 * and loads it with mGlideRequests, and onSaveInstanceState carries the slots across recreation.
 * The toolbar's save text calls complete(), which packs the non-null slots into askQuestionInfo
 * and passes it to moveToAskQuestionTextFragment; the host must be AskQuestionActivity, because
 * initToolbar and complete cast to it.
 */
package com.tortario.qanda.presenetation.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.baseapp.camera.CameraInitData;
import com.tortario.baseapp.camera.CameraResultData;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.tooltip.Tooltip;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.camera.CameraActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;

import java.util.ArrayList;

public class AskQuestionTextOptionFragment extends BaseFragment {
    /**
     * Request codes double as slot numbers. The value passed to startActivityForResult comes back
     * in onActivityResult and selects which of uri1..uri3 and which ImageView receive the picture.
     */
    public static final int REQUEST_IMAGE_FIRST = 1;
    public static final int REQUEST_IMAGE_SECOND = 2;
    public static final int REQUEST_IMAGE_THIRD = 3;
    public static final int GALLERY_PERMISSION_REQUEST = 321;
    public final String TAG = "S2-2000-a";

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgvFirst)
    ImageView imgvFirst;
    @BindView(R.id.imgvSecond)
    ImageView imgvSecond;
    @BindView(R.id.imgvThird)
    ImageView imgvThird;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
     * throws.
     */
    Unbinder unbinder;
    /**
     * The question being built, read from the arguments under the key askQuestionInfo; complete()
     * writes the chosen images into it before handing it back.
     */
    AskQuestionInfo askQuestionInfo;

    /**
     * One Uri per ImageView, null when that slot is empty. complete() and onSaveInstanceState read
     * these fields, not the ImageViews.
     */
    Uri uri1, uri2, uri3;

    /**
     * Stores the info as a Parcelable argument so it survives fragment recreation; onCreateView
     * reads it back under the same key.
     */
    public static AskQuestionTextOptionFragment newInstance(AskQuestionInfo askQuestionInfo) {
        AskQuestionTextOptionFragment fragment = new AskQuestionTextOptionFragment();
        Bundle args = new Bundle();
        args.putParcelable("askQuestionInfo", askQuestionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ask_question_add_image, container, false);
        // Binding must come before initToolbar, which uses toolbar, toolbarTitle and toolbarText.
        unbinder = ButterKnife.bind(this, view);

        initToolbar();

        if (getArguments() != null) {
            askQuestionInfo = getArguments().getParcelable("askQuestionInfo");
            // On a fresh start the images come from askQuestionInfo. On recreation this is skipped
            // and the slots are restored from the saved Uris below, so an image the user removed
            // does not come back from the original info.
            if (savedInstanceState == null) setAskQuestion();
            else if (askQuestionInfo == null) askQuestionInfo = new AskQuestionInfo();
        }

        if (savedInstanceState != null) {
            uri1 = savedInstanceState.getParcelable("uri1");
            uri2 = savedInstanceState.getParcelable("uri2");
            uri3 = savedInstanceState.getParcelable("uri3");
            // Only non-null slots are reloaded; an empty slot leaves its ImageView as the layout
            // drew it.
            if (uri1 != null) mGlideRequests.load(uri1).into(imgvFirst);
            if (uri2 != null) mGlideRequests.load(uri2).into(imgvSecond);
            if (uri3 != null) mGlideRequests.load(uri3).into(imgvThird);
        }

        // The fragment itself is the click listener, and onClick routes by view id.
        imgvFirst.setOnClickListener(this);
        imgvSecond.setOnClickListener(this);
        imgvThird.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the tooltip appears only once, because showSubmitToolTip sets
        // the flag in localStore before showing it.
        showSubmitToolTip();
    }

    public void showSubmitToolTip() {
        if (!localStore.isTooltipShown("student_option_ask_question_tooltip")) {
            localStore.setTooltipShown("student_option_ask_question_tooltip");

            // Anchored under the save text, activated after one second, and closed by a touch
            // inside or outside.
            Tooltip.make(getActivity(),
                    new Tooltip.Builder(1112)
                            .anchor(toolbarText, Tooltip.Gravity.BOTTOM)
                            .activateDelay(1000L)
                            .text(getString(R.string.tooltip_option_ask_question))
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, true)
                                    .outsidePolicy(true, true), 0L)
                            .withArrow(true)
                            .withOverlay(true)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .build()
            ).show();
        }
    }


    /**
     * Falls back to an empty AskQuestionInfo so that complete() has an object to write into;
     * setOptionImages then ignores a null or empty list.
     */
    private void setAskQuestion() {
        if (askQuestionInfo == null) askQuestionInfo = new AskQuestionInfo();
        ArrayList<Uri> optionImages = askQuestionInfo.getOptionImages();

        setOptionImages(optionImages);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, and ids other than the three ImageViews fall through the
        // switch.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.imgvFirst:
                showSelectOptions(REQUEST_IMAGE_FIRST, imgvFirst);
                break;
            case R.id.imgvSecond:
                showSelectOptions(REQUEST_IMAGE_SECOND, imgvSecond);
                break;
            case R.id.imgvThird:
                showSelectOptions(REQUEST_IMAGE_THIRD, imgvThird);
                break;
        }
    }

    /**
     * requestCode and imageView are captured by the callback, so the dialog acts on the slot that
     * was tapped.
     */
    private void showSelectOptions(final int requestCode, final ImageView imageView) {
        // option 1 opens the camera, option 3 removes the image
        ArrayList<CheckBoxItem> items = new ArrayList<>();
        items.add(new CheckBoxItem(1, getString(R.string.move_to_camera)));
        items.add(new CheckBoxItem(3, getString(R.string.remove_image)));

        final SelectOptionDialog dialog = new SelectOptionDialog(
                getActivity(),
                items,
                new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_selectImage"));
        dialog.setTitle(getString(R.string.optional_picture));
        dialog.setNegativeButton(getString(R.string.btn_close), v -> dialog.dismiss());
        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public void onClick(CheckBoxLayout checkBox) {
                checkBox.check();
            }

            @Override
            public boolean initCheck(@Nullable Integer id) {
                // No option starts checked.
                return false;
            }

            @Override
            public void check(@Nullable Integer id) {
                // Any id other than 1 takes the remove branch. For id 1 the request code is the
                // slot number, so the camera result lands back in the same slot.
                if(id == 1) {
                    CameraInitData cameraInitData = new CameraInitData();
                    cameraInitData.setUseAlbum(true);
                    cameraInitData.setUseCrop(true);
                    cameraInitData.setUsePaint(true);

                    startActivityForResult(CameraActivity.getStartIntent(getActivity(),cameraInitData), requestCode);
                } else {
                    // Clearing the Uri is what removes the image from the result;
                    // setImageResource(0) only blanks the view.
                    if (requestCode == REQUEST_IMAGE_FIRST)
                        uri1 = null;
                    else if (requestCode == REQUEST_IMAGE_SECOND)
                        uri2 = null;
                    else if (requestCode == REQUEST_IMAGE_THIRD)
                        uri3 = null;
                    imageView.setImageResource(0);
                }
                // The dialog closes after either choice.
                dialog.dismiss();
            }

            @Override
            public void unCheck(@Nullable Integer id) {

            }
        });
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty slots are saved as null, so onCreateView restores them as empty.
        outState.putParcelable("uri1", uri1);
        outState.putParcelable("uri2", uri2);
        outState.putParcelable("uri3", uri3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Replaces the activity's action bar with this fragment's toolbar, hides the title view and
     * turns toolbarText into the save button that calls complete().
     */
    public void initToolbar() {
        ((AskQuestionActivity) getActivity()).setSupportActionBar(toolbar);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AskQuestionActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarTitle.setVisibility(View.GONE);
        toolbarText.setText(R.string.btn_save);
        toolbarText.setOnClickListener(v -> complete());
    }

    public void complete() {
        // Images are packed in slot order with the gaps closed. If only the second and third slots
        // are set, the list is [uri2, uri3], and setOptionImages would later show them in the
        // first and second views.
        ArrayList<Uri> optionImages = new ArrayList<>();
        if (uri1 != null)
            optionImages.add(uri1);
        if (uri2 != null)
            optionImages.add(uri2);
        if (uri3 != null)
            optionImages.add(uri3);

        askQuestionInfo.setOptionImages(optionImages);

        ((AskQuestionActivity) getActivity()).moveToAskQuestionTextFragment(askQuestionInfo);
    }

    /**
     * For each request code, a Uri in the Intent's data is used directly; otherwise the picture
     * Uri is read through CameraResultData. A result other than RESULT_OK, a null Intent or any
     * exception leaves the slot as it was, and the exception is only printed. Unknown codes go to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_FIRST:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        if (uri != null) {
                            uri1 = uri;
                            mGlideRequests.load(uri).into(imgvFirst);
                        } else {
                            CameraResultData cameraResultData = CameraResultData.getCameraResultData(data);
                            uri = cameraResultData.getPictureUri();
                            if (uri != null) {
                                uri1 = uri;
                                mGlideRequests.load(uri).into(imgvFirst);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_IMAGE_SECOND:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        if (uri != null) {
                            uri2 = uri;
                            mGlideRequests.load(uri).into(imgvSecond);
                        } else {
                            CameraResultData cameraResultData = CameraResultData.getCameraResultData(data);
                            uri = cameraResultData.getPictureUri();
                            if (uri != null) {
                                uri2 = uri;
                                mGlideRequests.load(uri).into(imgvSecond);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_IMAGE_THIRD:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        if (uri != null) {
                            uri3 = uri;
                            mGlideRequests.load(uri).into(imgvThird);
                        } else {
                            CameraResultData cameraResultData = CameraResultData.getCameraResultData(data);
                            uri = cameraResultData.getPictureUri();
                            if (uri != null) {
                                uri3 = uri;
                                mGlideRequests.load(uri).into(imgvThird);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Fills the slots from the front. A list of two sets uri1 and uri2 and leaves uri3 as it was,
     * items after the third are ignored, and a null or empty list changes nothing.
     */
    public void setOptionImages(ArrayList<Uri> optionImages) {
        if (optionImages != null && optionImages.size() > 0) {
            uri1 = optionImages.get(0);
            mGlideRequests.load(optionImages.get(0)).into(imgvFirst);
            if (optionImages.size() > 1) {
                uri2 = optionImages.get(1);
                mGlideRequests.load(optionImages.get(1)).into(imgvSecond);
                if (optionImages.size() > 2) {
                    uri3 = optionImages.get(2);
                    mGlideRequests.load(optionImages.get(2)).into(imgvThird);
                }
            }
        }
    }
}
