/*
 * Shows one ZoomableImage in a ZoomableImageView, loading it with Glide from the image's Uri, or
 * from its URL when there is no Uri. newInstance stores the image in the argument bundle and
 * onCreateView reads it back. If the arguments, the image or both sources are missing,
 * onCreateView returns the bare view without loading anything. A progress bar is shown while
 * loading and the request listener hides it on success or failure, and the activity's toolbar icon
 * calls rotateImage.
 */
package com.tortario.qanda.presenetation.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.view.ZoomableImageView;
import com.tortario.qanda.R;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

public class ZoomableImageFragment extends BaseFragment {

    @BindView(R.id.zoomableImageView)
    ZoomableImageView zoomableImageView;

    /**
     * Read from the arguments in onCreateView; stays null until then, or for good when the
     * arguments lack it.
     */
    ZoomableImage zoomableImage;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Arguments survive when FragmentStatePagerAdapter destroys and recreates this fragment, so
     * the image is still there after recreation.
     */
    public static ZoomableImageFragment newInstance(ZoomableImage zoomableImage) {
        ZoomableImageFragment fragment = new ZoomableImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("zoomableImage", zoomableImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_zoomable_image, container, false);
        unbinder = ButterKnife.bind(this, v);

        if (getArguments() == null) {
            return v;
        }
        if (getArguments().getSerializable("zoomableImage") == null)
            return v;

        zoomableImage = (ZoomableImage) getArguments().getSerializable("zoomableImage");

        GlideRequest<Drawable> glideRequest = null;

        if (zoomableImage.getUri() != null) {
            glideRequest = mGlideRequests.load(zoomableImage.getUri());
        } else if (zoomableImage.getUrl() != null) {
            glideRequest = mGlideRequests.load(zoomableImage.getUrl());
        } else {
            return v;
        }

        if (glideRequest != null) {
            showQandaProgressbar();

            // A 10% size thumbnail is requested along with the full image, and img_nophoto is the
            // drawable used on failure. Returning false from both listener methods lets Glide
            // still hand the result or the error drawable to the target below.
            glideRequest.error(R.drawable.img_nophoto).thumbnail(0.1f).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                        isFirstResource) {
                    hideQandaProgressbar();
                    QandaLoggerKt.log(e);
                    // Shows a retry message for each failed load.
                    ContextUtilsKt.showToastMessageString(getActivity(), R.string.error_retry);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                        dataSource, boolean isFirstResource) {
                    hideQandaProgressbar();
                    return false;
                }
            }).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    zoomableImageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    zoomableImageView.setImageDrawable(errorDrawable);
                }
            });
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Passes 90 degrees to ZoomableImageView.rotate on each call; it does nothing while the view
     * is not bound.
     */
    public void rotateImage() {
        if (zoomableImageView != null) {
            zoomableImageView.rotate(90.0f);
        }
    }
}
