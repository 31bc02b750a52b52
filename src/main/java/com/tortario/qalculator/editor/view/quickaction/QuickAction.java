/*
 * Shows a horizontal popup strip of buttons beside a parent key and reports which button was
 * selected when the popup closes. The constructor inflates the strip and wraps it in a
 * PopupWindow. addActionItem puts one button per ActionItem into the track, with separators
 * between them, and rebinds a track touch listener that selects the button under the finger.
 * setParentView lets the parent key drive the popup: a press opens it through show, moves are
 * forwarded to the track, and a release dismisses it. The dismiss listener then hands
 * selectedActionItem, or null, to the callback.
 */
package com.tortario.qalculator.editor.view.quickaction;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tortario.qalculator.R;
import com.tortario.qalculator.view.KeyBoardButtonView;
import com.tortario.qalculator.view.quickaction.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {

    private View rootView;
    private LinearLayout track;
    private View parentView;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    @NonNull
    private Context mContext;
    private Resources resource;

    /**
     * Static, so every instance shares it. setRootView reassigns it from R.color.white each time,
     * and addActionView also paints separators with it.
     */
    private static int defaultColor;
    /**
     * Stroke width and color that setColor draws around the background; they must be read before
     * setRootView runs, because setRootView calls setColor.
     */
    private final int shadowSize;
    private final int shadowColor;

    /**
     * Content view handed to the window; preShow throws while it is null and re-applies it to the
     * window on every show.
     */
    private View mRootView;
    PopupWindow mWindow;

    /**
     * Same order as the buttons in track: item i is child 2*i and separators take the odd child
     * indices.
     */
    private List<ActionItem> actionItems = new ArrayList<>();

    private boolean didAction;

    /**
     * Zero means not measured yet; show fills it from the first measurement and keeps that value
     * for later shows.
     */
    private int rootWidth = 0;

    /**
     * RIGHT always right-aligns the popup with the anchor; LEFT lets show choose from the free
     * screen width.
     */
    private ORIENTATION orientation = ORIENTATION.LEFT;

    /**
     * Item currently highlighted; dismissing the window reports it and preShow resets it.
     */
    private ActionItem selectedActionItem;

    public interface OnActionItemClickListener {
        void onItemPressed(@Nullable ActionItem actionItem);
    }

    OnActionItemClickListener listener;

    public QuickAction(@NonNull Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        // An outside tap closes the popup and a button-press event becomes a click on the touched
        // view; returning false passes every other event on to normal handling.
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mWindow.dismiss();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                    v.performClick();
                    return true;
                }
                return false;
            }
        });

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        resource = context.getResources();
        shadowSize = resource.getDimensionPixelSize(R.dimen.quick_action_shadow_size);
        shadowColor = resource.getColor(R.color.quick_action_shadow_color);

        // Must come after resource, shadowSize and shadowColor are set, because setColor reads
        // them.
        setRootView(context, R.layout.quick_action_horizontal);
    }


    public QuickAction(@NonNull Context context, ORIENTATION orientation) {
        this(context);
        this.orientation = orientation;
    }

    /**
     * Inflates the layout without a parent, so the wrap-content params set here are its only
     * params. It finds the tracks container that receives the buttons, forces a horizontal layout
     * and paints the default white background.
     */
    private void setRootView(Context context, @LayoutRes int res) {
        rootView = inflater.inflate(res, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        track = (LinearLayout) rootView.findViewById(R.id.tracks);
        track.setOrientation(LinearLayout.HORIZONTAL);
        setContentView(rootView);
        defaultColor = ContextCompat.getColor(context, R.color.white);
        setColor(defaultColor);
    }

    /**
     * Builds a new rounded background on each call: the fill comes from the argument, the stroke
     * is shadowSize wide in shadowColor, and the corner radius comes from resources.
     */
    public void setColor(@ColorInt int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(shadowSize, shadowColor);
        gradientDrawable.setCornerRadius(resource.getDimension
                (R.dimen.quick_action_corner));
        rootView.setBackgroundDrawable(gradientDrawable);
    }

    void setContentView(View root) {
        mRootView = root;
        mWindow.setContentView(root);
    }

    public void setColorRes(@ColorRes int colorRes) {
        setColor(resource.getColor(colorRes));
    }

    /**
     * Items are added in argument order, then the track listener is rebound once for the whole
     * batch; with no arguments only the listener is rebound.
     */
    public void addActionItem(ActionItem... action) {
        for (ActionItem actionItem : action) {
            addActionItem(actionItem);
        }

        updateTouchListener();
    }

    private void addActionItem(ActionItem actionItem) {
        int index = actionItems.size();
        actionItems.add(actionItem);
        addActionView(index, createViewFrom(actionItem));
    }

    private void addActionView(int index, KeyBoardButtonView actionBtn) {
        //We don't need first separator
        if (index != 0) {
            // Converts the item index to a child index. Item 3, for example, goes to child 6 with
            // its separator at child 5, because items 0 to 2 already fill children 0, 2 and 4 and
            // separators fill 1 and 3.
            index = index * 2;
            int separatorWidth = resource.getDimensionPixelOffset(R.dimen.quick_action_separator_width);
            View separator = new View(getContext());
            separator.setBackgroundColor(defaultColor);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(separatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            track.addView(separator, index - 1, params);
        }
        track.addView(actionBtn, index);
    }

    /**
     * For each touch on the track, the raw screen point is hit-tested against every button. The
     * button under it receives the event and becomes the only highlighted one. If the point is
     * over no button, all buttons are unhighlighted but selectedActionItem keeps the last hovered
     * item, and dismissal reports that item.
     */
    private void updateTouchListener() {
        track.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                for (ActionItem item : actionItems) {
                    KeyBoardButtonView actionView = item.getKeyboardButtonView();
                    if (isViewInBounds(actionView, x, y)) {
                        actionView.dispatchTouchEvent(event);
                        if (selectedActionItem != null) {
                            selectedActionItem.getKeyboardButtonView().setSelected(false);
                        }
                        actionView.setSelected(true);
                        selectedActionItem = item;
                    } else {
                        actionView.setSelected(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The button is inflated with track as the layout parent for its params but is not attached,
     * so addActionView decides its position. The item keeps a reference to the view, and the touch
     * listener and preShow depend on it.
     */
    private KeyBoardButtonView createViewFrom(ActionItem actionItem) {
        KeyBoardButtonView actionView = (KeyBoardButtonView) inflater.inflate(R.layout.quick_action_item, track, false);
        actionView.setButtonBackground(R.drawable.qal_button_white_e8);
        actionView.setImageResource(actionItem.getIcon());
        actionView.setSelected(actionItem.getInitSelected());
        actionItem.setKeyboardButtonView(actionView);

        return actionView;
    }


    /**
     * Shifts the view's local drawing rect by its position on screen, so it can be compared with
     * raw coordinates from getRawX and getRawY.
     */
    private boolean isViewInBounds(View view, int x, int y) {
        Rect outRect = new Rect();
        int[] location = new int[2];
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    /**
     * Looks the item up by value; an unknown id gives null, and the overload below rejects null
     * with the not-found exception.
     */
    public ActionItem remove(String id) {
        return remove(getActionItemById(id));
    }

    /**
     * Removes the button at 2*index and then the separator before it. The first item has no
     * separator before it, so the separator that followed it, now at child 0, is removed if one
     * remains. With three items, removing item 1 deletes child 2 and then child 1, which leaves
     * button, separator, button.
     */
    public ActionItem remove(ActionItem item) {
        int index = actionItems.indexOf(item);
        if (index == -1) {
            throw new RuntimeException("Not found action");
        }

        int childIndex = index * 2;
        track.removeViewAt(childIndex);
        if (childIndex > 0) {
            track.removeViewAt(childIndex - 1);
        } else if (track.getChildCount() > 0) {
            track.removeViewAt(0);
        }
        return actionItems.remove(index);
    }

    @Nullable
    public ActionItem getActionItemById(String id) {
        for (ActionItem item : this.actionItems) {
            // The reference check also lets a null id match an item whose value is null; the first
            // match in list order is returned.
            if (item.getValue() == id || (id != null && id.equals(item.getValue()))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Shows the QuickAction on the given anchor view
     */
    public void show(@NonNull View anchor) {
        if (getContext() == null) {
            throw new IllegalStateException("Why context is null? It shouldn't be.");
        }

        // Configures the window and restores each item's initial selection before any positioning.
        preShow();

        didAction = false;
        int xPos;
        int yPos;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor
                .getHeight());

        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The first show caches the width, but the height is taken fresh on every show.
        int rootHeight = rootView.getMeasuredHeight();
        if (rootWidth == 0) {
            rootWidth = rootView.getMeasuredWidth();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        // automatically get X coord of popup (top left)
        if (orientation == ORIENTATION.RIGHT || (anchorRect.left + rootWidth) > screenWidth) {
            // Right-aligns the popup with the anchor, clamped at the left screen edge. For an
            // anchor at left 900 and width 100 with a strip 400 wide, xPos = 900 - 300 = 600.
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());
            xPos = (xPos < 0) ? 0 : xPos;

        } else {
            // An anchor wider than the strip centers the strip on it: an anchor centerX of 500 and
            // a strip 200 wide give xPos 400. Otherwise the left edges line up.
            if (anchor.getWidth() > rootWidth) {
                xPos = anchorRect.centerX() - (rootWidth / 2);
            } else {
                xPos = anchorRect.left;
            }
        }

        int dyTop = anchorRect.top;

        // If there is too little room above the anchor, the popup uses a fixed y offset and the
        // root's layout height is set to the space above the anchor minus the anchor's height.
        // Otherwise the popup's bottom touches the anchor's top: an anchor top of 800 and a strip
        // height of 120 give yPos 680.
        if (rootHeight > dyTop) {
            yPos = 15;
            ViewGroup.LayoutParams l = rootView.getLayoutParams();
            l.height = dyTop - anchor.getHeight();
        } else {
            yPos = anchorRect.top - rootHeight;
        }

        mWindow.setAnimationStyle(R.style.Animation_PopUpMenu_Center);
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    @TargetApi(21)
    private void setShadows() {
        // setElevation exists only from API 21, so the runtime check guards the call and
        // @TargetApi keeps lint quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.setElevation(10);
        }
    }

    void preShow() {
        if (mRootView == null)
            throw new IllegalStateException(
                    "setContentView was not called with a com.tortario.qalculatoreditory.view to display.");

        // A transparent background together with outside-touchable lets outside taps reach the
        // interceptor as ACTION_OUTSIDE. The window is not focusable.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(false);
        mWindow.setOutsideTouchable(true);

        mWindow.setContentView(mRootView);

        setShadows();

        // Selection restarts from each item's initial flag. If several items are flagged, all of
        // them are highlighted but the last one becomes selectedActionItem.
        selectedActionItem = null;
        if (actionItems != null) {
            for (ActionItem actionItem : actionItems) {
                if (actionItem.getInitSelected()) {
                    actionItem.getKeyboardButtonView().setSelected(true);
                    selectedActionItem = actionItem;
                } else {
                    actionItem.getKeyboardButtonView().setSelected(false);
                }
            }
        }
    }

    public void setParentView(final KeyBoardButtonView parentView, final OnActionItemClickListener listener) {
        this.parentView = parentView;
        this.listener = listener;

        // Fires however the window closes, whether by release, cancel or an outside tap.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onItemPressed(selectedActionItem);
                }
            }
        });

        // Any event other than ACTION_UP or ACTION_CANCEL marks the parent pressed and opens the
        // popup once. ACTION_UP or ACTION_CANCEL closes it.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event != null && (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    parentView.setSelected(false);
                    if (isShowing()) {
                        mWindow.dismiss();
                    }
                } else {
                    parentView.setSelected(true);
                    if (!isShowing()) {
                        QuickAction.this.show(v);
                    }
                }
                // Each event whose raw point lies over the track is forwarded to it, so sliding
                // from the parent key across the buttons changes the selection. On release the
                // window is dismissed, and the item reported, before this forwarding runs. The
                // event is always consumed.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                if (isViewInBounds(track, x, y)) {
                    track.dispatchTouchEvent(event);
                }

                return true;
            }
        });
    }

    //Flag for quick action orientation
    public enum ORIENTATION {
        LEFT, RIGHT
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    Context getContext() {
        return mContext;
    }
}
