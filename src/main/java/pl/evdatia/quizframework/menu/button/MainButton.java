/*
 * Builds the large main-menu button. A text overlay on top of its image shows the last played
 * category, the answered count, the credits left, and a play or continue prompt. Every value is
 * read from GameDataManager once, in the constructor, so the button must be rebuilt to show later
 * changes. Text comes from the I18N bundle, and styles come from ResourceManager.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class MainButton extends ImageButton {

    public MainButton(){
        super(ResourceManager.INSTANCE.<ImageButton.ImageButtonStyle>getButtonStyle("mainButtonStyle"));
        I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();
        final Table layoutTable = new Table();
        // Filling the parent makes the overlay cover the whole image button, so center().top()
        // positions the content relative to the button itself.
        layoutTable.setFillParent(true);
        layoutTable.center().top().padTop(50);

        Label lastPlayedLabel = new Label(i18NBundle.get("ui.main.lastPlayed"), ResourceManager.INSTANCE.getLabelStyle("cinzel30LabelStyle"));
        lastPlayedLabel.setColor(Color.WHITE);
        layoutTable.add(lastPlayedLabel);
        layoutTable.row();

        // The value must be non-null, because isEmpty is called on it directly.
        String lastPlayedCategoryId = GameDataManager.INSTANCE.getLastCategoryPlayed();
        String lastPlayedCategoryName;
        // An empty id means no category has been played yet, so the localized "none" text is shown
        // instead of looking up a category.
        if(lastPlayedCategoryId.isEmpty()){
            lastPlayedCategoryName = i18NBundle.get("ui.main.none");
        }else {
            // The stored id is resolved to a display name through ResourceManager. MainMenuScreen
            // stores a parent category id here when a standard game starts.
            lastPlayedCategoryName = ResourceManager.INSTANCE.getCategory(lastPlayedCategoryId).getName();
        }

        Label lastPlayedCategoryLabel = new Label(lastPlayedCategoryName, ResourceManager.INSTANCE.getLabelStyle("cinzel60LabelStyle"));
        lastPlayedCategoryLabel.setColor(Color.valueOf("ff6600"));
        layoutTable.add(lastPlayedCategoryLabel);
        // padTop set on row() applies to the next row's cells, putting 30 pixels above the
        // answered line.
        layoutTable.row().padTop(30);

        // The caption and its value share a nested table, so they sit side by side within a single
        // cell of the outer column.
        Table answeredTable = new Table();
        Label answeredLabel = new Label(i18NBundle.get("ui.main.answered"), ResourceManager.INSTANCE.getLabelStyle("cinzel30LabelStyle"));
        answeredTable.add(answeredLabel);
        Label answeredValueLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getGameProgress()), ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        answeredValueLabel.setColor(Color.valueOf("ffcb05"));
        answeredTable.add(answeredValueLabel).padLeft(10);

        layoutTable.add(answeredTable);
        layoutTable.row();

        Table creditsTable = new Table();
        Label creditsLabel = new Label(i18NBundle.get("ui.main.credits"), ResourceManager.INSTANCE.getLabelStyle("cinzel30LabelStyle"));
        creditsTable.add(creditsLabel);
        Label creditsValueLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getCreditsLeft()), ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        creditsValueLabel.setColor(Color.valueOf("ffcb05"));
        creditsTable.add(creditsValueLabel).padLeft(10);

        layoutTable.add(creditsTable);
        layoutTable.row();


        String playLabelDesc = i18NBundle.get("ui.main.play");
        // Any discovered item or any answered question switches the prompt to continue. For
        // example, discovered 0 with progress 0 keeps play, while discovered 0 with progress 4
        // shows continue.
        if(GameDataManager.INSTANCE.getDiscoveredAmount() > 0 || GameDataManager.INSTANCE.getGameProgress() > 0){
            playLabelDesc = i18NBundle.get("ui.main.continue");
        }

        Label playLabel =  new Label(playLabelDesc, ResourceManager.INSTANCE.getLabelStyle("cinzel54LabelStyle"));
        // The 90-pixel gap separates the call to action from the statistics above it.
        layoutTable.add(playLabel).padTop(90);

        addActor(layoutTable);
    }
}
