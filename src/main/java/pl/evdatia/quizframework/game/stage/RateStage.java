/*
 * Rating prompt over the game screen. show makes it visible only while GameDataManager still asks
 * for the rate box, and switches GameScreen to this stage's input. close hides it and restores the
 * default input. Rate opens the platform's rating and turns the box off for good. Later only
 * closes it.
 */
package pl.evdatia.quizframework.game.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * The box that asks for a rating. Hidden until show(); once rated it is never shown again.
 */
public class RateStage extends Stage {

    private final GameScreen gameScreen;

    public RateStage(final GameScreen gameScreen, Viewport viewport) {
        super(viewport);
        this.gameScreen = gameScreen;
        Table table = new Table();
        table.setFillParent(true);
        table.setBackground(ResourceManager.INSTANCE.<Button.ButtonStyle>getButtonStyle("dimmedButtonStyle").up);
        GameHelper.addLabel(table, GameHelper.text("ui.rate.title"), "cinzel54LabelStyle");
        GameHelper.addLabel(table, GameHelper.text("ui.rate.text"), "cinzel38LabelStyle");
        GameHelper.addButton(table, GameHelper.text("ui.rate.rate"), () -> {
            gameScreen.getGame().playServices.rateGame();
            // Clearing the flag makes every later show do nothing.
            GameDataManager.INSTANCE.setShowRateBox(false);
            close();
        });
        GameHelper.addButton(table, GameHelper.text("ui.rate.later"), this::close);
        addActor(table);
        getRoot().setVisible(false);
    }

    public void show() {
        if (GameDataManager.INSTANCE.getShowRateBox()) {
            getRoot().setVisible(true);
            // Routes input to this box while it is up. close undoes this.
            gameScreen.setRateStageInputMultiplexer();
        }
    }

    private void close() {
        getRoot().setVisible(false);
        // Pairs with setRateStageInputMultiplexer in show, so input returns to the normal stages.
        gameScreen.setDefaultInputMultiplexer();
    }
}
