/*
 * Holds one named node of a configuration tree: a name, a value, string attributes in a hash map
 * and an ordered list of child nodes, which callers build with setAttribute and addChild.
 */
package com.app.copticreader;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConfigNode
{
	// Construction

	public ConfigNode(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	// Data

	private String name;
	private String value;
	private HashMap<String, String> attributes = new HashMap<String, String>();
	private ArrayList<ConfigNode> children = new ArrayList<ConfigNode>();

	// Property accessors

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public String getAttribute(String name)
	{
		return attributes.get(name);
	}

	public boolean getBooleanAttribute(String name)
	{
		String value = getAttribute(name);
		// A missing attribute reads as false, and only the exact lowercase text "true" reads as
		// true.
		return value != null && value.equals("true");
	}

    public void setAttribute(String name, String value)
    {
    	attributes.put(name, value);
    }

    public void addChild(ConfigNode node)
	{
		children.add(node);
	}

    public ArrayList<ConfigNode> getChildren()
	{
		// Returns the live list, so changes made by the caller alter this node's children.
		return children;
	}
}
