/*
 * Shows several adapters as one list in which each section is a header row followed by its
 * adapter's rows, in the order sections were added. getItem, getItemViewType and getView each walk
 * the sections, subtracting each section's size (its items plus one header) until the position
 * falls inside one. View type 0 is kept for headers and each section's types are shifted past
 * those of earlier sections; headers are the only disabled rows. Headers are shown localized,
 * while the map key and getItem use the header string as given.
 */
package com.app.copticreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

//Implements an adapter that groups a series of ordinary adapters into sections accessible from a single, scrollable list.

public final class SectionedAdapter extends BaseAdapter
{
  private final Map sections;
  private final ArrayAdapter headerAdapter;

  private int headerTextSize;

  public SectionedAdapter(Context context)
  {
    this(context, 0);
  }

  public SectionedAdapter(Context context, int headerTextSize)
  {
    sections = new LinkedHashMap();

    // The header adapter holds one localized title per added section, and getView picks from it by
    // section index, so its order must follow the map's insertion order.
    headerAdapter = new ArrayAdapter(context, R.layout.listheader);

    this.headerTextSize = headerTextSize;
  }

  public final void addSection(String header, Adapter adapter)
  {
    headerAdapter.add(AppState.getInstance().getStrings().localize(header));

    sections.put(header, adapter);
  }

  public final int getCount()
  {
    int total = 0;

    for (Adapter adapter : (Collection<Adapter>) sections.values())
    {
      // The extra 1 counts each section's header row; sections of 2 and 3 items give 7 rows.
      total += adapter.getCount() + 1;
    }

    return total;
  }

  /**
   * With sections of 2 and 3 items, position 3 is past the first section's 3 rows, becomes 0, and
   * returns the second header string. A position past the end returns null.
   */
  public final Object getItem(int position)
  {
    Object result = null;

    Adapter adapter;

    for (Object section : sections.keySet())
    {
      adapter = (Adapter) sections.get(section);

      int size = adapter.getCount() + 1;

      if (position == 0)
      {
        result = section;

        break;
      }
      else if (position < size)
      {
        result = adapter.getItem(position - 1);

        break;
      }

      position -= size;
    }

    return result;
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final int getItemViewType(int position)
  {
    int result = -1;

    int type = 1;

    Adapter adapter;

    for (Object section : sections.keySet())
    {
      adapter = (Adapter) sections.get(section);

      int size = adapter.getCount() + 1;

      if (position == 0)
      {
        result = 0;

        break;
      }
      else if (position < size)
      {
        // type starts at 1 because headers take 0; if the first adapter has one view type, the
        // second section's types start at 2. A position past the end returns -1.
        result = type + adapter.getItemViewType(position - 1);

        break;
      }

      position -= size;
      type += adapter.getViewTypeCount();
    }

    return result;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View result = null;

    int sectionIndex = 0;

    Adapter adapter;

    for (Object section : sections.keySet())
    {
      adapter = (Adapter) sections.get(section);

      int size = adapter.getCount() + 1;

      if (position == 0)
      {
        // Passing convertView on is valid because headers and each section report distinct view
        // types, so Android recycles only views of the matching type.
        result = headerAdapter.getView(sectionIndex, convertView, parent);

        TextView header = (TextView) result;

        header.setTypeface(CopticReader.getInstance().getDefaultTypeface());

        // The same packed colour value used for the splash progress bar.
        header.setBackgroundColor(-13679776);

        if (headerTextSize > 0)
        {
          header.setTextSize(AppState.getInstance().getDisplayConfig().scaleDimension(headerTextSize));
        }

        break;
      }
      else if (position < size)
      {
        result = adapter.getView(position - 1, convertView, parent);

        break;
      }

      position -= size;
      sectionIndex++;
    }

    return result;
  }

  /**
   * One type for headers plus every section's own type count, matching the offsets used in
   * getItemViewType.
   */
  public final int getViewTypeCount()
  {
    int total = 1;

    for (Adapter adapter : (Collection<Adapter>) sections.values())
    {
      total += adapter.getViewTypeCount();
    }

    return total;
  }

  /**
   * Only header rows report type 0, so only headers are disabled.
   */
  public final boolean isEnabled(int position)
  {
    return (getItemViewType(position) != 0);
  }
}
