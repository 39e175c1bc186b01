/*
 * Draws one rounded bar under the selected tab, using that tab view's left and right edges, so the
 * tab views must share this view's horizontal coordinates for the bar to line up. setTabs and
 * setSelected only store their value and invalidate. onDraw reads both on every pass.
 */
package com.lorvozo.smtemplateapptween.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar under the action-bar tabs that marks the selected tab.
 */
public class CurvedTabIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> tabs = new ArrayList<View>();
    private int selected;

    public CurvedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(0xFF1E88E5);
    }

    public void setTabs(List<View> tabs) {
        this.tabs = tabs;
        invalidate();
    }

    public void setSelected(int position) {
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An index outside the list, such as -1 or one past the last tab, draws nothing. It is not
        // an error.
        if (this.selected >= 0 && this.selected < this.tabs.size()) {
            View tab = this.tabs.get(this.selected);
            // With half the view height as the corner radius, the ends are fully round: a view 10
            // pixels high gives radius 5.
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(tab.getLeft(), 0, tab.getRight(), getHeight(), radius, radius, this.paint);
        }
    }
}
