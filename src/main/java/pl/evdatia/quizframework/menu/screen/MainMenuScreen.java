/*
 * Runs the main menu: a FitViewport camera, a swappable menu stage and a back-key handler that
 * share one input multiplexer. Each frame it clears to clearColor, draws the shared
 * ResourceManager background across the virtual viewport, then updates and draws the current
 * stage. changeStage swaps stages and rewires input. The play methods and exitGame leave the menu
 * and dispose its stage.
 */
package pl.evdatia.quizframework.menu.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.stage.BaseMenuStage;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * {@link Screen} class that holds Main Menu Stage and handles it's events.
 */
public class MainMenuScreen implements Screen{
    private final QuizGame game;
    private OrthographicCamera camera;
    private FitViewport viewport;
    /**
     * Created once and handed out through getLogoImage, so stages can share the same logo actor.
     */
    private Image logoImage;
    private BaseMenuStage stage;
    /**
     * Read on every render; setClearColor changes it for later frames.
     */
    private Color clearColor;
    /**
     * Kept as a field so changeStage can rebuild the multiplexer with the same handler.
     */
    private InputProcessor backProcessor;
    private ResourceManager.FontDescriptor creditsFontDescriptor;

    public MainMenuScreen(final QuizGame quizGame) {
        game = quizGame;

        //Create Camera.
        camera = new OrthographicCamera();
        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT, camera);
        viewport.apply();

        logoImage = new Image(ResourceManager.INSTANCE.getTexture("logo.png"));
        stage = new MainMenuStage(this, viewport);
        clearColor = Color.BLACK;

        //Handle back key.
        backProcessor = new InputAdapter(){
            @Override
            public boolean keyDown(int keycode) {
                // ESCAPE covers desktop keyboards and BACK covers the Android back button. The
                // click sound plays before the stage reacts.
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    ResourceManager.INSTANCE.playSound("clickSound");
                    stage.handleBackKeyPress();
                }
                // Returning false leaves the key unconsumed.
                return false;
            }
        };

        // The multiplexer tries processors in order until one returns true. The stage gets each
        // key first, and backProcessor only sees keys the stage did not consume.
        InputMultiplexer multiplexer = new InputMultiplexer(stage, backProcessor);
        Gdx.input.setInputProcessor(multiplexer);

        creditsFontDescriptor = new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 44);
        // Sets the shared background that render draws every frame.
        setDefaultBackground();
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        // The camera's combined matrix makes the batch draw in virtual viewport units, so the
        // background is given as VIEWPORT_WIDTH by VIEWPORT_HEIGHT at origin 0,0.
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();

        ResourceManager.INSTANCE.getBackground().draw(game.batch, 0, 0, GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);

        // The background batch is ended before the stage draws, so stage actors appear on top of
        // it.
        game.batch.end();
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    public void play(final int questionId) {
        // Passing null as the category together with a question id starts the game screen for a
        // single question.
        game.setScreen(new GameScreen(game, null, questionId));
        dispose();
    }

    /**
     * Play text ABCD game mode in one category or standard game mode.
     */
    public void playABCDText(final String categoryId, TextABCDGameModeManager.GameMode mode) {
        // Only the standard mode records the parent of categoryId as last played, which MainButton
        // later shows. Both branches start the game screen with the same arguments.
        if(mode.equals(TextABCDGameModeManager.GameMode.STANDARD)) {
            GameDataManager.INSTANCE.setLastCategoryPlayed(ResourceManager.INSTANCE.getParentCategory(categoryId).getId());
            game.setScreen(new GameScreen(game, categoryId, 0));
        }else{
            game.setScreen(new GameScreen(game, categoryId, 0));
        }
        // This runs after setScreen, so the new screen is already in place when the menu stage is
        // released.
        dispose();
    }

    /**
     * Change menu stage.
     */
    public void changeStage(BaseMenuStage stage) {
        // The old stage is disposed before the swap. The multiplexer is then rebuilt, because the
        // previous one still points at the old stage.
        this.stage.dispose();
        this.stage = stage;
        InputMultiplexer multiplexer = new InputMultiplexer(this.stage, backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    public void setClearColor(Color clearColor) {
        this.clearColor = clearColor;
    }

    /**
     * Exit game.
     */
    public void exitGame(){
        dispose();
        game.exitGame();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera on the virtual area after a window size change.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    public QuizGame getGame(){
        return this.game;
    }

    public Image getLogoImage(){
        return logoImage;
    }

    public FitViewport getViewport() {
        return viewport;
    }

    public void setDefaultBackground(){
        // Replaces the global background that render draws, so it also affects any other code that
        // reads ResourceManager's background.
        ResourceManager.INSTANCE.setBackground(new TextureRegionDrawable(new TextureRegion(ResourceManager.INSTANCE.getTexture("bgLogoTex"))));
    }

    @Override
    public void dispose() {
        System.out.println("MainMenuScreen dispose()");
        // Only the current stage is released here. Earlier stages have already been disposed in
        // changeStage.
        stage.dispose();
    }
}
