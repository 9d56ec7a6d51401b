/*
 * Captures a Section when DocumentState records it: id, image id and default expansion. Only when
 * the numberParagraphs flag is set does it also count the direct children that are standard text;
 * otherwise paragraphCount stays 0.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Section;
import com.app.copticreader.tags.Tag;

import java.util.Iterator;

/**
 * Represents data about a section (e.g. a readable element).
 */
public final class SectionInfo
{
	private String id;
	private String imageId;
	private boolean expandedByDefault;
	private int duplicates;
	private int paragraphCount;
	private boolean numberParagraphs;

	public SectionInfo(Section section)
	{
		id = section.getIdAsString();
		imageId = section.getImageId();
		expandedByDefault = section.isExpandedByDefault();
		duplicates = 0;
		paragraphCount = 0;
		numberParagraphs = section.getBool("numberParagraphs");
		if (numberParagraphs)
		{
			Iterator iterator = section.getChildren().iterator();
			Tag child;
			do
			{
				if (!iterator.hasNext())
					break;
				child = (Tag)iterator.next();
				if (child.isStandardText())
					paragraphCount++;
			} while (true);
		}
	}

	public final void incrementDuplicates()
	{
		// The only field changed after construction; it starts at 0.
		duplicates++;
	}

	public final String getId()
	{
		return id;
	}

	public final String getImageId()
	{
		return imageId;
	}

	public final boolean isExpandedByDefault()
	{
		return expandedByDefault;
	}

	public final int getDuplicates()
	{
		return duplicates;
	}

	public final int getParagraphCount()
	{
		return paragraphCount;
	}

	public final boolean isNumberParagraphs()
	{
		return numberParagraphs;
	}
}
