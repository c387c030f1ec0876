package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.utilities.AdHandler;

/**
 * Stand-in, not the real ad network: the desktop shows no ads. It logs and counts each
 * interstitial asked for.
 */
public class DesktopAdHandler implements AdHandler {
    public int interstitialsShown = 0;

    public void showInterstitialAd() {
        interstitialsShown++;
        Gdx.app.log("AdHandler", "showInterstitialAd");
    }
}
