/*
 * Orders page records by ascending adapter position.
 */
package com.lorvozo.moviecentral.viewpager;

import java.util.Comparator;

class ItemInfoComparator implements Comparator<ItemInfo> {

    @Override
    public int compare(ItemInfo object1, ItemInfo object2) {
        return compareItems(object1, object2);
    }
    
    public int compareItems(ItemInfo itemInfo1, ItemInfo itemInfo2) {
        // Position 2 against 5 gives -3, so the record at position 2 sorts first.
        return itemInfo1.position - itemInfo2.position;
    }

}
