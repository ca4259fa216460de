// Stand-in for Vitamio's native VideoView: reads the source and reports on it; renders nothing.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.*;
import android.util.AttributeSet;
import android.view.SurfaceView;
import io.vov.vitamio.MediaPlayer.*;
import java.net.URL;

/**
 * Unlike Vitamio's native player, this stub reads the source over a URL on the main looper,
 * ignores quality, layout and controller, renders nothing, and ends playback one looper task after
 * start.
 */
public class VideoView extends SurfaceView {
	OnBufferingUpdateListener onBuffering;
	OnErrorListener onError;
	OnCompletionListener onCompletion;
	OnPreparedListener onPrepared;
	Handler handler = new Handler(Looper.getMainLooper());
	int bufferSize = 1024;
	Uri uri;
	boolean buffering, playing;

	public VideoView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }
	public void setOnErrorListener(OnErrorListener l) { onError = l; }
	public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
	public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
	public void setBufferSize(int size) { bufferSize = size; }
	public void setVideoQuality(int quality) {}
	public void setVideoLayout(int layout, float aspectRatio) {}
	public void setMediaController(MediaController controller) {}
	public boolean isPlaying() { return playing; }
	public boolean isBuffering() { return buffering; }

	public void setVideoPath(String path) {
		Uri source = uri = Uri.parse(path);
		buffering = true;
		handler.post(() -> {
			if (source != uri) return;
			try {
				var c = new URL(path).openConnection();
				long length = c.getContentLengthLong(), read = 0;
				byte[] chunk = new byte[bufferSize];
				try (var in = c.getInputStream()) {
					for (int n; (n = in.read(chunk)) > 0; read += n)
						onBuffering.onBufferingUpdate(null, (int) ((read + n) * 100 / length));
				}
				buffering = false;
				onPrepared.onPrepared(null);
			} catch (Exception e) {
				buffering = false;
				onError.onError(null, 1, 0);
			}
		});
	}

	public void start() {
		if (uri == null || playing) return;
		playing = true;
		handler.post(() -> {
			if (playing && !buffering) {
				playing = false;
				onCompletion.onCompletion(null);
			}
		});
	}

	public void pause() { playing = false; }

	public void stopPlayback() {
		uri = null;
		buffering = playing = false;
	}
}
