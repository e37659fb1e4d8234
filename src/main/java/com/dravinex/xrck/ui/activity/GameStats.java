/*
 * Mutable counters with no logic of their own, starting at 0 or false. PauseDialogCallback reads
 * coins and insurance from here to save them.
 */
package com.dravinex.xrck.ui.activity;

/**
 * Counters of one level run. insurance is the stock that hits and the HUD button spend.
 */
public class GameStats {
    public int insurance;
    public int insurancePurchases;
    public int coins;
    public int gems;
    public int yuanbao;
    public int score;
    public int kills;
    public int hits;
    public int enemyCount;
    public int rating;
    public boolean burstUsed;
}
