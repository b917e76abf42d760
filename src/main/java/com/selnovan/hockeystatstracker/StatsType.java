package com.selnovan.hockeystatstracker;

/**
 * In the shown code teams are stored as the ints 0 and 1, not as HOME or AWAY.
 */
public enum StatsType {
    SHOT,
    GOAL,
    HIT,
    PENALTY,
    HOME,
    AWAY,
}
