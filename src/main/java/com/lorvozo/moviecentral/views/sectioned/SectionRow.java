package com.lorvozo.moviecentral.views.sectioned;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionRow implements Section {
    protected List items = new ArrayList();
    protected String title;
    private int columnCount;
    protected RemovableItem placeholder;
    private ItemView savedItem;
    private int savedIndex;

    public SectionRow(String title, int columnCount) {
        this.title = title;
        this.columnCount = columnCount;
        // The placeholder starts expanded, so a new row shows two rows of items.
        placeholder = new RemovableItem(this);
    }

    private boolean hasMore() {
        return items.size() > this.getVisibleCount();
    }

    protected int getVisibleCount() {
        /*
         * Two rows of items while the placeholder flag is set, four rows
         * otherwise, but never more than there are items
         */
        int total = placeholder.isExpanded() ? (columnCount * 2) : (columnCount * 4);
        // E.g. columnCount 3 with 10 items gives 6 when expanded and 10 when collapsed, where the cap
        // would be 12.
        return items.size() <= total ? items.size() : total;
    }

    @Override
    public List getItems() {
        // restore any previously hidden data
        if (savedItem != null)
            items.set(savedIndex, savedItem);
        // replace the last visible item with the placeholder
        if (this.hasMore()) {
            // The placeholder occupies the last visible slot. With 10 items and 6 visible, indexes
            // 0-4 are real and 5 is the placeholder.
            savedIndex = this.getVisibleCount() - 1;
            // items must hold ItemView objects.
            savedItem = (ItemView) items.get(savedIndex);
            items.set(this.getVisibleCount() - 1, placeholder);
        } else
            savedItem = null;
        // A view backed by items, so a later getItems call changes what it shows.
        return items.subList(0, this.getVisibleCount());
    }

    @Override
    public String getTitle() {
        return title;
    }


}
