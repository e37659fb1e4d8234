/*
 * Builds a Music from an asset: it opens the file under the shared base path, gives the
 * descriptor's range to a new MediaPlayer and prepares it synchronously. It then registers the
 * track with the manager, which gives it the master volume.
 */
package com.dravinex.game.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Loads music from the assets folder set with
 * {@link #setAssetBasePath(String)}.
 */
public class MusicLoader {
	/**
	 * This is static, so one setting applies to every later load. It is joined to the file name
	 * with no separator added.
	 */
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static Music load(MusicManager manager, Context context, String fileName) throws IOException {
		MediaPlayer player = new MediaPlayer();
		AssetFileDescriptor fd = context.getAssets().openFd(assetBasePath + fileName);
		try {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} finally {
			// The descriptor is closed whether setDataSource succeeds or throws, and before
			// prepare() runs.
			fd.close();
		}
		player.prepare();
		Music music = new Music(player);
		manager.add(music);
		return music;
	}
}
