/*
 * Main menu. play branches on QuizConfig.TYPE: the image quiz starts the next unsolved question of
 * the current category, and the text quiz opens the level choice. The other buttons open the shop,
 * show the leaderboard once signed in, open the rating and leave through the back-key handler.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.domain.ImageQuestion;
import pl.evdatia.quizframework.menu.button.MainButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.PlayServices;

/**
 * The logo, the main button and the other menu buttons: shop, leaderboard, rate and exit.
 */
public class MainMenuStage extends BaseMenuStage {

    public MainMenuStage(final MainMenuScreen screen, Viewport viewport) {
        super(screen, viewport);
        final PlayServices playServices = screen.getGame().playServices;
        table.add(screen.getLogoImage()).padBottom(20).row();
        table.add(GameHelper.onClick(new MainButton(), this::play)).size(600, 520).padBottom(10).row();

        // Keys and actions pair by index, in the order the buttons appear.
        String[] keys = {"shop", "leaderboard", "rate", "exit"};
        Runnable[] actions = {
                () -> screen.changeStage(new ShopStage(screen, getViewport())),
                () -> {
                    // The first tap only signs in; the leaderboard needs another tap once signed
                    // in.
                    if (!playServices.isSignedIn()) {
                        playServices.signIn();
                    } else {
                        // Current progress is submitted first, so the leaderboard shown includes
                        // it.
                        playServices.submitScore(GameDataManager.INSTANCE.getGameProgress());
                        playServices.showScore();
                    }
                },
                playServices::rateGame,
                this::handleBackKeyPress
        };
        // The main button is the first of the menu's buttons.
        for (int i = 1; i < GameHelper.MAIN_MENU_BUTTONS_COUNT; i++) {
            // i - 1 maps button numbers to array slots. For example, with MAIN_MENU_BUTTONS_COUNT
            // 5, i runs 1 to 4 and reads entries 0 to 3.
            GameHelper.addButton(table, GameHelper.text("ui.main." + keys[i - 1]), actions[i - 1]);
        }
    }

    /**
     * The text quiz opens the level choice on the last played group; the image quiz plays the
     * next unsolved question of the current category.
     */
    private void play() {
        if (QuizConfig.TYPE.equals(QuizType.IMAGE_QUESTION_QUIZ)) {
            ImageQuestion question = GameHelper.getNextImageQuestion(GameDataManager.INSTANCE.getCurrentCategoryId());
            // Null means no unsolved question is left, and the tap does nothing.
            if (question != null) {
                screen.play(question.getId());
            }
        } else {
            ABCDLevelChoiceStage levelChoiceStage = new ABCDLevelChoiceStage(screen, getViewport());
            String lastCategoryPlayed = GameDataManager.INSTANCE.getLastCategoryPlayed();
            // An empty id means no group was played yet, so the group list stays.
            if (!lastCategoryPlayed.isEmpty()) {
                // The group view is set before the stage change, so it is the first view shown.
                levelChoiceStage.showCategory(lastCategoryPlayed);
            }
            screen.changeStage(levelChoiceStage);
        }
    }

    @Override
    public void handleBackKeyPress() {
        // Back on the main menu leaves the game.
        screen.exitGame();
    }
}
