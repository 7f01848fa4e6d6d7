/*
 * Pins MathTool's list summaries and pitch naming on the plain JVM, including the results for
 * empty and null lists.
 */
package com.ericsson.voicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class MathToolTest {

	private static ArrayList<Integer> list(Integer... values) {
		return new ArrayList<Integer>(Arrays.asList(values));
	}

	@Test
	public void clustersGiveTheAverageOfTheHighestAndLowest() {
		// The values form two clusters, 100/105 and 300/302. The expected max 301 is the integer
		// mean of the high pair and the min 102 that of the low pair, regardless of input order.
		// An empty list gives 0 for the max and 1000000000 for the min.
		assertEquals(301, MathTool.getMaxFromArray(list(100, 105, 300, 302)));
		assertEquals(0, MathTool.getMaxFromArray(list()));
		assertEquals(102, MathTool.getMinFromArray(list(300, 302, 100, 105)));
		assertEquals(1000000000, MathTool.getMinFromArray(list()));
		assertEquals(0, MathTool.getMinFromArray(null));
	}

	@Test
	public void averageAndRemoveTop() {
		// (100 + 105) / 2 = 102.5 truncates to 102.
		assertEquals(102, MathTool.getAverageFromArray(list(100, 105)));
		assertEquals(list(1, 3), MathTool.removeTopFromArray(list(1, 5, 3)));
		assertEquals(list(), MathTool.removeTopFromArray(list()));
		assertNull(MathTool.removeTopFromArray(null));
	}

	@Test
	public void loudnessIsTheAverageOfTheTopTwo() {
		// The top two of 400, 600 and 500 are 600 and 500, averaging 550; a single value comes
		// back unchanged.
		assertEquals(550, MathTool.getMaxLoudNess(list(400, 600, 500)));
		assertEquals(500, MathTool.getMaxLoudNess(list(500, 0)));
		assertEquals(700, MathTool.getMaxLoudNess(list(700)));
		assertEquals(0, MathTool.getMaxLoudNess(null));
	}

	@Test
	public void pitchNamesChangeAtTheirBounds() {
		// The pitch names switch exactly at 440 and 1244 Hz.
		assertEquals("g1", MathTool.getPitch(50));
		assertEquals("g#4", MathTool.getPitch(439));
		assertEquals("a4", MathTool.getPitch(440));
		assertEquals("d6", MathTool.getPitch(1243));
		assertEquals("d#6", MathTool.getPitch(1244));
	}
}
