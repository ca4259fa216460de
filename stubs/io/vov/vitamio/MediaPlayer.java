// Stand-in for Vitamio's MediaPlayer: its listeners.
package io.vov.vitamio;

/**
 * Holds only listeners, unlike Vitamio's player.
 */
public class MediaPlayer {
	public interface OnErrorListener { boolean onError(MediaPlayer mp, int what, int extra); }
	public interface OnCompletionListener { void onCompletion(MediaPlayer mp); }
	public interface OnBufferingUpdateListener { void onBufferingUpdate(MediaPlayer mp, int percent); }
	public interface OnPreparedListener { void onPrepared(MediaPlayer mp); }
}
