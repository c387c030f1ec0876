package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.utilities.PlayServices;

/**
 * Stand-in, not the real service: the desktop has no Google sign-in, leaderboard, rating or
 * sharing. It logs each call and keeps the sign-in flag and the last score submitted.
 */
public class DesktopPlayServices implements PlayServices {
    public boolean signedIn = false;
    public int lastScore = -1;
    public int rateCalls = 0;
    public int shareCalls = 0;

    private void log(String message) {
        Gdx.app.log("PlayServices", message);
    }

    public void signIn() {
        signedIn = true;
        log("signIn");
    }

    public void signOut() {
        signedIn = false;
        log("signOut");
    }

    public void rateGame() {
        rateCalls++;
        log("rateGame");
    }

    public void submitScore(int highScore) {
        lastScore = highScore;
        log("submitScore " + highScore);
    }

    public void showScore() {
        log("showScore, last score " + lastScore);
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void showToast(String message) {
        log("toast: " + message);
    }

    public void shareOnFacebook() {
        shareCalls++;
        log("shareOnFacebook");
    }
}
