/*
 * Checks the saving, reward and unlocking rules directly on GameDataManager and GameHelper, with
 * no screens involved. A headless application supplies files and preferences, and only the
 * category and image-question data are loaded. Before each test, a manager built with
 * RESET_PROGRESS set replaces the shared instance so every test starts from a wiped save. restart
 * builds another manager that reads whatever has been saved, which is how persistence across a
 * game restart is checked.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Constructor;
import java.nio.file.Files;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the screens: saving, rewards and unlocking, on the shipped data.
 */
public class GameRulesTest {

    private static final String L1 = "category.s12.l1", L2 = "category.s12.l2", L3 = "category.s12.l3";

    @BeforeClass
    public static void loadData() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("quizhome").toString());
        // The headless application sets up Gdx.files and the preferences backend without opening a
        // window.
        new HeadlessApplication(new ApplicationAdapter() {
        });
        ResourceManager.INSTANCE.loadCategories();
        ResourceManager.INSTANCE.loadImageQuestions();
    }

    /**
     * A new GameDataManager reading the saved preferences, as at the game's start.
     */
    private static GameDataManager restart() throws Exception {
        // The constructor is private, so reflection is used to build a manager that reads the
        // saved state the same way a new game start would.
        Constructor<GameDataManager> constructor = GameDataManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static GameDataManager data() {
        return GameDataManager.INSTANCE;
    }

    @Before
    public void resetProgress() throws Exception {
        // The flag is set only while the replacement is being built and is cleared afterwards, so
        // the restarts inside the tests read the saved data instead of wiping it.
        QuizConfig.RESET_PROGRESS = true;
        GameDataManager.INSTANCE = restart();
        QuizConfig.RESET_PROGRESS = false;
    }

    @Test
    public void savedProgressSurvivesARestartUntilReset() throws Exception {
        data().setCategoryProgress(L1, 6);
        // Mixed case is used on purpose: the later asserts expect "map" and "MAP" to refer to the
        // same saved entry, so two hints add up to 2.
        data().useHint("Map");
        data().unlockLevel("MAP");
        data().setLastCategoryPlayed("category.s12");
        data().setShowRateBox(false);

        GameDataManager restarted = restart();
        assertEquals(6, restarted.getGameProgress());
        assertTrue(restarted.isCategoryUnlocked(L2));
        assertEquals(135, restarted.getCreditsLeft());
        assertTrue(restarted.isLevelUnlocked("map"));
        assertEquals("category.s12", restarted.getLastCategoryPlayed());
        assertFalse(restarted.getShowRateBox());
        restarted.useHint("map");
        assertEquals(2, restarted.getHintsUsed("MAP"));

        // From here on each new manager wipes the save, and the expected values are those of a
        // fresh game.
        QuizConfig.RESET_PROGRESS = true;
        GameDataManager reset = restart();
        assertEquals(100, reset.getCreditsLeft());
        assertEquals(0, reset.getGameProgress());
        assertFalse(reset.isCategoryUnlocked(L2));
        assertTrue(reset.getShowRateBox());
    }

    @Test
    public void progressIsStoredOnlyWhenHigherAndPaysPerNewAnswer() {
        data().setCategoryProgress(L1, 3);
        // A lower value is ignored. Credits rise by 5 for each answer above the stored best: 3
        // gives 100 + 15 = 115, and 7 then adds 4 × 5 to reach 135.
        data().setCategoryProgress(L1, 2);
        assertEquals(3, data().getCategoryProgress(L1));
        assertEquals(115, data().getCreditsLeft());
        data().setCategoryProgress(L1, 7);
        assertEquals(135, data().getCreditsLeft());
    }

    @Test
    public void levelsUnlockByTheAnswersOfTheLevelsBefore() {
        data().setCategoryProgress(L1, 4);
        // Four answers on level 1 are not enough to open level 2, but six are. Level 3 opens only
        // once level 2 also has six.
        assertFalse(GameHelper.isNextCategoryUnlocked(L1));
        data().setCategoryProgress(L1, 6);
        assertTrue(GameHelper.isNextCategoryUnlocked(L1));
        assertFalse(data().isCategoryUnlocked(L3));
        data().setCategoryProgress(L2, 6);
        assertTrue(data().isCategoryUnlocked(L3));
        assertFalse(GameHelper.isNextCategoryUnlocked(L3));
    }

    @Test
    public void imageLevelsCompleteAndUnlockTheNextWithRewards() {
        data().unlockLevel("MAP");
        // Level s34.l1 counts as complete only when both MAP and castle are unlocked; each unlock
        // pays 5, giving 110.
        assertFalse(GameHelper.isCategoryComplete("category.s34.l1"));
        data().unlockLevel("castle");
        assertTrue(GameHelper.isCategoryComplete("category.s34.l1"));
        assertFalse(GameHelper.isParentCategoryComplete(ResourceManager.INSTANCE.getCategory("category.s34")));
        assertEquals(110, data().getCreditsLeft());

        // Expected: opening s34.l2 pays 20, the call from L3 pays 50, and the call from s34.l2
        // pays nothing.
        GameHelper.unlockNextCategory("category.s34.l1");
        assertTrue(data().isCategoryUnlocked("category.s34.l2"));
        assertEquals(130, data().getCreditsLeft());
        GameHelper.unlockNextCategory(L3);
        assertEquals(180, data().getCreditsLeft());
        GameHelper.unlockNextCategory("category.s34.l2");
        assertEquals(180, data().getCreditsLeft());
    }
}
