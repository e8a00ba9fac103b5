/*
 * Plays a bundled music track with play/pause and stop buttons and a seek bar, and opens a drawing
 * screen or an info screen from two more buttons. A background thread posts the playback position
 * to the UI thread about every 200 ms, and waits on the activity's monitor while nothing plays.
 * playback() and stop() notify that monitor to wake the thread. Seeking is allowed only while
 * canSeek is true: onPrepared sets it and stop() clears it. onDestroy ends the thread before
 * releasing the player.
 */
package elsano.phone;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

public class AmritaSoftActivity extends Activity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener ,View.OnClickListener {
	static final String LOG_TAG = "AmritaSoftActivity";
	private MediaPlayer mp;
	private SeekBar seekBar;
	private ImageButton playbackButton,stopButton,helpButton,scratch;
	private Thread seekThread;
	/**
	 * User drags of the seek bar reach the player only while this is true, which keeps seekTo away
	 * from a stopped or still-preparing player.
	 */
	private boolean canSeek;
	private Handler handler = new Handler();
	/**
	 * Runs on the UI thread through handler and reads mp, so it must not run after release;
	 * onDestroy removes queued runs first.
	 */
	private Runnable onSeekChanged = new Runnable() {
		public void run() {
			seekBar.setProgress(mp.getCurrentPosition());
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mp = MediaPlayer.create(getApplicationContext(), R.raw.bgm0);
		mp.setOnPreparedListener(this);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);

		playbackButton = findViewById(R.id.playback);
		stopButton = findViewById(R.id.stop);
		helpButton = findViewById(R.id.help);
		scratch = findViewById(R.id.scratch);
		
		playbackButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		scratch.setOnClickListener(this);

		seekBar = findViewById(R.id.seek);
		// MediaPlayer.create returns an already prepared player, so the duration is known here; its
		// prepared event reaches onPrepared once onCreate returns, which turns seeking on.
		seekBar.setMax(mp.getDuration());
		seekBar.setOnSeekBarChangeListener(this);

		// 別スレッド
		seekThread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						handler.post(onSeekChanged);
						// The playing check and the wait take the same lock that playback() holds
						// around notify, so a start between the check and the wait still wakes
						// this thread.
						synchronized (AmritaSoftActivity.this) {
							if (!mp.isPlaying()) {
								AmritaSoftActivity.this.wait();
							}
						}
						// An interrupt during sleep or wait throws InterruptedException, which
						// leaves the loop and ends the thread.
						Thread.sleep(200);
					}
				}
				catch (InterruptedException e) {
					Log.v(LOG_TAG, "seekThread was interrupted.");
				}
			}
		});
		seekThread.start();

		// 音量
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void onCompletion(MediaPlayer mp) {
		playbackButton.setImageResource(R.drawable.playback);
		Toast.makeText(this, "再生が終わりました。", Toast.LENGTH_SHORT).show();
	}

	public void onPrepared(MediaPlayer mp) {
		Log.v(LOG_TAG, "MediaPlayer was in the Prepared state.");
		canSeek = true;
		playbackButton.setEnabled(true);
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.release();
		Log.v(LOG_TAG, "MediaPlayer was in the End state.");
		this.mp = MediaPlayer.create(getApplicationContext(), R.raw.bgm0);
		this.mp.setOnPreparedListener(this);
		this.mp.setOnCompletionListener(this);
		this.mp.setOnErrorListener(this);
		Log.e(LOG_TAG, "MediaPlayer was reset.");
		// Returning true marks the error as handled, so the completion listener is not called for
		// it.
		return true;
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser && canSeek) {
			// The bar's maximum is the duration, so progress is a position in milliseconds.
			mp.seekTo(progress);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {}

	public void onStopTrackingTouch(SeekBar seekBar) {}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.playback:
				playback();
				break;
			case R.id.stop:
				stop();
				break;
			case R.id.scratch:
				Toast toast = Toast.makeText(getApplicationContext(), R.string.help, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();			
				startActivityForResult(new Intent(this, DrawActivity.class), 0);
				break;
			case R.id.help:
				startActivityForResult(new Intent(this, InfoActivity.class), 0);
				break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The interrupt wakes the thread from wait or sleep, and join waits for it to end, so it
		// posts nothing more. Removing queued callbacks afterwards keeps onSeekChanged from
		// touching mp after release.
		seekThread.interrupt();
		try {
			seekThread.join();
		}
		catch (InterruptedException e) {
		}
		handler.removeCallbacks(onSeekChanged);
		mp.release();
	}

	private void playback() {
		if (mp.isPlaying()) {
			mp.pause();
			Log.v(LOG_TAG, "MediaPlayer was in the Paused state.");
			playbackButton.setImageResource(R.drawable.playback);
		}
		else {
			mp.start();
			Log.v(LOG_TAG, "MediaPlayer was in the Started state.");
			playbackButton.setImageResource(R.drawable.pause);
			synchronized (this) {
				// Wakes the seek thread, which waits while playback is paused or stopped, so
				// position updates resume.
				this.notify();
			}
		}
	}

	private void stop() {
		playbackButton.setImageResource(R.drawable.playback);
		playbackButton.setEnabled(false);
		canSeek = false;
		mp.stop();
		Log.v(LOG_TAG, "MediaPlayer was in the Stopped state.");
		// Until this prepare finishes and onPrepared runs, the playback button stays disabled and
		// seeking stays off.
		mp.prepareAsync();
		Log.v(LOG_TAG, "MediaPlayer was in the Preparing state.");
		synchronized (this) {
			this.notify();
		}
	}
}
