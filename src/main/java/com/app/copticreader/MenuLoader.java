/*
 * Reads the menu definition file from the encrypted documents folder and turns its element tree
 * into a tree of MenuNode objects held in root. Menu elements become menu nodes keyed by id, and
 * Document elements become document nodes keyed by path; other elements add no node of their own.
 * Lookups walk this tree depth-first from root, by path or by id, and return the first match in
 * child order.
 */
package com.app.copticreader;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuLoader {

    private MenuNode root;
    
    public MenuLoader() {
    	String path = AppState.getEncryptedDocumentsPath();
        // The whole tree is built once here, and later lookups never reread the file.
        ConfigNode parsed = BibleBookCatalog.parseXmlFile(path + "/Menus.cr");
        root = buildNode(null, parsed);
    }
    
    /**
     * Adds the node for config under parent, then recurses into config's children in order. It
     * returns the node it created, or parent when config adds none.
     */
    private MenuNode buildNode(MenuNode parent, ConfigNode config) {
    	MenuNode newNode = null;
    	
    	String name = config.getName();
    	if (name.equals("Menu")) {
    		newNode  = new MenuNode(parent, config.getAttribute("id"), config.getAttribute("name"), config.getAttribute("icon"), config.getAttribute("menuStyle"));
    	} else if (name.equals("Document")) {
    		newNode = new MenuNode(parent, config.getAttribute("path"), config.getAttribute("name"), config.getAttribute("icon"));
    	}

    	
    	// Only the root is built with no parent. An element of another name adds no node, and its
    	// children go to its parent.
    	if (newNode == null) {
    		newNode = parent;
    	} else if (parent != null) {
    		parent.addChild(newNode);
    	}
    
    	ArrayList children = config.getChildren();
    	for (int i = 0; i < children.size(); i++) {
    		ConfigNode child = (ConfigNode)children.get(i);
    		buildNode(newNode, child);
    	}
    	
    	return newNode;
    }
    
    /**
     * Preorder search: a node is tested before its children, children are tried in insertion
     * order, and the first match ends the walk; it returns null when nothing matches.
     */
    private MenuNode findByPath(MenuNode node, String path) {
    	MenuNode found = null;
    	
    	if (node.getPath() != null && node.getPath().equals(path)) {
    		return node;
    	} else {
    		ArrayList children = node.getChildren();
    		Iterator it = children.iterator();
    		while (it.hasNext()) {
    			MenuNode child = (MenuNode)it.next();
    			found = findByPath(child, path);
    			if (found != null) {
    				break;
    			}
    		}
    	}
    	
    	return found;
    }
    
    /**
     * Same walk as findByPath but comparing ids, so only menu nodes can match, as document nodes
     * never set an id.
     */
    private MenuNode findById(MenuNode node, String id) {
    	MenuNode found = null;
    	
    	if (node.getId() != null && node.getId().equals(id)) {
    		return node;
    	} else {
    		ArrayList children = node.getChildren();
    		Iterator it = children.iterator();
    		while (it.hasNext()) {
    			MenuNode child = (MenuNode)it.next();
    			found = findById(child, id);
    			if (found != null) {
    				break;
    			}
    		}
    	}
    	
    	return found;    	
    }
    
    public final MenuNode findMenu(String path) {
    	// A null path returns null without searching.
    	return path == null ? null : findByPath(root, path);
    }
    
    public final MenuNode getMenu(String id) {
    	MenuNode node;
    	// A null id means the root menu, while an id with no match throws ReaderException instead
    	// of returning null.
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
