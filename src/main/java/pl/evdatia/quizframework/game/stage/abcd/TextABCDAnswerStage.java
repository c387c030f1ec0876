/*
 * Feedback after each multiple-choice answer. setAppearanceType picks green correct or red wrong.
 * setAnswer fills in the right answer and makes the stage transparent for the fade. Its one button
 * asks the game mode manager for the next question.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.utilities.GameHelper;

/**
 * Says whether the answer was correct, shows the right answer, and leads to the next question.
 */
public class TextABCDAnswerStage extends BaseWinStage {

    public enum StageType {
        STANDARD_CORRECT, STANDARD_WRONG
    }

    private final Label answerLabel;

    public TextABCDAnswerStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        // Starts empty; setAppearanceType fills it, so it must be called before the stage shows.
        titleLabel = GameHelper.addLabel(table, "", "cinzel60LabelStyle");
        answerLabel = GameHelper.addLabel(table, "", "cinzel38LabelStyle");
        GameHelper.addButton(table, GameHelper.text("ui.game.next"), () -> gameScreen.getGameModeManager().nextQuestion());
    }

    public void setAppearanceType(StageType stageType) {
        // Only STANDARD_CORRECT is green; any other type reads wrong in red.
        boolean correct = stageType == StageType.STANDARD_CORRECT;
        titleLabel.setText(GameHelper.text(correct ? "ui.game.correct" : "ui.game.wrong"));
        titleLabel.setColor(correct ? Color.GREEN : Color.RED);
    }

    /**
     * Starts transparent: GameScreen fades the stage in.
     */
    public void setAnswer(TextABCDQuestion question, int questionId, int answerId) {
        getRoot().getColor().a = 0;
        // The letter and the text come from the same correct index. For example, correct 2 gives
        // ABCD_ANSWERS_LETTERS[2] followed by answers[2].
        answerLabel.setText(GameHelper.text("ui.game.rightAnswer",
                GameHelper.ABCD_ANSWERS_LETTERS[question.getCorrect()] + question.getAnswers()[question.getCorrect()]));
    }
}
