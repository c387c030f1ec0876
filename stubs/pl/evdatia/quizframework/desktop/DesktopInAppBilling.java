package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.utilities.InAppBilling;

/**
 * Stand-in, not the real store: the desktop has no billing. Every purchase answers unpaid, so
 * nothing is granted; it keeps the last item asked for.
 */
public class DesktopInAppBilling implements InAppBilling {
    public String lastItem;

    public void purchase(String itemId) {
        lastItem = itemId;
        Gdx.app.log("InAppBilling", "purchase " + itemId + ": unpaid");
    }
}
