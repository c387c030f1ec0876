/*
 * Group-complete screen for the text quiz, reached from TextABCDSubCategoryCompleteStage after a
 * group's last level. It names the group, and its button calls exitGame(null).
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Shown after the last level of a group; its button goes back to the list of groups.
 */
public class TextABCDCategoryCompleteStage extends BaseWinStage {

    public TextABCDCategoryCompleteStage(final GameScreen gameScreen, Viewport viewport, String groupId) {
        super(gameScreen, viewport);
        setupCompleteLayout("ui.group.complete", ResourceManager.INSTANCE.getCategory(groupId).getName(),
                "ui.game.continue", () -> gameScreen.exitGame(null));
    }
}
