/*
 * Inflates the frag_loading layout and, when given a version string, shows it in a version area
 * that is otherwise hidden. The string travels from newInstance through the arguments bundle under
 * the key "appVer" to onCreateView, which binds the views and hands it to setAppVersionText;
 * onDestroyView releases the bindings.
 */
package com.tortario.qanda.presenetation.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseFragment;

public class LoadingFragment extends BaseFragment {
    static final String TAG = "S0-1000";

    @BindView(R.id.txtvAppVersion)
    TextView txtvAppVersion;
    @BindView(R.id.versionContainer)
    LinearLayout versionContainer;

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;


    public static final LoadingFragment newInstance(String appVer) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appVer", appVer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frag_loading, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            setAppVersionText(getArguments().getString("appVer"));
        }
        return view;
    }

    /**
     * Needs the views bound by onCreateView first; a null text hides the whole container with GONE
     * so it takes no space, and any other text, even an empty one, shows it.
     */
    public void setAppVersionText(String appVersionText) {
        if (appVersionText != null) {
            versionContainer.setVisibility(View.VISIBLE);
            txtvAppVersion.setText(appVersionText);
        } else {
            versionContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
