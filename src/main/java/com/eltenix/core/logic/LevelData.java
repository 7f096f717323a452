/*
 * Keeps per-level game economy data: four maps from a name to a running int total (balance,
 * earned, spent, bought), the level number, and timestamps. setNew works as a one-way latch that
 * stamps the time and session id the first time a level is marked new. copy produces an unflagged
 * duplicate with its own maps.
 */
package com.eltenix.core.logic;

import com.eltenix.core.utils.DeviceUtils;

import java.io.Serializable;
import java.util.HashMap;

public class LevelData implements Serializable {
	private static final long serialVersionUID = 5;
	/**
	 * Maps are keyed by name and hold int totals; the getters return these live maps, so callers
	 * can change them directly.
	 */
	private HashMap<String,Integer> balance;
	private HashMap<String,Integer> earned;
	private HashMap<String,Integer> spent;
	private HashMap<String,Integer> bought;
	private int level;
	private long timestamp;
	private long sessionId;
	private boolean newLevel;
	private long initialTimestamp;
	private long finishTimestamp;
	
	public LevelData() {
		newLevel = false;
		
		timestamp = 0;
		
		// A level starts at 1 with empty maps, not new, and with timestamp 0.
		level = 1;
		balance = new HashMap<String,Integer>();
		spent = new HashMap<String,Integer>();
		earned = new HashMap<String,Integer>();
		bought = new HashMap<String,Integer>();
	}
		
	public LevelData(int level, boolean isNew_) {
		this();
		
		this.level = level;
		setNew(isNew_);
	}	
		
	public void clearMaps() {
		balance.clear();
		earned.clear();
		spent.clear();
		bought.clear();
	}
	
	/**
	 * Adds to the existing total or starts one: addBought("gold", 5) then addBought("gold", 3)
	 * leaves "gold" at 8; int overflow wraps silently.
	 */
	public void addBought(String currentName, int value) {
		if (bought.containsKey(currentName)) {
			Integer oldValue = bought.get(currentName);
			bought.put(currentName, oldValue + value);
		} else {
			bought.put(currentName, value);
		}
	}		
	
	/**
	 * A null map is ignored and the old balance kept; otherwise the caller's map is stored itself,
	 * not a copy.
	 */
	public void setBalance(HashMap<String,Integer> hashMap) {
		if (hashMap != null)
			balance = hashMap;
	}
	
	/**
	 * The copy is never flagged new, its timestamp is 0 and sessionId stays 0, but level, the four
	 * maps and initialTimestamp and finishTimestamp carry over.
	 */
	public LevelData copy() {
		LevelData tmp = new LevelData();
		tmp.level = level;
		tmp.newLevel = false;
		tmp.timestamp = 0;
		
		// clone gives each map its own entries; the Integer values are immutable, so the two
		// objects' totals change independently.
		tmp.balance = (HashMap<String,Integer>)balance.clone();
		tmp.earned = (HashMap<String,Integer>)earned.clone();
		tmp.spent = (HashMap<String,Integer>)spent.clone();
		tmp.bought = (HashMap<String,Integer>)bought.clone();
		
		tmp.initialTimestamp = initialTimestamp;
		tmp.finishTimestamp = finishTimestamp;
		
		return tmp;
	}
	
	public void addEarned(String currentName, int value) {
		if(earned.containsKey(currentName)){
			Integer oldValue = earned.get(currentName);
			earned.put(currentName, oldValue + value);
		}else{
			earned.put(currentName, value);
		}
	}	
	
	public HashMap<String,Integer> getBalance() {
		return balance;
	}
	
	public void addSpent(String currentName, int value) {
		if(spent.containsKey(currentName)){
			Integer oldValue = spent.get(currentName);
			spent.put(currentName, oldValue + value);
		}else{
			spent.put(currentName, value);
		}
	}
	
	public HashMap<String,Integer> getBought(){
		return bought;
	}
	
	public HashMap<String,Integer> getEarned(){
		return earned;
	}
	
	public long getSessionId() {
		return sessionId;
	}
	
	public HashMap<String,Integer> getSpent(){
		return spent;
	}
	
	public int getLevel() {
		return level;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public boolean isNew() {
		return newLevel;
	}
	
	/**
	 * Once newLevel is true, later calls do nothing, so a level cannot be unflagged and its
	 * timestamp and session id are set only once.
	 */
	public void setNew(boolean isNew_) {
		if (newLevel)
			return;
		
		newLevel = isNew_;
		if (newLevel) {
			timestamp = DeviceUtils.getCurrentUnixTimeInMillis();
			
			// Needs SDKClient's storages to be ready whenever a level is marked new.
			sessionId = SDKClient.getInstance().getUsersStorages().getDataStorage().getSessionId();
		}
	}
	
	public void setTimestamp(long time) {
		timestamp = time;
	}	
	
	@Override
	public String toString() {
		return 	"\nLevel: " + level + 
				"\nTimestamp: " + timestamp + 
				"\nIsNew: " + newLevel + 
				"\nBalance: " + balance.toString() + 
				"\nSpent: " + spent.toString() +
				"\nEarned: " + earned.toString() +
				"\nBought: " + bought.toString();
	}

}
