/*
 * Reads and writes small settings in the app's SharedPreferences file, which is named after the
 * package. Private synchronized helpers perform each read or write, and the public methods map
 * each setting to a fixed key with its default. A daily counter is stored under a key equal to the
 * current day number, with key_cur_data recording which day that is. Writes use commit, so they
 * finish before returning.
 */
package com.dravinex.xrck.gamedata;

import android.content.Context;
import android.content.SharedPreferences;
import com.dravinex.xrck.pay.PayType;

public class PrefsStore {
	public static PayType payChannel = PayType.PAY_BY_WAPY;
	long lastDay = 0L;
	/**
	 * Milliseconds in 24 hours: 24 × 60 × 60 × 1000.
	 */
	long millisPerDay = 86400000L;

	private synchronized long readLong(Context context, String key,
			long defaultValue) {
		return context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE).getLong(key, defaultValue);
	}

	private synchronized void writeInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private synchronized boolean readBoolean(Context context, String key,
			boolean defaultValue) {
		return context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	private synchronized int readInt(Context context, String key,
			int defaultValue) {
		return context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	private synchronized void writeBoolean(Context context, String key,
			boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public int getSound(Context context) {
		// Defaults to 1 when never saved.
		return readInt(context, "key_hassound", 1);
	}

	public void setSound(Context context, int sound) {
		writeInt(context, "key_hassound", sound);
	}

	public void setGuideCompleted(Context context, boolean wingLeave) {
		writeBoolean(context, "key_wing_leave", wingLeave);

	}

	public boolean isGuideCompleted(Context context) {
		return readBoolean(context, "key_wing_leave", false);
	}

	public int getDailyCount(Context context) {
		int count = 0;
		long day = readLong(context, "key_cur_data", 0L);
		// Whole days since the epoch in UTC: 172,800,000 ms gives day 2.
		long curDay = System.currentTimeMillis() / this.millisPerDay;

		// a new day starts the counter again at 0
		if (day != curDay) {
			// Switches to the new day and drops the old day's key. With stored day 19000 and today
			// 19001, key 19000 is removed and key 19001 is set to 0; on the first call, the stored
			// day is the default 0.
			SharedPreferences.Editor editor = context.getSharedPreferences(
					context.getPackageName(), Context.MODE_PRIVATE).edit();
			editor.putLong("key_cur_data", curDay);
			editor.remove(String.valueOf(day));
			editor.putInt(String.valueOf(curDay), 0);

			editor.commit();
		} else {
			count = readInt(context, String.valueOf(curDay), 0);
		}

		return count;
	}

	public void setDailyCount(Context context, int count) {
		long day = readLong(context, "key_cur_data", 0L);
		long curDay = System.currentTimeMillis() / this.millisPerDay;
		// When the day has changed, this call only starts the new day at 0 and does not store
		// count; count is written only once the stored day matches today.
		if (day != curDay) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					context.getPackageName(), Context.MODE_PRIVATE).edit();
			editor.putLong("key_cur_data", curDay);
			editor.remove(String.valueOf(day));
			editor.putInt(String.valueOf(curDay), 0);

			editor.commit();
		} else {
			writeInt(context, String.valueOf(curDay), count);
		}
	}

	public void setStageCleared(Context context, boolean flag) {
		writeBoolean(context, "key_dPay", flag);

	}

	public void saveInsuranceCount(Context context, int num) {
		writeInt(context, "key_insuranceNum", num);
	}

	public void setSettled(Context context, boolean open) {
		writeBoolean(context, "key_pay_open", open);
	}

	public boolean isSettled(Context context) {
		return readBoolean(context, "key_pay_open", false);
	}

	public int getInsuranceCount(Context context) {
		// Defaults to 1 when never saved.
		return readInt(context, "key_insuranceNum", 1);
	}
}
