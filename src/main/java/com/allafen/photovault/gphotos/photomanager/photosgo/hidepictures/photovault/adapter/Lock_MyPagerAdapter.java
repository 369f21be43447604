/*
 * Hands the vault pager a new fragment for each page it asks for: position 1 gets the videos
 * fragment and every other position gets the photos fragment, while the page count is whatever the
 * caller passed. FragmentPagerAdapter calls getItem only when no fragment exists yet for that
 * position.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.fragment.ALl_Photo_PhotosFragment;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.fragment.All_VideosFragment;

/**
 * The vault's two tabs: page 0 the hidden photos, page 1 the hidden videos.
 */
public class Lock_MyPagerAdapter extends FragmentPagerAdapter {
    Context context;
    int totalTabs;

    public Lock_MyPagerAdapter(Context context, FragmentManager fm, int totalTabs) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new All_VideosFragment();
        }
        return new ALl_Photo_PhotosFragment();
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
