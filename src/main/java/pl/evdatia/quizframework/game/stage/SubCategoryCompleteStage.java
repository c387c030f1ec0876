/*
 * Level-complete screen for the image quiz. CorrectAnswerStage.next asks for it when a level is
 * finished but its group is not. It names the level and leads back to the menu.
 */
package pl.evdatia.quizframework.game.stage;

import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Shown when every question of a level is solved; GameScreen draws the level's backdrop behind it.
 */
public class SubCategoryCompleteStage extends BaseWinStage {

    /**
     * The level id given at construction, kept so the screen can read back which level this stage
     * is for.
     */
    private final String categoryId;

    public SubCategoryCompleteStage(final GameScreen gameScreen, Viewport viewport, String categoryId) {
        super(gameScreen, viewport);
        this.categoryId = categoryId;
        setupCompleteLayout("ui.level.complete", ResourceManager.INSTANCE.getCategory(categoryId).getName(),
                "ui.image.menu", gameScreen::exitGame);
    }

    public String getCategoryId() {
        return categoryId;
    }
}
