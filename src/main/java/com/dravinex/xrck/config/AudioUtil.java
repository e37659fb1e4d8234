/*
 * Keeps process-wide audio state in static fields: one looping MediaPlayer for background music
 * from the asset mfx/bg_ui.ogg, and a SoundPool of preloaded effects keyed by raw resource id.
 * init stores the context, creates the pool once and prepares the music player. playBgm, pauseBgm
 * and playSound then work on these shared objects.
 */
package com.dravinex.xrck.config;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.dravinex.xrck.R;

import java.io.IOException;
import java.util.HashMap;

public class AudioUtil {

	private static Context context;
	private static AudioManager audioManager;
	private static MediaPlayer bgmPlayer;
	private static SoundPool soundPool;
	/**
	 * Maps a raw resource id to the sample id returned by SoundPool.load, because play takes the
	 * sample id.
	 */
	private static HashMap soundIds;
	/**
	 * Left and right channel volume for effects, where 1.0 is full.
	 */
	private static float volume = 1.0f;
	
	public static void playBgm(){
		if(null!=bgmPlayer){
			bgmPlayer.start();
		}else{
			prepareBgm();
			bgmPlayer.start();
		}
		
	}
	
	/**
	 * resId is a raw resource id; only R.raw.select_effect is registered. Before init this does
	 * nothing.
	 */
	public static void playSound(int resId){
		if(null!=soundIds){
			Integer id = (Integer)soundIds.get(resId);
			if(null!=id){
				// Priority 1, no loop (0) and normal rate 1.0.
				soundPool.play(id, volume, volume, 1, 0, 1.0f);
			}else{
				Log.e("AudioUtil", "playerSound id is null! res id:"+resId);
			}
		}
	}
	
	/**
	 * Must run before playBgm, because prepareBgm reads the stored context. Repeat calls keep the
	 * SoundPool but build a new bgm player each time, releasing the old one.
	 */
	public static void init(Context context){
		AudioUtil.context = context;
		if(null==audioManager){
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		if(null==soundPool){
			Log.v("AudioUtil", "init: load SoundPool.");
			// At most 10 streams play at once, on the music stream.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
			soundIds = new HashMap();
			soundIds.put(R.raw.select_effect, soundPool.load(context, R.raw.select_effect, 1));
		}
		prepareBgm();
		
		
	}
	
	
	public static void pauseBgm(){
		if(null!=bgmPlayer){
			bgmPlayer.pause();
		}
	}
	
	public static boolean isBgmStopped(){
		// Pausing keeps the player, so a paused track does not count as stopped.
		return null==bgmPlayer;
	}

	private static void prepareBgm(){
		try {
			// The descriptor is opened before the old player is released, so an IOException here
			// leaves the previous player in place.
			AssetFileDescriptor afd = context.getAssets().openFd("mfx/bg_ui.ogg");
			if(null!=bgmPlayer){
				bgmPlayer.release();
			}
			bgmPlayer = new MediaPlayer();
			if(null!=bgmPlayer){
				bgmPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				
				
				// prepare blocks until the data is ready, so playBgm can call start right after
				// it.
				bgmPlayer.prepare();
				bgmPlayer.setLooping(true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		
	}
}
