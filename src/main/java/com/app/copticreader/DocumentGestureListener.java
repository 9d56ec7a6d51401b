/*
 * Gesture callbacks for the document view that, in slide show mode, turn taps into slide
 * navigation and suppress scrolling and long presses. Outside slide show mode, every callback
 * falls through to the default handling. Each callback reads the slide show setting from AppState
 * at call time, so a mode switch takes effect on the next gesture.
 */
package com.app.copticreader;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class DocumentGestureListener extends GestureDetector.SimpleOnGestureListener {
	private DocumentActivity activity;
    DocumentGestureListener(DocumentActivity activity){
    	this.activity = activity;
    }

    @Override 
    public final boolean onDown(MotionEvent e) {
    	// In slide show mode a touch is consumed unless it lands on a link outside the visible slide rectangle.
    	if(!AppState.getInstance().getSettings().isSlideShowMode() || (this.activity.m_oSlideShowRectangleView.getVisibility() != View.VISIBLE 
    			|| !(e.getY() >= this.activity.m_oSlideShowRectangleView.getTop() && e.getY() <= this.activity.m_oSlideShowRectangleView.getBottom())) && this.activity.getCurrentDocument().isOnClickableRegion(e.getX(), e.getY())){
    		return super.onDown(e);
    	}
		return true;
    }
    @Override
    public final void onLongPress(MotionEvent e) {
    	if(!AppState.getInstance().getSettings().isSlideShowMode()){
	        super.onLongPress(e);
    	}
    }
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	if(AppState.getInstance().getSettings().isSlideShowMode()){
    		return true;
    	} else {
	        return super.onScroll(e1, e2, distanceX, distanceY);
    	}
    }
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
		// Taps on a clickable region get default handling even in slide show mode, so links keep
		// working.
		if(AppState.getInstance().getSettings().isSlideShowMode() && !this.activity.getCurrentDocument().isOnClickableRegion(e.getX(), e.getY())){
	        // Integer division picks the split point. With a width of 1081, taps with x above 540
	        // go to the next slide, and taps at 540 or less go back.
	        if(e.getX() > this.activity.m_oWebView.getWidth() / 2){
	        	this.activity.getCurrentDocument().nextSlide();
	        } else {
	        	this.activity.getCurrentDocument().previousSlide();
	        }
	        return true;
    	} else {
	        return super.onSingleTapUp(e);
    	}
    }
}
