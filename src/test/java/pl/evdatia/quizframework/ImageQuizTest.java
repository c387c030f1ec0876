/*
 * Plays the image quiz through the real game, typing answers letter by letter with click. It
 * checks hint costs, answer rewards and the share reward, then the completion of a level and of a
 * group. On the way it drains all credits so that a hint opens the shop instead.
 */
package pl.evdatia.quizframework;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.desktop.DesktopPlayServices;
import pl.evdatia.quizframework.menu.stage.ShopStage;
import pl.evdatia.quizframework.utilities.GameDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.evdatia.quizframework.GameDriver.*;

/**
 * The image quiz, from the main button to the group's end.
 */
public class ImageQuizTest {

    private static void type(String word) throws InterruptedException {
        for (char letter : word.toCharArray()) {
            click(String.valueOf(letter));
        }
    }

    private static int credits() {
        return GameDataManager.INSTANCE.getCreditsLeft();
    }

    @Test
    public void imageQuizRunsThroughAGroup() throws Exception {
        // The quiz type must be set before start, while the game is still being built.
        QuizConfig.TYPE = QuizType.IMAGE_QUESTION_QUIZ;
        start();
        click("Play");
        await(() -> texts().containsAll(Arrays.asList("Credits: 100", "?")));
        type("MAT");
        await(() -> Collections.frequency(texts(), "?") == 3);
        click("Hint for 10 credits");
        // The hint costs 10 credits (100 to 90) and shows a letter. A correct answer then pays 5,
        // for 95.
        await(() -> texts().contains("M") && credits() == 90);
        assertEquals(1, GameDataManager.INSTANCE.getHintsUsed("MAP"));
        type("AP");
        await(() -> texts().containsAll(Arrays.asList("Correct!", "MAP")));
        assertEquals(95, credits());
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("map"));
        click("Share (+20 credits)");
        // The desktop play services count share calls. Sharing adds 20, for 115.
        await(() -> ((DesktopPlayServices) game.playServices).shareCalls == 1 && credits() == 115);

        click("Next");
        type("CASTLE");
        click("Next");
        await(() -> texts().containsAll(Arrays.asList("Level complete!", "Level 1")));
        // Castle adds 5 and finishing the level adds 20: 115 + 5 + 20 = 140.
        assertEquals(140, credits());
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked("category.s34.l2"));

        click("Menu");
        onRenderThread(() -> {
            // The balance is set to zero on the render thread, so the next hint cannot be paid for
            // and opens the shop stage.
            GameDataManager.INSTANCE.addCredits(-140);
            return null;
        });
        click("Continue");
        click("Hint for 10 credits");
        await(() -> stage(ShopStage.class) != null);
        pressBack();
        click("Continue");
        type("SHIP");
        click("Next");
        type("CROWN");
        click("Next");
        await(() -> texts().contains("Group complete!"));
    }
}
