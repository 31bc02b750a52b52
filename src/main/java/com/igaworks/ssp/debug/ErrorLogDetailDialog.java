/*
 * Builds and shows a full-screen debug dialog for one ad network error: the network name, the
 * placement id, a red label and a scrollable error message. The constructor replaces null
 * arguments with fixed texts, then sets up the window, builds the views and fills them, in that
 * order. The filling step depends on the TextView fields that the view-building helpers create, so
 * it has to run last. Any exception in that sequence is logged and the dialog dismisses itself. A
 * stopped flag, set in onStop, turns later dismiss calls into no-ops, including the one from the
 * header's back arrow.
 */
package com.igaworks.ssp.debug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ErrorLogDetailDialog extends Dialog {
    
    /**
     * Read by dismiss and by the back-arrow listener and never set back to false, so once this
     * dialog has stopped, calls to this class's dismiss do nothing.
     */
    private boolean stopped = false; // set once the dialog has stopped
    
    /**
     * These three views are created by createInfoCard and createMessageScroll during buildLayout
     * and are null before that, which is why populateViews checks each one for null.
     */
    private TextView networkNameView;
    private TextView errorMessageView;
    private TextView placementIdView;
    
    /**
     * None of these four is null after the constructor, because each null argument is swapped for
     * a fixed fallback text.
     */
    private String networkName;
    private String errorMessage;
    private String placementId;
    private String errorLabel;
    
    
    public ErrorLogDetailDialog(Context context, String networkName, String errorMessage, String placementId, String errorLabel) {
        // The no-title theme, together with the window settings in setupWindow, lets the content
        // cover the whole screen instead of a floating dialog box.
        super(context, android.R.style.Theme_NoTitleBar);
        
        // param default value
        this.networkName = networkName != null ? networkName : "Unknown Network";
        this.errorMessage = errorMessage != null ? errorMessage : "No error message available";
        this.placementId = placementId != null ? placementId : "Unknown PlacementId";
        this.errorLabel = errorLabel != null ? errorLabel : "Error";
        
        // The order matters: requestWindowFeature in setupWindow has to run before setContentView
        // in buildLayout, and populateViews needs the views that buildLayout creates.
        try {
			// dialog setting
	        setupWindow();

	        // make layout
	        buildLayout();

	        // fill data
	        populateViews();
        } catch (Exception e) {
			Log.e("ErrorLogDetailDialog", "Error during dialog initialization", e);
	        // This calls the overridden dismiss below, which skips the call once stopped and logs,
	        // rather than throws, any failure from the base dismiss.
	        this.dismiss();
		}
    }

    private void setupWindow() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            // Without a window none of the size or status-bar settings can be applied, so the
            // dialog keeps its theme defaults.
            if (window == null) {
                Log.w("ErrorLogDetailDialog", "Window is null, cannot setup dialog properties");
                return;
            }
            
            // A transparent window background leaves only the content layout's light gray fill
            // visible behind the views.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // full screen
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
            
            // Status-bar styling is in its own try so that a failure here only logs a warning and
            // the size settings above stay in effect.
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#FFFFFF"));
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // The light status bar flag draws dark status icons, so they stay visible on
                    // the white status bar color set just above.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } catch (Exception e) {
                Log.w("ErrorLogDetailDialog", "Error setting status bar properties", e);
            }
        } catch (Exception e) {
            Log.e("ErrorLogDetailDialog", "Error in setupDialog", e);
        }
    }

    private void buildLayout() {
        // Density converts dp values to pixels for every size below. For example, with density 2.0
        // the 16dp padding becomes 32px; casts to int drop any fraction.
        float density = this.getContext().getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(this.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xfff5f5f5);
        
        // for status bar padding
        int statusBarHeight = getStatusBarHeight();
        // Top padding as tall as the status bar keeps the header below that area; it is 0 when the
        // height cannot be found.
        content.setPadding(0, statusBarHeight, 0, 0);
        content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        // top bar
        LinearLayout header = createHeader(density);
        content.addView(header);
        
        // error info
        LinearLayout infoCard = createInfoCard(density);
        content.addView(infoCard);
        
        // scroll layout (with weight)
        LinearLayout scrollContainer = new LinearLayout(this.getContext());
        scrollContainer.setOrientation(LinearLayout.VERTICAL);
        scrollContainer.setBackgroundColor(0xfff5f5f5);
        
        // padding add
        int padding = (int)(16 * density);
        scrollContainer.setPadding(0, 0, 0, padding);
        
        // Height 0 with weight 1 lets this container take all vertical space left after the 56dp
        // header and the info card (42dp plus its 16dp top margin).
        LinearLayout.LayoutParams scrollContainerParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, 0);
        scrollContainerParams.weight = 1.0f;
        scrollContainer.setLayoutParams(scrollContainerParams);
        
        ScrollView messageScroll = createMessageScroll(density);
        
        // error message area margin
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins are set on the left, top and right only; the space at the bottom comes from the
        // container's bottom padding.
        messageParams.setMargins(padding, padding, padding, 0);
        messageScroll.setLayoutParams(messageParams);
        
        scrollContainer.addView(messageScroll);
        content.addView(scrollContainer);
        
        this.setContentView(content);
    }
    
    private int getStatusBarHeight() {
        try {
            Context context = this.getContext();
            if (context == null) {
                return 0;
            }
            
            // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
            // when no such resource exists, hence the check for a value above 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Log.w("ErrorLogDetailDialog", "Error getting status bar height", e);
        }
        return 0;
    }

    private LinearLayout createHeader(float density) {
        LinearLayout header = new LinearLayout(this.getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.WHITE);
        
        int padding = (int)(16 * density);
        int smallPadding = (int)(12 * density);
        // 12dp of top and bottom padding sit inside the header's fixed 56dp height set just below.
        header.setPadding(padding, smallPadding, padding, smallPadding);
        
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, (int)(56 * density));
        header.setLayoutParams(headerParams);
        
        TextView backButton = new TextView(this.getContext());
        backButton.setText("←");  // left arrow
        backButton.setTextSize(20);
        backButton.setTextColor(Color.BLACK);
        // The arrow is a plain TextView with a click listener; BackClickListener checks the
        // stopped flag before dismissing.
        backButton.setOnClickListener(new BackClickListener());
        
        TextView title = new TextView(this.getContext());
        title.setText("Error Log");
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = smallPadding;
        title.setLayoutParams(titleParams);
        
        header.addView(backButton);
        header.addView(title);
        
        return header;
    }
    
    private LinearLayout createInfoCard(float density) {
        LinearLayout infoCard = new LinearLayout(this.getContext());
        infoCard.setOrientation(LinearLayout.VERTICAL);
        infoCard.setBackgroundColor(0xfff5f5f5);
        
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, (int)(42 * density));
        int margin = (int)(16 * density);
        cardParams.topMargin = margin;
        cardParams.leftMargin = margin;
        cardParams.rightMargin = margin;
        infoCard.setLayoutParams(cardParams);
        
        // network name
        LinearLayout networkRow = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams networkRowParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, (int)(24 * density));
        networkRow.setLayoutParams(networkRowParams);
        networkRow.setOrientation(LinearLayout.HORIZONTAL);
        networkRow.setGravity(Gravity.CENTER_VERTICAL);
        
        networkNameView = new TextView(this.getContext());
        networkNameView.setTextColor(Color.BLACK);
        networkNameView.setTextSize(16);
        networkNameView.setTypeface(null, android.graphics.Typeface.BOLD);
        
        // spacer
        View spacer = new View(this.getContext());
        // Zero width with weight 1 makes the spacer take all free width in the row, which pushes
        // the error label to the right edge.
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        spacerParams.weight = 1;
        spacer.setLayoutParams(spacerParams);
        
        TextView errorLabelView = new TextView(this.getContext());
        errorLabelView.setText(this.errorLabel);
        errorLabelView.setTextColor(Color.WHITE);
        errorLabelView.setTextSize(12);
        errorLabelView.setGravity(Gravity.CENTER);
        int labelPaddingH = (int)(8 * density);
        int labelPaddingV = (int)(4 * density);
        errorLabelView.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
        
        // If the rounded background cannot be applied, the label falls back to the same red as a
        // flat, square-cornered color.
        try {
            GradientDrawable labelBg = new GradientDrawable();
            labelBg.setColor(0xfff44336);
            labelBg.setCornerRadius(4 * density);
            errorLabelView.setBackground(labelBg);
        } catch (Exception e) {
            //  fallback
        	errorLabelView.setBackgroundColor(0xfff44336);
        }
        
        networkRow.addView(networkNameView);
        networkRow.addView(spacer);
        networkRow.addView(errorLabelView);
        
        // placementId
        placementIdView = new TextView(this.getContext());
        placementIdView.setTextColor(0xff999999);
        placementIdView.setTextSize(12);
        LinearLayout.LayoutParams placementParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, margin);
        placementIdView.setLayoutParams(placementParams);
        
        infoCard.addView(networkRow);
        infoCard.addView(placementIdView);
        
        return infoCard;
    }
    
    private ScrollView createMessageScroll(float density) {
        ScrollView scrollView = new ScrollView(this.getContext());
        
        try {
            GradientDrawable scrollBg = new GradientDrawable();
            scrollBg.setColor(Color.WHITE);
            scrollBg.setCornerRadius(8 * density);
            scrollView.setBackground(scrollBg);
        } catch (Exception e) {
            scrollView.setBackgroundColor(Color.WHITE);
        }
        
        errorMessageView = new TextView(this.getContext());
        errorMessageView.setTextColor(0xff333333);
        errorMessageView.setTextSize(13);
        int messagePadding = (int)(16 * density);
        errorMessageView.setPadding(messagePadding, messagePadding, messagePadding, messagePadding);
        errorMessageView.setGravity(Gravity.TOP | Gravity.LEFT);
        errorMessageView.setBackgroundColor(Color.WHITE);
        // Together with the 10000-character cut in populateViews, this line cap bounds how much
        // text the view lays out.
        errorMessageView.setMaxLines(500);
        
        scrollView.addView(errorMessageView);
        return scrollView;
    }

    private void populateViews() {
        try {
            if (networkNameView != null) {
                networkNameView.setText(networkName);
            }
            
            if (errorMessageView != null) {
                String text = errorMessage;
                // Example: a 12000-character message keeps its first 10000 characters plus the
                // 15-character suffix, giving 10015 characters on screen.
                if (errorMessage.length() > 10000) { // Text length limit
                    text = errorMessage.substring(0, 10000) + "... [truncated]";
                }
                errorMessageView.setText(text);
            }
            
            if (placementIdView != null) {
                placementIdView.setText(placementId);
            }
        } catch (Exception e) {
            Log.e("ErrorLogDetailDialog", "Error populating data", e);
        }
    }
    
    /**
     * An inner, non-static class, so it can call the enclosing dialog's isStopped and dismiss.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // dismiss unless the dialog has already stopped
            if (!isStopped()) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // dismiss only while the dialog has not stopped
        if (!stopped) {
            // Any exception from the base dismiss is logged as a warning instead of reaching the
            // caller.
            try {
                super.dismiss();
            } catch (Exception e) {
                Log.w("ErrorLogDetailDialog", "Error dismissing dialog", e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set after the base onStop runs; from then on dismiss and the back arrow have no effect.
        stopped = true;
    }

    
    private boolean isStopped() {
        return stopped;
    }

}
