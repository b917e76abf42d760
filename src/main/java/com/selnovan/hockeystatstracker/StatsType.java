package com.selnovan.hockeystatstracker;

/**
 * Teams are stored as the ints 0 and 1, not as HOME or AWAY.
 */
public enum StatsType {
    SHOT,
    GOAL,
    HIT,
    PENALTY,
    HOME,
    AWAY,
}
