/*
 * Plays a stream whose URL comes from the launching intent's "url" extra in a Vitamio video view,
 * with an AdMob banner above it and a buffering spinner. onCreate registers the activity as the
 * view's buffering, prepared, completion and error listener, sets the path and shows the spinner.
 * Both onPrepared and onBufferingUpdate can start playback. The first buffering update that finds
 * the spinner open closes it. Errors close the spinner and stop playback, and completion and the
 * back key also stop it. If setup throws, a toast is shown and the activity finishes.
 */
package com.dallalor.vplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class Player extends Activity implements
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnPreparedListener {
	private VideoView mVideoView;

	MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
	
	ProgressDialog progressDialog;
	String path = "";

	AdView adView;

	/**
	 * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. A null
	 * service, a null array or no connected network gives false.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;

		}
		return false;
	}

	/**
	 * Returns its argument unchanged, so setVideoPath receives the path exactly as read from the
	 * intent.
	 */
	public String testing(String data) {

		return data;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press stops playback, not repeats from a held key. The event still
		// goes to super, so the default back handling follows.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (mVideoView.isPlaying()  || mVideoView.isBuffering()) {
				mVideoView.stopPlayback();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Vitamio.isInitialized(this);

		setContentView(R.layout.vedioview);

		// Admob

		adView = findViewById(R.id.adViewContainerc);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// Admob ends
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Without a "url" extra the path is null, and the try block's toast-and-finish answers it.
		path = getIntent().getStringExtra("url");

		mVideoView = findViewById(R.id.surface_view11);

		try {
			// The listeners are registered before setVideoPath, so callbacks raised once the
			// source starts opening reach this activity.
			mVideoView.setOnBufferingUpdateListener(Player.this);
			mVideoView.setOnPreparedListener(Player.this);
			mVideoView.setOnCompletionListener(Player.this);
			mVideoView.setOnErrorListener(Player.this);
			mVideoView.setBufferSize(2048);
			mVideoView.setVideoQuality(16);

			mVideoView.setVideoPath(testing(path));
			mVideoView
					.setVideoQuality(16);

			mVideoView.setMediaController(new MediaController(this));

			mVideoView.requestFocus();

			// onBufferingUpdate and onError read this field to decide whether there is a spinner
			// to dismiss.
			progressDialog = new ProgressDialog(this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("Buffering!");
			progressDialog.setMessage("Please wait...");
			// A cancelable spinner can be closed with back. After that, buffering updates no
			// longer call start, and playback relies on onPrepared.
			progressDialog.setCancelable(true);
			progressDialog.show();
		} catch (Exception e) {
			Toast.makeText(this, "Server is Busy. Try Again!",
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Releases the banner before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-applies the video layout after a configuration change
		if (mVideoView != null) {
			mVideoView.setVideoLayout(1, 0);
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts playback as soon as the source is prepared, whether or not the spinner is still
		// showing.
		mVideoView.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The update that finds the spinner up closes it and starts playback; later ones keep a pause.
		if (!mVideoView.isPlaying()) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				mVideoView.start();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mVideoView.stopPlayback();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Dismisses the spinner only while it is showing, so a second error leaves it untouched.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		mVideoView.stopPlayback();
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
