/*
 * Holds one game's data as plain mutable fields, each reached through its own getter and setter
 * with no checks. DBAdapter creates instances while walking the JSON rows of a server reply,
 * filling ID, title and prefix from columns 0 to 2 and trophy counts from the later columns.
 */
package com.elrotec.playzine;

import android.graphics.Bitmap;

public class GameItem {
	/** L'identifiant unique */
	private int gameID;
	/** Le nom du jeu */
	private String gameTitle;
	/** Le préfixe du jeu */
	private String gamePrefix;
	/** L'image du jeu */
	private Bitmap gameBitmap;
	/** Nombre de trophée secret */
	private int secretTrophy;
	/** Nombre de trophée de bronze */
	private int bronzeTrophy;
	/** Nombre de trophée d'argent */
	private int silverTrophy;
	/** Nombre de trophée d'or */
	private int goldTrophy;
	/** Nombre de trophée de platine */
	private int platinumTrophy;
	/** Tropée de bronze posédé */
	private int userBronzeTrophy;
	/** Tropée d'argent posédé */
	private int userSilverTrophy;
	/** Tropée d'or posédé */
	private int userGoldTrophy;
	/** Tropée de platine posédé */
	private int userPlatinumTrophy;

	public int getGameID() {
		return gameID;
	}

	public void setGameID(int gameID) {
		this.gameID = gameID;
	}

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public String getGamePrefix() {
		return gamePrefix;
	}

	/**
	 * DBAdapter.GetGameImage takes a prefix like this one to build the URL of the game's image.
	 */
	public void setGamePrefix(String gamePrefix) {
		this.gamePrefix = gamePrefix;
	}

	public Bitmap getGameBitmap() {
		return gameBitmap;
	}

	/**
	 * DBAdapter gives every item it builds the same static placeholder Bitmap, so items share that
	 * one object until this is called with another.
	 */
	public void setGameBitmap(Bitmap gameBitmap) {
		this.gameBitmap = gameBitmap;
	}

	public int getBronzeTrophy() {
		return bronzeTrophy;
	}

	public void setBronzeTrophy(int bronzeTrophy) {
		this.bronzeTrophy = bronzeTrophy;
	}

	public int getSilverTrophy() {
		return silverTrophy;
	}

	public void setSilverTrophy(int silverTrophy) {
		this.silverTrophy = silverTrophy;
	}

	public int getGoldTrophy() {
		return goldTrophy;
	}

	public void setGoldTrophy(int goldTrophy) {
		this.goldTrophy = goldTrophy;
	}

	public int getPlatinumTrophy() {
		return platinumTrophy;
	}

	public void setPlatinumTrophy(int platinumTrophy) {
		this.platinumTrophy = platinumTrophy;
	}

	public int getSecretTrophy() {
		return secretTrophy;
	}

	/**
	 * GetUserTrophies never calls this, so its items keep the int default of 0; the top-ten and
	 * search builders read this from column 3.
	 */
	public void setSecretTrophy(int secretTrophy) {
		this.secretTrophy = secretTrophy;
	}

	public int getUserBronzeTrophy() {
		return userBronzeTrophy;
	}

	/**
	 * Filled from column 8 in top-ten and search rows but from column 7 in user-trophy rows, where
	 * the secret-trophy column is absent and each later column shifts down by one.
	 */
	public void setUserBronzeTrophy(int userBronzeTrophy) {
		this.userBronzeTrophy = userBronzeTrophy;
	}

	public int getUserSilverTrophy() {
		return userSilverTrophy;
	}

	public void setUserSilverTrophy(int userSilverTrophy) {
		this.userSilverTrophy = userSilverTrophy;
	}

	public int getUserGoldTrophy() {
		return userGoldTrophy;
	}

	public void setUserGoldTrophy(int userGoldTrophy) {
		this.userGoldTrophy = userGoldTrophy;
	}

	public int getUserPlatinumTrophy() {
		return userPlatinumTrophy;
	}

	public void setUserPlatinumTrophy(int userPlatinumTrophy) {
		this.userPlatinumTrophy = userPlatinumTrophy;
	}
}
