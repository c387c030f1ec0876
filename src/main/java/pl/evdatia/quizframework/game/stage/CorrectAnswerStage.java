/*
 * Win screen of the image quiz. setCorrectAnswer refills it for each solved word and makes it
 * transparent, so the fade starts from nothing. The stage is built disabled, so it takes no taps
 * until it is enabled. next either opens a fresh GameScreen on the next question, or unlocks the
 * following level and shows a complete stage. share pays its reward once for each shown answer.
 */
package pl.evdatia.quizframework.game.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * The solved word, with next, share and menu buttons. Hidden until GameScreen fades it in.
 */
public class CorrectAnswerStage extends BaseWinStage {

    private final Label answerLabel;
    /**
     * Indexed next, share and menu in that order. share is index 1, which setCorrectAnswer and
     * share show and hide.
     */
    private final TextButton[] buttons = new TextButton[GameHelper.CORRECT_ANSWER_STAGE_BUTTONS_COUNT];
    private ImageQuestion question;

    public CorrectAnswerStage(final GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        disable();
        // Setting titleLabel here gives startStartsEffect a label to blink.
        titleLabel = GameHelper.addLabel(table, GameHelper.text("ui.image.correct"), "cinzel60LabelStyle");
        answerLabel = GameHelper.addLabel(table, "", "cinzel54LabelStyle");
        GameHelper.addLabel(table, GameHelper.text("ui.image.reward", GameHelper.QUESTION_COMPLETE_REWARD), "cinzel30LabelStyle");
        String[] keys = {"next", "share", "menu"};
        Runnable[] actions = {this::next, this::share, gameScreen::exitGame};
        // The count must not exceed the three entries of keys and actions, or the indexing throws.
        for (int i = 0; i < GameHelper.CORRECT_ANSWER_STAGE_BUTTONS_COUNT; i++) {
            buttons[i] = GameHelper.addButton(table, GameHelper.text("ui.image." + keys[i], GameHelper.FACEBOOK_SHARED_REWARD), actions[i]);
        }
    }

    public void setCorrectAnswer(ImageQuestion question, int id) {
        this.question = question;
        // Alpha is reset each time the stage is reused, so every fade-in starts from fully
        // transparent.
        getRoot().getColor().a = 0;
        answerLabel.setText(question.getAnswer());
        // The share button comes back for each new answer, since share hides it after one use.
        buttons[1].setVisible(true);
    }

    /**
     * The next unsolved question of the category; a complete category unlocks the next one and
     * shows its complete stage, or the group's when the whole group is complete.
     */
    private void next() {
        String categoryId = question.getCategoryId();
        // Only a finished level moves on to a complete stage. Otherwise the round goes straight to
        // the next question of the same level.
        if (GameHelper.isCategoryComplete(categoryId)) {
            GameHelper.unlockNextCategory(categoryId);
            Category parentCategory = ResourceManager.INSTANCE.getParentCategory(categoryId);
            // The group-complete stage wins when this level was the group's last unsolved one.
            // Otherwise only the level-complete stage shows.
            if (GameHelper.isParentCategoryComplete(parentCategory)) {
                gameScreen.showCategoryCompleteStage(parentCategory.getId());
            } else {
                gameScreen.showSubCategoryCompleteStage(categoryId);
            }
        } else {
            // A whole new GameScreen is built for the next question, not a refresh of this one.
            gameScreen.getGame().setScreen(new GameScreen(gameScreen.getGame(), null,
                    GameHelper.getNextImageQuestion(categoryId).getId()));
            // Both are disposed after setScreen, so nothing on this stage or the old screen may be
            // used after these calls.
            dispose();
            gameScreen.dispose();
        }
    }

    /**
     * One share a solved word earns its reward.
     */
    private void share() {
        gameScreen.getGame().playServices.shareOnFacebook();
        // The reward is granted as soon as the share is started, without waiting for any result
        // from it.
        GameDataManager.INSTANCE.addCredits(GameHelper.FACEBOOK_SHARED_REWARD);
        // Hiding the button blocks a second reward for the same answer until setCorrectAnswer
        // shows it again.
        buttons[1].setVisible(false);
    }
}
