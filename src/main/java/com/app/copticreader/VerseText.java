/*
 * Pairs one language's text of a verse with the number taken from its database row.
 */
package com.app.copticreader;

public final class VerseText
{
	public String text;
	public int verse;

	public VerseText(String text, int verse)
	{
		this.text = text;
		this.verse = verse;
	}
}
