package com.eltenix.core.logic;

/**
 * The running session's id (its start time in ms) and the player's current level.
 */
public class DataStorage {
    private long sessionId;
    private int level = 1;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
