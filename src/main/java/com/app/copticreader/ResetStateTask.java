/*
 * Runnable that reinitializes the CopticReader singleton's state.
 */
package com.app.copticreader;

final class ResetStateTask implements Runnable {

	@Override
	public final void run() {
		CopticReader.getInstance().initialize();
	}

}
