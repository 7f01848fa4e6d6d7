/*
 * Robolectric tests of the highest-voice screen fed a 10-second 800 Hz sine (441000 samples at
 * 44100 Hz). One test ends the screen with the back key and the other lets its own timer end it;
 * both then check the summarised results.
 */
package com.ericsson.voicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HighFrenquencyActivityTest {

	/**
	 * After a run, MaxHz and LowHz must both lie near the fed 800 Hz and LoudNess must be
	 * positive. Both detector lists must have been emptied by the summary.
	 */
	private static void assertSummarised() {
		assertTrue("MaxHz " + HighFrenquencyActivity.MaxHz, 750 < HighFrenquencyActivity.MaxHz
				&& HighFrenquencyActivity.MaxHz < 900);
		assertTrue("LowHz " + HighFrenquencyActivity.LowHz, 750 < HighFrenquencyActivity.LowHz
				&& HighFrenquencyActivity.LowHz < 900);
		assertTrue(HighFrenquencyActivity.LoudNess > 0);
		assertEquals(0, DetectorThread4HighFrequency.HzRoughArrayForHight.size());
		assertEquals(0, DetectorThread4HighFrequency.LoudNessArray.size());
	}

	@Test
	public void backKeyEndsTheTest() throws Exception {
		StartApp.feed(StartApp.sine(800, 8000, 441000));
		ActivityController<Activity> main = StartApp.launch();
		ActivityController<Activity> test = StartApp.press(main, "button4high");
		assertEquals("Finish", ((Button) test.get().findViewById(R.id.finish_button)).getText().toString());
		// One second of audio is about ten frames of 4096 samples (about 93 ms each), so the
		// detector has frequencies collected before back is pressed.
		Thread.sleep(1000);
		test.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(test.get().isFinishing());
		StartApp.back(main, test);
		assertSummarised();
		// the screen's timer, once due, must not summarise the emptied lists over this run
		Thread.sleep(9500);
		assertSummarised();
	}

	@Test
	public void timerEndsTheTestAfterTenSeconds() throws Exception {
		StartApp.feed(StartApp.sine(800, 8000, 441000));
		ActivityController<Activity> test = StartApp.press(StartApp.launch(), "button4high");
		// At 9 s the screen must still be open; the loop then waits up to 5 s more, 50 × 100 ms,
		// for the 10-second timer to finish it.
		Thread.sleep(9000);
		assertFalse(test.get().isFinishing());
		for (int i = 0; i < 50 && !test.get().isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(test.get().isFinishing());
		assertSummarised();
	}
}
