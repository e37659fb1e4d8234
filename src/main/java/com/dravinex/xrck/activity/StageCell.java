/*
 * Wraps one stage cell's views and paints them for a stage number and the unlocked level. Stages 1
 * to 9 use one digit image, stage 10 uses a two-digit layout, and stages above 10 always look
 * locked; the activity's tables supply every drawable.
 */
package com.dravinex.xrck.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravinex.xrck.R;

/**
 * the clickable cell
 * 
 * 绑定关卡空间对应的控件
 * 
 */
class StageCell {
    RelativeLayout cellLayout;
    ImageView numberImage;
    RelativeLayout numberLayout;
    ImageView singularImage;
    ImageView tensZeroImage;
    ImageView tensDigitImage;
    ImageView gateImage;
    final PlayChoose activity;

    public StageCell(PlayChoose activity, RelativeLayout cellLayout) {
        this.activity = activity;
        this.cellLayout = cellLayout;
        bindViews();
    }

    /**
     * Lookups are scoped to this cell's layout, since every cell uses the same child ids; the
     * press feedback is installed here as well.
     */
    void bindViews() {
        numberImage = (ImageView) cellLayout.findViewById(R.id.startPvE_Numb);
        numberLayout = (RelativeLayout) cellLayout.findViewById(R.id.numlay);
        tensDigitImage = (ImageView) cellLayout.findViewById(R.id.num10_1);
        tensZeroImage = (ImageView) cellLayout.findViewById(R.id.num10_0);
        singularImage = (ImageView) cellLayout.findViewById(R.id.NumSingular);
        gateImage = (ImageView) cellLayout.findViewById(R.id.HGate);
        cellLayout.setOnTouchListener(new PressFeedbackListener(this));
    }

    /**
     * position is the 1-based stage and gate the unlocked level. Example, gate 5: position 3 gets
     * digit 3 from scoreDigits, position 5 the current digit plus the gate image, position 7 the
     * locked background with no digit.
     */
    public void setState(int position, int gate) {
        if (position < 10) {
            numberLayout.setVisibility(View.INVISIBLE);
            if (position > gate) {
                singularImage.setVisibility(View.INVISIBLE);
                numberImage.setBackgroundResource(activity.stageBackgrounds[1]);
            } else {
                singularImage.setVisibility(View.VISIBLE);
                if (position == gate) {
                    singularImage.setImageResource(activity.currentScoreDigits[position - 1]);
                } else {
                    singularImage.setImageResource(activity.scoreDigits[position - 1]);
                }
                numberImage.setBackgroundResource(activity.stageBackgrounds[0]);
            }
        } else {
            singularImage.setVisibility(View.INVISIBLE);
            // Only position 10 can pass, since this branch already means 10 or more.
            if (position <= gate && position <= 10) {
                numberLayout.setVisibility(View.VISIBLE);

                if (position == gate) {
                    // Index 9 is zero and index 0 is one, giving the two digits of 10.
                    tensZeroImage.setBackgroundResource(activity.currentScoreDigits[9]);
                    tensDigitImage.setBackgroundResource(activity.currentScoreDigits[0]);
                } else {
                    tensZeroImage.setBackgroundResource(activity.scoreDigits[9]);
                    tensDigitImage.setBackgroundResource(activity.scoreDigits[0]);
                }
                numberImage.setBackgroundResource(activity.stageBackgrounds[0]);
            } else {
                numberImage.setBackgroundResource(activity.stageBackgrounds[1]);
                numberLayout.setVisibility(View.INVISIBLE);
            }
        }
        if (position == gate && position <= 10) {
            gateImage.setVisibility(View.VISIBLE);
        } else {
            gateImage.setVisibility(View.INVISIBLE);
        }
    }
}
