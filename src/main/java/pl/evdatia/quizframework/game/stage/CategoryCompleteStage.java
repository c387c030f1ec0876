/*
 * Group-complete screen for the image quiz. CorrectAnswerStage.next asks GameScreen for it when
 * the finished level also completes its group. It shows the group's name, with one button back to
 * the menu.
 */
package pl.evdatia.quizframework.game.stage;

import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Shown when every level of a group is solved; GameScreen draws its backdrop behind it.
 */
public class CategoryCompleteStage extends BaseWinStage {

    public CategoryCompleteStage(final GameScreen gameScreen, Viewport viewport, String categoryId) {
        super(gameScreen, viewport);
        setupCompleteLayout("ui.group.complete", ResourceManager.INSTANCE.getCategory(categoryId).getName(),
                "ui.image.menu", gameScreen::exitGame);
    }
}
