/*
 * Keeps the splash screen up for a fixed time, then starts the full load exactly once. Each frame
 * clears to black, draws the shared background through the game's batch, and draws the loading
 * stage on top of it. The frame deltas are added up until they pass SHOW_TIME. At that point
 * QuizGame.loadMainMenu runs, and the loaded flag stops it from running again on later frames. The
 * stage is disposed when the screen is hidden.
 */
package pl.evdatia.quizframework.splash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.splash.stage.SplashScreenStage;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Shows the loading label over the background that QuizGame.create loaded, then loads the rest
 * through QuizGame.loadMainMenu, once.
 */
public class SplashScreen extends ScreenAdapter {

    /**
     * Seconds the splash stays before the full load starts, so the loading dots can be seen.
     */
    private static final float SHOW_TIME = 1.6f;

    private final QuizGame game;
    private OrthographicCamera camera;
    private SplashScreenStage stage;
    /**
     * Seconds shown so far, summed from the render deltas.
     */
    private float shownTime = 0;
    /**
     * Set just before loadMainMenu runs, so that later frames, which keep arriving until the
     * screen changes, do not start the load a second time.
     */
    private boolean loaded = false;

    public SplashScreen(QuizGame game) {
        this.game = game;
        camera = new OrthographicCamera();
        FitViewport viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT, camera);
        viewport.apply();
        stage = new SplashScreenStage(this, viewport);
        // The I18N bundle must already be loaded, and so must the texture stored under the key
        // that the bundle gives for ui.main.bgLogo; otherwise getTexture returns null here. The
        // drawable set here is shared through ResourceManager, and render draws it on every frame.
        ResourceManager.INSTANCE.setBackground(new TextureRegionDrawable(new TextureRegion(
                ResourceManager.INSTANCE.getTexture(ResourceManager.INSTANCE.getI18NBundle().get("ui.main.bgLogo")))));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // The background fills the whole virtual viewport and is drawn before the stage, so the
        // stage's actors appear over it.
        ResourceManager.INSTANCE.getBackground().draw(game.batch, 0, 0, GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
        game.batch.end();

        stage.act(delta);
        stage.draw();

        shownTime += delta;
        // For example, at about 60 frames a second each delta is near 0.0167, so the sum passes
        // 1.6 after roughly 97 frames.
        if (shownTime > SHOW_TIME && !loaded) {
            loaded = true;
            game.loadMainMenu();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera, which keeps the background and the stage lined up
        // after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        // Hiding frees the stage, so this screen instance cannot be shown again afterwards.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
