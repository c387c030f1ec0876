/*
 * Shared frame for overlay stages. It gives them a full-screen table on the dimmed background, a
 * title label that subclasses set, a blink effect for that title, and an enabled flag tied to the
 * root's touchability. Subclasses build their content into table in their constructors; complete
 * stages do it through setupCompleteLayout.
 */
package pl.evdatia.quizframework.game.stage.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * A stage that GameScreen shows over the question stage: an answer or a complete stage. Its
 * content sits in one table over a dimmed background.
 */
public abstract class BaseWinStage extends Stage {

    protected final GameScreen gameScreen;
    protected final Table table = new Table();
    /**
     * Null until a subclass sets it; startStartsEffect needs it set.
     */
    protected Label titleLabel;
    /**
     * Starts true, matching the root, which takes touch by default.
     */
    private boolean enabled = true;

    public BaseWinStage(GameScreen gameScreen, Viewport viewport) {
        super(viewport);
        this.gameScreen = gameScreen;
        table.setFillParent(true);
        // The up drawable of the dimmed button style serves as the background.
        table.setBackground(ResourceManager.INSTANCE.<Button.ButtonStyle>getButtonStyle("dimmedButtonStyle").up);
        addActor(table);
    }

    /**
     * The layout of the complete stages: a title, a name and one button.
     */
    protected void setupCompleteLayout(String titleKey, String name, String buttonKey, Runnable action) {
        titleLabel = GameHelper.addLabel(table, GameHelper.text(titleKey), "cinzel60LabelStyle");
        GameHelper.addLabel(table, name, "cinzel44LabelStyle");
        GameHelper.addButton(table, GameHelper.text(buttonKey), action);
    }

    /**
     * The title blinks between gold and white.
     */
    public void startStartsEffect() {
        // Half a second to gold, half a second back, one cycle a second with no end. Each call
        // adds another such action.
        titleLabel.addAction(Actions.forever(Actions.sequence(
                Actions.color(Color.GOLD, 0.5f), Actions.color(Color.WHITE, 0.5f))));
    }

    /**
     * A disabled stage takes no input.
     */
    public void enable() {
        enabled = true;
        // The flag and the touch state change together, so isEnabled matches whether taps reach
        // the stage's actors.
        getRoot().setTouchable(Touchable.enabled);
    }

    public void disable() {
        enabled = false;
        getRoot().setTouchable(Touchable.disabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Draws with the game's batch, between its begin and end, after the stage itself.
     */
    public void customDraw() {
    }
}
