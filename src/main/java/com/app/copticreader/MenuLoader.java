package com.app.copticreader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds the menu tree from Menus.cr once, at construction. All lookups then walk that tree.
 */
public final class MenuLoader {

    private MenuNode root;
    
    public MenuLoader() {
    	String path = AppState.getEncryptedDocumentsPath();
        ConfigNode parsed = BibleBookCatalog.parseXmlFile(path + "/Menus.cr");
        root = buildNode(null, parsed);
    }
    
    /**
     * Only elements named Menu or Document create a node. Children are built depth first in file
     * order, so each children list keeps the file's order.
     */
    private MenuNode buildNode(MenuNode prev, ConfigNode cn) {
    	MenuNode newNode = null;
    	
    	String name = cn.getName();
    	if (name.equals("Menu")) {
    		newNode  = new MenuNode(prev, cn.getAttribute("id"), cn.getAttribute("name"), cn.getAttribute("icon"), cn.getAttribute("menuStyle"));
    	} else if (name.equals("Document")) {
    		newNode = new MenuNode(prev, cn.getAttribute("path"), cn.getAttribute("name"), cn.getAttribute("icon"));
    	}

    	
    	// Only the root is built with no parent. An element of another name adds no node, and its
    	// children go to its parent.
    	if (newNode == null) {
    		newNode = prev;
    	} else if (prev != null) {
    		prev.addChild(newNode);
    	}
    
    	ArrayList children = cn.getChildren();
    	for (int i = 0; i < children.size(); i++) {
    		ConfigNode child = (ConfigNode)children.get(i);
    		buildNode(newNode, child);
    	}
    	
    	return newNode;
    }
    
    /**
     * Searches depth first in pre-order and returns the first match, so a path that appears twice
     * resolves to the earlier one in file order.
     */
    private MenuNode findByPath(MenuNode node, String seek) {
    	MenuNode ret = null;
    	
    	if (node.getPath() != null && node.getPath().equals(seek)) {
    		return node;
    	} else {
    		ArrayList children = node.getChildren();
    		Iterator it = children.iterator();
    		while (it.hasNext()) {
    			MenuNode child = (MenuNode)it.next();
    			ret = findByPath(child, seek);
    			if (ret != null) {
    				break;
    			}
    		}
    	}
    	
    	return ret;
    }
    
    private MenuNode findById(MenuNode node, String seek) {
    	MenuNode ret = null;
    	
    	if (node.getId() != null && node.getId().equals(seek)) {
    		return node;
    	} else {
    		ArrayList children = node.getChildren();
    		Iterator it = children.iterator();
    		while (it.hasNext()) {
    			MenuNode child = (MenuNode)it.next();
    			ret = findById(child, seek);
    			if (ret != null) {
    				break;
    			}
    		}
    	}
    	
    	return ret;    	
    }
    
    /**
     * Matches the argument against document paths, not menu ids. A null argument or no match
     * returns null.
     */
    public final MenuNode findMenu(String path) {
    	return path == null ? null : findByPath(root, path);
    }
    
    /**
     * A null id returns the root. An unknown id throws ReaderException, unlike findMenu.
     */
    public final MenuNode getMenu(String id) {
    	MenuNode node;
    	if (id == null) {
    		node = root;
    	} else {
    		node = findById(root, id);
    		if (node == null) {
    			throw new ReaderException("Could not find menu with id '" + id + "'.");
    		}
    	}
    	
    	return node;
    }
	
}
