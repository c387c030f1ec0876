/*
 * Starts the quiz on the desktop. createGame builds QuizGame with desktop implementations of play
 * services, billing and ads. createConfiguration sets the window title, size and frame rate. main
 * hands both to the LWJGL3 backend.
 */
package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.evdatia.quizframework.QuizGame;

/**
 * Desktop start: the game in a phone-shaped window, with the desktop stand-ins of the platform
 * services (stubs/).
 */
public class DesktopLauncher {

    public static QuizGame createGame() {
        return new QuizGame(new DesktopPlayServices(), new DesktopInAppBilling(), new DesktopAdHandler());
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Quiz");
        // Width 360 and height 640, so the window is portrait.
        config.setWindowedMode(360, 640);
        config.setForegroundFPS(60);
        return config;
    }

    public static void main(String[] args) {
        // The backend opens the window and runs the game loop from this constructor.
        new Lwjgl3Application(createGame(), createConfiguration());
    }
}
