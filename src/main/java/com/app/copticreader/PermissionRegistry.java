package com.app.copticreader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/*
 * A registry of permissions.
 */
public final class PermissionRegistry {

	/*
	 * Contains the ContentItem objects in load order.
	 */
	private LinkedHashMap<String, ContentItem> permissionsById = new LinkedHashMap<String, ContentItem>();
	
	// Loads the registry from the permissions file.
	public PermissionRegistry() {
		
		// Read the Xml file.
		AppState.getInstance();
		// Permissions.cr is read only here, so the set of permissions is fixed after construction
		// and only ownership flags change later.
		String path = AppState.getEncryptedDocumentsPath() + "/Permissions.cr";
		ArrayList permissionNodes = BibleBookCatalog.parseXmlFile(path).getChildren();
		
		// Add each permission to the registry.
		for (int i = 0; i < permissionNodes.size(); i++) {
			
			// Read the configuration
			ConfigNode permissionNode = (ConfigNode) permissionNodes.get(i);
			String id = permissionNode.getAttribute("id");
			String productId = permissionNode.getAttribute("productId");
			String name = permissionNode.getAttribute("name");
			String description = permissionNode.getAttribute("description");
			// A missing or non-numeric price stops loading the whole registry with a
			// ReaderException.
			float price = parsePrice(permissionNode);
			String folder = permissionNode.getAttribute("folder");
			
			// Determine whether the permission is set.
			boolean isPaid = false;
			// A permission counts as paid only when its stored value decrypts with the theme
			// secret back to its own id. An empty value means not paid and skips decryption.
			String value = AppState.getInstance().getSettings().getPermission(id);
			if (value.length() != 0) {
				String secret = AppState.getInstance().getTheme().getHashedId();
				AesCrypto crypto = new AesCrypto(secret);
				isPaid = crypto.decrypt(value).equals(id);
			}
		
			// Add the permission to the registry.
			permissionsById.put(id, new ContentItem(id, productId, name, description, price, folder, isPaid));
		}
	}
		
	/*
	 * Returns the permission whose folder matches the first part of the path.
	 */
	public final ContentItem findByFolder(String header) { 
		
		// Construct the parent key.
		String individual = header.split("/")[0];
		
		// Scan through the collection of permissions to find the matching item.
		ContentItem matchingItem = null;
		// Folders are compared exactly with the first path segment, e.g. "A/B" matches folder "A".
		// The first match in load order wins, and null is returned when none match.
		Collection allPermissions = permissionsById.values();
		for (Iterator iter = allPermissions.iterator(); iter.hasNext();) {
			ContentItem item = (ContentItem) iter.next();
			if (item.getFolder().equals(individual)) {
				matchingItem = item;				
				break;				
			}
		}
		
		// Return the matching item.
		return matchingItem;		
	}	
	
	/*
	 * Returns all entries in the registry.
	 */
	public final Collection<ContentItem> getAll() {
		// This is the map's live value view, not a copy.
		return permissionsById.values();
	}
	
	/*
	 * Enables or disables a permission.
	 */
	public final void setPermissionState(String productId, boolean enable) {

		// Locate the permission.
		String secret = null;
		secret = AppState.getInstance().getTheme().getHashedId();
		ContentItem pi = null;
		// The match is on productId, not id, and an unknown productId changes nothing.
		Collection items = permissionsById.values();
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			ContentItem item = (ContentItem) iter.next();
			if (item.getProductId().equals(productId)) {
				pi = item;
				break;
			}
		}
		
		// Update the permission state.
		if (pi != null) {
			try {
				// Disabling stores an empty string, which the constructor reads as not paid.
				String setting = "";
				if (enable) {
					AesCrypto encryptor = new AesCrypto(secret);
					setting = encryptor.encrypt(pi.getId());
				}
				// The setting is written before the in-memory flag, so a failed write leaves the
				// flag unchanged.
				AppState.getInstance().getSettings().setPermission(pi.getId(), setting);
				pi.setOwned(enable);
			}
			catch(Exception e) {
				// Only the message of the original exception is carried over.
				throw new ReaderException(e.getMessage());
			}
		}			
	}
		
	/*
	 * Returns the item with the specified id.
	 */	
	public final ContentItem getById(String id) {
		// Returns null for an unknown id.
		return (ContentItem) permissionsById.get(id);
	}
	
	/*
	 * Returns every item the user has access to.
	 */
	public final ArrayList<ContentItem> getOwned() {
		
		// Loop through all permissions.
		ArrayList<ContentItem> owned = new ArrayList<ContentItem>();
		Collection allPermissions = permissionsById.values();
		for (Iterator iter = allPermissions.iterator(); iter.hasNext();) {
			ContentItem permission = (ContentItem) iter.next();
			if (permission.isOwned()) {
				owned.add(permission);
			}
		}
		
		// Return the list of owned permissions.
		return owned;		
	}
	
	/*
	 * Returns every item the user does not have access to.
	 */
	public final ArrayList<ContentItem> getNotOwned() {
		
		// Loop through all permissions.
		ArrayList<ContentItem> notOwned = new ArrayList<ContentItem>();
		Collection allPermissions = permissionsById.values();
		for (Iterator iter = allPermissions.iterator(); iter.hasNext();) {
			ContentItem permission = (ContentItem) iter.next();
			if (!permission.isOwned()) {
				notOwned.add(permission);
			}
		}
		
		// Return the list of permissions not owned.
		return notOwned;		
	}
	
	public final void disableAll() {
		
		// Clear every permission.
		Collection allPermissions = permissionsById.values();
		for (Iterator iter = allPermissions.iterator(); iter.hasNext();) {
			ContentItem permission = (ContentItem) iter.next();
			// Each item is cleared through setPermissionState, so its stored value is rewritten as
			// well.
			setPermissionState(permission.getProductId(), false);
		}	
	}
	
	public final void enableAll() {
		
		// Grant every permission.
		Collection allPermissions = permissionsById.values();
		for (Iterator iter = allPermissions.iterator(); iter.hasNext();) {
			ContentItem permission = (ContentItem) iter.next();
			setPermissionState(permission.getProductId(), true);
		}			
	}	
	
	// Parses the price attribute
	private static Float parsePrice(ConfigNode permissionNode) {
		
		// Use an exception block to detect bad conversions
		float value = 0;
		boolean success = false;
		String key = "price";
		String priceToken =	permissionNode.getAttribute(key);
		if (priceToken != null) {			
			try {
				value = Float.parseFloat(priceToken);
				success = true;
			}			
			catch (NumberFormatException nfe) {
				
				// Do nothing.				
			}
		}
		
		// Rethrow an error condition instead of the original exception.
		if (!success) {
			String id = permissionNode.getAttribute("id");
			throw new ReaderException("Permission '" + id + "' must specify a valid " + key + ".");
		}
		
		// The caller unboxes this back into a float.
		return Float.valueOf(value);		
	}
	
}
