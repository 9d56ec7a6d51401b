/*
 * Holds one season's id, English title key, sort order and flags, together with the ids of the
 * leaf seasons below it. The registry creates it and then calls addLeafSeasonId for each leaf in
 * file order. getLeafSeasonIds hands back that same list rather than a copy, so later additions
 * show through, and changes a caller makes reach this object.
 */
package com.app.copticreader;

import java.util.ArrayList;

/**
 * One season of Seasons.cr, as SeasonRegistry reads it. Seasons sort by the order in which the
 * registry first met them.
 */
public final class SeasonDefinition implements Comparable<SeasonDefinition>
{
  private String name;
  private String id;
  private int order;
  private boolean selectable;
  private boolean variable;
  private boolean documentAttribute;
  private ArrayList leafSeasonIds;

  // displayable is read from the file but nothing asks for it.
  public SeasonDefinition(String name, String id, int order, boolean selectable, boolean displayable, boolean variable, boolean documentAttribute)
  {
    this.name = name;
    this.id = id;
    this.order = order;
    this.selectable = selectable;
    this.variable = variable;
    this.documentAttribute = documentAttribute;
    // The list starts empty and is filled only through addLeafSeasonId.
    this.leafSeasonIds = new ArrayList();
  }

  public final String getKey()
  {
    return id;
  }

  /**
   * The name is the English title, which StringTable localizes.
   */
  public final String getTitleKey()
  {
    return name;
  }

  public final boolean isSelectable()
  {
    return selectable;
  }

  /**
   * A variable season moves with the Resurrection, and is mostly a named Sunday: its title already
   * says which Sunday it is, so only the Coptic date is shown under it.
   */
  public final boolean isDateOnly()
  {
    return variable;
  }

  /**
   * Such a season is current only while a document of that name is open.
   */
  public final boolean requiresDocument()
  {
    return documentAttribute;
  }

  public final void addLeafSeasonId(String seasonId)
  {
    leafSeasonIds.add(seasonId);
  }

  /**
   * The ids of the leaf seasons below this one, in file order.
   */
  public final ArrayList getLeafSeasonIds()
  {
    return leafSeasonIds;
  }

  @Override
  public final int compareTo(SeasonDefinition other)
  {
    // Sorts ascending by order: a season with order 3 compared against one with order 5 gives -2,
    // so it sorts first, and equal orders give 0.
    return order - other.order;
  }
}
