/*
 * Loads an asset into the manager's SoundPool under the shared base path and wraps the returned
 * sample id in a Sound. The descriptor is closed whether the load returns or throws.
 */
package com.dravinex.game.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Loads sound effects from the assets folder set with
 * {@link #setAssetBasePath(String)}.
 */
public class SoundEffectLoader {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static Sound load(SoundManager manager, Context context, String fileName) throws IOException {
		AssetFileDescriptor fd = context.getAssets().openFd(assetBasePath + fileName);
		try {
			return new Sound(manager, manager.pool.load(fd, 1));
		} finally {
			fd.close();
		}
	}
}
