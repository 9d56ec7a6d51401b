/*
 * Loads the season tree from Seasons.cr in the encrypted documents folder into a map keyed by id,
 * then answers lookups and checks or evaluates boolean season expressions. The constructor walks
 * the tree depth first through addSeason, giving each new id an increasing order number and
 * recording every leaf id on all of its ancestors. validateExpression and evaluate both split
 * expressions with tokenize; evaluate then swaps each token for true or false through
 * isSeasonActive and parses the result with the expression package. Month lookups use the position
 * of the leaves under "CopticMonths" in file order.
 */
package com.app.copticreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

//Exposes the seasons defined in Seasons.cr

public final class SeasonRegistry
{
  private HashMap seasonsById;
  /**
   * The seasons from the top of the tree down to the node being visited; the file's root node
   * itself is never pushed.
   */
  private ArrayList parentStack;
  /**
   * Counter giving each newly registered season its position in file order.
   */
  private int nextOrder;

  public SeasonRegistry()
  {
    seasonsById = new HashMap();
    parentStack = new ArrayList();
    nextOrder = 0;


    String documentsPath = AppState.getEncryptedDocumentsPath();

    ConfigNode root = BibleBookCatalog.parseXmlFile(documentsPath + "/Seasons.cr");

    ArrayList children = root.getChildren();

    for (int i = 0; i < children.size(); i++)
    {
      addSeason((ConfigNode) children.get(i));
    }
  }

  private void addSeason(ConfigNode seasonConfig)
  {
    SeasonDefinition season;

    String seasonId = seasonConfig.getAttribute("id");

    // When an id repeats, the first definition and its attributes are kept, but the children of
    // the later node are still walked under it and their leaves are recorded on it.
    if (!seasonsById.containsKey(seasonId))
    {
      season = new SeasonDefinition(seasonConfig.getAttribute("name"), seasonId, nextOrder++, seasonConfig.getBooleanAttribute("selectable"), seasonConfig.getBooleanAttribute("displayable"), seasonConfig.getBooleanAttribute("variable"), seasonConfig.getBooleanAttribute("documentAttribute"));

      seasonsById.put(seasonId, season);
    }
    else
    {
      season = (SeasonDefinition) seasonsById.get(seasonId);
    }

    ArrayList children = seasonConfig.getChildren();

    //A leaf season is registered with every ancestor on the stack
    if (children.isEmpty())
    {
      for (Iterator i = parentStack.iterator(); i.hasNext(); )
      {
        ((SeasonDefinition) i.next()).addLeafSeasonId(seasonId);
      }
    }

    // Pushed only while its own children are walked, so they see it as an ancestor; removing it
    // afterwards keeps it off the stack for its siblings.
    parentStack.add(season);

    for (int i = 0; i < children.size(); i++)
    {
      addSeason((ConfigNode) children.get(i));
    }

    parentStack.remove(season);
  }

  private ArrayList getMonthIds()
  {
    return ((SeasonDefinition) seasonsById.get("CopticMonths")).getLeafSeasonIds();
  }

  /**
   * Returns the 1-based position of the id among the month leaves, so the third leaf gives 3, and
   * an unknown name gives 0 because indexOf returns -1.
   */
  public final int getMonthNumber(String name)
  {
    ArrayList months = getMonthIds();

    return months.indexOf(name) + 1;
  }

  /**
   * month is 1-based; a value outside the month count makes ArrayList.get throw
   * IndexOutOfBoundsException.
   */
  public final String getMonthTitleKey(int month)
  {
    return ((SeasonDefinition) seasonsById.get(getMonthIds().get(month - 1))).getTitleKey();
  }

  /**
   * Returns the registry's own map, so changes made by callers change the registry.
   */
  public final HashMap getSeasonMap()
  {
    return seasonsById;
  }

  /**
   * An empty expression is valid, and so is a whole string the evaluator accepts as a Coptic date.
   * Otherwise each token must be a known season id or, if it contains ':', a saint modifier; the
   * first failing token is appended to badToken and checking stops there.
   */
  public final boolean validateExpression(String expression, StringBuilder badToken)
  {
    boolean valid = true;

    if (expression.length() != 0)
    {
      if (!AppState.getInstance().getSeasonEvaluator().isCopticDate(expression))
      {
        ArrayList tokens = tokenize(expression);

        Iterator itt = tokens.iterator();

        String token;

        while (itt.hasNext())
        {
          token = (String) itt.next();

          if (token.contains(":"))
          {
            valid = AppState.getInstance().getSaintRegistry().hasModifier(token, null);
          }
          else
          {
            valid = seasonsById.containsKey(token);
          }

          if (!valid)
          {
            badToken.append(token);
            break;
          }
        }
      }
    }

    return valid;
  }

  /**
   * For "(A|B)^!C" the operators become spaces and the result is "A", "B", "C".
   */
  private static ArrayList tokenize(String expression)
  {
    //Replace grouping and operator symbols with spaces

    int len = expression.length();

    StringBuilder builder = new StringBuilder(len);

    char c;

    for (int i = 0; i < len; i++)
    {
      c = expression.charAt(i);

      if (c == '(' || c == ')' || c == '!' || c == '^' || c == '|')
      {
        builder.append(' ');
      }
      else
      {
        builder.append(c);
      }
    }

    //Convert string to an array of tokens

    String[] s = builder.toString().split(" ");

    // Empty pieces left by adjacent spaces are dropped.
    ArrayList tokens = new ArrayList();

    for (int i = 0; i < s.length; i++)
    {
      String token = s[i].trim();

      if (token.length() > 0)
      {
        tokens.add(token);
      }
    }

    return tokens;
  }

  public final SeasonDefinition getSeason(String seasonId)
  {
    return (SeasonDefinition) seasonsById.get(seasonId);
  }

  public final ArrayList getSelectableSeasons()
  {
    SeasonDefinition season;

    ArrayList seasons = new ArrayList();

    Iterator itt = seasonsById.values().iterator();

    while (itt.hasNext())
    {
      season = (SeasonDefinition) itt.next();

      if (season.isSelectable())
      {
        seasons.add(season);
      }
    }

    // HashMap order is arbitrary, so the list is sorted using SeasonDefinition's own ordering.
    Collections.sort(seasons);

    return seasons;
  }

  /**
   * The evaluator's checkCurrentSeason is asked first. Otherwise a known season is active if any
   * of its leaf ids is current, and a leaf checks its own id; an id not in the map is passed
   * straight to isCurrentSeason.
   */
  private boolean isSeasonActive(String season)
  {
    boolean isActive;

    SeasonDefinition s = (SeasonDefinition) seasonsById.get(season);

    SeasonEvaluator evaluator = AppState.getInstance().getSeasonEvaluator();

    if (evaluator.checkCurrentSeason(season))
    {
      isActive = true;
    }
    else if (s != null)
    {
      ArrayList children = ((SeasonDefinition) seasonsById.get(season)).getLeafSeasonIds();

      if (children.isEmpty())
      {
        children = new ArrayList();

        children.add(season);
      }

      Iterator itt = children.iterator();

      isActive = false;

      while (itt.hasNext())
      {
        if (evaluator.isCurrentSeason((String) itt.next()))
        {
          isActive = true;
          break;
        }
      }
    }
    else
    {
      isActive = evaluator.isCurrentSeason(season);
    }

    return isActive;
  }

  /**
   * An empty expression is true. With A active and B not, "A^!B" becomes "true^!false" and then
   * "true&&!false".
   */
  public final boolean evaluate(String expression)
  {
    boolean check;

    if (expression.length() != 0)
    {
      ArrayList tokens = tokenize(expression);

      Iterator itt = tokens.iterator();

      String evaluated = expression;

      String token;

      String replacement;

      while (itt.hasNext())
      {
        token = (String) itt.next();

        replacement = isSeasonActive(token) ? "true" : "false";

        // Word boundaries keep a token from matching inside a longer token that contains it.
        evaluated = evaluated.replaceAll("\\b" + token + "\\b", replacement);
      }

      evaluated = evaluated.replace("^", "&&").replace("|", "||");

      try
      {
        check = com.app.copticreader.expression.Expression.parse(evaluated).evaluate();
      }
      catch (com.app.copticreader.expression.BoolParseException e)
      {
        e.printStackTrace();

        // Parse failures are reported as a ReaderException that quotes the expression as given,
        // not the rewritten one.
        throw new ReaderException("Error while evaluating Season expression '" + expression + "'.");
      }
    }
    else
    {
      check = true;
    }

    return check;
  }
}
