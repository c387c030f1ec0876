/*
 * Shows the splash screen as a scene2d stage holding one centred loading label whose trailing dots
 * cycle while the stage is updated. The constructor takes the texture, font and localized text
 * from the shared ResourceManager, so those assets must be available before the stage is built; it
 * then lays out the table. Each act call moves the stage's actors first and then advances the dot
 * animation.
 */
package pl.evdatia.quizframework.splash.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.splash.screen.SplashScreen;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class SplashScreenStage extends Stage {

    SplashScreen splashScreen;

    private Table table;
    private Image logo;
    private Label loading;
    /**
     * Seconds gathered since the dots last changed; set back to 0 at each change.
     */
    float dotTimer = 0;
    String dots = "";

    public SplashScreenStage(SplashScreen splashScreen, Viewport viewport) {
        super(viewport);
        this.splashScreen = splashScreen;
        logo = new Image(ResourceManager.INSTANCE.getTexture("logo.png"));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = ResourceManager.INSTANCE.getBitmapFont(
                new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 40));
        loading = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.loading"), labelStyle);
        setupLayout();
    }

    private void setupLayout() {
        table = new Table();
        table.setFillParent(true);
        table.center();

        table.add(loading);

        addActor(table);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        dotTimer += delta;
        // When more than half a second has built up, one dot is added. After a fourth dot the
        // string empties, so the text cycles through ".", "..", "..." and "". Setting the timer to
        // 0, rather than subtracting 0.5, drops any overshoot.
        if (dotTimer > 0.5f) {
            dotTimer = 0;
            dots = dots.concat(".");
            if (dots.length() > 3) {
                dots = "";
            }
            // The label text is rebuilt from the bundle text each time, so dots from earlier
            // cycles never pile up.
            loading.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.loading").concat(dots));
        }
    }
}
