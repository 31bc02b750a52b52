/*
 * First step of album creation: the user types a name and taps create. That hides the keyboard and
 * asks the hosting HistoryAddActivity to open the item-picking step with the name. The create
 * button is enabled only while the text field is non-empty. The fragment casts getActivity() to
 * HistoryAddActivity throughout, so it only works inside that activity.
 */
package com.tortario.qanda.presenetation.history;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseFragment;

public class HistoryAddFragment extends BaseFragment{

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_name)
    CEditText editName;
    @BindView(R.id.btn_create)
    CButton btnCreate;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_history_add, container, false);

        unbinder = ButterKnife.bind(this, view);

        initToolbar();
        // Starts disabled because the field begins empty, and afterTextChanged only runs on edits.
        btnCreate.setEnabled(false);

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length above zero enables the button. A whitespace-only name such as " "
                // counts as non-empty.
                if (s.length() > 0) {
                    btnCreate.setEnabled(true);
                } else {
                    btnCreate.setEnabled(false);
                }
            }
        });

        btnCreate.setOnClickListener(new OnSingleClickListener(v -> {
            createHistory();
        }));

        return view;
    }

    public void createHistory() {
        ((HistoryAddActivity) getActivity()).hideKeyboard();
        ((HistoryAddActivity) getActivity()).moveToAddHistoryFragment(editName.getText().toString());
    }

    /**
     * Installs the toolbar as the activity's action bar with the up arrow shown and the built-in
     * title hidden. The close icon then replaces the arrow, and the title text goes into the
     * separate toolbarTitle view.
     */
    public void initToolbar() {
        ((HistoryAddActivity) getActivity()).setSupportActionBar(toolbar);
        ((HistoryAddActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((HistoryAddActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.system_close);
        toolbarTitle.setText(R.string.btn_album_create);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view is destroyed. A second unbind on the same binder
        // would throw.
        unbinder.unbind();
    }
}
