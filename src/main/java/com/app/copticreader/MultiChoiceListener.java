/*
 * Copies each click in a multi-choice dialog into a map that the caller owns, keyed by the item
 * text, so the caller reads the final checked states from its own map.
 */
package com.app.copticreader;

import android.content.DialogInterface;

import java.util.HashMap;

//Records the checked state of each item of a multi-choice dialog

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
  private final HashMap checkedStates;

  private final String[] items;

  MultiChoiceListener(HashMap checkedStates, String[] items)
  {
    this.checkedStates = checkedStates;

    this.items = items;
  }

  public final void onClick(DialogInterface dialog, int which, boolean isChecked)
  {
    // which indexes items; items with the same text share one map entry, and the last click wins.
    checkedStates.put(items[which], Boolean.valueOf(isChecked));
  }
}
