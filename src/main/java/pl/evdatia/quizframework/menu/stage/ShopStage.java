/*
 * Shop list built from GameHelper.SHOP_ITEMS. Each id names its text keys shop.<id>.name, .desc
 * and .price. A tap becomes a purchase call to the platform's billing with that id. Back returns
 * to a fresh main menu.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.menu.button.ShopButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * The shop's items; a tap hands the item to the platform's billing.
 */
public class ShopStage extends BaseMenuStage {

    public ShopStage(final MainMenuScreen screen, Viewport viewport) {
        super(screen, viewport);
        GameHelper.addLabel(table, GameHelper.text("ui.shop.title"), "cinzel60LabelStyle");
        // Final, so each click lambda keeps its own item id.
        for (final String item : GameHelper.SHOP_ITEMS) {
            String key = "shop." + item;
            // Every item uses the same shop-item picture; only the texts differ.
            ShopButton button = new ShopButton(new Image(ResourceManager.INSTANCE.getRegion("shop-item")),
                    GameHelper.text(key + ".name"), GameHelper.text(key + ".desc"), GameHelper.text(key + ".price"));
            table.add(GameHelper.onClick(button, () -> screen.getGame().inAppBilling.purchase(item))).pad(10).row();
        }
    }

    @Override
    public void handleBackKeyPress() {
        showMainMenu();
    }
}
