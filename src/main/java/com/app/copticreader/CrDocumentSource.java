/*
 * Opens a .cr asset. The name is normalized first, then the asset stream is decrypted by AesCrypto
 * and read as a zip. The returned stream is left at the start of the first entry's data.
 */
package com.app.copticreader;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class CrDocumentSource {
	private String path;

	public CrDocumentSource(String fileName) {
		path = "";
		// Turns each "%20" into a space and appends ".cr" unless it is already there; e.g.
		// "Daily%20Prayer" becomes "Daily Prayer.cr".
		this.path = fileName.replace("%20", " ");
		if (!path.endsWith(".cr")) {
			this.path = this.path + ".cr";
		}
	}

	public final String getPath() {
		return this.path;
	}

	public final InputStream openStream()
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException {
		AssetManager assets = CopticReader.getInstance().getAssets();
		InputStream istream = assets.open(this.path);
		AesCrypto crypto = new AesCrypto();
		ZipInputStream zis = new ZipInputStream(crypto.decryptStream(new BufferedInputStream(istream, 8192)));
		ZipEntry entry = zis.getNextEntry();
		// An archive with no entries throws ReaderException naming the path; otherwise the caller
		// receives the open zip stream.
		if (entry == null) {
			throw new ReaderException("Could not open corrupted file: '" + this.path + "'");
		}
		return zis;
	}
}
