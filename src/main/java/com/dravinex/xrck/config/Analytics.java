/*
 * Turns small integer codes for UI and payment actions into Umeng MobclickAgent events. Each track
 * method uses switch statements to pick an event id and a label, then sends them in a single
 * onEvent call. onPause and onResume pass the activity lifecycle through to the agent.
 */
package com.dravinex.xrck.config;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Analytics {

	/**
	 * button outside 1..5 leaves the label null, and the event is still sent with it.
	 */
	public static void trackMainButton(Context context, int button) {
		
		String buttonString = null;
		switch (button) {
		case 1:
			buttonString = "game_start";
			break;
		case 2:
			buttonString = "game_shop";
			break;
		case 3:
			buttonString = "game_help";
			break;
		case 4:
			buttonString = "game_sound";
			break;
		case 5:
			buttonString = "game_exit";
			break;
		}
		MobclickAgent.onEvent(context, "main_ui_Click", buttonString);
	}
	
	/**
	 * Here the type chooses the event id itself and the level becomes the label, so type 1 at
	 * level 3 sends event revive_num with label level3.
	 */
	public static void trackReviveCount(Context context, int type, int level){
		String buttonString = null;
		switch (type) {
		case 1:
			buttonString = "revive_num";
			break;
		case 2:
			buttonString = "insure_auto_num";
			break;
		}
		MobclickAgent.onEvent(context, buttonString, "level" + level);
	}
	
	/**
	 * 複活支付
	 * @param context
	 * @param type button pressed;
	 */
	public static void trackRevive(Context context, int type){
		String buttonString = null;
		switch (type) {
		case 1:
			buttonString = "pay_dialog_ok";
			break;
		case 2:
			buttonString = "open_nw_ok";
			break;
		case 3:
			buttonString = "to_nw_ok";
			break;
		case 4:
			buttonString = "pay_succ";
			break;
		}
		// The label strings are shared with trackInsure under other numbers: pay_dialog_ok is type
		// 1 here but type 2 there, because insure puts insure_dialog first. Only the event id
		// revive tells them apart.
		MobclickAgent.onEvent(context, "revive", buttonString);
	}

	/**
	 * 保险支付
	 * @param type button pressed;
	 */
	public static void trackInsure(Context context, int type) {
		String buttonString = null;
		switch (type) {
		case 1:
			buttonString = "insure_dialog";
			break;
		case 2:
			buttonString = "pay_dialog_ok";
			break;
		case 3:
			buttonString = "open_nw_ok";
			break;
		case 4:
			buttonString = "to_nw_ok";
			break;
		case 5:
			buttonString = "pay_succ";
			break;
		}

		MobclickAgent.onEvent(context, "insure", buttonString);

	}
	
	/**
	 * Position picks the event id (host, left or right wing) and type picks the step label, so
	 * position 2 with type 3 sends event lw_str with label pay_dialog_ok.
	 */
	public static void trackStrClick(Context context, int position, int type) {
		String ePostionString = null;
		String buttonString = null;
		switch (position) {
		case 1:
			ePostionString = "host_str";
			break;
		case 2:
			ePostionString = "lw_str";
			break;
		case 3:
			ePostionString = "rw_str";
			break;
		}
		switch (type) {
		case 1:
			buttonString = "str_click";
			break;
		case 2:
			buttonString = "coin_dialog";
			break;
		case 3:
			buttonString = "pay_dialog_ok";
			break;
		case 4:
			buttonString = "open_nw_ok";
			break;
		case 5:
			buttonString = "to_nw_ok";
			break;
		case 6:
			buttonString = "pay_succ";
			break;
		}

		MobclickAgent.onEvent(context, ePostionString, buttonString);

	}
	
	/**
	 * The steps match trackInsure, except there is no opening dialog step and type 2 is the cancel
	 * label.
	 */
	public static void trackPayDialog(Context context, int type) {
		String buttonString = null;
		switch (type) {
		case 1:
			buttonString = "pay_dialog_ok";
			break;
		case 2:
			buttonString = "pay_dialog_cancel";
			break;
		case 3:
			buttonString = "open_nw_ok";
			break;
		case 4:
			buttonString = "to_nw_ok";
			break;
		case 5:
			buttonString = "pay_succ";
			break;
		}

		MobclickAgent.onEvent(context, "pay_open_game", buttonString);

	}

	/**
	 * These pass activity lifecycle calls to MobclickAgent, which pairs them to measure sessions.
	 */
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

}
