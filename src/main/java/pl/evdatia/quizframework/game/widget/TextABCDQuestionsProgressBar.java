/*
 * Shows a dimmed strip with a PROGRESS label and one small button for each question of an ABCD
 * level, and tints each button once its question is answered. The bar stays hidden until setup
 * builds its contents, so setCorrect and setWrong only work after setup has run.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class TextABCDQuestionsProgressBar extends Table{
    ImageButton[] progressButtons;
    TextABCDGameModeManager gameModeManager;

    public TextABCDQuestionsProgressBar(){
        // Hidden until setup is called, so an unprepared bar never shows as an empty strip.
        setVisible(false);
    }

    public void setup(TextABCDGameModeManager gameModeManager){

        this.gameModeManager = gameModeManager;
        setVisible(true);

        // A 1x1 black pixel at half alpha is stretched over the whole 100-pixel-high strip to
        // darken whatever lies behind it.
        Pixmap dimmedPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        dimmedPixmap.setColor(0f, 0f, 0f, 0.5f);
        dimmedPixmap.fill();

        setSize(GameHelper.VIEWPORT_WIDTH, 100);
        setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(dimmedPixmap))));
        // The Texture already holds the uploaded pixel, so the Pixmap can be released straight
        // away.
        dimmedPixmap.dispose();
        left();

        add(new Label("PROGRESS", ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"))).padLeft(40).padRight(40);
        // Button index i stands for question position i, so there are exactly
        // ABCD_LEVEL_QUESTIONS_COUNT slots.
        progressButtons = new ImageButton[GameHelper.ABCD_LEVEL_QUESTIONS_COUNT];
        for(int i =0; i < GameHelper.ABCD_LEVEL_QUESTIONS_COUNT; i++) {
            progressButtons[i] = new ImageButton(ResourceManager.INSTANCE.<ImageButton.ImageButtonStyle>getButtonStyle("textABCDProgressButtonStyle"));
            // A neutral white tint at 0.8 alpha marks a question not yet answered.
            progressButtons[i].setColor(1, 1, 1, 0.8f);
            add(progressButtons[i]).padLeft(10);
        }
    }

    /**
     * Position is zero-based and must be below ABCD_LEVEL_QUESTIONS_COUNT, or the array lookup
     * throws.
     */
    public void setCorrect(int position){
        progressButtons[position].setColor(0, 1, 0, 0.8f);
    }

    public void setWrong(int position){
        progressButtons[position].setColor(1, 0, 0, 0.8f);
    }

}
