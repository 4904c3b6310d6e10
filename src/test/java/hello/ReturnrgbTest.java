/*
 * Tests returnrgb through Phone.pressed, which gives the nine values after one press, and
 * Phone.solve, a breadth-first search for the shortest list of presses that makes all nine values
 * equal.
 */
package hello;

import static hello.Phone.pressed;
import static hello.Phone.solve;
import static org.junit.Assert.*;

import org.junit.Test;

/** The rules of returnrgb that the grid rests on. */
public class ReturnrgbTest {

    @Test
    public void everyLevelCanBeWonWithEverySeedFromBothStartingBoards() {
        // Levels 1 to 6 and seeds 0 to 8 are tried from both uniform starting boards; solve
        // returns null only when its search runs out of new boards.
        for (int level = 1; level <= 6; level++) {
            for (int seed = 0; seed < 9; seed++) {
                for (int start : new int[] {65280, 16711695}) {
                    int[] board = {start, start, start, start, start, start, start, start, start};
                    assertNotNull("level " + level + ", seed " + seed, solve(level, board, seed));
                }
            }
        }
    }

    @Test
    public void levelFiveOnTheFirstCellGivesItsOwnLayout() {
        int red = 0xFF000F, blue = 0x330099;
        // The board holds only zeros and each expected value is non-zero, so the array pins what
        // this press writes into each slot.
        assertArrayEquals(new int[] {red, red, red, red, blue, red, blue, red, red}, pressed(0, 0, 5, new int[9], 0));
    }

    @Test
    public void aLevelsLayoutTurnsWithTheSeedAndTheCellAlike() {
        int[] colours = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        // turned is colours moved one slot on, with the last value wrapping to slot 0; pressing
        // the next cell (8 wraps to 0) with the next seed must give before moved one slot on.
        int[] turned = {9, 1, 2, 3, 4, 5, 6, 7, 8};
        for (int level = 1; level <= 6; level++) {
            for (int seed = 0; seed < 8; seed++) {
                for (int cell = 0; cell < 9; cell++) {
                    int[] before = pressed(cell % 3, cell / 3, level, colours, seed);
                    int[] after = pressed((cell + 1) % 9 % 3, (cell + 1) % 9 / 3, level, turned, seed + 1);
                    for (int slot = 0; slot < 9; slot++) {
                        assertEquals("level " + level + ", seed " + seed + ", cell " + cell + ", slot " + slot,
                                before[slot], after[(slot + 1) % 9]);
                    }
                }
            }
        }
    }
}
