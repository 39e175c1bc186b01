/*
 * Base adapter that supplies pages to the pager. The ViewGroup variants of the update calls only
 * cast the container and forward to the View variants, so a subclass may override either form.
 * instantiateItem and destroyItem throw unless one form of each is overridden. Data changes are
 * broadcast through a private observable to observers registered from within this package.
 */
package com.lorvozo.moviecentral.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    
    private DataSetObservable observable = new DataSetObservable();
    
    public abstract int getCount();
    
    public abstract boolean isViewFromObject(View container, Object object);
    
    /**
     * Forwards to the View overload, whose default does nothing.
     */
    public void startUpdate(ViewGroup container) {
        startUpdate((View)container);
    }
    
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View)container, position);
    }
    
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View)container, position, object);
    }
    
    public void setPrimaryItem(ViewGroup container, int position, 
            Object object) {
        setPrimaryItem((View) container, position, object);
    }
    
    public void finishUpdate(ViewGroup container) {
        finishUpdate((View)container);
    }
    
    public Parcelable saveState() {
        return null;
    }
    
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }
    
    public void startUpdate(View container) {
    }
    
    /**
     * Reached when neither overload is overridden, so the exception names the missing method.
     */
    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("Required method "
                + "instantiateItem was not overridden");
    }
    
    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method "
                + "destroyItem was not overridden");
    }
    
    public void setPrimaryItem(View container, int position, Object object) {
    }
    
    public void finishUpdate(View container) {
    }
    
    /**
     * Notifies every registered observer; the pager's PagerDataSetObserver turns this into a
     * dataSetChanged call.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
     
    /**
     * Package-private, so only code in this package can register, while unregistering is public.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
    
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
    
    public float getPageWidth(int position) {
        return 1f;
    }
    
    public float getPageWeight(int position) {
        return 1f;
    }
    
    public int getItemPosition(Object object) {
        return -1;
    }
    
}
