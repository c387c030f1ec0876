/*
 * Builds a fixed 600-wide menu button for one level, showing its name and an "(amount/maxAmount)"
 * count. When more answers are still needed, it shows the level as locked.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class LevelProgressButton extends Button {

    /**
     * For example, amount 3 and maxAmount 10 display "(3/10)".
     */
    public LevelProgressButton(String name, int amount, int maxAmount, int amountRequired){
        setStyle(ResourceManager.INSTANCE.<Button.ButtonStyle>getButtonStyle("dimmedButtonStyle"));
        final Table layoutTable = new Table();
        layoutTable.setDebug(QuizConfig.DEBUG);
        // expandX on this first row lets the name sit at the left edge and the count at the right
        // edge.
        layoutTable.row().expandX();

        final Label levelNameLabel = new Label(name, ResourceManager.INSTANCE.getLabelStyle("cinzel54LabelStyle"));
        layoutTable.add(levelNameLabel).left().padLeft(30);
        Label levelValueLabel = new Label("("+amount+"/"+maxAmount+")", ResourceManager.INSTANCE.getLabelStyle("cinzel30LabelStyle"));
        layoutTable.add(levelValueLabel).right().padRight(30);

        float buttonHeight = 120;
        // Any positive amountRequired means locked; zero or a negative value leaves the button at
        // 120 high with no extra row.
        if(amountRequired > 0){
            // Locked levels are greyed to half brightness.
            levelNameLabel.setColor(0.5f, 0.5f, 0.5f, 1.0f);
            levelValueLabel.setColor(0.5f, 0.5f, 0.5f, 1.0f);
            layoutTable.row();
            Label lockedLabel = new Label(amountRequired+" more answers to unlock", ResourceManager.INSTANCE.getLabelStyle("cinzel26LabelStyle"));
            // colspan(2) lets the lock hint span both the name and the count columns.
            layoutTable.add(lockedLabel).padTop(15).colspan(2);
            // The extra 40 pixels of height make room for the hint row.
            buttonHeight = 160;
        }

        setSize(600, buttonHeight);
        add(layoutTable).width(600).height(buttonHeight);
    }
}
