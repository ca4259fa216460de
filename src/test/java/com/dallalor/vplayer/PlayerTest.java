/*
 * Robolectric tests for the Player activity, run against stub Vitamio and ad views. Each test
 * starts Player through launch with an "url" extra and looks up its VideoView by id through view.
 * The stub VideoView does its reading and completion work in tasks posted to the main looper, so
 * tests pump that looper to move playback forward. The tests then check the spinner, the
 * keep-screen-on flag, the playback state, the back key, rotation, the ad request, connectivity
 * and the missing-url case.
 */
package com.dallalor.vplayer;

import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.*;
import android.view.*;
import io.vov.vitamio.widget.VideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The test's own class file is a readable URL, so the stub's read succeeds; adding ".missing"
	 * in errorClosesSpinner makes it throw.
	 */
	String media = getClass().getResource("PlayerTest.class").toString();

	ActivityController<Player> launch(String url) {
		return Robolectric.buildActivity(Player.class, new Intent().putExtra("url", url)).create();
	}

	VideoView view(Player p) {
		return p.findViewById(R.id.surface_view11);
	}

	@Test
	public void plays() {
		Player p = launch(media).get();
		assertTrue(p.progressDialog.isShowing());
		assertTrue((p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		while (view(p).isBuffering()) shadowOf(getMainLooper()).runOneTask();
		assertFalse(p.progressDialog.isShowing());
		assertTrue(view(p).isPlaying());
		view(p).pause();
		// After a pause, a full buffering report must not resume playback.
		p.onBufferingUpdate(null, 100);
		assertFalse(view(p).isPlaying());
		view(p).start();
		shadowOf(getMainLooper()).idle();
		// The stub's start returns early only when it has no source or is already playing, so
		// completion must have cleared the source.
		view(p).start();
		assertFalse(view(p).isPlaying());
	}

	@Test
	public void errorClosesSpinner() {
		Player p = launch(media + ".missing").get();
		shadowOf(getMainLooper()).idle();
		assertFalse(p.progressDialog.isShowing());
		assertFalse(view(p).isPlaying());
	}

	@Test
	public void backKeyStopsBuffering() {
		Player p = launch(media).get();
		// The back key during buffering must stop the load.
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(view(p).isBuffering());
		p.onBackPressed();
		assertTrue(p.isFinishing());
	}

	@Test
	public void rotationKeepsPlayer() {
		ActivityController<Player> c = launch(media);
		RuntimeEnvironment.setQualifiers("+land");
		// The same instance must come back, meaning Player handles the change itself instead of
		// being recreated.
		assertSame(c.get(), c.configurationChange().get());
	}

	@Test
	public void requestsAd() {
		assertNotNull(launch(media).get().adView.request);
	}

	@Test
	public void connectivity() {
		Player p = launch(media).get();
		assertTrue(p.isConnectingToInternet());
		shadowOf(p.getSystemService(ConnectivityManager.class).getActiveNetworkInfo())
				.setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertFalse(p.isConnectingToInternet());
	}

	@Test
	public void noUrlToastsAndFinishes() {
		// Both a null extra and an intent without the extra must show the toast and finish.
		Player p = launch(null).get(), bare = Robolectric.buildActivity(Player.class).create().get();
		assertEquals("Server is Busy. Try Again!", ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing() && bare.isFinishing());
	}
}
