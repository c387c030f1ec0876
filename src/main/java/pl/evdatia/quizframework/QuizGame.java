/*
 * Sets up the shared sprite batch and keeps the platform handles for ads, billing and play
 * services, which screens reach through this object. On create it loads only the texts and two
 * textures and shows the splash screen. loadMainMenu then loads the remaining resources through
 * the ResourceManager singleton and opens the main menu. create must run before loadMainMenu,
 * because the region loader uses the AssetManager that create builds.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.splash.screen.SplashScreen;
import pl.evdatia.quizframework.utilities.AdHandler;
import pl.evdatia.quizframework.utilities.InAppBilling;
import pl.evdatia.quizframework.utilities.PlayServices;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class QuizGame extends Game {

    private AssetManager assetManager;

    public SpriteBatch batch;
    public PlayServices playServices;
    public InAppBilling inAppBilling;
    public AdHandler adHandler;

    /**
     * The platform handles are stored as given, with no null check; screens read these public
     * fields directly.
     */
    public QuizGame(PlayServices playServices, InAppBilling inAppBilling, AdHandler adHandler) {
        this.playServices = playServices;
        this.inAppBilling = inAppBilling;
        this.adHandler = adHandler;
    }

    public void create() {
        batch = new SpriteBatch();

        assetManager = new AssetManager();

        // The texts must load first, because the path of the first texture is read from the bundle
        // key "ui.main.bgLogo".
        ResourceManager.INSTANCE.loadI18N();
        ResourceManager.INSTANCE.loadTexture(ResourceManager.INSTANCE.getI18NBundle().get("ui.main.bgLogo"));
        ResourceManager.INSTANCE.loadTexture("logo.png");

        setScreen(new SplashScreen(this));
        // Catching the back key hands it to the screens' input processors, such as GameScreen's
        // back handler, instead of letting the platform close the app.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Each loader reports success as a boolean, and a false result requests exit through
     * Gdx.app.exit(). The order matters where later steps use earlier results, for example the
     * styles set up after textures and regions.
     */
    public void loadMainMenu() {
        if(!ResourceManager.INSTANCE.loadI18N()) {
            Gdx.app.exit();
        }

        if(!ResourceManager.INSTANCE.loadTextures()) {
            Gdx.app.exit();
        }

        if(!ResourceManager.INSTANCE.loadSounds()) {
            Gdx.app.exit();
        }

        // This uses the manager created in create(), so it is null if create() has not run yet.
        if(!ResourceManager.INSTANCE.loadRegions(assetManager)) {
            Gdx.app.exit();
        }

        if(!ResourceManager.INSTANCE.loadCategories()) {
            Gdx.app.exit();
        }

        if(!ResourceManager.INSTANCE.loadABCDQuestions()) {
            Gdx.app.exit();
        }

        if(!ResourceManager.INSTANCE.loadImageQuestions()) {
            Gdx.app.exit();
        }

        if(!ResourceManager.INSTANCE.setupButtonStyles()) {
            Gdx.app.exit();
        }

        if(!ResourceManager.INSTANCE.setupLabelStyles()) {
            Gdx.app.exit();
        }

        setScreen(new MainMenuScreen(this));
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void render () {
        // Game.render forwards the frame to the current screen, so without this call no screen is
        // drawn.
        super.render(); //important!
    }
    
    public void exitGame() {
        Gdx.app.exit();
    }

    /**
     * Releases the singleton's resources before the batch that screens draw with.
     */
    public void dispose() {
        System.out.println("QuizGame dispose()");
        ResourceManager.INSTANCE.dispose();
        batch.dispose();
    }
}
