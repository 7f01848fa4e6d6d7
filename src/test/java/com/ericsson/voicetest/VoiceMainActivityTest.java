/*
 * Robolectric tests of the main screen: its launch texts, the display of results saved in
 * Check_Register, each of the three test buttons run end to end on a fed sine or on silence, and
 * the confirm dialog on back. runTest drives the shared flow through StartApp. It feeds the
 * microphone, launches, presses a button, lets the test screen run for a second, presses Finish,
 * and then returns to the main screen, whose resumed views the assertions read.
 */
package com.ericsson.voicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class VoiceMainActivityTest {

	/**
	 * This text replaces both the frequency and the pitch when a run produced no result.
	 */
	private static final String UNSUCCESSFUL = "Test unsuccessful, please try again";

	/** Feeds the microphone, presses the button, ends the test screen by Finish and returns. */
	static ActivityController<Activity> runTest(byte[] pcm, String button) throws Exception {
		StartApp.feed(pcm);
		ActivityController<Activity> main = StartApp.launch();
		ActivityController<Activity> test = StartApp.press(main, button);
		// The fed source sleeps at a real microphone's pace, so this second yields roughly ten
		// 4096-sample frames for the detector.
		Thread.sleep(1000);
		test.get().findViewById(R.id.finish_button).performClick();
		// Finish must end the test screen itself before back resumes the main screen.
		assertTrue(test.get().isFinishing());
		StartApp.back(main, test);
		return main;
	}

	/**
	 * This is the file the app saves results into: result1 holds the frequency, result2 the pitch
	 * and result3 the loudness.
	 */
	private static SharedPreferences saved(ActivityController<Activity> main) {
		return main.get().getSharedPreferences("Check_Register", Context.MODE_PRIVATE);
	}

	@Test
	public void launcherOpensTheMainScreen() throws Exception {
		ActivityController<Activity> main = StartApp.launch();
		assertTrue(main.get() instanceof VoiceMainActivity);
		assertEquals("Your test result", StartApp.text(main, "result4testTV"));
		assertEquals("No result yet", StartApp.text(main, "Frequency_current_no_result"));
		assertEquals("No result yet", StartApp.text(main, "pitch_currently_no_result"));
		assertEquals("No result yet", StartApp.text(main, "Loudness_currently_no_result"));
		assertEquals("Test my lowest voice", StartApp.text(main, "button4low"));
		assertEquals("Test my highest voice", StartApp.text(main, "button4high"));
		assertEquals("Test my loudness", StartApp.text(main, "button4loudness"));
	}

	@Test
	public void savedResultsShowOnTheFirstResumeUntilTheScreenIsLeft() throws Exception {
		// commit writes synchronously, so the values exist before launch. They show on the first
		// resume under "Your last result", and after pause the header reverts to "Your test
		// result".
		RuntimeEnvironment.getApplication().getSharedPreferences("Check_Register", Context.MODE_PRIVATE).edit()
				.putString("result1", "440 HZ ").putString("result2", "a4").putString("result3", "2 dB").commit();
		ActivityController<Activity> main = StartApp.launch();
		assertEquals("Your last result", StartApp.text(main, "result4testTV"));
		assertEquals("440 HZ ", StartApp.text(main, "Frequency_current_no_result"));
		assertEquals("a4", StartApp.text(main, "pitch_currently_no_result"));
		assertEquals("2 dB", StartApp.text(main, "Loudness_currently_no_result"));
		main.pause();
		assertEquals("Your test result", StartApp.text(main, "result4testTV"));
	}

	private static void assertFrequencyShownAndSaved(ActivityController<Activity> main) throws Exception {
		String frequency = StartApp.text(main, "Frequency_current_no_result");
		// The frequency text has the form "N HZ ", so stripping that suffix leaves the number. The
		// shown pitch pads getPitch's name with two spaces before and one after, while the saved
		// values hold the shown frequency and the unpadded pitch.
		int hz = Integer.parseInt(frequency.replace(" HZ ", ""));
		assertTrue(frequency, 750 < hz && hz < 900);
		assertEquals("  " + MathTool.getPitch(hz) + " ", StartApp.text(main, "pitch_currently_no_result"));
		assertEquals(frequency, saved(main).getString("result1", null));
		assertEquals(MathTool.getPitch(hz), saved(main).getString("result2", null));
	}

	@Test
	public void lowestVoiceTest() throws Exception {
		// 441000 samples is 10 s of 800 Hz; both frequency tests use this same input, so lowest
		// and highest should each settle near 800.
		assertFrequencyShownAndSaved(runTest(StartApp.sine(800, 8000, 441000), "button4low"));
	}

	@Test
	public void highestVoiceTest() throws Exception {
		assertFrequencyShownAndSaved(runTest(StartApp.sine(800, 8000, 441000), "button4high"));
	}

	@Test
	public void loudnessTest() throws Exception {
		ActivityController<Activity> main = runTest(StartApp.sine(800, 8000, 441000), "button4loudness");
		String loudness = StartApp.text(main, "Loudness_currently_no_result");
		// The loudness text has the form "N dB", and exactly that shown text is saved as result3.
		assertTrue(loudness, Integer.parseInt(loudness.replace(" dB", "")) > 0);
		assertEquals(loudness, saved(main).getString("result3", null));
	}

	@Test
	public void silenceIsUnsuccessful() throws Exception {
		for (String button : new String[] {"button4low", "button4high"}) {
			// An empty source makes every read return zero bytes, that is, pure silence.
			ActivityController<Activity> main = runTest(new byte[0], button);
			assertEquals(UNSUCCESSFUL, StartApp.text(main, "Frequency_current_no_result"));
			assertEquals(UNSUCCESSFUL, StartApp.text(main, "pitch_currently_no_result"));
			// A failed run leaves result1 unsaved; the whole launch-press-finish sequence repeats
			// for each button.
			assertEquals("", saved(main).getString("result1", ""));
		}
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		ActivityController<Activity> main = StartApp.launch();
		main.get().onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention", shadowOf(dialog).getTitle().toString());
		assertEquals("Are you sure you want to leave?", shadowOf(dialog).getMessage().toString());
		// Negative only dismisses the dialog; idling the main looper runs the click's posted work
		// before the activity and the process are checked.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.get().isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		main.get().onBackPressed();
		// Positive kills the whole process rather than merely finishing the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
