/*
 * Menu display styles, picked in MenuNode by exact name from the menuStyle attribute.
 */
package com.app.copticreader;

public enum MenuStyle {
	icons_with_season,
	icons,
	list
}
