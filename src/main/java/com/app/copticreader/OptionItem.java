/*
 * Describes one row of the options list, and its constructors decide the row's kind: a single
 * checkable choice, a header, a multiple-choice list with or without a selected index, a link, or
 * a seek bar. OptionsListAdapter reads the kind through isHeader, hasMultipleChoices, isSeekBar
 * and hasLink to pick the row's control and dialog. For plain rows the texts come from the first
 * choice; for the other kinds they come from the fields.
 */
package com.app.copticreader;

import java.util.ArrayList;

public final class OptionItem
{
	// Construction

	public OptionItem(OptionChoice choice)
	{
		// A single-choice row keeps no title, summary or description of its own; the getters read
		// them from this choice.
		choices.add(choice);
	}

	public OptionItem(String title, String summary, String description)
	{
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.isHeader = true;
	}

	public OptionItem(String title, String summary, String description, ArrayList<OptionChoice> choices)
	{
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.choices.addAll(choices);
	}

	public OptionItem(String title, String summary, String description, ArrayList<OptionChoice> choices, int selectedIndex)
	{
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.choices.addAll(choices);
		// A selected index of 0 or more makes the adapter open a single-choice dialog with that
		// entry marked. The default of -1 gives a multi-choice dialog instead.
		this.selectedIndex = selectedIndex;
	}

	public OptionItem(String title, String summary, String description, String link)
	{
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.link = link;
	}

	public OptionItem(String title, String summary, String description, int seekBarProgress)
	{
		this.title = title;
		this.summary = summary;
		this.description = description;
		this.seekBarProgress = seekBarProgress;
		// A nonzero maximum turns the row into a seek bar in OptionsListAdapter.bindItem.
		this.seekBarMax = 15;
	}

	// Data

	private String title;
	private String summary;
	private String description;
	private ArrayList<OptionChoice> choices = new ArrayList<OptionChoice>();
	private int seekBarProgress;
	private int seekBarMax = 0;
	private String link;
	private int selectedIndex = -1;
	private boolean isHeader = false;

	// Property accessors

	public boolean hasMultipleChoices()
	{
		return choices.size() > 1;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public boolean hasSelectedIndex()
	{
		return selectedIndex >= 0;
	}

	public ArrayList<OptionChoice> getChoices()
	{
		return choices;
	}

	public boolean isChecked()
	{
		// An item with more than one choice is never checked as a whole; the checked state lives
		// in each choice.
		return hasMultipleChoices() ? false : choices.get(0).isChecked();
	}

	public void setChecked(boolean checked)
	{
		if (!hasMultipleChoices())
			choices.get(0).setChecked(checked);
	}

	public int getSeekBarMax()
	{
		return seekBarMax;
	}

	public boolean isSeekBar()
	{
		return seekBarMax != 0;
	}

	public int getSeekBarProgress()
	{
		return seekBarProgress;
	}

	public boolean hasLink()
	{
		return link != null;
	}

	public String getLink()
	{
		return link;
	}

	public boolean isHeader()
	{
		return isHeader;
	}

	public String getTitle()
	{
		// For a plain row, the title and the summary both return the first choice's label, and the
		// description returns that choice's summary. A choice list with only one entry does not
		// count as multiple, so such an item also takes its texts from that entry.
		return isSpecial() ? title : choices.get(0).getLabel();
	}

	public String getDescription()
	{
		return isSpecial() ? description : choices.get(0).getSummary();
	}

	public String getSummary()
	{
		return isSpecial() ? summary : choices.get(0).getLabel();
	}

	private boolean isSpecial()
	{
		return isHeader || hasMultipleChoices() || hasLink() || isSeekBar();
	}
}
