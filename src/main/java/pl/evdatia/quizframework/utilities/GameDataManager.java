/*
 * Keeps the player's progress in memory and mirrors it to libGDX Preferences. The state covers
 * unlocked categories and levels, progress per category, hint counts, credits, the last category
 * played and the rate-box flag. Maps are stored as JSON strings. The single instance loads the
 * saved data when it is created, or seeds default unlocks and 100 credits on a first run. Every
 * mutator writes all of the state back and flushes at once. GameHelper's unlock and reward logic
 * reads and changes the state through these methods.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import pl.evdatia.quizframework.config.QuizConfig;

/**
 * Class performs saving, loading, etc. operations on user data.
 */

public class GameDataManager {
    /**
     * Created eagerly when the class is first loaded, so Gdx.app must already exist by then,
     * because the constructor opens the preferences.
     */
    public static GameDataManager INSTANCE = new GameDataManager();

    /**
     * A TreeMap sorted by key, so getCurrentCategoryId gets the greatest key in string order. For
     * example, "category.s34.l1" sorts after "category.s34" and "category.s12.l1".
     */
    private NavigableMap<String, Boolean> categoriesUnlocked = new TreeMap<String, Boolean>();
    private Map<String, Boolean> levelsUnlocked = new HashMap<String, Boolean>();
    private Map<String, Integer> categoryProgress = new HashMap<String, Integer>();
    private int creditsLeft = 0;
    private Map<String, Integer> hintsUsed = new HashMap<String, Integer>();
    private String lastCategoryPlayed = "";
    private Boolean showRateBox = true;

    private GameDataManager() {
        Preferences preferences = Gdx.app.getPreferences("GameOfThronesQuiz");
        Json json = new Json();
        // The reset writes the defaults, and lastUpdate with them, so the else-branch below then
        // reads those defaults back.
        if (QuizConfig.RESET_PROGRESS) {
            saveDebugData();
        }
        // Every save writes lastUpdate, so its absence marks a store that has never been saved.
        if (!preferences.contains("lastUpdate")) {
            categoriesUnlocked.put("category.s12", true);
            categoriesUnlocked.put("category.s12.l1", true);
            categoriesUnlocked.put("category.s34", true);
            categoriesUnlocked.put("category.s34.l1", true);

            showRateBox = true;
            creditsLeft = 100;
            saveToPreferences();
        } else {
            // An NPE from a missing or unparsable entry is swallowed, which leaves that map as it
            // was (empty on a fresh instance) and still loads the rest.
            try {
                categoriesUnlocked.putAll((HashMap<String, Boolean>) json.fromJson(HashMap.class, preferences.getString("categoriesUnlocked")));
            } catch (NullPointerException e) {
            }
            try {
                levelsUnlocked.putAll((HashMap<String, Boolean>) json.fromJson(HashMap.class, preferences.getString("levelsUnlocked")));
            } catch (NullPointerException e) {
            }
            try {
                hintsUsed.putAll((HashMap<String, Integer>) json.fromJson(HashMap.class, preferences.getString("hintsUsed")));
            } catch (NullPointerException e) {
            }
            try {
                categoryProgress.putAll((HashMap<String, Integer>) json.fromJson(HashMap.class, preferences.getString("categoryProgress")));
            } catch (NullPointerException e) {
            }

            // libGDX Preferences gives 0, "" and false for keys that are absent.
            creditsLeft = preferences.getInteger("creditsLeft");
            lastCategoryPlayed = preferences.getString("lastCategoryPlayed");
            showRateBox = preferences.getBoolean("showRateBox");
        }
    }

    /**
     * Writes every key on each call, not just the one that changed, and ends with flush so the
     * data reaches storage.
     */
    private void saveToPreferences() {
        Preferences preferences = Gdx.app.getPreferences("GameOfThronesQuiz");
        Json json = new Json();
        preferences.putString("lastUpdate", new Date().toString());
        preferences.putString("categoriesUnlocked", json.toJson(categoriesUnlocked));
        preferences.putString("levelsUnlocked", json.toJson(levelsUnlocked));
        preferences.putString("hintsUsed", json.toJson(hintsUsed));
        preferences.putString("categoryProgress", json.toJson(categoryProgress));
        preferences.putInteger("creditsLeft", creditsLeft);
        preferences.putString("lastCategoryPlayed", lastCategoryPlayed);
        preferences.putBoolean("showRateBox", showRateBox);
        preferences.flush();
    }

    /**
     * Clears all progress and restores the same defaults as a first run, then saves them.
     */
    private void saveDebugData() {
        creditsLeft = 100;
        categoryProgress.clear();
        categoriesUnlocked.clear();
        levelsUnlocked.clear();
        hintsUsed.clear();
        categoriesUnlocked.put("category.s12", true);
        categoriesUnlocked.put("category.s12.l1", true);
        categoriesUnlocked.put("category.s34", true);
        categoriesUnlocked.put("category.s34.l1", true);
        lastCategoryPlayed = "";
        showRateBox = true;
        saveToPreferences();
    }

    public boolean isCategoryUnlocked(String categoryId) {
        // Unknown ids count as locked.
        return categoriesUnlocked.containsKey(categoryId) ? categoriesUnlocked.get(categoryId) : false;
    }

    public void unlockCategory(String categoryId) {
        categoriesUnlocked.put(categoryId, true);
        saveToPreferences();
    }

    public int getCategoryProgress(String categoryId) {
        return categoryProgress.containsKey(categoryId) ? categoryProgress.get(categoryId) : 0;
    }

    /**
     * Sums the progress values of every category; 0 when none are recorded.
     */
    public int getGameProgress() {
        int sum = 0;
        for (Integer value : categoryProgress.values()) {
            sum += value;
        }
        return sum;
    }

    /**
     * Progress only rises. The increase earns QUESTION_COMPLETE_REWARD credits per step, so going
     * from 3 to 7 adds (7 - 3) * 5 = 20 credits. An equal or lower value changes nothing and earns
     * nothing.
     */
    public void setCategoryProgress(String categoryId, int progress) {
        int currentCategoryProgress = getCategoryProgress(categoryId);
        if (currentCategoryProgress < progress) {
            addCredits((progress - currentCategoryProgress) * GameHelper.QUESTION_COMPLETE_REWARD);
            categoryProgress.put(categoryId, progress);
            saveToPreferences();

            // Runs after the new progress is stored, because the sibling-unlock check sums
            // getCategoryProgress and needs the new value.
            GameHelper.tryToUnlockNextTextABCDCategory(categoryId);
        }
    }

    public String getCurrentCategoryId() {
        // The greatest unlocked id in string order, not the one unlocked most recently.
        return categoriesUnlocked.lastEntry().getKey();
    }

    /**
     * Level keys are stored and looked up in lower case, so the check ignores case.
     */
    public boolean isLevelUnlocked(String level) {
        return levelsUnlocked.containsKey(level.toLowerCase()) ? levelsUnlocked.get(level.toLowerCase()) : false;
    }

    /**
     * Credits are added on every call, even for a level that is already unlocked. addCredits saves
     * once, and the put saves again.
     */
    public void unlockLevel(String level) {
        addCredits(GameHelper.QUESTION_COMPLETE_REWARD);
        levelsUnlocked.put(level.toLowerCase(), true);
        saveToPreferences();
    }

    public int getHintsUsed(String level) {

        return hintsUsed != null && hintsUsed.containsKey(level.toLowerCase()) ? hintsUsed.get(level.toLowerCase()) : 0;
    }

    /**
     * The first hint for a level stores 1; later hints add one to the stored count.
     */
    public void useHint(String level) {
        if (hintsUsed.containsKey(level.toLowerCase())) {
            hintsUsed.put(level.toLowerCase(), hintsUsed.get(level.toLowerCase()) + 1);
        } else {
            hintsUsed.put(level.toLowerCase(), 1);
        }
        saveToPreferences();
    }

    /**
     * Counts the unlocked level entries, whatever their boolean values are.
     */
    public int getDiscoveredAmount() {
        return levelsUnlocked.size();
    }

    public int getCreditsLeft() {
        return creditsLeft;
    }

    /**
     * A negative value spends credits; no lower bound is applied here.
     */
    public void addCredits(int value) {
        creditsLeft += value;
        saveToPreferences();
    }

    public String getLastCategoryPlayed() {
        return lastCategoryPlayed;
    }

    public void setLastCategoryPlayed(String lastCategoryPlayed) {
        this.lastCategoryPlayed = lastCategoryPlayed;
        saveToPreferences();
    }

    public Boolean getShowRateBox() {
        return showRateBox;
    }

    public void setShowRateBox(Boolean showRateBox) {
        this.showRateBox = showRateBox;
        saveToPreferences();
    }
}
