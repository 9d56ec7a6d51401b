package com.app.copticreader;

import java.util.HashMap;

final class KeyValueMaps {
	public HashMap attributes;
	public HashMap options;

	private KeyValueMaps() {
	}

	/* synthetic */ KeyValueMaps(byte b0) {
		// The argument is ignored; this only delegates to the private constructor.
		this();
	}
}
