/*
 * Generates fifty random boards for each size 0 to 2 with CreateLamps.getLamp and checks that
 * lamps and wires sit only where the size allows, and that each lamp's number counts the wire ends
 * reaching it.
 */
package net.oblevan.android.dianluanzhuanggongad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CreateLampsTest {

	@Test
	public void boardsOfEachSizeHaveTheirLampsAndNumbersThatTheirWiresGive() {
		CreateLamps createLamps = new CreateLamps();
		for (int number = 0; number <= 2; number++) {
			for (int round = 0; round < 50; round++) {
				Lamp[][] board = createLamps.getLamp(number);
				int[][] reached = new int[7][7];
				for (int r = 0; r < 7; r++) {
					for (int c = 0; c < 7; c++) {
						// With number 1 the inside square runs from 1 to 5, so lamps fall on rows
						// and columns 1, 3 and 5 and wires on the cells between them.
						boolean inside = r >= number && c >= number && r <= 6 - number && c <= 6 - number;
						boolean lampCell = inside && (r - number) % 2 == 0 && (c - number) % 2 == 0;
						assertEquals(lampCell, board[r][c].isLamp());
						int d = board[r][c].getWireDirection();
						if (d != 0) {
							assertEquals(true, inside && !lampCell);
							int[] ends = GameTest.ENDS[d];
							reached[r + ends[0]][c + ends[1]]++;
							reached[r + ends[2]][c + ends[3]]++;
						}
					}
				}
				for (int r = 0; r < 7; r++) {
					for (int c = 0; c < 7; c++) {
						assertEquals(reached[r][c], board[r][c].getCurNum());
					}
				}
			}
		}
	}
}
