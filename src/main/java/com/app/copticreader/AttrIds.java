package com.app.copticreader;

/*
 * Contains attribute IDs for specific purposes.
 */
public final class AttrIds {

	/*
	 * Tab color attribute IDs.
	 */
	public static final int[] tabAttrIds = {
		
		2130771968,
		2130771969,
		2130771970,
		2130771971
	};
	
	/*
	 * List of other color attributes.
	 */
	public static final int[] colorAttrIds = {
		
		2130771972,
		2130771973,
		2130771974,
		2130771975,
		2130771976,
		2130771977,
		2130771978,
		2130771979,
		2130771980,
		2130771981,
		2130771982,
		2130771983,
		2130771984,
		2130771985
	};
}
