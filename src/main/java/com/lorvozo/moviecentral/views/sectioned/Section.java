/*
 * Titled cell list that MovieCollection cuts into grid rows.
 */
package com.lorvozo.moviecentral.views.sectioned;

import java.util.List;

public interface Section {
	public List getItems();

	public String getTitle();
}
