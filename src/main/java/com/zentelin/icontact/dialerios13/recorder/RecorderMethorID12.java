/*
 * Records microphone audio to a timestamped file on external storage and plays files back.
 * startRecording releases any earlier recorder, builds the name and path, then configures and
 * starts a new MediaRecorder. checkRecording reports whether a recorder is active, and
 * stopRecording ends it. getFileName and getFilepath return the last name and path built, even
 * when starting failed.
 */
package com.zentelin.icontact.dialerios13.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class RecorderMethorID12 {
	
	MediaRecorder myAudioRecorder;
	private String outputFile = null;
	private String nameRecoding = null;
	private Date time;
	private Calendar myCal = Calendar.getInstance();
	Context context;
	public RecorderMethorID12(Context context) {
        super();
        this.context = context;
    }
	public void startRecording(String number) {
		if (myAudioRecorder != null)
			myAudioRecorder.release();
		time = new Date(System.currentTimeMillis());
		myCal.setTime(time);
		// Calendar months are zero-based, hence the +1, and no part is zero-padded. For example,
		// number 555 at 9:05:07 ends in "_9-5-7.mp3". Two starts for the same number within one
		// second build the same path.
		nameRecoding = number+"_"+ myCal.get(Calendar.YEAR)+"-"+ (myCal.get(Calendar.MONTH) + 1)+"-"+ myCal.get(Calendar.DAY_OF_MONTH)+ "_"+ myCal.get(Calendar.HOUR_OF_DAY)+"-"+ myCal.get(Calendar.MINUTE)+"-"+ myCal.get(Calendar.SECOND)+ ".mp3";
		outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RecorderContact/"+ nameRecoding;
		myAudioRecorder = new MediaRecorder();
		// MediaRecorder needs the source, then the output format, then the encoder and output
		// file, all before prepare.
		myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		myAudioRecorder.setOutputFile(outputFile);

		try {
			myAudioRecorder.prepare();
			myAudioRecorder.start();
		} catch (IOException e) {
			// prepare() fails: the recorder is dropped, so checkRecording() reports no recording
			e.printStackTrace();
			myAudioRecorder.release();
			myAudioRecorder = null;
		}
	}
	public String getFileName(){
		return nameRecoding;
	}
	public String getFilepath(){
		return outputFile;
	}
	public boolean checkRecording(){
		if(myAudioRecorder!=null){
			return true;
		}
		return false;
	}
	public void stopRecording(){
		// Does nothing when no recording is active; otherwise it frees the recorder and nulls the
		// field so checkRecording returns false.
		if(myAudioRecorder!=null){
		myAudioRecorder.stop();
		myAudioRecorder.reset();
		myAudioRecorder.release();
		myAudioRecorder = null;}
	}
	
	public void playRecording(String outputFile) {
		// Each call creates its own player and keeps it in no field, so an earlier playback is not
		// stopped.
		MediaPlayer m = new MediaPlayer();
		// the player is released when playback completes or fails
		m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		try {
			m.setDataSource(outputFile);
			m.prepare();
			m.start();
		} catch (IOException e) {
			e.printStackTrace();
			m.release();
		}
	}
}
