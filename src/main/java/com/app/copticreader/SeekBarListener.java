/*
 * Updates a row's seek bar label on every progress change, including changes made in code. It
 * saves the progress as the text scaling setting only when a touch drag ends.
 */
package com.app.copticreader;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private ListItemHolder holder;
	
	SeekBarListener(ListItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		holder.setIndexLabel(progress);
		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		AppState app = AppState.getInstance();
		app.getSettings().setTextScaling(seekBar.getProgress());		
	}

}
