/*
 * Hit-test area built from a list of rectangles, with public fields for a tag index, a tag
 * position, a title-break flag and an invisible-region height that callers read directly.
 */
package com.app.copticreader;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * Region of the content made up of one or more rectangles.
 */
public final class TouchRegion {
	private ArrayList bounds = new ArrayList();
	public int topTagIndex;
	public int topTagPosition;
	public boolean titleBreak;
	public int invisibleRegionHeight;
	
	public TouchRegion(int topTagIndex, int topTagPosition, boolean titleBreak, int invisibleRegionHeight, ArrayList bounds) {
		this.topTagIndex = topTagIndex;
		this.topTagPosition = topTagPosition;
		this.titleBreak = titleBreak;
		this.invisibleRegionHeight = invisibleRegionHeight;
		this.bounds = bounds;
	}
	
	/**
	 * A point is inside when any rectangle holds it, edges included; for example, (10, 5) is
	 * inside a Rect whose right edge is 10. An empty bounds list gives false.
	 */
	public final boolean containsPoint(float x, float y) {
		
		// Scan through the slide rectangles.
		boolean inside = false;
		for (Iterator iter = bounds.iterator(); iter.hasNext();) {
			Rect rc = (Rect) iter.next();
			boolean contained = x >= rc.left && x <= rc.right && y >= rc.top && y <= rc.bottom;
			if (contained) {
				inside = true;
				break;
			}
		}
		
		return inside;
	}
}
