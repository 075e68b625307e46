/*
 * Mutable serializable holder of a level and a next level, each as an int with a separate display
 * string, plus a count, a schedule value and xcResult, all read and written through plain
 * accessors with nothing derived or synced.
 */
package com.bravivio.bbd.entity;

import java.io.Serializable;

public class LevelEntity implements Serializable{

	private int level;
	private String nextLevelStr;
	private int countNumber;
	/**
	 * nextLevel is not computed from level; callers must set it, and it stays 0 otherwise.
	 */
	private int nextLevel;
	private String levelStr;
	private int xcResult;
	private int schedule;
	
	
	public int getSchedule() {
		return schedule;
	}
	public void setSchedule(int schedule) {
		this.schedule = schedule;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getNextLevelStr() {
		return nextLevelStr;
	}
	public void setNextLevelStr(String nextLevelStr) {
		this.nextLevelStr = nextLevelStr;
	}
	public int getCountNumber() {
		return countNumber;
	}
	public void setCountNumber(int countNumber) {
		this.countNumber = countNumber;
	}
	public int getNextLevel() {
		return nextLevel;
	}
	public void setNextLevel(int nextLevel) {
		this.nextLevel = nextLevel;
	}
	public String getLevelStr() {
		return levelStr;
	}
	public void setLevelStr(String levelStr) {
		this.levelStr = levelStr;
	}
	public int getXcResult() {
		return xcResult;
	}
	public void setXcResult(int xcResult) {
		this.xcResult = xcResult;
	}
	
	
}
