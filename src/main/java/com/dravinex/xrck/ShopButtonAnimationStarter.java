/*
 * Runnable that starts the frame animation on a view's background; the background is cast to
 * AnimationDrawable, so any other background type throws ClassCastException.
 */
package com.dravinex.xrck;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class ShopButtonAnimationStarter implements Runnable {

	final ShopActivity activity;

	private View view;

	public ShopButtonAnimationStarter(ShopActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		((AnimationDrawable) view.getBackground()).start();
	}

}
