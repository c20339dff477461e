/*
 * Holds an index and label plus either text or a count; each constructor sets only one of these
 * two.
 */
package com.alrolix.c;

public class IndexedEntry
{
	public int index;
	public int count;
	public String text;
	public String label;
	public IndexedEntry(int index, String text, String label)
	{
		this.text = text;
		this.index = index;
		this.label = label;
	}
	public IndexedEntry(int index, int count, String label)
	{
		this.count = count;
		this.index = index;
		this.label = label;
	}
}
