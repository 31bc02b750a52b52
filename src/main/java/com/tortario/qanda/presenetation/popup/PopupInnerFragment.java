/*
 * Renders one explanation slide, an icon, a title and a description, for the insufficient-credit
 * and garnet pagers. newInstance stores the three values as arguments, so a page that
 * FragmentStatePagerAdapter recreates gets them back. onCreateView reads them into fields and
 * views, and onDestroyView releases the bindings.
 */
package com.tortario.qanda.presenetation.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseFragment;

public class PopupInnerFragment extends BaseFragment {
    @BindView(R.id.imgvIcon)
    ImageView imgvIcon;

    @BindView(R.id.txtvTitle)
    TextView txtvTitle;

    @BindView(R.id.txtvDescription)
    TextView txtvDescription;

    int drawable;
    String title;
    String description;

    Unbinder unbinder;

    /**
     * drawable is a drawable resource id that onCreateView resolves, so an invalid id throws
     * Resources.NotFoundException there.
     */
    public static PopupInnerFragment newInstance(int drawable, String title, String description) {
        PopupInnerFragment fragment = new PopupInnerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("drawable", drawable);
        bundle.putString("title", title);
        bundle.putString("description", description);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the view itself.
        View view = inflater.inflate(R.layout.frag_insufficient_credit, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Without arguments the views keep their layout defaults.
        if (getArguments() != null) {
            drawable = getArguments().getInt("drawable");
            title = getArguments().getString("title");
            description = getArguments().getString("description");

            txtvTitle.setText(title);
            txtvDescription.setText(description);
            imgvIcon.setImageDrawable(getResources().getDrawable(drawable));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields once the view is gone, since a pager can keep the fragment while
        // destroying its view; the next onCreateView binds again.
        unbinder.unbind();
    }
}
