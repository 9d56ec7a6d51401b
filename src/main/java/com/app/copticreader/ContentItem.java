/*
 * Holds one content pack's identifiers, display text, price, folder and ownership flag. Every
 * field is fixed by the constructor except owned, which setOwned can change later.
 */
package com.app.copticreader;

/*
 * A content pack from the permissions file, with its ownership state.
 */
public final class ContentItem {

	private String id;
	private String productId;
	private String name;
	private String description;
	/**
	 * Kept exactly as the float given, with no currency attached.
	 */
	private float price;
	private String folder;
	private boolean owned;
	private boolean checked;

	public ContentItem(String id, String productId, String name, String description, float price, String folder, boolean owned) {
		this.id = id;
		this.productId = productId;
		this.name = name;
		this.description = description;
		this.price = price;
		this.folder = folder;
		// checked is not a constructor argument, so it starts false and nothing here changes it.
		this.owned = owned;
	}

	public final String getId() {
		return id;
	}

	public final String getProductId() {
		return productId;
	}

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	public final float getPrice() {
		return price;
	}

	public final String getFolder() {
		return folder;
	}

	public final boolean isOwned() {
		return owned;
	}

	public final void setOwned(boolean owned) {
		this.owned = owned;
	}

	public final boolean isChecked() {
		return checked;
	}
}
