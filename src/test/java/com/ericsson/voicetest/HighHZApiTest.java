/*
 * Checks HighHZApi.getMaxHz and isWhistle on synthetic 16-bit mono sine frames from StartApp.sine,
 * covering a good frame and each failure code.
 */
package com.ericsson.voicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.musicg.wave.WaveHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighHZApiTest {

	/**
	 * Only the sample rate varies between cases; channels and bit depth stay at mono 16-bit.
	 */
	private static HighHZApi api(int sampleRate) {
		WaveHeader header = new WaveHeader();
		header.setChannels(1);
		header.setBitsPerSample(16);
		header.setSampleRate(sampleRate);
		return new HighHZApi(header);
	}

	@Test
	public void goodFrameGivesItsFrequency() {
		int hz = api(44100).getMaxHz(StartApp.sine(800, 8000, 4096));
		assertTrue("got " + hz, 700 < hz && hz < 900);
		assertTrue(api(44100).isWhistle(StartApp.sine(800, 8000, 4096)));
		assertFalse(api(44100).isWhistle(new byte[8192]));
	}

	@Test
	public void failedChecksGiveTheirCodes() {
		// Each case trips exactly one check and pins its code: a 1500 Hz tone gives 1, 2048
		// samples give 2, silence gives 3, an 8000 Hz header gives 4 and 3000 samples give 5.
		assertEquals(1, api(44100).getMaxHz(StartApp.sine(1500, 8000, 4096)));
		assertEquals(2, api(44100).getMaxHz(StartApp.sine(800, 8000, 2048)));
		assertEquals(3, api(44100).getMaxHz(new byte[8192]));
		assertEquals(4, api(8000).getMaxHz(StartApp.sine(800, 8000, 4096)));
		assertEquals(5, api(44100).getMaxHz(StartApp.sine(800, 8000, 3000)));
	}
}
