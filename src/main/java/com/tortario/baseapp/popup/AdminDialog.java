/*
 * Shows a non-cancelable dialog where the base server URL kept in LocalStore can be replaced by
 * one picked from a fixed spinner list. init builds the dialog and runs setup once. setup inflates
 * the layout, shows the current URL, fills the spinner and wires the two custom buttons. The
 * spinner listener records the picked entry in mServerUrl, and the OK button reads that field,
 * writes it to the store, shows a toast and closes.
 */
package com.tortario.baseapp.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tortario.baseapp.R;
import com.tortario.qanda.data.cache.LocalStore;

public class AdminDialog extends AlertDialog {
    Context mContext;
    LocalStore localStore;
    /**
     * Last entry picked in the spinner; it stays null until a selection event arrives, and while
     * it is null the OK button does nothing.
     */
    String mServerUrl;

    AppCompatSpinner spnServer;
    TextView txtvCurrentUrl;
    ArrayAdapter<String> mAdapter;
    TextView btnNegative;
    TextView btnPositive;

    private AdminDialog(Context context, LocalStore store) {
        super(context);
        this.mContext = context;
        this.localStore = store;
    }

    /**
     * The constructor is private, so every instance comes through here, which guarantees setup has
     * run and the view fields are set before the caller shows the dialog.
     */
    public static AdminDialog init(Context context, LocalStore store) {
        AdminDialog dialog = new AdminDialog(context, store);
        dialog.setup();
        return dialog;
    }

    private void setup() {
        View vDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_admin, null, false);

        spnServer = (AppCompatSpinner) vDialog.findViewById(R.id.spnServer);
        txtvCurrentUrl = (TextView) vDialog.findViewById(R.id.txtvCurrentUrl);
        btnNegative = (TextView) vDialog.findViewById(R.id.btn_negative);
        btnPositive = (TextView) vDialog.findViewById(R.id.btn_positive);

        // Shows the stored URL so the user can compare it with the pick before confirming.
        txtvCurrentUrl.setText(localStore.getBaseUrl());

        // Selectable server base URLs
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // There are eleven fixed entries, and the position passed to onItemSelected indexes this
        // order.
        mAdapter.add("https://server.example");
        mAdapter.add("http://server.example");
        mAdapter.add("http://server-development.example");
        mAdapter.add("http://server-staging.example");
        mAdapter.add("http://203.0.113.10:7080");
        mAdapter.add("http://203.0.113.10:7081");
        mAdapter.add("http://203.0.113.10:7070");
        mAdapter.add("http://203.0.113.10:7071");
        mAdapter.add("http://203.0.113.10:7072");
        mAdapter.add("http://192.168.20.186:8000");
        mAdapter.add("http://server-production.example");

        spnServer.setAdapter(mAdapter);

        spnServer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mServerUrl = mAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        setPositiveButton(mContext.getString(R.string.btn_ok), v -> {
            // A click with no pick keeps the dialog open and leaves the stored URL unchanged.
            if (mServerUrl != null && mServerUrl.length() > 0) {
                localStore.setBaseUrl(mServerUrl);
                // The format string receives the picked URL as its argument.
                Toast.makeText(mContext, String.format(mContext.getResources().getString(R.string.toast_message_set_serverurl), mServerUrl), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        setNegativeButton(mContext.getString(R.string.btn_cancel), v -> dismiss());

        // Back presses and outside touches do not close it, so only the two buttons end it.
        setCancelable(false);
        setView(vDialog);
    }

    /**
     * Configures the button inside the inflated layout, not an AlertDialog built-in button; null
     * text hides it with GONE and sets no listener.
     */
    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            btnPositive.setText(text);
            btnPositive.setOnClickListener(listener);
        } else {
            btnPositive.setVisibility(View.GONE);
        }
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            btnNegative.setText(text);
            btnNegative.setOnClickListener(listener);
        } else {
            btnNegative.setVisibility(View.GONE);
        }
    }
}
