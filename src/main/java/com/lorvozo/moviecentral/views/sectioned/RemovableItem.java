/*
 * Placeholder cell that SectionRow puts in place of its last visible item when more items remain;
 * it shows no content and carries the flag that sets how many rows its section shows.
 */
package com.lorvozo.moviecentral.views.sectioned;

public class RemovableItem implements ItemView {
	private Section owner;
	private boolean expanded = true;

	public RemovableItem(Section owner) {
		this.owner = owner;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getPosterUrl() {
		return "";
	}

	@Override
	public String getOverview() {
		return "";
	}

	@Override
	public String getDetails() {
		return "";
	}

	@Override
	public String getAssetId() {
		return "";
	}

	@Override
	public boolean isFlagged() {
		return false;
	}

	@Override
	public long getDaysUntilExpiry() {
		return -1;
	}

	@Override
	public String getFooter() {
		return "";
	}

	@Override
	public boolean isEpisode() {
		return false;
	}

	@Override
	public boolean isHighlighted() {
		return false;
	}

	@Override
	public float getProgress() {
		return 0;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void toggle() {
		// Flipping the flag switches the section between two and four rows of items at its next
		// getItems call, such as the one made by MovieCollection.rebuild.
		expanded = !expanded;
	}

}
