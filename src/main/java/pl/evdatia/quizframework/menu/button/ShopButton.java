/*
 * Builds a full-viewport-width shop entry with an image, a name, an optional description and a
 * price. The content goes in its own table, so the button's built-in text is left empty.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class ShopButton extends ImageTextButton {

    public ShopButton(Image image, String name, String desc, String price){
        // The empty string leaves the ImageTextButton's own label blank, since all visible text
        // comes from layoutTable.
        super("", ResourceManager.INSTANCE.<ImageTextButton.ImageTextButtonStyle>getButtonStyle("shopButtonStyle"));

        Color priceTextColor = Color.BLACK;
        // Any price text starting with the character 0 is drawn in the same green as the
        // description; for example "0" turns green while "1.99" stays black. The price must be
        // non-null.
        if(price.startsWith("0")){
            priceTextColor = Color.valueOf("278a2f");
        }
        final Table layoutTable = new Table();
        Label itemName = new Label(name, ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        itemName.setColor(Color.BLACK);
        Label itemDesc = new Label(desc, ResourceManager.INSTANCE.getLabelStyle("cinzel30LabelStyle"));
        itemDesc.setColor(Color.valueOf("278a2f"));

        Label itemPrice = new Label(price, ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        itemPrice.setColor(priceTextColor);

        layoutTable.left();
        layoutTable.add(image).setActorX(0);
        Table textTable = new Table();
        textTable.center();
        textTable.add(itemName);
        // The description row is added only for non-empty text, so name-only items keep their name
        // vertically centered.
        if(!itemDesc.getText().toString().isEmpty()){
            textTable.row();
            textTable.add(itemDesc);
        }
        // The fixed 340 width keeps the price column aligned across entries whatever the name
        // length.
        layoutTable.add(textTable).width(340);
        // expandX gives the price cell all the remaining width.
        layoutTable.add(itemPrice).expandX();

        add(layoutTable).width(GameHelper.VIEWPORT_WIDTH);
        setWidth(GameHelper.VIEWPORT_WIDTH);
    }
}
