/*
 * Orders series by sort title, ignoring case.
 */
package com.lorvozo.smlib.model;

import java.util.Comparator;

public class SeriesTitleComparator implements Comparator {
 
	public int compareTitles(SMSeries series1, SMSeries series2) {
		return series1.getSortTitle().compareToIgnoreCase(series2.getSortTitle());
	}
 
	@Override
	public int compare(Object c1, Object c2) {
		// Both arguments are cast to SMSeries; any other type throws ClassCastException.
		return compareTitles((SMSeries)c1, (SMSeries)c2);
	}
}
