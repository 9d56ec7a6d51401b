/*
 * Holds one selectable entry of an option: a label, a summary text and a checked flag. The
 * label-only constructor leaves the summary empty and the entry unchecked, and only the checked
 * flag can change after construction.
 */
package com.app.copticreader;

public final class OptionChoice
{
	// Construction

	public OptionChoice(String label)
	{
		this.label = label;
	}

	public OptionChoice(String label, String summary, boolean isChecked)
	{
		this.label = label;
		this.summary = summary;
		this.checked = isChecked;
	}

	// Data

	private String label;
	private String summary = "";
	private boolean checked = false;

	// Property accessors

	public String getLabel()
	{
		return label;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public String getSummary()
	{
		return summary;
	}
}
