/*
 * Pairs a path string with a cached flag, exposed both as public fields and getters.
 */
package com.alrolix.c;

public class FlaggedPath
{
	public String path;
	public boolean cached;
	public FlaggedPath(String path, boolean cached)
	{
		this.path = path;
		this.cached = cached;
	}
	public String getPath()
	{
		return path;
	}
	public boolean getCached()
	{
		return cached;
	}
}
