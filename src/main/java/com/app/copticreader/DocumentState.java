/*
 * Holds the mutable state of one pass over a document: nesting of meaningful blocks and role
 * labels, section records later emitted as JavaScript, collected tag ids, titles, generated style
 * classes, author placeholder offsets, a stack of forced seasons, and two integer paths.
 * currentPath and expectedPath are stacks of counters, one per nesting level. The push, increment
 * and pop methods move them, and checkPath compares them. The sequence counter is static and
 * shared by every instance.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Language;
import com.app.copticreader.tags.Section;
import com.app.copticreader.tags.Title;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Keeps track of various variables used in processing a document.
 */
public final class DocumentState
{
	/**
	 * Advances through nextSequence across all instances until resetSequence sets it back to 0.
	 */
	private static int sequence = 0;

	/**
	 * Create a new DocumentState.
	 */
	public DocumentState()
	{}

	/**
	 * The given list is kept, not copied, and changes in place as the path is pushed, incremented
	 * or cleared.
	 */
	public DocumentState(ArrayList path)
	{
		currentPath = path;
	}

	private String switchSeasonId;
	private boolean inBlock = false;
	/**
	 * Counts only blocks entered with isMeaningful true and never drops below zero; inBlock is
	 * true while it is above zero.
	 */
	private int blockDepth = 0;
	private String currentRole = "";
	private String lastRoleLabel = "";

	//section info
	private Section section = null;
	private ArrayList sectionInfos = new ArrayList();
	private ArrayList titles = new ArrayList();
	private LinkedHashSet tagIds = new LinkedHashSet();

	private int counter = 0;
	private boolean expanded = false;
	private int antiphonePitch = 0;
	private boolean antiphoneStart = false;

	private ArrayList currentPath = new ArrayList();

	private ArrayList expectedPath = new ArrayList();

	private ArrayList forcedSeasons = new ArrayList();

	private boolean finished = false;
	private HashMap styleClasses = new HashMap();

	private HashMap introOffsets = new HashMap();

	/**
	 * Repeats until the section's id string matches no recorded SectionInfo, calling
	 * incrementDuplicate on each clash, so it ends only if that call changes what getIdAsString
	 * returns.
	 */
	public final void addSection(Section value)
	{
		while (true)
		{
			String certain = value.getIdAsString();
			boolean flag = false;
			for (Iterator iterator = sectionInfos.iterator(); iterator.hasNext();)
				if (certain.equals(((SectionInfo)iterator.next()).getId()))
				{
					flag = true;
					break;
				}

			if (!flag)
			{
				sectionInfos.add(new SectionInfo(value));
				return;
			}
			value.incrementDuplicate();
		}
	}

	public final void clearCurrentRole()
	{
		currentRole = "";
	}

	public final void clearSection()
	{
		section = null;
	}

	public final void collectTagId(String value)
	{
		tagIds.add(value);
	}

	/**
	 * Replaces the last counter with itself plus one, e.g. [0, 2] becomes [0, 3]; pushMarker
	 * starts each level at -1 so its first increment gives 0.
	 */
	private static void incrementMarker(ArrayList marker)
	{
		int i = marker.size() - 1;
		i = ((Integer)marker.get(i)).intValue();
		marker.remove(marker.size() - 1);
		marker.add(Integer.valueOf(i + 1));
	}

	private static void popMarker(ArrayList marker)
	{
		marker.remove(marker.size() - 1);
	}

	private static void pushMarker(ArrayList marker)
	{
		marker.add(Integer.valueOf(-1));
	}

	public final void enterBlock(boolean isMeaningful)
	{
		if (isMeaningful)
		{
			blockDepth++;
			inBlock = true;
			// The last label is cleared on entering the outermost meaningful block and again in
			// exitBlock on leaving it.
			if (blockDepth == 1)
				lastRoleLabel = "";
		}
	}

	public final void exitBlock(boolean isMeaningful)
	{
		if (isMeaningful)
		{
			if (blockDepth > 0)
				blockDepth--;
			if (blockDepth == 0)
			{
				inBlock = false;
				lastRoleLabel = "";
			}
		}
	}

	public final void finish()
	{
		finished = true;
	}

	public final void flushPath()
	{
		AppState.getInstance().getTopDocument().setSavedState(currentPath);
	}

	public final String buildSectionScript()
	{
		SectionInfo sectionInfo;
		StringBuilder builder = new StringBuilder();

		ArrayList arraylist = sectionInfos;
		for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
		{
    		// Emits one statement per section in insertion order, e.g. g_oSections.push(new
    		// Section('id', 'img', true));
    		sectionInfo = (SectionInfo) iterator.next();
    		builder.append("g_oSections.push(new Section('");
    		builder.append(sectionInfo.getId());
    		builder.append("', '");
    		builder.append(sectionInfo.getImageId());
    		builder.append("', ");
    		builder.append(!sectionInfo.isExpandedByDefault() ? "false" : "true");
    		builder.append("));\n");
		}

		return builder.toString();
	}

	public final ArrayList drainTagIds()
	{
		// Returns ids in first-collected order without duplicates; the set is then null, so no
		// collectTagId may follow.
		ArrayList result = new ArrayList(tagIds);
		tagIds = null;
		return result;
	}

	// Writes each language's text over the eight-character placeholder recorded by recordIntroOffset.
	public final void fillIntroAuthors(StringBuilder stringbuilder, String s)
	{
		HashMap hashmap = introOffsets;
		String string;
		Language.Type type;
		int i;
		int l;
		HashMap hashmap1;
		for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); stringbuilder.replace(l, l + 8, string))
		{
			type = (Language.Type)iterator.next();
			string = AppState.getInstance().getBibleBookCatalog().getAuthor(s, type);
			i = string.length();
			l = ((Integer)introOffsets.get(type)).intValue();
			// Pads the author with spaces to eight characters, the length of [AUTHOR], so 'Mark'
			// becomes 'Mark    ' and the builder keeps its length; a name of eight or more
			// characters is written whole.
			for (int j = 0; j < 8 - i; j++)
				string = (new StringBuilder(String.valueOf(string))).append(" ").toString();

		}

		hashmap1 = new HashMap();
		introOffsets = hashmap1;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final String getStyleAttribute(StringBuilder builder, String param0)
	{
		String s = (String)styleClasses.get(param0);
		if (s == null)
		{
			HashMap hashmap = styleClasses;
			// A new style text gets the next name, TS0, TS1 and so on, with one rule appended to
			// builder. For example, the first 'color:red' writes '<style>.TS0
			// {color:red}</style>', and later calls return class='TS0' without writing.
			s = (new StringBuilder("TS")).append(styleClasses.size()).toString();
			hashmap.put(param0, s);
			builder.append((new StringBuilder(String.valueOf("<style>.")) + s + " " + "{" + param0 + "}" + "</style>").toString() + "\n");
		}
		String s1 = (new StringBuilder("class='")).append(s).append("'").toString();
		return s1;
	}

	public final void incrementCounter()
	{
		counter++;
	}
	public final void incrementExpected()
	{
		incrementMarker(expectedPath);
	}

	public final boolean isAntiphoneVerse()
	{
		boolean ret = false;
		if ((section != null) && (antiphonePitch != 0))
		{
			// Runs of antiphonePitch verses alternate. With pitch 2, counters 1 to 4 give phases 0
			// to 3, so verses 3 and 4 are true and verse 5 starts over. antiphoneStart inverts the
			// result, since >= binds tighter than ^.
			int phase = (counter - 1) % (2 * antiphonePitch);
			ret = phase >= antiphonePitch ^ antiphoneStart;
		}
		return ret;
	}

	// True, clearing the current path, once the expected path has reached or passed it.
	public final boolean checkPath()
	{
		boolean result = false;
		if (!currentPath.isEmpty())
		{
			boolean equal = currentPath.equals(expectedPath);
			boolean foundDifference = false;
			if (!equal)
			{
				// Counters are compared from the outermost level: the first larger expected value
				// means the expected position is past the current one, and a smaller one means it
				// is before. For example, current [2, 1] with expected [2, 3] gives true, expected
				// [1, 5] gives false, and equal prefixes of different lengths give false.
				int commonLen = Math.min(currentPath.size(), expectedPath.size());
				for (int i = 0; i < commonLen; i++)
					if (((Integer)expectedPath.get(i)).intValue() < ((Integer)currentPath.get(i)).intValue())
						break;
					else if (((Integer)expectedPath.get(i)).intValue() > ((Integer)currentPath.get(i)).intValue())
					{
						foundDifference = true;
						break;
					}
			}
			if (equal || foundDifference)
			{
				currentPath.clear();
				result = true;
			}
		}
		return result;
	}

	/** Resets the document sequence counter back to zero. */
	public static void resetSequence()
	{
		sequence = 0;
	}
	public final boolean isInBlock()
	{
		return inBlock;
	}
	public final boolean isExpanded()
	{
		return expanded;
	}
	public final String getSwitchSeasonId()
	{
		return switchSeasonId;
	}
	public final void popPath()
	{
		popMarker(currentPath);
	}
	public final void pushPath()
	{
		pushMarker(currentPath);
	}
	public final void incrementPath()
	{
		incrementMarker(currentPath);
	}
	public final void pushExpected()
	{
		pushMarker(expectedPath);
	}
	public final void popExpected()
	{
		popMarker(expectedPath);
	}

	public final void setLastRoleLabel(String value)
	{
		lastRoleLabel = value;
	}

	public final void setSwitchSeasonId(String value)
	{
		switchSeasonId = value;
	}

	public final void setCurrentRole(String value)
	{
		currentRole = value;
	}

	public final void setAntiphonePitch(int pitch)
	{
		antiphonePitch = pitch;
	}
	public final void setExpanded(boolean isExpanded)
	{
		expanded = isExpanded;
	}

	public final void addTitleAt(long timestamp, HashMap stringNode)
	{
		titles.add(new Title(timestamp, stringNode));
	}

	public final void addTitle(Title value, boolean bool1, boolean bool2, boolean bool3)
	{
		titles.add(new Title(value, bool1, bool2, bool3));
	}

	public final void startSection(Section _section)
	{
		// Resetting the counter restarts antiphone phases in each section; _section must be
		// non-null.
		counter = 0;
		section = _section;
		antiphonePitch = section.getAntiphonePitch();
		antiphoneStart = section.isAntiphoneStart();
	}

	public final Section getSection()
	{
		return section;
	}

	public final String getCurrentRole()
	{
		return currentRole;
	}

	public final String getLastRoleLabel()
	{
		return lastRoleLabel;
	}

	public final SectionInfo getLastSectionInfo()
	{
		return sectionInfos.isEmpty() ? null : (SectionInfo)sectionInfos.get(sectionInfos.size() - 1);
	}

	public final void recordIntroOffset(StringBuilder stringbuilder, String s, Language.Type language)
	{
		if (introOffsets.containsKey(language))
		{
			throw new ReaderException("Two consecutive Gospel Intros found with no intervening BibleReference Tag!");
		} else
		{
			HashMap hashmap = introOffsets;
			// The offset is where [AUTHOR] will sit once s is appended to the builder, so s must
			// be appended next. If s lacks the placeholder, indexOf gives -1 and the offset is the
			// builder's length minus one.
			int i = stringbuilder.length() + s.indexOf("[AUTHOR]");
			hashmap.put(language, Integer.valueOf(i));
			return;
		}
	}

	public final int pushForcedSeasons(String s)
	{
		int i;
		int j;
		// Parts are trimmed. split drops trailing empty parts but keeps inner ones, so "a^^b"
		// pushes "a", "", "b", and "" pushes one empty entry. The returned count is what
		// popForcedSeasons needs.
		String as[] = s.split("\\^");
		i = 0;
		j = as.length;
		int k = 0;
		while (k < j)
		{
			i++;
			forcedSeasons.add(as[k].trim());
			k++;
		}

		return i;
	}
	public final void popForcedSeasons(int i)
	{
		// Removes the last i entries, undoing the pushForcedSeasons call that returned i; pops
		// must mirror pushes in reverse order.
		for (int j = 0; j < i; j++)
			forcedSeasons.remove(forcedSeasons.size() - 1);
	}
	public final boolean isSeasonForced(String pattern)
	{
		return forcedSeasons.contains(pattern);
	}
	public final static int nextSequence()
	{
		int s = sequence;
		sequence++;
		return s;
	}
	public final ArrayList getTitles()
	{
		return titles;
	}
}
