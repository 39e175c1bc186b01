/*
 * Pages are placed one page height apart and shown by scrolling the whole group, so page n is
 * visible at scroll Y n × page height. populate keeps the created pages in items in step with
 * currentItem, calling the adapter inside startUpdate/finishUpdate; dataSetChanged, setCurrentItem
 * and setOffscreenPageLimit all end up there. Touch handling drags the scroll directly, and settle
 * picks a page for setCurrentItem, which either jumps or animates through the Scroller driven by
 * computeScroll. Nothing is created before the view is in a window, and saved state that arrives
 * before an adapter waits until setAdapter.
 */
package com.lorvozo.moviecentral.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Pager that lays its pages out top to bottom and pages with vertical swipes. Pages come from a
 * PagerAdapter; the current page and up to offscreenPageLimit pages on each side of it are kept.
 * The pager does not call the listener given to setOnFlipperListener: its onPageChanged is the
 * browse screen's page change (leaving the featured tab), not a change of this pager's own page.
 */
public class VerticalViewPager extends ViewGroup {

    static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

    /** Adapter position meaning "this page is gone" (the others keep their position). */
    private static final int POSITION_NONE = -2;

    static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /** Scroll duration of a full page, in ms. */
    private static final int PAGE_SCROLL_DURATION = 400;

    /**
     * Created pages, sorted by adapter position after every populate; each pairs a position with
     * the object instantiateItem returned.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final ItemInfoComparator itemComparator = new ItemInfoComparator();
    /**
     * One runnable instance, so removeCallbacks in onDetachedFromWindow cancels every pending post
     * of it.
     */
    private final EndScrollRunnable endScrollRunnable = new EndScrollRunnable(this);
    private final PagerAccessibilityDelegate accessibilityDelegate = new PagerAccessibilityDelegate(this);

    PagerAdapter adapter;
    /**
     * Kept within 0 to count - 1 by setCurrentItem and dataSetChanged.
     */
    int currentItem;

    private PagerDataSetObserver observer;
    private int offscreenPageLimit = 1;
    private Scroller scroller;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * While true, setCurrentItem jumps instead of animating and the next onLayout scrolls straight
     * to currentItem; onLayout clears it.
     */
    private boolean firstLayout = true;

    /**
     * State restored while no adapter was set; -1 means none pending, and setAdapter applies and
     * clears all three fields.
     */
    private int restoredCurrentItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;

    /**
     * Vertical distance in pixels a finger must move before a drag starts.
     */
    private int touchSlop;
    /**
     * Fling speeds in pixels per second: the minimum decides whether settle flings, the maximum
     * caps the tracker.
     */
    private int minimumVelocity;
    private int maximumVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Down position of the gesture, for slop and vertical-versus-horizontal checks; lastMotionY is
     * the previous move, and each move scrolls by the difference.
     */
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionY;

    public VerticalViewPager(Context context) {
        super(context);
        init(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.scroller = new Scroller(context, new SmoothScrollInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledPagingTouchSlop();
        this.minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        ViewCompat.setAccessibilityDelegate(this, this.accessibilityDelegate);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        // The old adapter's pages are destroyed inside one startUpdate/finishUpdate batch, then
        // the scroll returns to the top.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : this.items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            this.items.clear();
            removeAllViews();
            this.currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = newAdapter;
        if (newAdapter != null) {
            // One observer is reused across adapters, so the later unregister gets the same
            // instance.
            if (this.observer == null) {
                this.observer = new PagerDataSetObserver(this);
            }
            newAdapter.registerDataSetObserver(this.observer);
            // Pending restored state is applied before any page of the new adapter is created.
            if (this.restoredCurrentItem >= 0) {
                newAdapter.restoreState(this.restoredAdapterState, this.restoredClassLoader);
                this.currentItem = this.restoredCurrentItem;
                this.restoredCurrentItem = -1;
                this.restoredAdapterState = null;
                this.restoredClassLoader = null;
            }
            this.firstLayout = true;
            post(this.endScrollRunnable);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return this.adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        // A limit of 0 or less becomes 1; with limit 2 and current page 5, pages 3 to 7 stay
        // created.
        this.offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setOnFlipperListener(OnFlipperListener listener) {
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    /**
     * Shows the page, scrolling to it smoothly once the pager has been laid out.
     */
    public void setCurrentItem(int item) {
        // Before the first layout the page height is unknown, so the call jumps.
        setCurrentItem(item, !this.firstLayout);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (this.adapter == null || this.adapter.getCount() <= 0) {
            return;
        }
        // With 5 pages, item 7 becomes 4 and item -1 becomes 0.
        item = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
        this.currentItem = item;
        // Pages around the target are created before the scroll starts, so the target is there
        // when it comes into view.
        populate();
        int destY = item * getPageHeight();
        // A page height of 0 means no layout yet; jumping avoids dividing by it below.
        if (smoothScroll && getPageHeight() > 0) {
            int dy = destY - getScrollY();
            if (dy == 0) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                setScrollState(SCROLL_STATE_SETTLING);
                // Duration grows with distance, capped at two pages' time: one 1000 px page takes
                // 400 × 1000 / 1000 + 100 = 500 ms, and three pages would take 1300 but get 800.
                this.scroller.startScroll(0, getScrollY(), 0, dy,
                        Math.min(PAGE_SCROLL_DURATION * 2, PAGE_SCROLL_DURATION * Math.abs(dy) / getPageHeight() + 100));
                postInvalidateOnAnimation();
            }
        } else {
            // Stopping a running animation keeps computeScroll from pulling the view away from
            // destY.
            this.scroller.abortAnimation();
            scrollTo(0, destY);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    void setScrollState(int state) {
        this.scrollState = state;
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : this.items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : this.items) {
            if (this.adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Keeps the pages from currentItem - offscreenPageLimit to currentItem + offscreenPageLimit:
     * destroys the others and creates the missing ones. Waits for the pager to be in a window,
     * because the adapter adds its pages to this view by id.
     */
    void populate() {
        if (this.adapter == null || getWindowToken() == null) {
            return;
        }
        int count = this.adapter.getCount();
        // Example: count 4, limit 1: currentItem 0 keeps 0 to 1, currentItem 3 keeps 2 to 3. With
        // count 0, end is -1, so every page is destroyed and none created.
        int start = Math.max(0, this.currentItem - this.offscreenPageLimit);
        int end = Math.min(count - 1, this.currentItem + this.offscreenPageLimit);

        this.adapter.startUpdate(this);
        Iterator<ItemInfo> it = this.items.iterator();
        while (it.hasNext()) {
            ItemInfo ii = it.next();
            // Pages outside the window go first, removed through the iterator so the loop stays
            // valid.
            if (ii.position < start || ii.position > end) {
                this.adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = this.adapter.instantiateItem(this, position);
                this.items.add(ii);
            }
        }
        // New entries were appended after the surviving ones, so sorting restores position order.
        Collections.sort(this.items, this.itemComparator);
        ItemInfo current = infoForPosition(this.currentItem);
        // null is passed when currentItem lies outside the created range, as with an empty
        // adapter.
        this.adapter.setPrimaryItem(this, this.currentItem, current != null ? current.object : null);
        this.adapter.finishUpdate(this);
    }

    /**
     * The adapter's data changed: pages reported gone are dropped and the rest rebuilt around the
     * current item.
     */
    void dataSetChanged() {
        int count = this.adapter.getCount();
        this.adapter.startUpdate(this);
        Iterator<ItemInfo> it = this.items.iterator();
        while (it.hasNext()) {
            ItemInfo ii = it.next();
            // A page is dropped if its position is past the new count or the adapter answers
            // POSITION_NONE; any other answer leaves its stored position unchanged.
            if (ii.position >= count || this.adapter.getItemPosition(ii.object) == POSITION_NONE) {
                this.adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        this.adapter.finishUpdate(this);
        // With 6 pages and currentItem 5, shrinking to 3 gives 2; with 0 pages it gives 0.
        this.currentItem = Math.max(0, Math.min(this.currentItem, count - 1));
        populate();
        requestLayout();
    }

    /**
     * Pages are created from the main loop once the pager is in a window, not from a layout pass
     * that a fragment transaction may be running.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching acts like a new adapter: the next onLayout jumps to the current page.
        this.firstLayout = true;
        post(this.endScrollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this.endScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent offers, 0 when unspecified, whatever its children
        // want.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Every visible child is measured to exactly one page: the pager's size minus padding.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The current page's offset moves with the height: without padding, page 2 goes from 1600
        // to 2000 when the height grows from 800 to 1000; any running animation toward the old
        // offset is stopped first.
        if (h != oldh) {
            this.scroller.abortAnimation();
            scrollTo(0, this.currentItem * (h - getPaddingTop() - getPaddingBottom()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageHeight = getPageHeight();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (child.getVisibility() != GONE && ii != null) {
                // Page n starts n page heights below the top padding: page 3 of 500 px pages
                // starts at 1500 plus padding.
                int top = getPaddingTop() + ii.position * pageHeight;
                child.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + pageHeight);
            }
        }
        // Only the first layout after construction, attaching or setAdapter moves the scroll;
        // later layouts leave a drag or animation alone.
        if (this.firstLayout) {
            scrollTo(0, this.currentItem * pageHeight);
        }
        this.firstLayout = false;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current position and asks for another frame until it
        // finishes.
        if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (this.scrollState == SCROLL_STATE_SETTLING) {
            post(this.endScrollRunnable);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.initialMotionX = ev.getX();
                this.initialMotionY = this.lastMotionY = ev.getY();
                // Touching a settling pager stops the animation and claims the gesture at once.
                if (this.scrollState == SCROLL_STATE_SETTLING) {
                    this.scroller.abortAnimation();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - this.initialMotionY);
                // Only movement past the slop that is more vertical than horizontal is claimed;
                // sideways swipes stay with the children.
                if (dy > this.touchSlop && dy > Math.abs(ev.getX() - this.initialMotionX)) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    this.lastMotionY = ev.getY();
                    // From here the ancestors may not take the gesture away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.scrollState == SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
        }
        // Intercepted events are tracked too, so the release velocity includes the moves before
        // the pager took over.
        trackVelocity(ev);
        return this.scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.adapter == null || this.adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.scroller.abortAnimation();
                this.initialMotionX = ev.getX();
                this.initialMotionY = this.lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the vertical distance is checked here, unlike the intercept test.
                if (this.scrollState != SCROLL_STATE_DRAGGING
                        && Math.abs(ev.getY() - this.initialMotionY) > this.touchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (this.scrollState == SCROLL_STATE_DRAGGING) {
                    // Scroll is clamped to the pages: with 4 pages of 500 px it stays in 0 to
                    // 1500, and a finger moving up 30 px scrolls down 30.
                    int maxY = (this.adapter.getCount() - 1) * getPageHeight();
                    int y = getScrollY() + (int) (this.lastMotionY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(y, maxY)));
                }
                // Updated on every move, so the first drag step is measured from the last event,
                // not from the down position.
                this.lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (this.scrollState == SCROLL_STATE_DRAGGING) {
                    // Units of 1000 give pixels per second, capped at the system maximum.
                    this.velocityTracker.computeCurrentVelocity(1000, this.maximumVelocity);
                    settle((int) this.velocityTracker.getYVelocity());
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.scrollState == SCROLL_STATE_DRAGGING) {
                    // A cancelled drag snaps to the nearest page, like a release with no speed.
                    settle(0);
                }
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * Ends a drag on the nearest page, or on the next page in the direction of a fling.
     */
    private void settle(int velocityY) {
        // At least 1, so the nearest-page division never divides by zero before layout.
        int pageHeight = Math.max(1, getPageHeight());
        int target;
        if (Math.abs(velocityY) > this.minimumVelocity) {
            // Negative velocity means the finger moved up, so the next page follows;
            // setCurrentItem clamps a target past either end.
            target = velocityY < 0 ? this.currentItem + 1 : this.currentItem - 1;
        } else {
            // Nearest page: with 500 px pages, scroll 740 gives (740 + 250) / 500 = 1 and scroll
            // 760 gives 2.
            target = (getScrollY() + pageHeight / 2) / pageHeight;
        }
        // Idle first, so setCurrentItem can switch to settling for the animation.
        setScrollState(SCROLL_STATE_IDLE);
        setCurrentItem(target, true);
    }

    private void trackVelocity(MotionEvent ev) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // The view's own handling goes first; the pager delegate is asked only when that declines.
        return super.performAccessibilityAction(action, arguments)
                || this.accessibilityDelegate.performAccessibilityAction(this, action, arguments);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagerLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting another type makes addView replace it through generateLayoutParams.
        return p instanceof PagerLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PagerLayoutParams(getContext(), attrs);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Saved even without an adapter, so the page survives a restore before setAdapter.
        state.position = this.currentItem;
        if (this.adapter != null) {
            state.adapterState = this.adapter.saveState();
        }
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With an adapter the state applies now, jumping without animation; otherwise it waits in
        // the restored fields for setAdapter.
        if (this.adapter != null) {
            this.adapter.restoreState(saved.adapterState, saved.loader);
            setCurrentItem(saved.position, false);
        } else {
            this.restoredCurrentItem = saved.position;
            this.restoredAdapterState = saved.adapterState;
            this.restoredClassLoader = saved.loader;
        }
    }

    /**
     * The current page and the adapter's saved pages.
     */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreator());

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Falls back to this class's loader when the framework passes none, so the adapter
            // state can still be read.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            this.position = in.readInt();
            this.adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Same order the parcel constructor reads: position, then adapter state; the loader
            // itself is not written.
            out.writeInt(this.position);
            out.writeParcelable(this.adapterState, flags);
        }
    }
}
