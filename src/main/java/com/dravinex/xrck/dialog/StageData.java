/*
 * Carries a finished level's numbers from the level screen to the result dialog. The constructor
 * keeps hp, maxHp and rating and derives stars, and the setters fill the rest. The package-private
 * fields are read within the dialog package.
 */
package com.dravinex.xrck.dialog;

/**
 * The result of a finished level, built by the level screen and saved by
 * DialogHelper.showResultDialog.
 */
public class StageData {

    /**
     * The coin total after the level; saving replaces the stored total with it.
     */
    public int coin;
    /**
     * 0 to 5 stars, one for each 2000 of the rating, so the full 10000 gives 5.
     */
    public int stars;
    public int rating;
    int hp;
    int maxHp;
    int score;
    int gems;
    int diamonds;
    int yuanbao;
    int medals;
    int kills;
    int hits;
    int experience;
    int escapedCount;
    boolean burstUsed;

    /**
     * Of the nine values only hp, maxHp and rating are kept; the level passes 0 for the others.
     */
    public StageData(int unused1, int unused2, int unused3, int hp, int maxHp, int rating,
            int unused7, int unused8, int unused9) {
        this.hp = hp;
        this.maxHp = maxHp;
        this.rating = rating;
        // Integer division rounds down, so rating 5999 gives 2 stars, while 13000 gives 6, which
        // min caps to 5.
        this.stars = Math.min(rating / 2000, 5);
    }

    /**
     * Writes the public field coin, which the result dialog stores as the new total.
     */
    public void setCoins(int coins) {
        this.coin = coins;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setYuanbao(int yuanbao) {
        this.yuanbao = yuanbao;
    }

    public void setMedals(int medals) {
        this.medals = medals;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setEscapedCount(int escapedCount) {
        this.escapedCount = escapedCount;
    }

    public void setBurstUsed(boolean burstUsed) {
        this.burstUsed = burstUsed;
    }
}
