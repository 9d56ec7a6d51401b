/*
 * One entry in the menu tree: a document node when built with a path, otherwise a menu node with
 * an id and a MenuStyle. Each node keeps its parent and an ordered child list that MenuLoader
 * fills. The display name and icon name fall back to the file name or id when not given. A menu's
 * availability is worked out from its documents through the app's content history.
 */
package com.app.copticreader;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuNode {

	/**
	 * Holds children in the order addChild received them. getChildren returns this list itself, so
	 * changes made through it change the node.
	 */
	private ArrayList children = new ArrayList();
	
	private MenuNode parent;
	private String path;
	private String id;
	private String name;
	private String icon;
	private MenuStyle style;
	
	public MenuNode(MenuNode parent, String path, String name, String icon) {
		this.parent = parent;
		this.path = path;
		this.name = name;
		this.icon = icon;
	}
	
	public MenuNode(MenuNode parent, String id, String name, String icon, String style) {
		this.parent = parent;
		// style must name a constant exactly, such as "icons"; valueOf throws
		// IllegalArgumentException for other text and NullPointerException for null.
		this.style = MenuStyle.valueOf(style);
		this.id = id;
		this.name = name;
		this.icon = icon;
	}
	
	private String getFileName() {
		// Only for document nodes, since path must be non-null. "a/b/c.xml" gives "c.xml", and a
		// path with no '/' is returned whole.
		String fileName = path;
		int loc = fileName.lastIndexOf('/');
		if (loc != -1) {
			fileName = fileName.substring(loc + 1);
		}
		
		return fileName;
	}
	
	public final MenuNode getParent() {
		return parent;
	}
	
	public final void addChild(MenuNode child) {
		children.add(child);
	}
	
	public final boolean matches(String findValue) {
		return isDocument() ? path.equals(findValue) : id.equals(findValue);
	}
	
	public final int indexOfChild(MenuNode child) {
		Iterator it = children.iterator();
		int index = 0;
		while (it.hasNext()) {
			// Compares by identity, not equals; -1 means child is not in this list.
			if (it.next() == child) {
				return index;
			}
			
			index++;
		}

		return -1;
	}
	
	public final MenuStyle getStyle() {
		return style;
	}
	
	public final String getName() {
		return name;
	}

	public final String getId() {
		return id;
	}
	
	public final String getPath() {
		return path;
	}

	public final ArrayList getChildren() {
		return children;
	}

	public final String getDisplayName() {
		return AppState.getInstance().getStrings().localize(name != null ? name : getFileName());
	}
	
	public final ContentItem getDocument() {
		return AppState.getInstance().getHistory().findByFolder(path);
	}
	
	public final boolean isAvailable() {
		// A menu is available when any descendant document is, and a menu with no children is not.
		// A document with no matching ContentItem counts as available; otherwise it follows
		// isOwned.
		if (!isDocument()) {
			Iterator it = children.iterator();
			while (it.hasNext()) {
				MenuNode child = (MenuNode)it.next();
				if (child.isAvailable()) {
					return true;
				}
			}
			
			return false;
		} else {
			ContentItem document = getDocument();
			return document == null ? true : document.isOwned(); 
		}
	}
	
	public final boolean isDocument() {
		return path != null;
	}

	public final String getIconName() {
		return icon != null ? icon : (isDocument() ? getFileName() : id);		
	}
	
	public final boolean isPlaceholder() {
		// True when neither path nor id was given, whichever constructor built the node.
		return path == null && id == null;
	}
}
