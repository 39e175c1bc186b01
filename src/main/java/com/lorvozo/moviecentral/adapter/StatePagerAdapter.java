/*
 * Pager adapter that keeps one live fragment per shown position and, for positions torn down, the
 * fragment's saved instance state, so a page rebuilt later starts from that state. fragments and
 * savedStates are lists indexed by page position and padded with nulls. Adds and removes from
 * instantiateItem and destroyItem collect into one FragmentTransaction that finishUpdate commits
 * and runs at once. saveState and restoreState carry both lists across a Bundle.
 */
package com.lorvozo.moviecentral.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lorvozo.moviecentral.viewpager.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class StatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private ArrayList savedStates = new ArrayList();
    private ArrayList fragments = new ArrayList();
    private Fragment currentPrimary = null;

    public StatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Must return a new fragment for position i; it is called only when no live fragment sits in
     * that slot.
     */
    public abstract Fragment getItem(int i);

    @Override
    public void startUpdate(ViewGroup container) {
    }
    
    /**
     * Example: with fragments [A, null], position 0 returns A without a transaction, while
     * position 1 calls getItem(1), applies savedStates[1] if present and queues the add.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        Fragment fragment;
        if (fragments.size() > i) {
            fragment = (Fragment) fragments.get(i);
            if (fragment != null) {
                return fragment;
            }
        }
        
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        
        fragment = getItem(i);
        if (savedStates.size() > i) {
            Fragment.SavedState fss = (Fragment.SavedState) savedStates.get(i);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (fragments.size() <= i) {
            fragments.add(null);
        }
        // New pages start hidden from the menu and the user; setPrimaryItem turns these on for the
        // page in front.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(i, fragment);
        currentTransaction.add(container.getId(), fragment);
        return fragment;
    }


    /**
     * Position i must have been instantiated or restored earlier, since fragments.set(i) needs
     * that slot to exist.
     */
    @Override
    public void destroyItem(ViewGroup container, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        
        while (savedStates.size() <= i) {
            savedStates.add(null);
        }
        // The state is saved before the fragment is removed so instantiateItem can hand it to the
        // page's replacement.
        savedStates.set(i, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.set(i, null);
        currentTransaction.remove(fragment);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setPrimaryItem(ViewGroup container, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // commitAllowingStateLoss avoids the exception commit throws after the activity has saved
        // its state, and executePendingTransactions applies the adds and removes before this
        // returns.
        if (currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return ((Fragment) obj).getView() == view;
    }

    /**
     * Example: fragments [null, A, B] and savedStates [s0] give a Bundle with "states" = [s0],
     * "f1" = A and "f2" = B; with both lists empty the result is null.
     */
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        int i = 0;
        for (; i < fragments.size(); i++) {
            Fragment f = (Fragment) fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The loader is set before reading so the parcelled fragment states can be rebuilt.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("f")) {
                    // Keys starting with "f" are read as "f" plus a position, the format saveState
                    // writes.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
