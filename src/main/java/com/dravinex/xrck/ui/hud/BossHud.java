/*
 * Renders a HUD scene node. The owner builds it once with a TextureCache, then passes in the
 * stats, level info and lead plane through setters, and the scene calls onUpdate and onDraw on
 * each frame. onUpdate picks a random hurt value near the lead plane's power, and onDraw draws it
 * as digit images next to the header and the optional boss health bar. setLeadPlane must be called
 * before the first update. setPveInfo must be called whenever setStats is, because onDraw reads
 * both once stats is set.
 */
package com.dravinex.xrck.ui.hud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.graphics.render.scene.SceneNode;
import com.dravinex.game.texture.BaseTexture;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.game.util.math.RandomUtil;
import com.dravinex.xrck.R;
import com.dravinex.xrck.enemy.EnemyUserData;
import com.dravinex.xrck.enemy.PlaneController;
import com.dravinex.xrck.ui.activity.GameStats;
import com.dravinex.xrck.ui.parcelable.PVEParcelable;

import java.io.IOException;

/**
 * Draws the header with score and bonus, the lead plane's floating hurt number and the boss HP bar. All
 * textures are loaded once in the constructor and read on every frame.
 */
public class BossHud extends SceneNode {

    /**
     * Both are reused on every draw: getTextBounds refills textBounds to centre each number, so no
     * Rect is created per frame.
     */
    private Paint paint = new Paint();
    private Rect textBounds = new Rect();

    private Texture titleBottomImage = null;
    private Texture prizeCoinImage = null;
    private Texture titleScoreImage = null;


    /**
     * hurtCounter counts updates since the last pick and is compared with hurtInterval. hurtDamage
     * is the value onDraw turns into digits, so it changes only when onUpdate picks again.
     */
    private int hurtCounter = 0;
    private int hurtInterval = -1;
    private int hurtDamage = 0;
    private Texture hurtNumImage = null;
    private Texture numBottomImage = null;

    /**
     * Indexed by digit value, so digitImages[7] is the image for 7. onDraw uses the width of
     * digitImages[0] as the width of every digit.
     */
    private Texture[] digitImages = null;

    private Texture bossHpBgImage = null;
    private Texture bossHpFillImage = null;

    // stats
    private GameStats stats;
    private PVEParcelable pveInfo;
    private PlaneController leadPlane;
    private EnemyUserData bossData;
    /**
     * While true, onDraw reads bossData on every frame, so showBossBar must have been given a
     * non-null value.
     */
    private boolean bossBarShown = false;


    /**
     * Each of the three try blocks loads one group of textures. An IOException stops only its own
     * group, leaving that group's later fields null while the other groups still load.
     */
    public BossHud(Context context, TextureCache cache) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(context.getResources()
                .getDimensionPixelSize(R.dimen.controller_txt_size));

        try {
            titleBottomImage = TextureLoader.loadTexture(cache,
                    context, "title_bottom.png");
            prizeCoinImage = TextureLoader.loadTexture(cache, context,
                    "prize_coin.png");
            titleScoreImage = TextureLoader.loadTexture(cache,
                    context, "title_score.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            digitImages = new BaseTexture[10];
            for (int i = 0; i < digitImages.length; ++i) {
                digitImages[i] = TextureLoader.loadTexture(cache, context,
                        "num_" + i + ".png");
            }
            hurtNumImage = TextureLoader.loadTexture(cache, context, "num_hurt.png");
            numBottomImage = TextureLoader.loadTexture(cache, context, "num_bottom.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            bossHpBgImage = TextureLoader.loadTexture(cache, context, "hp_bar_boss_bg.png");
            bossHpFillImage = TextureLoader.loadTexture(cache, context, "hp_bar_boss_ct.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void showBossBar(EnemyUserData ud) {
        bossBarShown = true;
        bossData = ud;
    }

    public void setLeadPlane(PlaneController leadPlane) {
        this.leadPlane = leadPlane;
    }

    public void setStats(GameStats stats) {
        this.stats = stats;
    }

    public void setPveInfo(PVEParcelable info) {
        pveInfo = info;
    }

    @Override
    protected void onUpdate(float dt) {
        super.onUpdate(dt);

        // after a random number of frames, pick a new damage value around the lead plane's base value
        if (hurtCounter > hurtInterval) {
            // This runs on the very first update because hurtInterval starts at -1. leadPlane must be
            // set before then, since leadPlane.power is read here.
            hurtDamage = RandomUtil.randomInt(
                    leadPlane.power - 20,
                    leadPlane.power + 20);
            // A picked value is held for hurtInterval + 1 updates. With an interval of 12, the
            // counter is 1 after the picking update, and the check 13 > 12 first fires on the 13th
            // update after the pick.
            hurtInterval = RandomUtil.randomInt(5, 40);
            hurtCounter = 0;
        }

        ++hurtCounter;
    }

    @Override
    protected void onDraw(Canvas canvas, Camera camera) {
        canvas.drawBitmap(titleBottomImage.getBitmap(), 0f, 0f, null);
        canvas.drawBitmap(prizeCoinImage.getBitmap(), 40f, 3f, null);
        canvas.drawBitmap(titleScoreImage.getBitmap(), 330f, 3f, null);

        if (stats != null) {
            // Centres the text over the coin image with x = 40 + imageWidth / 2 - textWidth / 2 in
            // integer pixels, so a 100-pixel image and 30-pixel text place the text at 75.
            String text = "" + stats.score;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, 40 + (prizeCoinImage.getWidth() / 2 - textBounds.width() / 2), 43f, paint);

            text = "" + pveInfo.bonus;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, 330 + (titleScoreImage.getWidth() / 2) - textBounds.width() / 2, 43f, paint);
        }

        if (leadPlane != null && leadPlane.alive) {
            canvas.drawBitmap(numBottomImage.getBitmap(), 300f, 125f, null);
            canvas.drawBitmap(hurtNumImage.getBitmap(), 435f, 135f, null);

            // draw hurt damage digits, right to left
            int digitCount = 0;
            int remain = hurtDamage;

            while (remain > 0) {
                remain /= 10;
                ++digitCount;
            }

            // beginX is the left edge of the lowest digit, one digit width to the left of the hurt
            // label at x = 435.
            float beginX = 435 - digitImages[0].getWidth();

            remain = hurtDamage;
            int posIdx = 0;

            // Takes digits from lowest to highest and shifts each one a digit width further left.
            // With 345 and 20-pixel digits, 5 goes at 415, 4 at 395 and 3 at 375.
            for (int idx = digitCount - 1; idx >= 0; --idx) {
                int digit = remain % 10;
                remain /= 10;

                canvas.drawBitmap(digitImages[digit].getBitmap(),
                        beginX - digitImages[0].getWidth() * (posIdx++),
                        135f, null);
            }


        }

        if (bossBarShown) {
            canvas.drawBitmap(bossHpBgImage.getBitmap(), 5f, 56f, null);

            // The 402f makes the division floating point: hp 50 of maxHp 200 gives a factor of
            // 100.5 rather than the integer 100.
            float width = 402f * bossData.hp / bossData.maxHp;
            // The node's transform matrix is reused here, so it is reset first. Scaling before
            // translating keeps the offset (60, 56) from being multiplied by the width factor.
            Matrix m = getTransformMatrix();
            m.reset();
            m.postScale(width, 1f);
            m.postTranslate(60f, 56f);
            canvas.drawBitmap(bossHpFillImage.getBitmap(), m, null);
        }
    }

    /**
     * bossData keeps its reference; only drawing stops.
     */
    public void hideBossBar() {
        bossBarShown = false;
    }

}
