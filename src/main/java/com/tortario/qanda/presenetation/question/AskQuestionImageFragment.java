/*
 * Shows one attached question image in a page. The image is loaded either from a local Uri or from
 * a key turned into a URL. When highlighting is enabled, a label is shown and tapping the image
 * opens CameraActivity in paint-only mode. The image data arrives as a Parcelable argument built
 * by newInstance. The nested AskQuestionImage type carries that data.
 */
package com.tortario.qanda.presenetation.question;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.baseapp.camera.CameraInitData;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.camera.CameraActivity;

public class AskQuestionImageFragment extends BaseFragment {

    protected Unbinder unbinder;
    private AskQuestionImage askQuestionImage;
    @BindView(R.id.item_image)
    ImageView itemImage;
    @BindView(R.id.txtv_highliter)
    TextView txtvHighliter;


    /**
     * The argument key "askQuestionImage" must match the one read in onCreateView.
     */
    public static AskQuestionImageFragment newInstance(AskQuestionImage item) {
        AskQuestionImageFragment fragment = new AskQuestionImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("askQuestionImage", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_ask_question_item, container, false);
        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            askQuestionImage = getArguments().getParcelable("askQuestionImage");
            // A local Uri wins over a key when both are set. If neither is set, nothing is loaded.
            if (askQuestionImage.image != null) {
                mGlideRequests.load(askQuestionImage.image).into(itemImage);
            } else if (askQuestionImage.imageKey != null) {
                mGlideRequests.load(RedirectImageUrlHelperKt.createUrl(askQuestionImage.imageKey)).into(itemImage);
            }
            // highlightEnabled is a Boolean and is unboxed here, so a null value would throw.
            if (askQuestionImage.highlightEnabled) {
                txtvHighliter.setVisibility(View.VISIBLE);
                itemImage.setOnClickListener(v1 -> {
                    if (askQuestionImage.image != null) {
                        startPaintFragment(askQuestionImage.image);
                    } else if (askQuestionImage.imageKey != null) {
                        startPaintFragment(askQuestionImage.imageKey);
                    }
                });
            } else {
                txtvHighliter.setVisibility(View.GONE);
            }
        }
        return v;
    }

    /**
     * Camera and crop are turned off so the activity only opens the painter on the given picture.
     * It is started from the host activity, so the result for request code 1002 goes to the
     * activity's onActivityResult, not this fragment's.
     */
    private void startPaintFragment(Uri uri) {
        CameraInitData initData = new CameraInitData();
        initData.setUseCamera(false);
        initData.setUseCrop(false);
        initData.setUsePaint(true);
        initData.setPictureUri(uri);
        getActivity().startActivityForResult(CameraActivity.getStartIntent(getActivity(),initData), 1002);
    }


    /**
     * Same as the Uri overload, but it passes an image key for the painter to resolve.
     */
    private void startPaintFragment(String key) {
        CameraInitData initData = new CameraInitData();
        initData.setUseCamera(false);
        initData.setUseCrop(false);
        initData.setUsePaint(true);
        initData.setPictureKey(key);
        getActivity().startActivityForResult(CameraActivity.getStartIntent(getActivity(),initData), 1002);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the view hierarchy is gone. unbind throws if it has
        // already been called.
        unbinder.unbind();
    }


    /**
     * Each constructor sets only one of image and imageKey, and the other stays null.
     */
    public static class AskQuestionImage implements Parcelable {
        public AskQuestionImage(Uri uri, Boolean b) {
            this.image = uri;
            this.highlightEnabled = b;
        }

        public AskQuestionImage(String key, Boolean b) {
            this.imageKey = key;
            this.highlightEnabled = b;
        }

        Uri image;
        String imageKey;
        Boolean highlightEnabled;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order image, key, flag. The Parcel constructor below must
            // read them in exactly that order.
            dest.writeParcelable(this.image, flags);
            dest.writeString(this.imageKey);
            dest.writeValue(this.highlightEnabled);
        }

        protected AskQuestionImage(Parcel in) {
            this.image = in.readParcelable(Uri.class.getClassLoader());
            this.imageKey = in.readString();
            // readValue is used for the flag because it is a boxed Boolean, so a null value
            // survives the round trip.
            this.highlightEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<AskQuestionImage> CREATOR = new Creator<AskQuestionImage>() {
            @Override
            public AskQuestionImage createFromParcel(Parcel source) {
                return new AskQuestionImage(source);
            }

            @Override
            public AskQuestionImage[] newArray(int size) {
                return new AskQuestionImage[size];
            }
        };
    }
}
