/*
 * Round-end screen of the text quiz. It reads the score from the game mode manager's data when
 * built, so the round must be over before construction. setAppearanceType then fills the title and
 * message for success or failure. Its button shows the group-complete stage after the group's last
 * level, and otherwise returns to the group's level list.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.List;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.game.data.TextABCDStandardGameModeData;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * The end of a round: its score, and whether it opened the next level. Its button goes back to the
 * group's level list, or after the group's last level to the group-complete stage.
 */
public class TextABCDSubCategoryCompleteStage extends BaseWinStage {

    public enum StageType {
        STANDARD_SUCCESS, STANDARD_FAILURE
    }

    private final Label messageLabel;

    public TextABCDSubCategoryCompleteStage(final GameScreen gameScreen, Viewport viewport, final String levelId) {
        super(gameScreen, viewport);
        // The cast needs the current mode data to be TextABCDStandardGameModeData, or it throws
        // ClassCastException.
        TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) gameScreen.getGameModeManager().getGameModeData();
        titleLabel = GameHelper.addLabel(table, "", "cinzel60LabelStyle");
        // The score is fixed at construction, for example 7 out of ABCD_LEVEL_QUESTIONS_COUNT.
        GameHelper.addLabel(table, GameHelper.text("ui.round.score", data.getCorrectAnswers(), GameHelper.ABCD_LEVEL_QUESTIONS_COUNT), "cinzel44LabelStyle");
        messageLabel = GameHelper.addLabel(table, "", "cinzel30LabelStyle");
        GameHelper.addButton(table, GameHelper.text("ui.game.continue"), () -> {
            Category group = ResourceManager.INSTANCE.getParentCategory(levelId);
            List<Category> levels = group.getCategories();
            // Last means last in list order. With levels a, b and c, only c leads to the
            // group-complete stage.
            if (levels.get(levels.size() - 1).getId().equals(levelId)) {
                gameScreen.showTextABCDCategoryCompleteStage(group.getId());
            } else {
                gameScreen.exitGame(group.getId());
            }
        });
    }

    public void setAppearanceType(StageType stageType) {
        // The keys come from the type. For example, success gives ui.round.success and
        // ui.round.success.message.
        String type = stageType == StageType.STANDARD_SUCCESS ? "success" : "failure";
        titleLabel.setText(GameHelper.text("ui.round." + type));
        messageLabel.setText(GameHelper.text("ui.round." + type + ".message"));
    }
}
