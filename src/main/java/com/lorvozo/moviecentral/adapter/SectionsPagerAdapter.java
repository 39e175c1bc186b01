/*
 * Fragment pager adapter over a list of PageFragment pages kept in the order addPage was called,
 * so page i is the i-th one added.
 */
package com.lorvozo.moviecentral.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.lorvozo.smtemplateapptween.fragments.PageFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private List pages = new ArrayList();

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends a page at the end; call notifyDataSetChanged so the pager picks up the new count.
     */
    public void addPage(PageFragment page) {
        pages.add(page);
    }
    
    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Each PageFragment must also be a Fragment, or this cast throws.
        return (Fragment) pages.get(i);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Iterator<PageFragment> pages = this.pages.iterator();
        while (pages.hasNext()) {
            pages.next();
        }
    }    
}
