/*
 * Pages through the insufficient-garnet explanation slides, building each page as a
 * PopupInnerFragment from three parallel resource arrays read once in the constructor. The page
 * count comes from the titles array alone, and icons and descriptions are read at the same
 * positions.
 */
package com.tortario.qanda.presenetation.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tortario.qanda.R;

public class InnerFragmentAdapter extends FragmentStatePagerAdapter {
    TypedArray icons;
    TypedArray titles;
    TypedArray descriptions;

    public InnerFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        // The three arrays are obtained from the passed context and held for the adapter's
        // lifetime.
        icons = context.getResources().obtainTypedArray(R.array.insufficient_garnet_icons);
        titles = context.getResources().obtainTypedArray(R.array.insufficient_garnet_titles);
        descriptions = context.getResources().obtainTypedArray(R.array.insufficient_garnet_descriptions);
    }

    @Override
    public int getCount() {
        // e.g. a titles array of three entries gives pages 0 to 2.
        return titles.length();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.getString(position);
    }

    @Override
    public Fragment getItem(int position) {
        // An icon entry that is not a resource falls back to R.drawable.shopimg_qa;
        // FragmentStatePagerAdapter calls this again when it needs a page it has discarded.
        return PopupInnerFragment.newInstance(icons.getResourceId(position, R.drawable.shopimg_qa), titles.getString(position), descriptions.getString(position));
    }

    public void show(FragmentManager manager) {
        show(manager);
    }
}
