/*
 * Keeps the player's saved progress, and the game tables built from it, in one shared instance
 * obtained through getInstance. restoreState reads the player row for recordId and, when that row
 * exists, initialises the level configuration, loads level stats for the player level, then builds
 * the main gun, the level map and the companion list. reload does the same loading and then
 * inserts a new row. The single-field setters write one column at once through PlayerDao, while
 * saveState rewrites every column from buildSaveValues. Sound and the other flags pass through to
 * the PrefsStore preferences.
 */
package com.dravinex.xrck.gamedata;

import android.content.Context;
import android.util.Log;
import com.dravinex.xrck.database.NumericalDb;
import com.dravinex.xrck.database.PlayerDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameManager extends PrefsStore {

	private PlayerProfile state;
	/**
	 * Maps each level number to a map from branch number to LevelData, both starting at 1.
	 */
	Map levelMap;
	private int coinCount;
	/**
	 * Stored progress values, kept apart from level and branch, which setLevelAndBranch sets and
	 * getLevelXml reads.
	 */
	private int levelValue;
	private int branchValue;
	private boolean loaded;
	private int recordId;
	private List beauties;
	private LevelState levelConfig;
	private WingSlot[] slots;
	private int level;
	private int branch;
	private OwnerRef ownerRef;
	private int wingLeftId;
	private int wingRightId;
	private boolean paused;
	private boolean busy;
	private static GameManager instance;
	public static final int[] coinRewards = { 3000, 12000, 20000, 35000, 50000 };
	public static final int[] gemRewards = { 6000, 12000, 30000 };
	int sound;
	private final String yuanbaoToCoinKey;
	private final String yuanbaoToGemKey;
	private final String yuanbaoToActionKey;

	/**
	 * recordId is set before PlayerProfile is built, so the profile receives 1; reset then fills
	 * the counters, slots and owner reference.
	 */
	private GameManager() {
		recordId = 1;
		loaded = false;
		paused = false;
		busy = false;
		sound = 1;
		yuanbaoToCoinKey = "yuanbaoToCoin";
		yuanbaoToGemKey = "yuanbaoToGem";
		yuanbaoToActionKey = "yuanbaoToAction";

		state = new PlayerProfile(recordId);
		levelConfig = new LevelState(this);
		initDefaults();
	}

	/**
	 * Also updates wingLeftId and wingRightId from the equipped companions, so the getters reflect
	 * the last save or insert.
	 */
	private String[] buildSaveValues(boolean full) {
		String[] values;

		// An empty wing slot is saved as -1.
		if (state.leftWing == null) {
			wingLeftId = -1;
		} else {
			wingLeftId = state.leftWing.beautyId;
		}

		if (state.rightWing == null) {
			wingRightId = -1;
		} else {
			wingRightId = state.rightWing.beautyId;
		}

		// same order as stateColumns()
		values = new String[10];

		values[0] = state.profileName;
		// restoreState reads these back by the same indexes.
		values[1] = Integer.toString(state.icon);
		values[2] = Integer.toString(coinCount);
		values[3] = Integer.toString(state.level);
		values[4] = Integer.toString(state.getPlayGunId());
		values[5] = Integer.toString(wingLeftId);
		values[6] = Integer.toString(wingRightId);
		values[7] = Integer.toString(levelValue);
		values[8] = Integer.toString(branchValue);
		values[9] = Integer.toString(recordId);
		return values;
	}

	/**
	 * Creates the instance on the first call; every later call returns the same object.
	 */
	public static GameManager getInstance() {
		if (instance == null)
			instance = new GameManager();

		return instance;
	}

	/**
	 * Updates the field and the stored column together so they stay equal.
	 */
	final void setWingRightId(Context context, int wingRightId) {
		this.wingRightId = wingRightId;
		PlayerDao.updatePlayerField(context, recordId, "wing_right_id",
				String.valueOf(wingRightId));
	}

	final void setWingLeftId(Context context, int wingLeftId) {
		this.wingLeftId = wingLeftId;
		PlayerDao.updatePlayerField(context, recordId, "wing_left_id",
				String.valueOf(wingLeftId));
	}

	private void loadLevelFields(Context context) {
		String[] columns = { "def", "need_exp", "absorb", "hp" };
		// Keyed by state.level, so state.level must be restored first; empty columns keep the
		// previous stats.
		String[] keywords = { String.valueOf(state.level) };
		String[] values = new String[columns.length];
		NumericalDb.queryColumns(context, "all_level", columns, "_id=?",
				keywords, values);
		if (values[0] != null && !values[0].equals(""))
			state.shield = Integer.valueOf(values[0]).intValue();
		if (values[1] != null && !values[1].equals(""))
			state.needExp = Integer.valueOf(values[1]).intValue();
		if (values[2] != null && !values[2].equals(""))
			state.absorb = Integer.valueOf(values[2]).intValue();
		if (values[3] != null && !values[3].equals(""))
			state.hp = Integer.valueOf(values[3]).intValue();
	}

	private void loadPlanes(Context context) {
		state.mainGun = new MainGun(context, state.playGunId);
		// Forces the gun unlocked after construction, overriding the grade check inside MainGun,
		// where grade 0 would leave it locked.
		state.mainGun.setUnlocked(true);

		// loadBeauties uses the wing ids already read by restoreState, and state.reset runs only
		// after the gun and wings are set.
		loadMaps(context);
		loadBeauties(context);
		state.reset();
	}

	private void loadMaps(Context context) {
		levelMap = new HashMap();
		// For levelCount 2 with branches {3, 2}, this builds five LevelData objects, and each one
		// queries its own row and star count.
		for (int i = 0; i < levelConfig.levelCount; i++) {
			int level = i + 1;
			Map map = new HashMap();
			for (int j = 0; j < levelConfig.branches[i]; j++) {
				int branch = j + 1;
				LevelData levelData = new LevelData(context, level, branch);
				map.put(branch, levelData);
			}
			levelMap.put(level, map);
		}
	}

	private void loadBeauties(Context context) {
		int index = 0;
		beauties = new ArrayList();
		int beautyCount = levelConfig.beautyCount;
		// Index i becomes a companion whose beautyId is i + 1.
		for (; index < beautyCount; index++) {
			beauties.add(new BeautyData(context, index));
		}
		// Both 0 and -1 mean no wing. A saved id of 3 maps to beauties.get(2), whose beautyId is
		// 3.
		if (wingLeftId == -1 || wingLeftId == 0) {
			state.leftWing = null;
		} else {
			state.leftWing = ((BeautyData) beauties.get(wingLeftId - 1));
			state.leftWing.setEquipped(true);
		}
		if (wingRightId == -1 || wingRightId == 0) {
			state.rightWing = null;
		} else {
			state.rightWing = ((BeautyData) beauties.get(wingRightId - 1));
			state.rightWing.setEquipped(true);
		}
	}

	private void initDefaults() {
		reset();
	}

	private String[] stateColumns() {
		return new String[] { "name", "icon", "coin", "level", "play_gun_id",
				"wing_left_id", "wing_right_id", "level_value",
				"branch_value", "_id" };
	}

	/**
	 * Caches the stored value so that getSoundValue can return it without reading preferences.
	 */
	@Override
	public int getSound(Context context) {
		sound = super.getSound(context);
		return sound;
	}

	public void setLevelAndBranch(int level, int branch) {
		this.level = level;
		this.branch = branch;
	}

	@Override
	public void setSound(Context context, int sound) {
		this.sound = sound;
		super.setSound(context, sound);
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public Map<Integer, Map<Integer, LevelData>> getLevelMap() {
		return this.levelMap;
	}

	public int getWingRightId() {
		return wingRightId;
	}

	public int getWingLeftId() {
		return wingLeftId;
	}

	public void setCoin(Context context, int coin) {
		this.coinCount = coin;
		PlayerDao.updatePlayerField(context, recordId, "coin", String.valueOf(coin));
	}

	public void equipWingRight(Context context) {
		// beauties must already be loaded. The id is used directly as a list index: wingRightId 2
		// equips beauties.get(2), whose beautyId is 3, and saveState then stores 3.
		if (wingRightId >= 29) {
			return;
		} else {
			state.rightWing = (BeautyData) beauties.get(wingRightId);
			state.rightWing.setEquipped(true);
			saveState(context);
			return;
		}
	}

	public void addCoin(Context context, int coin) {
		// Writes the new total, not the increment; the sum wraps past Integer.MAX_VALUE, as int
		// addition does.
		this.coinCount += coin;
		PlayerDao.updatePlayerField(context, recordId, "coin",
				String.valueOf(coinCount));
	}

	/**
	 * Changes memory only: nothing is written to the database, and the wings and profile are left
	 * as they are.
	 */
	public void reset() {
		int index = 0;
		coinCount = 0;
		level = 1;
		branch = 1;
		levelValue = 1;
		branchValue = 1;
		ownerRef = new OwnerRef(this);
		slots = new WingSlot[3];

		for (; index < slots.length; index++) {
			slots[index] = new WingSlot(this);
		}
	}

	public void equipWingLeft(Context context) {

		// Follows the same steps as equipWingRight, with a limit of 24.
		if (wingLeftId >= 24) {
			return;
		} else {
			state.leftWing = (BeautyData) beauties.get(wingLeftId);
			state.leftWing.setEquipped(true);
			saveState(context);
			return;
		}
	}

	public void setLevelValue(Context context, int levelValue) {
		this.levelValue = levelValue;
		PlayerDao.updatePlayerField(context, recordId, "level_value",
				String.valueOf(levelValue));
		// Moving to a new level value also restarts branchValue at 1, both in memory and in
		// storage.
		setBranchValue(context, 1);
	}

	public int getSoundValue() {
		return sound;
	}

	public void reload(Context context) {
		// Follows the same loading order as restoreState; the row inserted afterwards holds the
		// current in-memory values, with empty wings saved as -1.
		levelConfig.init(context);

		loadLevelFields(context);
		loadPlanes(context);

		PlayerDao.insertPlayer(context, buildSaveValues(true));
	}

	public void setBranchValue(Context context, int branchValue) {
		this.branchValue = branchValue;

		PlayerDao.updatePlayerField(context, recordId, "branch_value",
				String.valueOf(branchValue));
	}

	public int getCoin() {
		return this.coinCount;
	}

	/**
	 * Rewrites every column for recordId, unlike the single-field setters.
	 */
	public void saveState(Context context) {
		String[] columns = stateColumns();
		String[] values = buildSaveValues(false);
		PlayerDao.updatePlayer(context, recordId, columns, values);
	}

	public List getBeauties() {
		return this.beauties;
	}

	// returns true when no saved player exists and the data must be created
	public boolean restoreState(Context context) {
		boolean missing = true;

		// Resets the counters first, so columns that come back null leave defaults instead of
		// earlier values.
		initDefaults();
		String[] columns = stateColumns();
		String[] values = new String[columns.length];

		PlayerDao.queryPlayer(context, recordId, columns, values);

		if (values[0] != null)
			state.profileName = values[0];
		if (values[1] != null)
			state.icon = Integer.valueOf(values[1]).intValue();
		if (values[2] != null)
			coinCount = Integer.valueOf(values[2]).intValue();
		if (values[3] != null)
			state.level = Integer.valueOf(values[3]).intValue();

		if (values[4] != null) {
			state.playGunId = Integer.valueOf(values[4]);
			System.out.println("myPlaneType=" + state.playGunId);
		}

		if (values[5] != null)
			wingLeftId = Integer.valueOf(values[5]).intValue();
		if (values[6] != null)
			wingRightId = Integer.valueOf(values[6]).intValue();
		if (values[7] != null)
			levelValue = Integer.valueOf(values[7]).intValue();
		if (values[8] != null)
			branchValue = Integer.valueOf(values[8]).intValue();

		// Only the _id column decides whether a row exists. Fields read above are kept either way,
		// but the tables load only when _id is present.
		if (values[9] == null) {
			Log.e("error", "重新创建数据");
		} else {

			recordId = Integer.valueOf(values[9]).intValue();
			levelConfig.init(context);
			loadLevelFields(context);
			loadPlanes(context);

			missing = false;
		}
		return missing;
	}

	public PlayerProfile getState() {
		return state;
	}

	public String getLevelXml(Context context) {
		String[] columns = new String[] { "xml" };
		// Uses level and branch from setLevelAndBranch (both 1 after reset), not the saved
		// levelValue and branchValue.
		String[] keywords = new String[] { String.valueOf(level),
				String.valueOf(branch) };
		String[] value = new String[columns.length];
		String location = "level=? AND branch=?";
		NumericalDb.queryColumns(context, "level", columns, location, keywords,
				value);
		return value[0];
	}

	public int getLevelValue() {
		return levelValue;
	}

	public int getLevel() {
		return level;
	}

	public int getBranch() {
		return branch;
	}

	public int getBranchValue() {
		return branchValue;
	}

	public LevelState getLevelConfig() {
		return levelConfig;
	}
}
