/*
 * Wraps an AudioRecord on the microphone at 44100 Hz mono 16-bit PCM: run only starts recording, a
 * consumer such as the detector thread then pulls fixed 8192-byte frames through getFrameBytes,
 * and stopRecording stops and releases the recorder.
 */
package com.ericsson.voicetest;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 录音线程：44100 Hz、单声道、16 位 PCM，按帧交出录音数据
 *
 */
public class RecorderThread extends Thread {

	public static final int SAMPLE_RATE = 44100;
	public static final int CHANNELS = 1;
	public static final int BITS_PER_SAMPLE = 16;
	// 4096 samples of 16 bits: HighHZApi's standard deviation check fails every shorter frame.
	public static final int FRAME_BYTE_SIZE = 8192;

	private AudioRecord audioRecord;

	public RecorderThread() {
		// The buffer holds at least one whole frame, so a full 8192-byte read can succeed, and it
		// is never below the platform minimum for these settings.
		int bufferSize = Math.max(FRAME_BYTE_SIZE, AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	@Override
	public void run() {
		audioRecord.startRecording();
	}

	//读取一帧录音；录音未开始或已停止时返回null
	public byte[] getFrameBytes() {
		byte[] frame = new byte[FRAME_BYTE_SIZE];
		// A read that returns fewer bytes or an error code counts as no frame, so callers only
		// ever get complete frames.
		if (audioRecord.read(frame, 0, FRAME_BYTE_SIZE) == FRAME_BYTE_SIZE) {
			return frame;
		}
		return null;
	}

	public void stopRecording() {
		audioRecord.stop();
		audioRecord.release();
	}
}
