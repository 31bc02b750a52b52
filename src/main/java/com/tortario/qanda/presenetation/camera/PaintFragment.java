/*
 * Shows a photo and lets the user draw over it with a pen or a highlighter, then sends the result
 * back to the hosting CameraActivity as an image Uri. The photo is a content Uri or a key passed
 * to RedirectImageUrlHelperKt.createUrl. onCreateView loads it with Glide, and scaleImage, after
 * the next layout pass, sizes the image view and the FreeDrawView to the same fitted box so
 * strokes line up with the picture. The toolbar opens and closes the colour and thickness panels
 * and pushes colour, alpha and width into the drawing view, using penColorMap and the
 * selected-button fields. Undo and redo counts go to the activity so it can enable its buttons.
 * The complete button hands a base bitmap to the drawing view, which reports back through a
 * DrawCreatorListener.
 */
package com.tortario.qanda.presenetation.camera;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tortario.baseapp.camera.FreeDrawView;
import com.tortario.baseapp.camera.PathRedoUndoCountChangeListener;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.qanda.R;
import com.tortario.qanda.data.ImageUtilsKt;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.HashMap;
import java.util.NoSuchElementException;

public class PaintFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PaintFragment";

    /**
     * Only one of picture and pictureKey is set by the factories below; onCreateView tries picture
     * first and uses pictureKey only when picture is null.
     */
    Uri picture;
    String pictureKey;

    /**
     * Last colour and thickness pushed into the drawing view by changeColor and changeThick.
     */
    FreeDrawView.PenColor color;
    FreeDrawView.PenThick thick;

    /**
     * Released in onDestroyView; after unbind the bound view fields below are cleared, which is
     * why the deferred layout callbacks check for null before using them.
     */
    Unbinder unbinder;

    @BindView(R.id.draw_view)
    FreeDrawView freeDrawView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.button_pen)
    LinearLayout buttonPen;
    @BindView(R.id.button_highlighter)
    LinearLayout buttonHighlighter;
    @BindView(R.id.imgvPen)
    ImageView imgvPen;
    @BindView(R.id.imgvHighlighter)
    ImageView imgvHighlighter;

    // 하이라이터
    @BindView(R.id.highliter_green)
    CButton hlGreen;
    @BindView(R.id.highliter_yellow)
    CButton hlYellow;
    @BindView(R.id.highliter_blue)
    CButton hlBlue;
    @BindView(R.id.highliter_purple)
    CButton hlPurple;

    // 펜
    @BindView(R.id.pen_black)
    CButton penBlack;
    @BindView(R.id.pen_yellow)
    CButton penYellow;
    @BindView(R.id.pen_blue)
    CButton penBlue;
    @BindView(R.id.pen_purple)
    CButton penPurple;

    // 굵기
    @BindView(R.id.pen_thin)
    CButton penThin;
    @BindView(R.id.pen_mid)
    CButton penMid;
    @BindView(R.id.pen_thick)
    CButton penThick;

    @BindView(R.id.container_pen)
    LinearLayout containerPen;
    @BindView(R.id.container_pen_color)
    LinearLayout containerPenColor;
    @BindView(R.id.container_hl_color)
    LinearLayout containerHlColor;

    @BindView(R.id.container_pen_thin)
    RelativeLayout containerPenThin;
    @BindView(R.id.container_pen_mid)
    RelativeLayout containerPenMid;
    @BindView(R.id.container_pen_thick)
    RelativeLayout containerPenThick;

    @BindView(R.id.button_complete)
    ImageView buttonComplete;

    @BindView(R.id.container_button)
    LinearLayout containerButton;

    /**
     * Builds the fragment for a local or content image; the Uri travels under the "picture"
     * argument key, which onCreateView reads back.
     */
    public static PaintFragment newInstance(Uri picture) {
        PaintFragment paintFragment = new PaintFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("picture", picture);
        paintFragment.setArguments(bundle);
        return paintFragment;
    }

    /**
     * Builds the fragment for a remote image identified by a key; onCreateView turns the key into
     * a URL before loading.
     */
    public static PaintFragment newInstance(String pictureKey) {
        PaintFragment paintFragment = new PaintFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pictureKey", pictureKey);
        paintFragment.setArguments(bundle);
        return paintFragment;
    }

    /**
     * Currently highlighted button in each selection group, kept so the next choice can clear the
     * old highlight. They stay null until updatePenView, updateHighLighter or updatePenBold sets
     * them.
     */
    CButton selectedHighLighterColor;
    CButton selectedPenColor;
    CButton selectedThick;

    /**
     * Filled once by initColorMap. updateSelectedColor requires the button it gets to be a key
     * here, since it reads the inner map without a null check.
     */
    HashMap<CButton, HashMap> penColorMap = new HashMap<>(); // 버튼마다 color, alpha, 아이콘 틴트 색상을 담은 맵

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_paint, container, false);
        // Binding must happen before any field below is used; the explicit findViewById listeners
        // route the three toolbar buttons to this fragment's onClick.
        unbinder = ButterKnife.bind(this, v);

        v.findViewById(R.id.button_pen).setOnClickListener(this);
        v.findViewById(R.id.button_highlighter).setOnClickListener(this);
        v.findViewById(R.id.button_complete).setOnClickListener(this);

        // With no arguments, or with neither image source set, the view is returned bare. Then no
        // undo/redo listener is attached and no colour or thickness button gets a click handler.
        if (getArguments() != null) {
            picture = getArguments().getParcelable("picture");
            pictureKey = getArguments().getString("pictureKey");

            // Clears any previous image so nothing stale shows while Glide loads asynchronously.
            imageView.setImageResource(0);

            // Both load paths end the same way: show the drawable, then scaleImage fits the views
            // to its size once layout has run.
            if (picture != null)
                mGlideRequests
                        .load(picture)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                                scaleImage(resource);
                            }
                        });
            else if (pictureKey != null) {
                mGlideRequests
                        .load(RedirectImageUrlHelperKt.createUrl(pictureKey))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                                scaleImage(resource);
                            }
                        });
            } else
                return v;

            // add listener on PathRedoUndoCountChangeListener
            freeDrawView.setPathRedoUndoCountChangeListener(getPathReDoUndoListener());
            // Drawing stays off until the pen or highlighter panel is first opened, when
            // updatePenView or updateHighLighter enables the view.
            freeDrawView.setEnabled(false);

            // The colour map must exist before any panel is opened, because opening a panel calls
            // updateSelectedColor, which reads from it.
            initColorMap();
            initClickListener();
        }

        return v;
    }

    /**
     * Wires the colour and thickness buttons. A pen colour uses opaque alpha, tints the pen icon
     * with that colour and greys the highlighter icon. A highlighter colour does the reverse with
     * a translucent alpha. Each handler clears the previously selected button in its group and
     * marks the new one.
     */
    private void initClickListener() {
        penBlack.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.BLACK);
            selectedPenColor.setSelected(false);
            selectedPenColor = penBlack;
            penBlack.setSelected(true);
            changeAlpha(FreeDrawView.PenAlpha.NONE);
            setImageViewTint(imgvPen, FreeDrawView.PenColor.BLACK.getColor());
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.GREY.getColor());
        }));
        penYellow.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.YELLOW);
            selectedPenColor.setSelected(false);
            selectedPenColor = penYellow;
            penYellow.setSelected(true);
            changeAlpha(FreeDrawView.PenAlpha.NONE);
            setImageViewTint(imgvPen, FreeDrawView.PenColor.YELLOW.getColor());
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.GREY.getColor());
        }));
        penBlue.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.BLUE);
            selectedPenColor.setSelected(false);
            selectedPenColor = penBlue;
            penBlue.setSelected(true);
            changeAlpha(FreeDrawView.PenAlpha.NONE);
            setImageViewTint(imgvPen, FreeDrawView.PenColor.BLUE.getColor());
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.GREY.getColor());
        }));
        penPurple.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.PURPLE);
            selectedPenColor.setSelected(false);
            selectedPenColor = penPurple;
            penPurple.setSelected(true);
            changeAlpha(FreeDrawView.PenAlpha.NONE);
            setImageViewTint(imgvPen, FreeDrawView.PenColor.PURPLE.getColor());
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.GREY.getColor());
        }));

        // Highlighter colours use ALPHA25 for green and purple and ALPHA30 for yellow and blue,
        // matching the entries in initColorMap.
        hlGreen.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.GREEN);
            changeAlpha(FreeDrawView.PenAlpha.ALPHA25);
            selectedHighLighterColor.setSelected(false);
            selectedHighLighterColor = hlGreen;
            hlGreen.setSelected(true);
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.GREEN.getColor());
            setImageViewTint(imgvPen, FreeDrawView.PenColor.GREY.getColor());
        }));
        hlYellow.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.YELLOW);
            changeAlpha(FreeDrawView.PenAlpha.ALPHA30);
            selectedHighLighterColor.setSelected(false);
            selectedHighLighterColor = hlYellow;
            hlYellow.setSelected(true);
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.YELLOW.getColor());
            setImageViewTint(imgvPen, FreeDrawView.PenColor.GREY.getColor());
        }));
        hlBlue.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.BLUE);
            changeAlpha(FreeDrawView.PenAlpha.ALPHA30);
            selectedHighLighterColor.setSelected(false);
            selectedHighLighterColor = hlBlue;
            hlBlue.setSelected(true);
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.BLUE.getColor());
            setImageViewTint(imgvPen, FreeDrawView.PenColor.GREY.getColor());
        }));
        hlPurple.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeColor(FreeDrawView.PenColor.PURPLE);
            changeAlpha(FreeDrawView.PenAlpha.ALPHA25);
            selectedHighLighterColor.setSelected(false);
            selectedHighLighterColor = hlPurple;
            hlPurple.setSelected(true);
            setImageViewTint(imgvHighlighter, FreeDrawView.PenColor.PURPLE.getColor());
            setImageViewTint(imgvPen, FreeDrawView.PenColor.GREY.getColor());
        }));

        // The click area is the surrounding layout, but the selection highlight is set on the
        // inner CButton, which is what selectedThick tracks.
        containerPenThin.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeThick(FreeDrawView.PenThick.THIN);
            selectedThick.setSelected(false);
            selectedThick = penThin;
            penThin.setSelected(true);
        }));
        containerPenMid.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeThick(FreeDrawView.PenThick.MID);
            selectedThick.setSelected(false);
            selectedThick = penMid;
            penMid.setSelected(true);
        }));
        containerPenThick.setOnClickListener(new OnSingleClickListener(view -> {
            ContextUtilsKt.sendClickEvent(PaintFragment.this, view);
            changeThick(FreeDrawView.PenThick.THICK);
            selectedThick.setSelected(false);
            selectedThick = penThick;
            penThick.setSelected(true);
        }));
    }

    /**
     * Each entry holds four values. "color" is a PenColor, "alpha" is a PenAlpha, and "imgvPen"
     * and "imgvHighlighter" are colour resource ids for the two toolbar icon tints. The values
     * duplicate what the click handlers in initClickListener apply directly, so the two places
     * must be changed together.
     */
    public void initColorMap() {

        // UI 선택에 쓰일 펜 색상의 맵이다.

        HashMap tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.BLACK);
        tmp.put("alpha", FreeDrawView.PenAlpha.NONE);
        tmp.put("imgvPen", FreeDrawView.PenColor.BLACK.getColor());
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(penBlack, tmp);

        tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.YELLOW);
        tmp.put("alpha", FreeDrawView.PenAlpha.NONE);
        tmp.put("imgvPen", FreeDrawView.PenColor.YELLOW.getColor());
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(penYellow, tmp);

        tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.BLUE);
        tmp.put("alpha", FreeDrawView.PenAlpha.NONE);
        tmp.put("imgvPen", FreeDrawView.PenColor.BLUE.getColor());
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(penBlue, tmp);

        tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.PURPLE);
        tmp.put("alpha", FreeDrawView.PenAlpha.NONE);
        tmp.put("imgvPen", FreeDrawView.PenColor.PURPLE.getColor());
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(penPurple, tmp);

        tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.GREEN);
        tmp.put("alpha", FreeDrawView.PenAlpha.ALPHA25);
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.GREEN.getColor());
        tmp.put("imgvPen", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(hlGreen, tmp);

        tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.YELLOW);
        tmp.put("alpha", FreeDrawView.PenAlpha.ALPHA30);
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.YELLOW.getColor());
        tmp.put("imgvPen", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(hlYellow, tmp);

        tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.BLUE);
        tmp.put("alpha", FreeDrawView.PenAlpha.ALPHA30);
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.BLUE.getColor());
        tmp.put("imgvPen", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(hlBlue, tmp);

        tmp = new HashMap();
        tmp.put("color", FreeDrawView.PenColor.PURPLE);
        tmp.put("alpha", FreeDrawView.PenAlpha.ALPHA25);
        tmp.put("imgvHighlighter", FreeDrawView.PenColor.PURPLE.getColor());
        tmp.put("imgvPen", FreeDrawView.PenColor.GREY.getColor());
        penColorMap.put(hlPurple, tmp);

    }

    // 이미지뷰의 크기에 맞추어 bitmap 을 가져와서 width, height 를 scale 한다.
    private void scaleImage(Drawable drawable) throws NoSuchElementException {

        // The view can already be unbound if the Glide callback arrives after onDestroyView.
        if (imageView == null) {
            return;
        }

        Drawable d = drawable;

        // Only the synchronous bitmap reads sit inside this try, so a NullPointerException from a
        // null drawable or bitmap here becomes a NoSuchElementException; failures inside the
        // pre-draw callback are not caught.
        try {
            // Get image dimensions
            // Then scale it
            final Bitmap bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : ImageUtilsKt.drawableToBitmap(d);

            final int bWidth = bitmap.getWidth();
            final int bHeight = bitmap.getHeight();

            // The measured size of the image view is known only after layout, so the fitting is
            // deferred to the next pre-draw. The listener removes itself so it runs once.
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Gets called after measurement and before layout
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int imageViewWidth = imageView.getMeasuredWidth();
                    final int imageViewHeight = imageView.getMeasuredHeight();

                    // Downscaling path, taken when the bitmap is larger than the view in either
                    // direction. Example: a 2160x1800 bitmap in a 1080x1500 view gives xScale 0.5
                    // and yScale about 0.83. The smaller, 0.5, is used, so a 1080x900 copy
                    // replaces the drawable and both views are resized to 1080x900.
                    if (imageViewWidth < bWidth || imageViewHeight < bHeight) {
                        float xScale = (float) imageViewWidth / bWidth;
                        float yScale = (float) imageViewHeight / bHeight;

                        final float newScale = xScale <= yScale ? xScale : yScale;

                        Matrix matrix = new Matrix();
                        matrix.postScale(newScale, newScale);
                        // Bitmap.createBitmap with a scaling matrix produces a new bitmap of the
                        // scaled size; the final true enables filtering.
                        final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, true);
                        final Drawable drawableResult = new BitmapDrawable(scaledBitmap);

                        imageView.setImageDrawable(drawableResult);
                        // Image view and drawing view get the same integer size so strokes line up
                        // with the picture pixels.
                        scaleImageView((int) (bWidth * newScale), (int) (bHeight * newScale));
                        scaleFreeDrawView((int) (bWidth * newScale), (int) (bHeight * newScale));
                    } else {
                        // The smaller ratio fits both sides, as in the branch above.
                        float xScale = (float) imageViewWidth / bWidth;
                        float yScale = (float) imageViewHeight / bHeight;
                        final float newScale = xScale <= yScale ? xScale : yScale;
                        // Example: a 540x600 bitmap in a 1080x1500 view gives scales 2.0 and 2.5,
                        // so 2.0 is used. Only the drawing view becomes 1080x1200; the image view
                        // and its drawable are left as they are.
                        final int newWidth = (int) (bWidth * newScale);
                        final int newHeight = (int) (bHeight * newScale);
                        scaleFreeDrawView(newWidth, newHeight);
                    }

                    // Returning true lets the current frame draw.
                    return true;
                }
            });

        } catch (NullPointerException e) {
            throw new NoSuchElementException("No drawable on given view");
        }
    }

    /**
     * Applies the size one pre-draw later through another self-removing listener. The cast
     * requires the image view's parent to be a RelativeLayout, or a ClassCastException is thrown.
     */
    private void scaleImageView(final int width, final int height) {

        if (imageView == null) {
            return;
        }

        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Gets called after measurement and before layout
                if (imageView == null)
                    return false;

                imageView.getViewTreeObserver().removeOnPreDrawListener(this);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;

                imageView.setLayoutParams(layoutParams);

                return true;
            }
        });

    }

    /**
     * Same deferred resize as scaleImageView, but it uses the generic LayoutParams, so it works
     * for any parent layout.
     */
    private void scaleFreeDrawView(int width, int height) {

        if (freeDrawView == null) {
            return;
        }

        freeDrawView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Gets called after measurement and before layout
                if (freeDrawView == null) {
                    return false;
                }

                freeDrawView.getViewTreeObserver().removeOnPreDrawListener(this);

                ViewGroup.LayoutParams params2 = freeDrawView.getLayoutParams();
                params2.width = width;
                params2.height = height;

                freeDrawView.setLayoutParams(params2);

                return true;
            }
        });

    }

    /**
     * Called by FreeDrawView when its undo or redo stack size changes. getActivity() is cast to
     * CameraActivity, so this fragment must be hosted by that activity and still be attached when
     * a count changes.
     */
    public PathRedoUndoCountChangeListener getPathReDoUndoListener() {
        return new PathRedoUndoCountChangeListener() {
            @Override
            public void onUndoCountChanged(int undoCount) {
                // Any undo-count change in pen or highlighter mode marks that tool as already
                // used. From then on updatePenBold keeps the user's thickness instead of resetting
                // it to the tool's default.
                if (isUsePen) {
                    isInitPen = true;
                } else if (isUseHighLighter) {
                    isInitHighLighter = true;
                }

                // A count of zero disables the activity's undo button, and any positive count
                // enables it; redo follows the same rule below.
                if (undoCount > 0) {
                    ((CameraActivity) getActivity()).setUndoEnable(true);
                } else {
                    ((CameraActivity) getActivity()).setUndoEnable(false);
                }
            }

            @Override
            public void onRedoCountChanged(int redoCount) {
                if (redoCount > 0) {
                    ((CameraActivity) getActivity()).setRedoEnable(true);
                } else {
                    ((CameraActivity) getActivity()).setRedoEnable(false);
                }
            }
        };
    }

    /**
     * Per-tool flags. isUse* says which panel is active; only one is true after a toolbar click.
     * isInit* becomes true once a stroke is counted in that mode and is never reset here.
     */
    boolean isInitHighLighter = false;
    boolean isInitPen = false;

    boolean isUseHighLighter = false;
    boolean isUsePen = false;

    /**
     * PenColor.getColor() is a colour resource id; it is resolved to an ARGB int before reaching
     * the drawing view.
     */
    public void changeColor(FreeDrawView.PenColor color) {
        this.color = color;
        freeDrawView.setPaintColor(getResources().getColor(color.getColor()));
    }

    /**
     * Alpha is set separately from colour, so callers set both; pen choices pass PenAlpha.NONE and
     * highlighter choices a translucent value.
     */
    public void changeAlpha(FreeDrawView.PenAlpha alpha) {
        freeDrawView.setPaintAlpha(alpha.getAlpha());
    }

    /**
     * Thickness goes to the view in dp; the stored value is what updatePenBold replaces with a
     * default.
     */
    public void changeThick(FreeDrawView.PenThick thick) {
        this.thick = thick;
        freeDrawView.setPaintWidthDp(thick.getDp());
    }

    /**
     * Undo and redo only move paths inside FreeDrawView; the count listener above then updates the
     * activity's buttons.
     */
    public void unDo() {
        freeDrawView.undoLast();
    }

    public void reDo() {
        freeDrawView.redoLast();
    }

    /**
     * Only the three toolbar buttons registered in onCreateView reach this method; colour and
     * thickness buttons use their own OnSingleClickListener handlers.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_pen: // 펜 클릭
                // The toggle logic is wrapped in an OnSingleClickListener built for this click and
                // invoked directly with the clicked view.
                new OnSingleClickListener(view -> {

                    // 펜이 열려있는 상태
                    if (containerPen.getVisibility() == View.VISIBLE) {
                        if (containerPenColor.getVisibility() == View.VISIBLE) {
                            // Case 2. 펜 열려있고, 펜 색상 컨테이너가 열려있는 상태, 누르면
                            // Case 2. 닫힌 상태가 된다.
                            containerPen.setVisibility(View.GONE);
                        } else {
                            // Case 3. 펜 열려있고, 펜 색상 컨테이너가 닫혀있는 상태, 누르면
                            // Case 3. 펜 열려있고, 펜 색상 컨테이너가 열린다, 그리고, 하이라이터 색상은 닫혀야 한다.
                            containerPenColor.setVisibility(View.VISIBLE);
                            containerHlColor.setVisibility(View.GONE);
                            // Order matters: both mode flags must be updated before updatePenBold,
                            // which reads isUsePen and isUseHighLighter to pick the default
                            // thickness.
                            updateHighLighter(false);
                            updatePenView(true);
                            updatePenBold();
                        }
                    } else {
                        // Case 1. 펜 닫혀있는 상태, 누르면
                        // Case 1. 펜 열려있고, 펜 색상 컨테이너 열린다.
                        containerPen.setVisibility(View.VISIBLE);
                        containerPenColor.setVisibility(View.VISIBLE);
                        containerHlColor.setVisibility(View.GONE);
                        updateHighLighter(false);
                        updatePenView(true);
                        updatePenBold();
                    }

                }).onClick(v);

                break;

            case R.id.button_highlighter: // 하이라이터 클릭
                new OnSingleClickListener(view -> {
                    // 펜이 열려있는 상태
                    if (containerPen.getVisibility() == View.VISIBLE) {
                        if (containerHlColor.getVisibility() == View.VISIBLE) {
                            // Case 2. 펜 열려있고, 하이라이터 색상 컨테이너가 열려있는 상태, 누르면
                            // Case 2. 닫힌 상태가 된다.
                            containerPen.setVisibility(View.GONE);
                        } else {
                            // Case 3. 펜 열려있고, 하이라이터 색상 컨테이너가 닫혀있는 상태, 누르면
                            // Case 3. 하이라이터 색상 컨테이너가 열린다, 그리고, 펜 색상은 닫혀야 한다.
                            containerHlColor.setVisibility(View.VISIBLE);
                            containerPenColor.setVisibility(View.GONE);

                            // Mirror of the pen branch: highlighter mode is set on, pen mode off,
                            // and only then is the thickness default applied.
                            updateHighLighter(true);
                            updatePenView(false);
                            updatePenBold();


                        }
                    } else {
                        // Case 1. 펜 닫혀있는 상태, 누르면
                        // Case 1. 펜 열려있고, 펜 하이라이터 컨테이너 열린다.
                        containerPen.setVisibility(View.VISIBLE);
                        containerHlColor.setVisibility(View.VISIBLE);
                        containerPenColor.setVisibility(View.GONE);

                        updateHighLighter(true);
                        updatePenView(false);
                        updatePenBold();
                    }
                }).onClick(v);
                break;

            // Produces the final image through FreeDrawView.getDrawScreenshot; the result or an
            // error arrives later in getDrawCreatorListener.
            case R.id.button_complete:
                // For a Uri source the base bitmap is decoded again from the Uri rather than taken
                // from the possibly downscaled drawable in the image view.
                if (picture != null && getActivity() != null) {
                    final Bitmap bitmap = ImageUtilsKt.uriToBitmap(getActivity(), picture);
                    freeDrawView.getDrawScreenshot(getDrawCreatorListener(), bitmap);
                }
                // get from drawable
                else if (imageView.getDrawable() != null) {
                    // For a key source the bitmap is built from whatever drawable the image view
                    // currently shows, which may be the scaled copy made in scaleImage.
                    final Bitmap bitmap = ImageUtilsKt.drawableToBitmap(imageView.getDrawable());
                    freeDrawView.getDrawScreenshot(getDrawCreatorListener(), bitmap);
                } else {
                    String imageKey = pictureKey;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 펜 하이라이터 상태에 따라 펜 굵기를 업데이트 한다.
     */
    public void updatePenBold() {
        // Until a stroke has been counted in a mode, opening its panel resets the thickness: THIN
        // for the pen and THICK for the highlighter. Example: open the highlighter, draw once, and
        // isInitHighLighter becomes true, so reopening it keeps the user's thickness.
        if (!isInitPen && isUsePen) {

            if (selectedThick != null) {
                selectedThick.setSelected(false);
            }

            changeThick(FreeDrawView.PenThick.THIN);
            penThin.setSelected(true);
            selectedThick = penThin;
        }

        if (!isInitHighLighter && isUseHighLighter) {

            if (selectedThick != null) {
                selectedThick.setSelected(false);
            }

            changeThick(FreeDrawView.PenThick.THICK);
            penThick.setSelected(true);
            selectedThick = penThick;
        }
    }

    /**
     * When the pen is switched on for the first time, black is selected by default and drawing is
     * enabled. Every later open re-applies the stored selection through updateSelectedColor, so
     * switching tools restores each tool's last colour.
     */
    public void updatePenView(boolean isUse) {

        isUsePen = isUse;

        if (isUse) {
            if (selectedPenColor == null) {
                // deafult
                penBlack.setSelected(true);
                selectedPenColor = penBlack;
                // 펜 켜기
                freeDrawView.setEnabled(true);

            }

            updateSelectedColor(selectedPenColor);
        }

    }

    /**
     * Highlighter counterpart of updatePenView, with green as the first default and the same
     * enabling of the drawing view.
     */
    public void updateHighLighter(Boolean isUse) {

        isUseHighLighter = isUse;

        if (isUse) {

            if (selectedHighLighterColor == null) {
                // default
                hlGreen.setSelected(true);
                selectedHighLighterColor = hlGreen;
                // 펜 켜기
                freeDrawView.setEnabled(true);

            }

            updateSelectedColor(selectedHighLighterColor);
        }

    }

    /**
     * Applies a button's stored colour, alpha and icon tints from penColorMap. The button must be
     * a key there, or the null inner map throws on the first read.
     */
    public void updateSelectedColor(CButton newBtn) {
        HashMap tmp = penColorMap.get(newBtn); // tmp = {"color":FreeDrawView.PenColor.BLUE, ...}
        newBtn.setSelected(true);
        changeColor((FreeDrawView.PenColor) tmp.get("color"));
        changeAlpha((FreeDrawView.PenAlpha) tmp.get("alpha"));
        setImageViewTint(imgvPen, (Integer) tmp.get("imgvPen"));
        setImageViewTint(imgvHighlighter, (Integer) tmp.get("imgvHighlighter"));
    }

    /**
     * The upload Uri is created from the drawn bitmap; if it comes back null nothing happens. A
     * null bitmap or a reported creation error shows the retry message instead.
     */
    public FreeDrawView.DrawCreatorListener getDrawCreatorListener() {
        return new FreeDrawView.DrawCreatorListener() {
            @Override
            public void onDrawCreated(Bitmap draw) {
                if (draw != null) {
                    final Uri uri = ImageUtilsKt.getImageUriForUpload(getActivity(), draw);
                    if (uri != null) {
                        ((CameraActivity) getActivity()).finishWithUri(uri);
                    }
                } else {
                    // something was wrong with the bitmap
                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                }
            }

            @Override
            public void onDrawCreationError() {
                ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
            }
        };
    }

    /**
     * src is a colour resource id resolved through the fragment's resources. The tint is applied
     * to the view's background, not its image, through the framework call on Lollipop and later
     * and through ViewCompat before that.
     */
    public void setImageViewTint(ImageView imageView, int src) {
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(src));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setBackgroundTintList(colorStateList);
        } else {
            ViewCompat.setBackgroundTintList(imageView, colorStateList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here pairs with ButterKnife.bind in onCreateView; Glide or layout callbacks
        // that arrive later find the cleared fields and return early.
        unbinder.unbind();
    }
}
