/*
 * Mutable data holder for one trophy, with a getter and setter per field and no validation,
 * copying or derived state.
 */
package com.elrotec.playzine;

import android.graphics.Bitmap;

public class TrophyItem
{
	private int trophyID;
	/**
	 * Image kept as text and stored separately from trophyBitmap, so setting one never updates the
	 * other.
	 */
	private String trophyImage;
	private Bitmap trophyBitmap;
	private String trophyTitle;
	/**
	 * Numeric type code; TrophyGuide maps codes such as 1 or 51 to the bronze icon and 5 to the
	 * secret icon.
	 */
	private int trophyType;
	private String trophyDescription;
	private boolean hasTrophyGuide;
	
	/**
	 * Like hasTrophyGuide, this is false until its setter is called.
	 */
	private boolean userHasTrophy;
	
	public int getTrophyID()
	{
		return trophyID;
	}
	public void setTrophyID(int trophyID)
	{
		this.trophyID = trophyID;
	}
	public String getTrophyImage()
	{
		return trophyImage;
	}
	public void setTrophyImage(String trophyImage)
	{
		this.trophyImage = trophyImage;
	}
	public Bitmap getTrophyBitmap()
	{
		return trophyBitmap;
	}
	public void setTrophyBitmap(Bitmap trophyBitmap)
	{
		this.trophyBitmap = trophyBitmap;
	}
	public String getTrophyTitle()
	{
		return trophyTitle;
	}
	public void setTrophyTitle(String trophyTitle)
	{
		this.trophyTitle = trophyTitle;
	}
	public int getTrophyType()
	{
		return trophyType;
	}
	public void setTrophyType(int trophyType)
	{
		this.trophyType = trophyType;
	}
	public String getTrophyDescription()
	{
		return trophyDescription;
	}
	public void setTrophyDescription(String trophyDescription)
	{
		this.trophyDescription = trophyDescription;
	}
	public boolean getHasTrophyGuide()
	{
		return hasTrophyGuide;
	}
	public void setHasTrophyGuide(boolean hasTrophyGuide)
	{
		this.hasTrophyGuide = hasTrophyGuide;
	}
	public boolean getUserHasTrophy()
	{
		return userHasTrophy;
	}
	public void setUserHasTrophy(boolean userHasTrophy)
	{
		this.userHasTrophy = userHasTrophy;
	}
}
