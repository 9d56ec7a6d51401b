/*
 * Holds introduction and conclusion maps; other classes can build it only through the byte
 * constructor.
 */
package com.app.copticreader;

import java.util.HashMap;

final class StyleEntry {
	public HashMap introduction;
	public HashMap conclusion;

	private StyleEntry() {
	}

	/* synthetic */ StyleEntry(byte b0) {
		// The argument is ignored; this only delegates to the private constructor.
		this();
	}
}
