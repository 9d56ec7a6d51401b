/*
 * Feeds touches on the document view to the activity's gesture detector. In slide show mode, move
 * events are consumed here instead and never reach it, which blocks scrolling.
 */
package com.app.copticreader;

import android.view.MotionEvent;
import android.view.View;

final class DocumentTouchListener implements View.OnTouchListener {
	private DocumentActivity activity;
	DocumentTouchListener(DocumentActivity activity){
		this.activity = activity;
	}
	    @Override
	    public final boolean onTouch(View v, MotionEvent event) {
	    	if(AppState.getInstance().getSettings().isSlideShowMode() && event.getAction() == MotionEvent.ACTION_MOVE){
	        	return true;
	    	}else {
	   			return this.activity.m_oGestureDetector.onTouchEvent(event);
	    	}
	    }
	}
