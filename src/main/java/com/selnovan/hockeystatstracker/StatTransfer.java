/*
 * Static fields shared by the stat entry screen and the code that places and edits stats, holding
 * one stat at a time. loadData marks that the fields were loaded from an existing sprite for
 * editing, and hasData that the entry screen stored a complete stat. clearCurrentInstance resets
 * the stat, both flags and findX/findY, but keeps the team names and statsFromGame.
 */
package com.selnovan.hockeystatstracker;

public class StatTransfer {

    public static StatsType type;
    public static int team;
    public static int playerNumber;
    public static String time;
    public static int assist1;
    public static int assist2;
    public static String penaltyType;
    public static String period;
    public static boolean hasData = false;
    public static boolean loadData = false;
    public static String homeTeam;
    public static String awayTeam;
    public static StatsCollection statsFromGame;
    public static int findX;
    public static int findY;

    public static void clearCurrentInstance() {
        type = null;
        // -1 matches neither team code, so it stands for no team.
        team = -1;
        playerNumber = 0;
        time = null;
        assist1 = 0;
        assist2 = 0;
        penaltyType = null;
        period = null;
        loadData = false;
        hasData = false;
        findX = 0;
        findY = 0;
    }

    /**
     * Copies only the stat details; loadData, hasData and findX/findY are left as they are.
     */
    public static void setCurrentInstance(StatSprite stat) {
        type = stat.getType();
        team = stat.getTeam();
        playerNumber = stat.getPlayerNumber();
        time = stat.getTime();
        assist1 = stat.getAssist1();
        assist2 = stat.getAssist2();
        penaltyType = stat.getPenaltyType();
        period = stat.getPeriod();
    }
}
