/*
 * Checks the play field's touch rules without starting any activity. Before each test, setDisplay
 * reads the configured 800 by 1280 mdpi display, so the scale is 1 and maxY is 1280. The tests
 * then probe the edges of StatsCollection's hit test and removal, and of the Done bar as
 * Navigation sees it.
 */
package com.selnovan.hockeystatstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The touch rules of the play field, on a display 800 pixels wide (scale 1) and 1280 high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class RulesTest {

    /**
     * Run before each test because the sprites built below read the scale when they are
     * constructed.
     */
    @Before
    public void readDisplay() {
        DisplayAdvisor.setDisplay(RuntimeEnvironment.getApplication().getResources());
    }

    @Test
    public void touchFindsAStatWithinReachAndRemoveTakesAllAtItsSpot() {
        StatsCollection collection = new StatsCollection();
        StatSprite first = new StatSprite(100, 100);
        collection.stats.add(first);
        collection.stats.add(new StatSprite(100, 100));
        collection.stats.add(new StatSprite(300, 300));

        // The circle is drawn centred on (100, 100): a touch counts under 20 from there, its
        // upper left too, and none past its lower right.
        assertTrue(collection.repeatTouch(90, 90));
        // A hit stores the stat's own position, not the touch point, in findX and findY.
        assertEquals(100, StatTransfer.findX);
        assertEquals(100, StatTransfer.findY);
        assertSame(first, collection.findByXY(100, 100));
        assertTrue(collection.repeatTouch(119, 100));
        assertFalse(collection.repeatTouch(120, 100));
        assertFalse(collection.repeatTouch(114, 115));

        // Both stats at (100, 100) are removed, which leaves only the one at (300, 300).
        collection.removeStat(100, 100);
        assertEquals(1, collection.stats.size());
        assertEquals(300, collection.stats.get(0).getCurX());
    }

    @Test
    public void doneBarSpansItsEdgesDownToTheScreensBottom() {
        new ButtonSprite();
        // Each pair is an x, y touch. The bar takes x from 10 to 790 and y from 1100 down to 1280,
        // the bottom row included, and a touch one pixel past any edge misses.
        int[][] inside = {{10, 1100}, {790, 1100}, {400, 1240}, {400, 1280}};
        int[][] outside = {{9, 1100}, {791, 1100}, {400, 1099}, {400, 1281}};
        for (int[] touch : inside) {
            Navigation.setTouchLocation(touch[0], touch[1]);
            assertTrue(touch[0] + "," + touch[1], Navigation.wasButtonTouch());
        }
        for (int[] touch : outside) {
            Navigation.setTouchLocation(touch[0], touch[1]);
            assertFalse(touch[0] + "," + touch[1], Navigation.wasButtonTouch());
        }
    }
}
