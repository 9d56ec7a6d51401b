/*
 * Caches the child views of one list row, found by id, and exposes setters that fill them for the
 * list adapters. The constructor stores the row's data object and tags the row view with the
 * holder, so adapters can recover it through getTag. It also hides and clears every view it found.
 * Views missing from a layout stay null; the constructor and setTextColor check for them, but most
 * other setters assume their views exist, so call them only for layouts that include those views.
 * A seek bar row shows its label as prefix plus the progress in brackets, which SeekBarListener
 * keeps current.
 */
package com.app.copticreader;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ListItemHolder {
	private View itemView;
	private ImageView icon;
	private TextView ordinal;
	private View ordinalBar;
    private TextView primaryText;
	private TextView secondaryText;
	private CheckBox checkBox;
	private ImageView image;
	private View checkImage;
	private SeekBar seekBar;
	/**
	 * Label text shown before the bracketed seek bar value. The constructor sets it to empty for
	 * rows with a seek bar, and setSeekBar replaces it.
	 */
	private String prefix;
	
	/**
	 * Item this row represents; getData returns it and setCheckBox puts it on the checkbox tag.
	 */
	private Object data;
	
	/**
	 * Copy of primaryText's layout params, made only for rows that have a secondary text view.
	 */
	private RelativeLayout.LayoutParams primaryBaseLayoutParams;
	
	public ListItemHolder(View v, Object data) {
		itemView = v;
	
		icon = (ImageView)itemView.findViewById(R.id.icon);
		ordinal = (TextView)itemView.findViewById(R.id.ordinal);
		ordinalBar = itemView.findViewById(R.id.ordinalBar);
		primaryText = (TextView)itemView.findViewById(R.id.text1);
		secondaryText = (TextView)itemView.findViewById(R.id.text2);
		checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
		image  = (ImageView)itemView.findViewById(R.id.image);
		checkImage = itemView.findViewById(R.id.checkImage);
		seekBar = (SeekBar)itemView.findViewById(R.id.seekBar);
		
		this.data = data;
		
		if (secondaryText != null) {
			primaryBaseLayoutParams = new RelativeLayout.LayoutParams(primaryText.getLayoutParams());
		}
		
		itemView.setTag(this);
		
		// primaryText is used with no null check, so every layout passed here needs an R.id.text1
		// TextView.
		primaryText.setVisibility(View.GONE);
	    primaryText.setText("");
	    primaryText.setTypeface(CopticReader.getInstance().getDefaultTypeface());
	    primaryText.setTextColor(0xFF2F4360);
	    primaryText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    
	    if (icon != null) {
	    	icon.setVisibility(View.GONE);
	    }
	    
	    if (secondaryText != null) {
	    	// Because primaryText is given the copied params object, the CENTER_VERTICAL rule that
	    	// setTitles adds later goes onto this instance.
	    	primaryText.setLayoutParams(primaryBaseLayoutParams);
	    	
	    	secondaryText.setVisibility(View.GONE);
	    	secondaryText.setText("");
	    	secondaryText.setTypeface(CopticReader.getInstance().getDefaultTypeface());
	    	secondaryText.setTextColor(0xFF4F4D48);
	    	secondaryText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    }
	    
	    if (checkBox != null) {
	    	// The listener is cleared before setChecked(false), so resetting the box does not call
	    	// a listener already on the view.
	    	checkBox.setOnCheckedChangeListener(null);
	    	checkBox.setTag(null);
	    	checkBox.setChecked(false);
	    	checkBox.setVisibility(View.GONE);
	    }
	    
	    if (image != null) {
	    	image.setVisibility(View.GONE);
	    }
	    
	    if (checkImage != null) {
	    	checkImage.setVisibility(View.GONE);
	    }
	    
	    if (ordinalBar != null) {
	    	ordinalBar.setVisibility(View.GONE);
	    }
	    
	    if (ordinal != null) {
	    	ordinal.setVisibility(View.GONE);
	    	ordinal.setText("");
	    	ordinal.setTypeface(CopticReader.getInstance().getDefaultTypeface());
	    	ordinal.setTextColor(0xFF2F4360);
	    }
	    
	    if (seekBar != null) {
	    	prefix = "";
	    	seekBar.setVisibility(View.GONE);
	    }
	}

	public final void setIcon(int id) {
		icon.setImageResource(id);
	    icon.setVisibility(View.VISIBLE);
	}
	
	public final void showCheckImage() {
		checkImage.setVisibility(View.VISIBLE);
		// This also makes image visible, so a layout used with this method needs both views.
		image.setVisibility(View.VISIBLE);
	}
	
    public final void setOrdinal(int number, float fontSize) {
    	this.ordinal.setText(String.valueOf(number));
    	this.ordinal.setTextSize(fontSize);
		AppState app = AppState.getInstance();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.ordinal.getLayoutParams();
		
		// The width is a fixed 26 dp converted to pixels, whatever fontSize is; requestLayout on
		// the parent lets the row re-measure with it.
		float baseWidth = 26;
		params.width = (int)app.getDisplayConfig().dpToPx(baseWidth);
		
		this.ordinal.setLayoutParams(params);
		this.ordinal.getParent().requestLayout();
		this.ordinal.setVisibility(View.VISIBLE);
		ordinalBar.setVisibility(View.VISIBLE);
    }
    
    public final void setTypeface(Typeface tf) {
    	primaryText.setTypeface(tf);
    }
    
    public final void setTitle(String primary, float size) {
    	// Defaults to localizing the text.
    	this.setTitle(primary, size, true);
    }
    
    public final void setTitle(String primary, float size, boolean localize) {
    	// An empty secondary makes setTitles center primaryText vertically wherever a secondary
    	// view exists.
    	setTitles(primary, "", size, localize);
    }
    
    public final void setSeekBar(String title, int progress, int max) {
    	// prefix must be set before setIndexLabel, which builds the label from it. For example,
    	// setSeekBar("Size", 3, 10) shows "Size [3]" with a maximum of 10.
    	prefix = title;
    	setIndexLabel(progress);
    	primaryText.setVisibility(View.VISIBLE);
    	seekBar.setMax(max);
    	seekBar.setProgress(progress);
    	seekBar.setVisibility(View.VISIBLE);
    	// Each call attaches a new SeekBarListener, which replaces any earlier one and keeps the
    	// label in step with the bar.
    	seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }
    
    public final void setTitles(String primary, String secondary) {
    	// A size of 0 leaves the text sizes unchanged, and both strings are localized.
    	this.setTitles(primary, secondary, 0, true);
    }
    
    public final void setTitles(String primary, String secondary, float size, boolean localize) {
    	if (size > 0) {
    		primaryText.setTextSize(size);
    	}
    	
    	primaryText.setText(localize ? AppState.getInstance().getStrings().localize(primary) : primary);
    	primaryText.setVisibility(View.VISIBLE);
    	
    	// secondary must not be null, because its length is read. A non-empty value needs a
    	// secondary text view. An empty one instead centers primaryText vertically, and nothing in
    	// this method removes that rule later.
    	if (secondary.length() > 0) {
    		if (size > 0) {
    			secondaryText.setTextSize(size);
    		}
    		
    		secondaryText.setText(localize ? AppState.getInstance().getStrings().localize(secondary) : secondary);
    		secondaryText.setVisibility(View.VISIBLE);
    	} else {
    		if (secondaryText != null) {
    			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)primaryText.getLayoutParams();
    			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    			primaryText.setLayoutParams(params);
    		}
    	}
    }
    
    public final void setCheckBox(boolean value, CompoundButton.OnCheckedChangeListener listener) {
    	checkImage.setVisibility(View.VISIBLE);
    	checkBox.setVisibility(View.VISIBLE);
	    // setChecked runs before the listener is attached, so setting the initial value does not
	    // fire it.
	    checkBox.setChecked(value);
	    checkBox.setTag(data);
	    checkBox.setOnCheckedChangeListener(listener);
    }
    
    public final void toggleChecked() {
    	boolean checked = checkBox.isChecked();
    	// Flipping the box calls any listener set by setCheckBox, since setChecked notifies on a
    	// change.
    	checkBox.setChecked(!checked);
    }
    
    public final void setIndexLabel(int index) {
    	// The label is prefix, a space, then the index in brackets, so an empty prefix gives "
    	// [5]" for index 5.
    	primaryText.setText(prefix + " [" + index + "]");
    }
    
    public final void setSecondaryTypeface(Typeface tf) {
    	secondaryText.setTypeface(tf);
    }
    
    public final Object getData() {
    	return data;
    }

	public final void setTextColor(int color) {
		// Unlike most setters, this one allows a row with no secondary view.
		primaryText.setTextColor(color);
		if (secondaryText != null) {
			secondaryText.setTextColor(color);
		}
	}

}
