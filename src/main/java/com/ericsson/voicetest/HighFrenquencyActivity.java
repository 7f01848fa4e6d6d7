/*
 * Runs a timed high-frequency capture screen: onCreate starts a RecorderThread and a
 * DetectorThread4HighFrequency that is given the recorder. Every exit path (the finish button, the
 * first back press or the timer armed in onResume) calls goHomeView before finish(). goHomeView
 * stops both threads and reduces the static lists
 * DetectorThread4HighFrequency.HzRoughArrayForHight and LoudNessArray through MathTool into the
 * static MaxHz, LowHz and LoudNess. It then installs fresh empty lists. A helper thread polls
 * every 100 ms and stops once goHomeView clears the worker references.
 */
package com.ericsson.voicetest;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 测试高频音——高音的 Class
 *
 */
public class HighFrenquencyActivity extends Activity {

	private Thread thread;
	private Button FinishButton;
	private RecorderThread recorderThread;
	private Thread detectedTextThread;
	private DetectorThread4HighFrequency detectorThread;
	public static int selectedDetection = 0;
	public static final int DETECT_NONE = 0;

	public static final int DETECT_WHISTLE = 1;

	public static int whistleValue = 0;

	private View mainView;
	private View listeningView;
	private TextView totalWhistlesDetectedNumberText;
	private TextView MaxHzTextView;

	/**
	 * Written only in goHomeView, so they hold the int default 0 until the first exit and keep the
	 * last run's summary after this activity finishes.
	 */
	public static int MaxHz ;
	public static int LowHz;
	public static int LoudNess;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);   //去除标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.high_hz_activity);
		FinishButton = (Button) findViewById(R.id.finish_button);

		LayoutInflater inflater = LayoutInflater.from(this);
		mainView = inflater.inflate(R.layout.main, null);
		listeningView = inflater.inflate(R.layout.listening, null);

		FinishButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				goHomeView();
				finish();
			

			}
		});
		
		Log.d("tag", "开始了测试按钮－－－－");
		// Stays DETECT_WHISTLE while the workers run; goHomeView sets it back to DETECT_NONE.
		selectedDetection = DETECT_WHISTLE;
		recorderThread = new RecorderThread();
		recorderThread.start();
		detectorThread = new DetectorThread4HighFrequency(recorderThread);
		detectorThread.start();
	

		goListeningView();

	}

	@Override
	protected void onResume() {
		super.onResume();

		//10秒后自动返回主界面
		thread = new Thread(new Runnable() {

			public void run() {

				try {
					// An interrupt from onPause lands in the catch below, so leaving the screen
					// within 10 s skips goHomeView and finish().
					Thread.sleep(10000);

					goHomeView();
					finish();

					
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		});

		// Each onResume starts a 10-second timer that calls goHomeView and finish() off the UI
		// thread; onPause stops it.
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume always runs before onPause, so thread is set here; interrupting it cancels the
		// pending auto-exit.
		thread.interrupt();
	}

	private void goHomeView() {
		// The null checks make the threads stop only once. A second call would still summarize,
		// but from the lists just replaced, so MaxHz becomes 0, LowHz 1000000000 and LoudNess 0.
		if (recorderThread != null) {
			recorderThread.stopRecording();
			recorderThread = null;
		}
		if (detectorThread != null) {
			detectorThread.stopDetection();
			detectorThread = null;
		}

		selectedDetection = DETECT_NONE;
		
		//调用MathTool方法获取 去除离群值后的最大值和最小值
		MaxHz = MathTool.getMaxFromArray(DetectorThread4HighFrequency.HzRoughArrayForHight);
	    LowHz = MathTool.getMinFromArray(DetectorThread4HighFrequency.HzRoughArrayForHight);
	    // The result of getMaxLoudNess is integer-divided by 600; for example 1500 gives 2, and
	    // anything under 600 gives 0.
	    LoudNess = (MathTool.getMaxLoudNess(DetectorThread4HighFrequency.LoudNessArray))/600;
	    
	    Log.d("tag"," LoudNessArray的长度：－－－－－"+DetectorThread4HighFrequency.LoudNessArray.size());
	   
	    
	    
	    //清空数组，下次进入该测试页面时重新创建
	    DetectorThread4HighFrequency.LoudNessArray = null;
	    DetectorThread4HighFrequency.HzRoughArrayForHight = null;
	    // Fresh lists here are what give the next visit an empty start, because onCreate does not
	    // reset them and HighHZApi.isPassedIntensity appends to LoudNessArray.
	    DetectorThread4HighFrequency.LoudNessArray = new ArrayList<Integer>();	
		DetectorThread4HighFrequency.HzRoughArrayForHight = new ArrayList<Integer>();
		
		Log.d("tag", "LoudNessFromArray============="+LoudNess);
		Log.d("tag", "MaxHzFromArray ============= "+ MaxHz);
		Log.d("tag", "MinHZFromArray================"+LowHz);
	}

	private void goListeningView() {
		
		if (detectedTextThread == null) {
			detectedTextThread = new Thread() {
				public void run() {
					try {
						// The loop waits in 100 ms steps until goHomeView nulls either worker; the
						// posted UI runnable does nothing.
						while (recorderThread != null
								&& detectorThread != null) {
							runOnUiThread(new Runnable() {
								public void run() {
									
									
								}
							});

							sleep(100);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Clearing the reference lets a later goListeningView call start a new
						// poller.
						detectedTextThread = null;
					}
				}
			};

			detectedTextThread.start();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the first back press is handled here; key repeats from a held button go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goHomeView();
			finish();
			ret = true;
		} else {

			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();
		
	}
}
