/*
 * Lets the user add optional text and up to three images to a question, working on an
 * AskQuestionInfo passed in through the fragment arguments. onCreateView binds the views, sets up
 * the toolbar and fills the text box and image slots from that info. Tapping a slot opens a dialog
 * that either launches CameraActivity with the slot's request code or clears the slot.
 * onActivityResult then stores the returned Uri in uri1, uri2 or uri3 and loads it into the
 * matching ImageView. The toolbar's save text runs complete, which writes the non-null Uris and
 * the text back into the info and hands it to AskQuestionActivity.
 */
package com.tortario.qanda.presenetation.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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

public class AskQuestionOptionFragment extends BaseFragment {

    @BindView(com.tortario.baseapp.R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_text) TextView toolbarText;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.edit_content) EditText editContent;
    @BindView(R.id.imgvFirst) ImageView imgvFirst;
    @BindView(R.id.imgvSecond) ImageView imgvSecond;
    @BindView(R.id.imgvThird) ImageView imgvThird;
    /**
     * Uri shown in each slot; null means the slot is empty, and complete skips nulls.
     */
    Uri uri1;
    Uri uri2;
    Uri uri3;

    /**
     * Starts as a blank instance so complete always has an object to fill; onCreateView replaces
     * it with the argument copy when arguments exist.
     */
    AskQuestionInfo askQuestionInfo = new AskQuestionInfo();
    Unbinder unbinder;
    /**
     * These codes also identify the slots: showSelectOptions passes one to startActivityForResult,
     * and onActivityResult switches on it to pick the Uri field and ImageView to update.
     */
    public static final int REQUEST_IMAGE_FIRST = 1;
    public static final int REQUEST_IMAGE_SECOND = 2;
    public static final int REQUEST_IMAGE_THIRD = 3;

    public final String TAG = "S2-1000-d";

    public static AskQuestionOptionFragment newInstance(AskQuestionInfo info) {
        Bundle bundle = new Bundle();
        // onCreateView reads the info back under this same key, so the two must match.
        bundle.putParcelable("askQuestionInfo", info);
        AskQuestionOptionFragment fragment = new AskQuestionOptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        View view = inflater.inflate(R.layout.frag_ask_question_add_image_text, container, false);
        // Binding must come before initToolbar and setAskQuestion, which both use the bound views;
        // onDestroyView releases the returned unbinder.
        unbinder = ButterKnife.bind(this, view);
        initToolbar();

        // Without arguments, the fields stay blank and askQuestionInfo keeps its default instance.
        if(getArguments()!=null){
            askQuestionInfo = getArguments().getParcelable("askQuestionInfo");
            if(askQuestionInfo == null)
                askQuestionInfo = new AskQuestionInfo();
            setAskQuestion();
        }

        // The fragment itself is the listener, so taps on any slot reach onClick below.
        imgvFirst.setOnClickListener(this);
        imgvSecond.setOnClickListener(this);
        imgvThird.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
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
     * Builds a two-row dialog for one slot; the callback captures requestCode and imageView, so
     * the chosen action applies to the tapped slot.
     */
    private void showSelectOptions(int requestCode, ImageView imageView) {
        // option keys: 1 = open camera, 3 = remove image
        ArrayList<CheckBoxItem> data = new ArrayList<>();
        data.add(new CheckBoxItem(1, getString(R.string.move_to_camera)));
        data.add(new CheckBoxItem(3, getString(R.string.remove_image)));

        SelectOptionDialog dialog = new SelectOptionDialog(getActivity(),
                data, new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_imageOption"));
        dialog.setTitle(getString(R.string.optional_picture));
        dialog.setNegativeButton(getString(R.string.btn_close), v -> dialog.dismiss());
        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public void onClick(CheckBoxLayout self) {
                self.check();
            }

            @Override
            public boolean initCheck(@Nullable Integer key) {
                // No row starts checked.
                return false;
            }

            @Override
            public void check(@Nullable Integer key) {
                // Any key other than 1 takes the removal branch.
                if (key == 1) {
                    CameraInitData cameraInitData = new CameraInitData();
                    cameraInitData.setUseAlbum(true);
                    cameraInitData.setUseCrop(true);
                    cameraInitData.setUsePaint(true);
                    // The slot's request code comes back in onActivityResult and tells it which
                    // slot to fill.
                    startActivityForResult(CameraActivity.getStartIntent(getActivity(), cameraInitData), requestCode);
                } else {
                    // Resource id 0 clears the shown drawable, and nulling the slot's Uri keeps
                    // complete from saving it.
                    imageView.setImageResource(0);
                    if (requestCode == REQUEST_IMAGE_FIRST) uri1 = null;
                    else if (requestCode == REQUEST_IMAGE_SECOND) uri2 = null;
                    else if (requestCode == REQUEST_IMAGE_THIRD) uri3 = null;
                }
                // The dialog closes after either action.
                dialog.dismiss();
            }

            @Override
            public void unCheck(@Nullable Integer key) {
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, but showSubmitToolTip shows the tooltip only while localStore
        // reports it unseen.
        showSubmitToolTip();
    }

    public void showSubmitToolTip() {
        String toolTipKey = "student_option_ask_question_tooltip";
        if (!localStore.isTooltipShown(toolTipKey)) {
            // The key is marked before the tooltip is built, so later resumes skip it even if this
            // display is cut short.
            localStore.setTooltipShown(toolTipKey);
            // Anchored below the save text, with an overlay; touches inside or outside close it.
            Tooltip.make(getActivity(),
                    new Tooltip.Builder(1112)
                            .anchor(toolbarText, Tooltip.Gravity.BOTTOM)
                            .activateDelay(1000)
                            .text(getString(R.string.tooltip_option_ask_question))
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, true)
                                    .outsidePolicy(true, true), 0)
                            .withArrow(true)
                            .withOverlay(true)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .build()
            ).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Requires the host to be an AskQuestionActivity, otherwise the casts throw; the save text set
     * up here is the only path to complete.
     */
    public void initToolbar(){
        ((AskQuestionActivity)getActivity()).setSupportActionBar(toolbar);
        ((AskQuestionActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AskQuestionActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AskQuestionActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        // The custom title is hidden, and the standard title is disabled above, so only the save
        // text shows.
        toolbarTitle.setVisibility(View.GONE);
        toolbarText.setText(R.string.btn_save);
        toolbarText.setOnClickListener(v -> complete());
    }

    private void setAskQuestion(){
        if(askQuestionInfo==null)
            askQuestionInfo = new AskQuestionInfo();
        setOptionImages(askQuestionInfo.getOptionImages());
        setOptionString(askQuestionInfo.getContent());
    }

    /**
     * Fills slots from the front. For example, a list of two Uris sets uri1 and uri2 and leaves
     * the third slot as it was. Entries past the third are ignored, and a null or empty list
     * changes nothing.
     */
    public void setOptionImages(ArrayList<Uri> uris){

        if(uris!=null && uris.size()>0){
            uri1 = uris.get(0);
            mGlideRequests.load(uris.get(0)).into(imgvFirst);
            if(uris.size()>1){
                uri2 = uris.get(1);
                mGlideRequests.load(uris.get(1)).into(imgvSecond);
                if(uris.size()>2){
                    uri3 = uris.get(2);
                    mGlideRequests.load(uris.get(2)).into(imgvThird);
                }
            }
        }

    }


    private void setOptionString(String text){
        editContent.setText(text);
    }


    /**
     * Compacts the slots in order. For example, with only uri1 and uri3 set, the list is [uri1,
     * uri3], so reloading it through setOptionImages puts the former third image into the second
     * slot.
     */
    public void complete(){
        ArrayList<Uri> uris = new ArrayList<>();
        if(uri1!=null) uris.add(uri1);
        if(uri2!=null) uris.add(uri2);
        if(uri3!=null) uris.add(uri3);
        askQuestionInfo.setOptionImages(uris);
        // Text is stored as typed, so an empty box saves an empty string.
        askQuestionInfo.setContent(editContent.getText().toString());
        ((AskQuestionActivity)getActivity()).moveToAskQuestionFragment(askQuestionInfo);
        // Runs after the hand-off to the activity, using this fragment's view window token.
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no InputMethodManager is returned, the keyboard is left as is.
        if (imm != null)
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three cases differ only in the slot they update. A Uri in the result Intent's data
        // is used first; otherwise the picture Uri from CameraResultData is used. A result other
        // than RESULT_OK, or no Uri at all, leaves the slot unchanged.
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
                                mGlideRequests.load(uri)
                                        .into(imgvFirst);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, such as one from a null data Intent, is only logged and
                        // the slot keeps its previous image.
                        ThrowableExtension.printStackTrace(e);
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
                                mGlideRequests.load(uri)
                                        .into(imgvSecond);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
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
                                mGlideRequests.load(uri)
                                        .into(imgvThird);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            default:
                // Request codes other than the three slot codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
