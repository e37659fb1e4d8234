/*
 * Runs a timed three-step tutorial on an InputScene. The constructor loads one shared background
 * texture into three anchored panels and adds character and text sprites to each. update, called
 * once per frame, counts ticks and swaps the panels in. Panel A shows from tick 10, B from 70 and
 * C from 140. At tick 210, C is removed and the listener is told the guide is over.
 */
package com.dravinex.xrck.ui.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;

import java.io.IOException;

/**
 * 新手引导
 *
 */
public class GuideDialog implements Updatable {

	private InputScene inputScene;
	private GuideListener listener;
	private Paint paint;
	/**
	 * Frame counter that goes up once per update; each step fires on an exact value, so it runs
	 * only once.
	 */
	private int tick = 0;

	private SpriteBase dialogA;
	private SpriteBase dialogB;
	private SpriteBase dialogC;
	
	public GuideDialog(InputScene inputScene, TextureCache textureCache, Context context, GuideListener listener) {
		this.listener = listener;
		paint = new Paint();
		paint.setColor(Color.WHITE);
		this.inputScene = inputScene;
		

		try {
			// All three panels reuse this background texture at different positions.
			Texture texture = TextureLoader.loadTexture(textureCache, context, "guide_dialogue_bg.png");
			dialogA = new SpriteBase(190, 216, texture);
			dialogB = new SpriteBase(285, 340, texture);
			dialogC = new SpriteBase(240, 480, texture);
			dialogA.setAnchor(9);
			dialogB.setAnchor(9);
			dialogC.setAnchor(9);
			

			texture = TextureLoader.loadTexture(textureCache, context,
					"guide_dialogue_beauty_1.png");
			SpriteBase beauty = new SpriteBase(65, 194, texture);
			dialogA.addChild(beauty);
			texture = TextureLoader.loadTexture(textureCache, context,
					"guide_dialogue_1.png");
			beauty = new SpriteBase(235, 216, texture);
			dialogA.addChild(beauty);
			
			texture = TextureLoader.loadTexture(textureCache, context,
					"guide_dialogue_beauty_2.png");
			beauty = new SpriteBase(410, 320, texture);
			dialogB.addChild(beauty);
			texture = TextureLoader.loadTexture(textureCache, context,
					"guide_dialogue_2.png");
			beauty = new SpriteBase(250, 340, texture);
			dialogB.addChild(beauty);
			
			texture = TextureLoader.loadTexture(textureCache, context,
					"guide_dialogue_3.png");
			beauty = new SpriteBase(240, 480, texture);
			dialogC.addChild(beauty);
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update(float delta) {
		tick++;
		// With a null listener this step is skipped, and panel C stays attached.
		if (tick == 210 && listener != null) {
			inputScene.detachChild(dialogC);
			listener.onGuideFinished();
		}
		if (tick == 10) {
			inputScene.attachChild(dialogA);
			// Background rendering is turned off each time a panel is attached.
			inputScene.setRenderBackground(false);
		} else if (tick == 70) {
			inputScene.detachChild(dialogA);
			inputScene.attachChild(dialogB);
			inputScene.setRenderBackground(false);
		}else if (tick == 140) {
			inputScene.detachChild(dialogB);
			inputScene.attachChild(dialogC);
			inputScene.setRenderBackground(false);
		}
	}

}
