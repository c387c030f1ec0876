/*
 * Checks the start-up and the main menu in one running game shared by all tests. The methods run
 * in name order, so each one starts from the screen the previous one left. The first checks the
 * splash-to-menu switch. The next two use the menu's buttons against the desktop services and
 * billing. The last exits the app, so it has to stay last.
 */
package pl.evdatia.quizframework;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.Arrays;

import pl.evdatia.quizframework.desktop.DesktopInAppBilling;
import pl.evdatia.quizframework.desktop.DesktopPlayServices;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.splash.screen.SplashScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.evdatia.quizframework.GameDriver.*;

/**
 * Start, main menu, shop and leaderboard, in one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void a_startShowsSplashThenMainMenu() {
        // The splash screen was captured by start before the switch, so the test can check it even
        // though it is no longer shown.
        assertTrue(firstScreen instanceof SplashScreen);
        assertTrue(onRenderThread(game::getScreen) instanceof MainMenuScreen);
    }

    @Test
    public void b_mainMenuShowsFiguresAndServesItsButtons() throws Exception {
        // On a fresh save the menu shows no last group ("none"), progress 0 and 100 credits.
        assertTrue(texts().containsAll(Arrays.asList("none", "0", "100", "Play", "Shop", "Leaderboard", "Rate", "Exit")));
        DesktopPlayServices playServices = (DesktopPlayServices) game.playServices;
        click("Leaderboard");
        // The first Leaderboard click only signs in, so no score is sent and lastScore keeps -1.
        // The second click sends the score 0.
        await(() -> playServices.signedIn);
        assertEquals(-1, playServices.lastScore);
        click("Leaderboard");
        await(() -> playServices.lastScore == 0);
        click("Rate");
        await(() -> playServices.rateCalls == 1);
    }

    @Test
    public void c_shopHandsItemsToBillingWhichAnswersUnpaid() throws Exception {
        click("Shop");
        await(() -> texts().containsAll(Arrays.asList("No ads", "1.99", "20 credits", "0.99", "200 credits", "4.99", "800 credits", "9.99")));
        click("200 credits");
        await(() -> "credits200".equals(((DesktopInAppBilling) game.inAppBilling).lastItem));
        // The desktop billing only records the item id, so the credits stay at 100.
        assertEquals(100, GameDataManager.INSTANCE.getCreditsLeft());
        pressBack();
        await(() -> texts().contains("Play"));
    }

    @Test
    public void d_backOnMainMenuExits() throws Exception {
        pressBack();
        // Pressing back on the main menu ends the application, so its thread finishes within the
        // 10 s wait.
        appThread.join(10000);
        assertFalse(appThread.isAlive());
    }
}
