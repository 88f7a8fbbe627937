package de.fenlanor.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The units of /ban. Their seconds follow BanManager.getRemainingTime: a month is 4 weeks, a year
 * 12 such months.
 */
public enum BanUnit {
	
	WEEK("Woche(n)", 7 * 24 * 60 * 60),
	MONTH("Monat(e)", 4 * 7 * 24 * 60 * 60),
	YEAR("Jahr(e)", 12 * 4 * 7 * 24 * 60 * 60);
	
	private String name;
	private long toSecond;
	
	private BanUnit(String name, long toSecond) {
		this.name = name;
		this.toSecond = toSecond;
	}
	
	public String getName() {
		return name;
	}
	
	public long getToSecond() {
		return toSecond;
	}
	
	public static BanUnit getUnit(String unit) {
		return valueOf(unit.toUpperCase());
	}
	
	public static List<String> getUnitAsString() {
		List<String> units = new ArrayList<String>();
		for(BanUnit unit : values()) {
			units.add(unit.name().toLowerCase());
		}
		return units;
	}
}
