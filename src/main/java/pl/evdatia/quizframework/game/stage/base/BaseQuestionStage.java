/*
 * Base for the stage that shows a question. It keeps BaseWinStage's table and enable flag but
 * drops the dimmed background. Subclasses load a question by id and handle the back key.
 */
package pl.evdatia.quizframework.game.stage.base;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;

/**
 * The stage that asks the question. It is switched on and off like a win stage, and keeps the
 * screen's background.
 */
public abstract class BaseQuestionStage extends BaseWinStage {

    public BaseQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        // The cast picks the Drawable overload of setBackground, so the null clears the
        // background.
        table.setBackground((Drawable) null);
    }

    public abstract void showQuestion(int questionId);

    public abstract void onClickBackButton();
}
