package com.elrotec.playzine;

public class UserInfo {
	/** Le nom de l'utilisateur */
	private String userName;
	/** Nombre total de trophée */
	private int totalTrophy;
	/** Le niveau */
	private int level;
	/** Progression dans le niveau */
	private int percent;
	/** Le classement */
	private int rank;
	/** Les points */
	private int points;
	/** Nombre de trophée de bronze */
	private int bronzeTrophy;
	/** Nombre de trophée d'argent */
	private int silverTrophy;
	/** Nombre de trophée d'or */
	private int goldTrophy;
	/** Nombre de trophée de platine */
	private int platinumTrophy;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getTotalTrophy() {
		return totalTrophy;
	}

	public void setTotalTrophy(int totalTrophy) {
		this.totalTrophy = totalTrophy;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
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
}
