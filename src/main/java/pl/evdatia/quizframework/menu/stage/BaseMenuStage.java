/*
 * Base for the main menu screen's stages. It holds a full-screen table for content, the screen to
 * switch stages on, and a back-key hook that each stage implements.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.menu.screen.MainMenuScreen;

/**
 * A stage of the main menu screen; its content sits in one table.
 */
public abstract class BaseMenuStage extends Stage {

    protected final MainMenuScreen screen;
    protected final Table table = new Table();

    public BaseMenuStage(MainMenuScreen screen, Viewport viewport) {
        super(viewport);
        this.screen = screen;
        table.setFillParent(true);
        addActor(table);
    }

    /**
     * Escape on the desktop, the back key on Android.
     */
    public abstract void handleBackKeyPress();

    protected void showMainMenu() {
        // Builds a new MainMenuStage on the same viewport each time, so the menu is rebuilt rather
        // than restored.
        screen.changeStage(new MainMenuStage(screen, getViewport()));
    }
}
