// Stand-in for com.github.mikephil.charting.utils.EntryXComparator (MPAndroidChart 3.1.0): orders entries by x, as a
// line chart needs them.
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public class EntryXComparator implements Comparator<Entry> {

    @Override
    public int compare(Entry a, Entry b) {
        return Float.compare(a.getX(), b.getX());
    }
}
