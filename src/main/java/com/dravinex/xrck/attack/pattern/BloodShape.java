/*
 * Plain data record for a health-triggered effect; the copy constructor copies all three fields,
 * sharing kind by reference.
 */
package com.dravinex.xrck.attack.pattern;

/**
 * 血量触发的效果：血量百分比降到 bloodPercent 及以下时生效，SHAPE 切换到第 shapeIndex 个形态
 */
public class BloodShape {
    public EffectKind kind;
    public int bloodPercent;
    public int shapeIndex;

    public BloodShape(EffectKind kind) {
        this.kind = kind;
    }

    public BloodShape(BloodShape src) {
        kind = src.kind;
        bloodPercent = src.bloodPercent;
        shapeIndex = src.shapeIndex;
    }
}
