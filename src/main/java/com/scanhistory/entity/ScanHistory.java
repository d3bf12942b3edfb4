/*
 * A plain data holder with no logic. CommonUtils maps its fields onto the favourites columns,
 * storing id as _id and index as idx.
 */
package com.scanhistory.entity;

/**
 * One saved favourite: a page (url, title) that a user (phone) saved at a time, from a section
 * (index).
 */
public class ScanHistory
{
	/**
	 * Null until CommonUtils.insertHis writes the row and sets the generated key; updateHis finds
	 * the row by this value.
	 */
	private Long id;
	private String url;
	private String title;
	private String time;
	private String phone;
	private int index;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
