package com.app.copticreader.tags;

/**
 * Kind of a Text tag, taken from its "type" attribute.
 */
public enum TextType
{
	NORMAL,
	REFRAIN,
	GOSPEL_INTRO,
	/**
	 * Standard text that skips the antiphone handling on enter.
	 */
	SKIP_ANTIPHONE;
}
