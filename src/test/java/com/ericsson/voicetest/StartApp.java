package com.ericsson.voicetest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.musicg.wave.Wave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Field;

/**
 * The host's part: Android is not on this machine, so Robolectric runs the app, and the WAV file
 * -Dwav (16-bit mono 44100 Hz) stands in for the microphone. It starts the launcher activity that
 * the manifest names, presses the button -Dbutton (low, high or loudness), runs the test screen
 * until its own 10-second timer ends it, returns to the main screen and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String wav = System.getProperty("wav");
		if (wav != null) {
			feed(new Wave(wav).getBytes());
		}
		ActivityController<Activity> main = launch();
		String button = System.getProperty("button");
		if (button != null) {
			ActivityController<Activity> test = press(main, "button4" + button);
			for (int i = 0; i < 150 && !test.get().isFinishing(); i++) {
				Thread.sleep(100);
			}
			back(main, test);
		}
		for (String id : new String[] {"result4testTV", "Frequency_Is", "Frequency_current_no_result",
				"Pitch_is", "pitch_currently_no_result", "Loudness_is", "Loudness_currently_no_result"}) {
			System.out.println(text(main, id));
		}
	}

	/** The microphone gives these 16-bit samples at the pace of a real one, then silence. */
	static void feed(final byte[] pcm) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private int position;

			public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
				for (int i = 0; i < size; i++) {
					audioData[offset + i] = position < pcm.length ? pcm[position++] : 0;
				}
				try {
					Thread.sleep(size * 1000L / (2 * RecorderThread.SAMPLE_RATE));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	/** 16-bit little-endian samples of a sine at 44100 Hz. */
	static byte[] sine(int hz, int amplitude, int samples) {
		byte[] pcm = new byte[2 * samples];
		for (int i = 0; i < samples; i++) {
			int value = (int) (amplitude * Math.sin(2 * Math.PI * hz * i / RecorderThread.SAMPLE_RATE));
			pcm[2 * i] = (byte) value;
			pcm[2 * i + 1] = (byte) (value >> 8);
		}
		return pcm;
	}

	/** A new process starts the launcher activity that the manifest names. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch() throws Exception {
		field(VoiceMainActivity.class, "IndexForChange").set(null, 0);
		HighFrenquencyActivity.MaxHz = HighFrenquencyActivity.LowHz = HighFrenquencyActivity.LoudNess = 0;
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ericsson.voicetest");
		Class<?> launcher = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity((Class<Activity>) launcher, intent).setup();
	}

	/** Presses a button of the main screen and opens the test screen that it starts. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> press(ActivityController<Activity> main, String button)
			throws Exception {
		main.get().findViewById(id(button)).performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.pause();
		Class<?> screen = Class.forName(next.getComponent().getClassName());
		ActivityController<Activity> test = Robolectric.buildActivity((Class<Activity>) screen, next).setup();
		main.stop();
		return test;
	}

	/** The finished test screen gives way to the main screen again. */
	static void back(ActivityController<Activity> main, ActivityController<Activity> test) {
		test.pause();
		main.restart().resume();
		test.stop().destroy();
	}

	static String text(ActivityController<Activity> main, String id) throws Exception {
		return ((TextView) main.get().findViewById(id(id))).getText().toString();
	}

	static int id(String name) throws Exception {
		return R.id.class.getField(name).getInt(null);
	}

	/** A private field of the app's, for what the host does to a process. */
	static Field field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
