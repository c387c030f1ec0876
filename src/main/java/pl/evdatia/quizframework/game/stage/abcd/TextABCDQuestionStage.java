/*
 * Asking stage of the text quiz. showQuestion loads a question by id and writes its text and the
 * four lettered answers into the existing widgets, so one stage serves a whole round. A tap
 * compares the button's index with the correct index and reports correct or wrong to the game mode
 * manager, which decides what follows. The progress bar is exposed through
 * getQuestionsProgressBar.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.game.widget.TextABCDQuestionsProgressBar;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * The progress bar, the question and its four answer buttons, A to D.
 */
public class TextABCDQuestionStage extends BaseQuestionStage {

    private final TextABCDQuestionsProgressBar questionsProgressBar = new TextABCDQuestionsProgressBar();
    private final Label questionLabel;
    private final TextButton[] answerButtons = new TextButton[GameHelper.ABCD_ANSWERS_COUNT];
    private TextABCDQuestion question;

    public TextABCDQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        table.top();
        // The bar spans the full viewport width.
        table.add(questionsProgressBar).width(GameHelper.VIEWPORT_WIDTH).height(100).row();
        questionLabel = GameHelper.addLabel(table, "", "cinzel44LabelStyle");
        // A fixed 400-high cell keeps the answer buttons in place however long the question text
        // is.
        table.getCell(questionLabel).height(400);
        for (int i = 0; i < GameHelper.ABCD_ANSWERS_COUNT; i++) {
            // Copied to a final local so each lambda keeps its own index; a lambda cannot capture
            // the changing loop counter.
            final int answer = i;
            answerButtons[i] = GameHelper.addButton(table, "", () -> answer(answer));
        }
    }

    private void answer(int answer) {
        if (answer == question.getCorrect()) {
            // Both reports pass the question id and the chosen index.
            gameScreen.getGameModeManager().correct(question.getId(), answer);
        } else {
            gameScreen.getGameModeManager().wrong(question.getId(), answer);
        }
    }

    @Override
    public void showQuestion(int questionId) {
        question = ResourceManager.INSTANCE.getABCDQuestion(questionId);
        questionLabel.setText(question.getQuestion());
        for (int i = 0; i < GameHelper.ABCD_ANSWERS_COUNT; i++) {
            // For example, index 1 reads ABCD_ANSWERS_LETTERS[1] followed by answers[1].
            answerButtons[i].setText(GameHelper.ABCD_ANSWERS_LETTERS[i] + question.getAnswers()[i]);
        }
    }

    /**
     * Leaves the round for the level list of the question's group.
     */
    @Override
    public void onClickBackButton() {
        // Needs a question already shown, and its category must have a parent group.
        gameScreen.exitGame(ResourceManager.INSTANCE.getParentCategory(question.getCategory()).getId());
    }

    public TextABCDQuestionsProgressBar getQuestionsProgressBar() {
        return questionsProgressBar;
    }
}
