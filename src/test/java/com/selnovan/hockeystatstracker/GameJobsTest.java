/*
 * Drives the app end to end under Robolectric. Each test starts at the new-game screen, types team
 * names and reaches the play field. The field's surface view is shadowed so that it draws into a
 * bitmap whose pixels can be checked. Touches dispatched on the field start either the stat form
 * or the report, and each next activity is built from the intent that was started. Screens pass
 * data through StatTransfer's static fields, so these are cleared first. The form's result reaches
 * the field only while its render loop runs, which resumeUntilTaken arranges.
 */
package com.selnovan.hockeystatstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * The jobs of shared/jobs.md, from the launcher on, by clicks and touches; the play field's render
 * loop runs on a surface that the test host gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameJobsTest.ShadowDrawnSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {

    /** The host's surface is never valid; this one is, and draws on a bitmap. */
    @Implements(SurfaceView.class)
    public static class ShadowDrawnSurfaceView extends ShadowSurfaceView {
        /**
         * Every lockCanvas wraps this one bitmap, so whatever the render loop drew last stays
         * readable through pixel().
         */
        final Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        /**
         * Only isValid is overridden; the render loop reaches this surface through the holder
         * below.
         */
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() { return true; }
        };
        /**
         * The holder hands out the valid surface and a fresh Canvas over the shared bitmap on each
         * lock; its other methods keep FakeSurfaceHolder's behaviour.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() { return surface; }

            @Override
            public Canvas lockCanvas() { return new Canvas(bitmap); }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() { return holder; }
    }

    /**
     * Positions in the team spinner, where the home name comes first and the away name second;
     * they are also compared with a stat's team value.
     */
    private static final int HOME = 0, AWAY = 1;
    /**
     * Set by startGame and kept for the later touch, resume and pause steps; field is this
     * activity's surface view.
     */
    private ActivityController<PlayFieldActivity> playField;
    private PlayFieldSurfaceView field;

    /**
     * StatTransfer's fields are static and outlive a test in the same JVM, so a hasData or
     * loadData left set by an earlier test would break the handover checks.
     */
    @Before
    public void clearTransfer() {
        StatTransfer.clearCurrentInstance();
    }

    /**
     * Maps an implicit action intent, such as the play field's action string, to the class name of
     * the activity the manifest declares for it; an intent nothing handles makes this throw and
     * the test fail.
     */
    private static String resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
    }

    /** From the launcher: the team names typed, Start; the play field left paused. */
    private void startGame() {
        // setup takes the activity through create, start and resume, so its views exist and clicks
        // run their listeners.
        NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        ((EditText) newGame.findViewById(R.id.txtHomeTeam)).setText("Hawks");
        ((EditText) newGame.findViewById(R.id.txtAwayTeam)).setText("Bears");
        // Start only records the intent, since nothing launches it here; the play field is built
        // from that intent below.
        newGame.findViewById(R.id.btnStart).performClick();
        assertTrue(newGame.isFinishing());

        Intent started = shadowOf(newGame).getNextStartedActivity();
        assertEquals(PlayFieldActivity.class.getName(), resolve(started));
        // The field is left paused, as it would be behind the form, and is resumed only while a
        // handover is pending.
        playField = Robolectric.buildActivity(PlayFieldActivity.class, started).setup().pause();
        field = playField.get().playFieldSurfaceView;
    }

    /**
     * Sends a down event at (x, y) to the surface view, whose listener is
     * PlayFieldActivity.onTouch, and returns the intent that touch started, or null if it started
     * none.
     */
    private Intent touch(int x, int y) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        return shadowOf(playField.get()).getNextStartedActivity();
    }

    /**
     * Fails unless the touch led to the stat form, then builds the form from that intent so it
     * opens for a new stat or for the touched one.
     */
    private StatEntryActivity openForm(int x, int y) {
        Intent started = touch(x, y);
        assertEquals(StatEntryActivity.class.getName(), resolve(started));
        return Robolectric.buildActivity(StatEntryActivity.class, started).setup().get();
    }

    /** Back on the play field: its render loop takes what the form handed over, then pauses. */
    private void resumeUntilTaken() throws InterruptedException {
        // The field reads StatTransfer on its render thread, so the test polls hasData up to 500
        // times at 10 ms, about 5 seconds, before giving up.
        playField.resume();
        for (int i = 0; i < 500 && StatTransfer.hasData; i++)
            Thread.sleep(10);
        playField.pause();
        // If the loop never took the data in that time, the test fails here rather than on a
        // later, less telling assert.
        assertFalse(StatTransfer.hasData);
    }

    private static void type(StatEntryActivity form, String player, String time) {
        form.player.setText(player);
        form.time.setText(time);
    }

    /**
     * Enters a home goal by player 9 at 12:34 in the second period (spinner index 1) with assists
     * 17 and 4, submits it and lets the field take it.
     */
    private void recordHomeGoal(int x, int y) throws InterruptedException {
        StatEntryActivity form = openForm(x, y);
        form.rbGoal.performClick();
        form.team.setSelection(HOME);
        type(form, "9", "12:34");
        form.period.setSelection(1);
        form.assist1.setText("17");
        form.assist2.setText("4");
        form.done.performClick();
        assertTrue(form.isFinishing());
        resumeUntilTaken();
    }

    /**
     * The colour is from the last frame the render loop drew into the shadow's bitmap.
     */
    private int pixel(int x, int y) {
        return ((ShadowDrawnSurfaceView) Shadow.extract(field)).bitmap.getPixel(x, y);
    }

    /**
     * Puts a stat straight into the collection without the form or the render loop: the values go
     * onto StatTransfer and setValuesFromStatsTransfer copies them. Each stat sits at (10 *
     * player, 10 * player), so player 4 is at (40, 40). Time 5:00 and assists 7 and 8 are fixed,
     * which is why every report line below reads "5:00" and "Assists: 7, 8".
     */
    private void addStat(StatsType type, int team, int player, String period, String penalty) {
        StatTransfer.type = type;
        StatTransfer.team = team;
        StatTransfer.playerNumber = player;
        StatTransfer.time = "5:00";
        StatTransfer.assist1 = 7;
        StatTransfer.assist2 = 8;
        StatTransfer.period = period;
        StatTransfer.penaltyType = penalty;
        StatSprite stat = new StatSprite(10 * player, 10 * player);
        stat.setValuesFromStatsTransfer();
        field.statsCollection.stats.add(stat);
    }

    /**
     * (160, 460) is the touch these tests use for the Done bar; the report is then built from the
     * intent that touch started.
     */
    private GameReportActivity openReport() {
        Intent started = touch(160, 460);
        assertEquals(GameReportActivity.class.getName(), resolve(started));
        return Robolectric.buildActivity(GameReportActivity.class, started).setup().get();
    }

    private static String text(GameReportActivity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    /**
     * The manifest's launcher entry must be the new-game screen, and the names typed there must
     * become the form's team choices.
     */
    @Test
    public void newGameNamesTheTeams() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(NewGameActivity.class.getName(), resolve(launcher));

        startGame();
        StatEntryActivity form = openForm(100, 100);
        assertEquals("Hawks", form.team.getAdapter().getItem(HOME));
        assertEquals("Bears", form.team.getAdapter().getItem(AWAY));
    }

    @Test
    public void playFieldTouchOpensTheFormOrTheReport() {
        startGame();
        assertEquals(StatEntryActivity.class.getName(), resolve(touch(100, 100)));
        assertFalse(StatTransfer.loadData);
        openReport();
        assertSame(field.statsCollection, StatTransfer.statsFromGame);
    }

    @Test
    public void recordedStatIsDrawnAtTheTouchedSpot() throws InterruptedException {
        startGame();
        recordHomeGoal(100, 120);

        assertEquals(1, field.statsCollection.stats.size());
        StatSprite goal = field.statsCollection.stats.get(0);
        assertEquals(100, goal.getCurX());
        assertEquals(120, goal.getCurY());
        assertEquals(StatsType.GOAL, goal.getType());
        assertEquals(HOME, goal.getTeam());
        assertEquals(9, goal.getPlayerNumber());
        assertEquals("12:34", goal.getTime());
        assertEquals("Second", goal.getPeriod());
        assertEquals(17, goal.getAssist1());
        assertEquals(4, goal.getAssist2());
        assertEquals(Color.BLUE, pixel(100, 120));
        assertEquals(Color.WHITE, pixel(200, 200));
    }

    @Test
    public void badEntryShowsTheAlertAndRecordsNothing() {
        startGame();
        StatEntryActivity form = openForm(100, 100);
        type(form, "", "1:00");
        form.done.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("All fields must contain valid data.", shadowOf(alert).getMessage());
        assertFalse(form.isFinishing());
        assertFalse(StatTransfer.hasData);
    }

    @Test
    public void editReplacesTheStatAtItsSpot() throws InterruptedException {
        startGame();
        recordHomeGoal(100, 120);

        StatEntryActivity form = openForm(102, 123);
        assertTrue(form.rbGoal.isChecked());
        assertEquals("9", form.player.getText().toString());
        assertEquals("12:34", form.time.getText().toString());
        assertEquals("17", form.assist1.getText().toString());
        assertEquals(View.VISIBLE, form.assist1.getVisibility());
        assertEquals(HOME, form.team.getSelectedItemPosition());

        form.team.setSelection(AWAY);
        form.player.setText("22");
        form.done.performClick();
        resumeUntilTaken();

        assertEquals(1, field.statsCollection.stats.size());
        StatSprite goal = field.statsCollection.stats.get(0);
        assertEquals(100, goal.getCurX());
        assertEquals(120, goal.getCurY());
        assertEquals(22, goal.getPlayerNumber());
        assertEquals(AWAY, goal.getTeam());
        assertEquals(Color.RED, pixel(100, 120));
    }

    @Test
    public void cancelRecordsNothing() throws InterruptedException {
        startGame();
        StatEntryActivity form = openForm(100, 100);
        type(form, "9", "1:00");
        form.cancel.performClick();
        assertTrue(form.isFinishing());
        resumeUntilTaken();
        assertTrue(field.statsCollection.stats.isEmpty());
    }

    @Test
    public void reportTotalsAndListsByPeriod() {
        startGame();
        addStat(StatsType.GOAL, HOME, 9, "First", "");
        addStat(StatsType.SHOT, HOME, 10, "First", "");
        addStat(StatsType.HIT, HOME, 11, "Second", "");
        addStat(StatsType.GOAL, AWAY, 19, "Third", "");
        addStat(StatsType.SHOT, AWAY, 12, "Second", "");
        addStat(StatsType.SHOT, AWAY, 13, "Second", "");
        addStat(StatsType.PENALTY, AWAY, 4, "Second", "Hooking");
        GameReportActivity report = openReport();

        assertEquals("Hawks", text(report, R.id.txtHome));
        assertEquals("Bears", text(report, R.id.txtAway));
        assertEquals("1", text(report, R.id.txtHomeScore));
        assertEquals("1", text(report, R.id.txtAwayScore));
        assertEquals("2", text(report, R.id.txtHomeShots));
        assertEquals("3", text(report, R.id.txtAwayShots));
        assertEquals("2", text(report, R.id.txtHomeSaves));
        assertEquals("1", text(report, R.id.txtAwaySaves));
        assertEquals("1", text(report, R.id.txtHomeHits));
        assertEquals("0", text(report, R.id.txtAwayHits));
        assertEquals("0", text(report, R.id.txtHomePenalties));
        assertEquals("1", text(report, R.id.txtAwayPenalties));
        assertEquals("5:00 Hawks Scorer: 9 Assists: 7, 8\n", text(report, R.id.lblPeriodOneGoals));
        assertEquals("Second period goals: none", text(report, R.id.lblPeriodTwoGoals));
        assertEquals("5:00 Bears Scorer: 19 Assists: 7, 8\n", text(report, R.id.lblPeriodThreeGoals));
        assertEquals("5:00 Bears Player: 4 Penalty: Hooking\n", text(report, R.id.lblPeriodTwoPenalties));
        assertEquals(View.INVISIBLE, report.findViewById(R.id.lblOvertime).getVisibility());
        assertEquals(View.INVISIBLE, report.findViewById(R.id.lblOTPenalties).getVisibility());
    }

    @Test
    public void backReturnsToThePlayFieldAsItWas() throws InterruptedException {
        startGame();
        recordHomeGoal(100, 120);
        GameReportActivity report = openReport();

        report.back.performClick();
        assertTrue(report.isFinishing());
        assertFalse(playField.get().isFinishing());
        assertEquals(1, field.statsCollection.stats.size());
    }

    @Test
    public void finishingTheGamePlaysTheSoundAndStartsANewGame() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + "com.selnovan.hockeystatstracker/" + R.raw.startup), new ShadowMediaPlayer.MediaInfo(200, 0));
        startGame();
        GameReportActivity report = openReport();

        report.done.performClick();
        assertTrue(report.mp.isPlaying());
        assertEquals(NewGameActivity.class.getName(), resolve(shadowOf(report).getNextStartedActivity()));
        assertTrue(report.isFinishing());
        assertTrue(playField.get().isFinishing());
    }

    @Test
    public void badTimesAndAssistsAreRejected() {
        startGame();
        StatEntryActivity form = openForm(100, 100);
        for (String time : new String[] {"130", "1:30:00", "1:3x", ""}) {
            type(form, "9", time);
            form.done.performClick();
            assertFalse(time, StatTransfer.hasData);
        }
        form.rbGoal.performClick();
        type(form, "9", "1:30");
        form.assist1.setText("x");
        form.assist2.setText("4");
        form.done.performClick();
        assertFalse(StatTransfer.hasData);
        assertFalse(form.isFinishing());
    }

    @Test
    public void overtimeSectionsShowOnlyWithEntriesAndTakeUnlistedPeriods() {
        startGame();
        addStat(StatsType.GOAL, HOME, 9, "Overtime", "");
        addStat(StatsType.PENALTY, AWAY, 4, "Shootout", "Other");
        GameReportActivity report = openReport();

        assertEquals(View.VISIBLE, report.findViewById(R.id.lblOvertime).getVisibility());
        assertEquals("5:00 Hawks Scorer: 9 Assists: 7, 8\n", text(report, R.id.lblOvertimeGoals));
        assertEquals(View.VISIBLE, report.findViewById(R.id.lblOTPenalties).getVisibility());
        assertEquals("5:00 Bears Player: 4 Penalty: Other\n", text(report, R.id.lblOvertimePenalties));
    }

    @Test
    public void editedPenaltyIsSetOnTheFormByName() {
        startGame();
        addStat(StatsType.PENALTY, AWAY, 4, "Third", "Fighting");
        StatEntryActivity form = openForm(40, 40);

        assertTrue(form.rbPenalty.isChecked());
        assertEquals(View.VISIBLE, form.penalty.getVisibility());
        assertEquals("Fighting", form.penalty.getSelectedItem());
        assertEquals("Third", form.period.getSelectedItem());
        assertEquals(AWAY, form.team.getSelectedItemPosition());
    }
}
