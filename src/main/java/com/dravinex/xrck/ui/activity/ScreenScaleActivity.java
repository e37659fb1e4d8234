/*
 * At creation, reads the display size and stores a static ratio of (width / 480) to (height /
 * 800). This compares the screen's shape with a 480×800 layout. The engine hooks return null, and
 * resource loading does nothing.
 */
package com.dravinex.xrck.ui.activity;

import android.os.Bundle;
import android.view.Display;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.engine.setup.EngineOptions;
import com.dravinex.game.ui.base.BaseActivity;

public class ScreenScaleActivity extends BaseActivity {
       
	/**
	 * Stays 0 until onCreate runs. Being static, it is shared by every instance and reader.
	 */
	public static float screenScale = 0f;
    int screenWidth = 0;
    int screenHeight = 0;
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getWidth and getHeight are deprecated, which is why the warning is suppressed.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        
        float numerator = (float)screenWidth/480 ;
        float denominator = (float)screenHeight/800;
        // On 480×800 this is 1. On 720×1280, 1.5 / 1.6 = 0.9375.
        ScreenScaleActivity.screenScale = numerator / denominator;    //得到屏幕定比例常量
    }

	@Override
	public EngineOptions onLoadEngine() {
		return null;
	}

	@Override
	public InputScene onLoadInputScene() {
		return null;
	}

	@Override
	public void onLoadResources() {
	}
}
