/*
 * Supplies the main pager's pages from a map of position to PageType. Each fragment is created by
 * reflection and gets its PageType as the "page_type" argument, and each title is read from a
 * string resource.
 */
package com.renvaza.contacts.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.renvaza.contacts.ConTacTs;
import com.renvaza.contacts.data.PageType;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private SparseArray<PageType> mPageMap;

    public MainViewPagerAdapter(FragmentManager fm, SparseArray<PageType> _pageMap) {
        super(fm);
        mPageMap = _pageMap;
    }

    @Override
    public int getCount() {
        // Positions are looked up as map keys, so the keys need to run from 0 to size minus one.
        return mPageMap.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            PageType pageType = mPageMap.get(position);
            // Needs a public no-argument constructor on fragmentClass; if reflection fails,
            // getItem returns null rather than throwing.
            fragment = pageType.fragmentClass.newInstance();
            Bundle b = new Bundle();
            b.putSerializable("page_type", pageType);
            fragment.setArguments(b);
        } catch (IllegalAccessException | InstantiationException e) {
            fragment = null;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ConTacTs.getInstance().getString(mPageMap.get(position).titleResId);
    }
}
