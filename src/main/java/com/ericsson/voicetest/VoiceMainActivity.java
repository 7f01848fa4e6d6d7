package com.ericsson.voicetest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

@SuppressWarnings("unused")
public class VoiceMainActivity extends Activity{

	private TextView  resultTitle , 		// title of the test Result 
					                                       //(i.e. check Your test result as follow OR last result)
	                                      frequencyIsTV ,      // "Frequency Is"
	                                      frequencyResultTV , // current frequency result
	                                      pithchIsTV,		    // "pitch Is"
	                                      pitchResultTV,	    //current pitch result 
	                                      loudnessIsTV,		//"Loudness Is"	 
	                                      loudnessResultTV, //current loudness result
	                                      yourTestResultTV;  // "Your test result" 
	
	
	private Button  button4Low,			 // button for lowest
	                         button4high,	// button for highest
	                         button4Loudness;// button for loudness to measure low frenquency, high frenquency and Loudness
	
	public  static String              diologTitle;  // the title of the dialog 
	/**
	 * Static, so it outlives this activity instance but not the process. 0 means no test has been
	 * started since the process began. Each button sets it before starting the test screen, so the
	 * next onResume knows which result to read.
	 */
	private static int   IndexForChange = 0; // record which activity was selected to do the test 
 
	protected void onCreate(Bundle savedInstanceState) {
		
		// set the view for the VoiceMainActivity
		setContentView(R.layout.voice_main_activity);
		
		super.onCreate(savedInstanceState);
			
		//get the type of the TextView
		resultTitle       =  (TextView)findViewById(R.id.result4testTV);
		frequencyIsTV     =  (TextView)findViewById(R.id.Frequency_Is);
		frequencyResultTV =  (TextView)findViewById(R.id.Frequency_current_no_result);
		pithchIsTV        =  (TextView)findViewById(R.id.Pitch_is);
		pitchResultTV     =  (TextView)findViewById(R.id.pitch_currently_no_result);
		loudnessIsTV      =  (TextView)findViewById(R.id.Loudness_is);
		loudnessResultTV  =  (TextView)findViewById(R.id.Loudness_currently_no_result);
		
			
		//get the type of all button
		button4Low 		= 	(Button)findViewById(R.id.button4low);
		button4high		=	(Button)findViewById(R.id.button4high);
		button4Loudness	= 	(Button)findViewById(R.id.button4loudness);
		
	
		//button 4 low 
		button4Low.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// This must be set before startActivity, because onResume reads it when the user
				// returns.
				IndexForChange = 1;
				
				//set the frequencyIsTV and frequencyResultTV  visible  
				frequencyIsTV.setVisibility(View.VISIBLE);
				frequencyResultTV.setVisibility(View.VISIBLE);
				
				//set the pithchIsTV and pitchResultTV visible
				pithchIsTV.setVisibility(View.VISIBLE);
				pitchResultTV.setVisibility(View.VISIBLE);
				
				//clear the result of the old test
				loudnessResultTV.setText(" ");
				
				//push to the activity of HighFrenquencyActivity
				Intent 	i = new Intent(VoiceMainActivity.this,HighFrenquencyActivity.class);
				startActivity(i);
			
			}
		});
		
		
		//button 4 high
		button4high.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IndexForChange = 2;
				
				//set the frequencyIsTV and frequencyResultTV  visible
				frequencyIsTV.setVisibility(View.VISIBLE);
				frequencyResultTV.setVisibility(View.VISIBLE);
				
				//set the pithchIsTV and pitchResultTV visible
				pithchIsTV.setVisibility(View.VISIBLE);
				pitchResultTV.setVisibility(View.VISIBLE);
				
				//clear the result of the old test
				loudnessResultTV.setText(" ");
			
				Intent 	i = new Intent(VoiceMainActivity.this,HighFrenquencyActivity.class);
				startActivity(i);
				
			}
		});
		
		
		//button4Loudness
		button4Loudness.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				IndexForChange = 3;
				
				//clear result 
				pitchResultTV.setText("");
				frequencyResultTV.setText("");
				
				//set the loudnessIsTV and loudnessResultTV visible
				loudnessIsTV.setVisibility(View.VISIBLE);
				loudnessResultTV.setVisibility(View.VISIBLE);
				
					
				//push to the activity of HighFrenquencyActivity
				Intent 	i = new Intent(VoiceMainActivity.this,HighFrenquencyActivity.class);
				startActivity(i);
			
			}
		});
		
		
	}
	
	
	//push to the activity of VoiceMainActivity from HighFrenquencyActivity class 
	protected void onResume() {

		
		// Saved results are restored only when no test has been run in this process, for example
		// right after a launch that follows the back-button exit.
		if(IndexForChange == 0){//no test selected yet 
			SharedPreferences setting =  getSharedPreferences("Check_Register", MODE_PRIVATE);
			String result1 = setting.getString("result1", ""); //check if has result from SharedPreferences 
			String result3 =  setting.getString("result3","");
			
			//has last result
			if(result1.toString().length()>2 || result3.toString().length()>2){
				frequencyResultTV.setText(result1.toString());
				// result2 is shown without its own check, because it is only ever saved together
				// with result1.
				pitchResultTV.setText(setting.getString("result2", "").toString());
				loudnessResultTV.setText(setting.getString("result3", "").toString());
				resultTitle.setText(getResources().getString(R.string.last_result));
			}
		}
		if(IndexForChange == 1){
			int    lowhz =HighFrenquencyActivity.LowHz;// get the current low frenquency
			
			//check if get frequency successful
			if (lowhz<100000) {
				frequencyResultTV.setText(lowhz+" HZ ");
				pitchResultTV.setText("  "+ MathTool.getPitch(lowhz) +" ");
				
				
				//save the result to SharedPreferences 
				SharedPreferences setting =  getSharedPreferences("Check_Register", MODE_PRIVATE);
				SharedPreferences.Editor editor = setting.edit();
				// The low and high tests share result1 and result2, so whichever ran last
				// overwrites the other.
				editor.putString("result1", String.valueOf(lowhz)+" HZ ");
				editor.putString("result2", String.valueOf(MathTool.getPitch(lowhz)));
				// commit writes synchronously, so the value is stored before onResume returns.
				editor.commit();
			}else { //get pitch unsuccessful
				frequencyResultTV.setText(getResources().getString(R.string.test_unsuccessfully_please_try_again));
				pitchResultTV.setText(getResources().getString(R.string.test_unsuccessfully_please_try_again));
			}
			
		}
		if(IndexForChange == 2){
			int maxhz=HighFrenquencyActivity.MaxHz;	// get the current high frenquency
			
			//check if get frequency successful
			if(maxhz <50){
				frequencyResultTV.setText(getResources().getString(R.string.test_unsuccessfully_please_try_again));
				pitchResultTV.setText(getResources().getString(R.string.test_unsuccessfully_please_try_again));
			}
			else{
				frequencyResultTV.setText(maxhz+" HZ ");
				pitchResultTV.setText("  "+ MathTool.getPitch(maxhz) + " ");
				//save the result to SharedPreferences  
				SharedPreferences setting =  getSharedPreferences("Check_Register", MODE_PRIVATE);
				SharedPreferences.Editor editor = setting.edit();
				editor.putString("result1", String.valueOf(maxhz)+" HZ ");
				editor.putString("result2", String.valueOf(MathTool.getPitch(maxhz)));
				editor.commit();
				
			 }
			
		}
		if(IndexForChange ==3){
			// Loudness is shown and saved with no success check.
			loudnessResultTV.setText(HighFrenquencyActivity.LoudNess+" dB");
			//save the result to SharedPreferences 
			SharedPreferences setting =  getSharedPreferences("Check_Register", MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString("result3", String.valueOf(HighFrenquencyActivity.LoudNess)+" dB");
			editor.commit();
			
		}
		super.onResume();
		
	}
	
	
	// when leave the activity , invoke this method, able to change the title 
	protected void onPause() {
		// This resets the title that onResume may have switched to "last result", so the label
		// reverts once the screen is left.
		resultTitle.setText(getResources().getString(R.string.your_test_result)); 
		super.onPause();
	}
	
	
	//when press back button, popup the dialog 
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertbBuilder =new AlertDialog.Builder(this);
		alertbBuilder.setTitle(getResources().getString(R.string.attention))
		.setMessage(getResources().getString(R.string.sure_leave))
		.setPositiveButton(getResources().getString(R.string.sure),new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// This ends the whole process, so IndexForChange starts at 0 again on the next
				// launch and the saved results are shown.
				int nPid = android.os.Process.myPid();
				android.os.Process.killProcess(nPid); 
			}
		})
		
		.setNegativeButton(getResources().getString(R.string.cancel),new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// This only closes the dialog; the activity stays open.
				dialog.cancel();
			}
		}).create();
		alertbBuilder.show();
	}
}
