/*
 * Plays text ABCD rounds through the real game in one shared session, with the tests run in name
 * order. Each test starts on the screen the previous one left, and saved progress and credits
 * carry over from one test to the next. playRound answers ten questions, checks the feedback and
 * the progress-bar colours, and records the ad count after each round for e_. d_ leaves DEBUG set,
 * and g_ cuts level 2's questions from the shared list.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.graphics.Color;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.desktop.DesktopAdHandler;
import pl.evdatia.quizframework.desktop.DesktopPlayServices;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDQuestionStage;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.evdatia.quizframework.GameDriver.*;

/**
 * Level choice, rounds, their end, the rate box and the ads, in one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest {

    private static final String LEVEL_1 = "category.s12.l1";
    private static final String LEVEL_2 = "category.s12.l2";
    /**
     * Cumulative interstitial counts, one entry per playRound call, checked in e_.
     */
    private static List<Integer> adsAfterRound = new ArrayList<Integer>();

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    /**
     * Answers the ten questions, the first right of them rightly, and returns them.
     */
    private static List<TextABCDQuestion> playRound(String level, int right) throws Exception {
        click(level);
        List<TextABCDQuestion> asked = new ArrayList<TextABCDQuestion>();
        for (int i = 0; i < 10; i++) {
            await(() -> newQuestion(asked) != null);
            TextABCDQuestion question = newQuestion(asked);
            asked.add(question);
            // Questions before index right get the right answer and the rest get the next option
            // round. For example, if the correct answer is 3 the wrong pick is (3 + 1) % 4 = 0.
            int answer = i < right ? question.getCorrect() : (question.getCorrect() + 1) % 4;
            // The button text is the letter followed by the answer text, with nothing in between.
            click(GameHelper.ABCD_ANSWERS_LETTERS[answer] + question.getAnswers()[answer]);
            String result = i < right ? "Correct!" : "Wrong!";
            String rightAnswer = "The right answer: " + GameHelper.ABCD_ANSWERS_LETTERS[question.getCorrect()] + question.getAnswers()[question.getCorrect()];
            await(() -> texts().containsAll(Arrays.asList(result, rightAnswer)));
            // The mark for question i is child i + 1 of the bar. Alpha is reset to 1 before
            // comparing, so only the colour counts.
            Color mark = stage(TextABCDQuestionStage.class).getQuestionsProgressBar().getChildren().get(i + 1).getColor();
            assertEquals(i < right ? Color.GREEN : Color.RED, new Color(mark.r, mark.g, mark.b, 1));
            click("Next");
        }
        // The pause gives the ad at the end of the round time to be counted.
        Thread.sleep(1000);
        adsAfterRound.add(((DesktopAdHandler) game.adHandler).interstitialsShown);
        return asked;
    }

    private static TextABCDQuestion newQuestion(List<TextABCDQuestion> asked) {
        List<String> texts = texts();
        for (TextABCDQuestion question : ResourceManager.INSTANCE.getABCDQuestions()) {
            // A question is new when its text is on screen and it has not been asked in this
            // round. Questions are compared by equality, not by id.
            if (texts.contains(question.getQuestion()) && !asked.contains(question)) {
                return question;
            }
        }
        return null;
    }

    @Test
    public void a_levelChoiceShowsProgressAndLocks() throws Exception {
        click("Play");
        await(() -> texts().containsAll(Arrays.asList("Science", "(0/30)", "History", "(0/20)")));
        click("Science");
        await(() -> texts().containsAll(Arrays.asList("Level 1", "Level 3", "5 more answers to unlock", "12 more answers to unlock")));
        // Level 2 is still locked, so the click leaves the game on the main menu screen, where the
        // level choice lives.
        click("Level 2");
        Thread.sleep(300);
        assertTrue(onRenderThread(game::getScreen) instanceof MainMenuScreen);
        pressBack();
        await(() -> texts().contains("Choose a level"));
        pressBack();
        await(() -> texts().contains("Play"));
    }

    @Test
    public void b_roundAsksTenDifferentQuestionsAndMarksTheBar() throws Exception {
        click("Play");
        click("Science");
        click("Level 1");
        await(() -> onRenderThread(game::getScreen) instanceof GameScreen);
        // Backing out of a started round returns to the level list without affecting the round
        // played next.
        pressBack();
        await(() -> texts().contains("Level 3"));

        List<TextABCDQuestion> asked = playRound("Level 1", 6);
        HashSet<Integer> ids = new HashSet<Integer>();
        for (TextABCDQuestion question : asked) {
            ids.add(question.getId());
            assertEquals(LEVEL_1, question.getCategory());
        }
        // Ten distinct ids show that no question repeats within a round.
        assertEquals(10, ids.size());
    }

    @Test
    public void c_roundEndStoresProgressAndOpensTheNextLevel() throws Exception {
        // The round from b_ ended with the rate box, and Later closes it before the result is
        // shown.
        click("Later");
        await(() -> texts().containsAll(Arrays.asList("Level passed!", "Score: 6/10")));
        assertEquals(6, GameDataManager.INSTANCE.getCategoryProgress(LEVEL_1));
        // 100 + 6 × 5 = 130. Level 2 is now open, and level 3 still needs 12 − 6 = 6 answers.
        assertEquals(130, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked("category.s12.l2"));
        click("Continue");
        await(() -> texts().containsAll(Arrays.asList("(6/10)", "6 more answers to unlock")));
        assertFalse(texts().contains("5 more answers to unlock"));
    }

    @Test
    public void d_rateBoxReturnsUntilRated() throws Exception {
        // With 0 right answers the best score stays 6, so no credits are added, but the rate box
        // comes back because nothing has been rated yet.
        playRound("Level 1", 0);
        await(() -> texts().contains("Enjoying the quiz?"));
        click("Rate now");
        await(() -> ((DesktopPlayServices) game.playServices).rateCalls == 1);
        assertFalse(GameDataManager.INSTANCE.getShowRateBox());
        click("Continue");

        // DEBUG stays on for the remaining tests, so this and later rounds show no ads.
        QuizConfig.DEBUG = true;
        playRound("Level 1", 0);
        await(() -> texts().contains("Level passed!"));
        assertFalse(texts().contains("Enjoying the quiz?"));
    }

    @Test
    public void e_interstitialsFollowTheRule() {
        // From progress 0 answers 4 to 9; then 1 to 9 while the rate box is due; none in DEBUG.
        assertEquals(Arrays.asList(6, 15, 15), adsAfterRound);
    }

    @Test
    public void f_mainMenuShowsTheLastPlayedGroup() throws Exception {
        click("Continue");
        await(() -> texts().contains("Level 3"));
        pressBack();
        pressBack();
        // The menu now shows the last group, its progress and the credits carried over from c_.
        await(() -> texts().containsAll(Arrays.asList("Science", "6", "130", "Continue")));
    }

    @Test
    public void g_levelOfFewerThanTenQuestionsStillEndsItsRound() throws Exception {
        List<TextABCDQuestion> all = ResourceManager.INSTANCE.getABCDQuestions();
        onRenderThread(() -> {
            List<TextABCDQuestion> level2 = new ArrayList<TextABCDQuestion>();
            for (TextABCDQuestion question : all) {
                if (question.getCategory().equals(LEVEL_2)) {
                    level2.add(question);
                }
            }
            // Runs on the render thread so the shared list is not changed while a frame is reading
            // it. Only level 2's first three questions are kept.
            return all.removeAll(level2.subList(3, level2.size()));
        });
        click("Continue");
        click("Level 2");
        for (int i = 0; i < 10; i++) {
            // An empty asked list lets questions repeat, since only three remain for the ten
            // turns.
            await(() -> newQuestion(Collections.emptyList()) != null);
            TextABCDQuestion question = newQuestion(Collections.emptyList());
            int wrong = (question.getCorrect() + 1) % 4;
            click(GameHelper.ABCD_ANSWERS_LETTERS[wrong] + question.getAnswers()[wrong]);
            click("Next");
        }
        await(() -> texts().containsAll(Arrays.asList("Round over", "Score: 0/10")));
    }
}
