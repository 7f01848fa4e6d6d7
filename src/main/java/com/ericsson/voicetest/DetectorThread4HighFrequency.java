package com.ericsson.voicetest;

import com.musicg.wave.WaveHeader;

import java.util.ArrayList;

/**
 * 检测线程：取录音线程的每一帧，求出其频率和响度
 *
 */
public class DetectorThread4HighFrequency extends Thread {

	// The frequencies found in this run; goHomeView summarises and replaces both lists.
	public static ArrayList<Integer> HzRoughArrayForHight = new ArrayList<Integer>();
	// HighHZApi.isPassedIntensity adds the intensity of each frame.
	public static ArrayList<Integer> LoudNessArray = new ArrayList<Integer>();

	private RecorderThread recorderThread;
	private HighHZApi highHZApi;
	private volatile boolean isDetecting = true;

	public DetectorThread4HighFrequency(RecorderThread recorderThread) {
		this.recorderThread = recorderThread;
		WaveHeader waveHeader = new WaveHeader();
		waveHeader.setChannels(RecorderThread.CHANNELS);
		waveHeader.setBitsPerSample(RecorderThread.BITS_PER_SAMPLE);
		waveHeader.setSampleRate(RecorderThread.SAMPLE_RATE);
		highHZApi = new HighHZApi(waveHeader);
	}

	@Override
	public void run() {
		while (isDetecting) {
			byte[] frame = recorderThread.getFrameBytes();
			if (frame != null) {
				int hz = highHZApi.getMaxHz(frame);
				// 0 to 5 are getMaxHz's codes, not frequencies
				if (hz > 5) {
					HzRoughArrayForHight.add(hz);
				}
			}
		}
	}

	//结束检测；返回时最后一帧已计入两个数组
	public void stopDetection() {
		isDetecting = false;
		try {
			join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
