package pl.evdatia.quizframework.utilities;

/**
 * Mediator between game and Android Play Services. Methods for use by game.
 */

public interface PlayServices {
    /**
     * Game code calls platform services only through this interface, and each method is supplied
     * by the platform-side implementation.
     */
    public void signIn();
    public void signOut();
    public void rateGame();
    public void submitScore(int highScore);
    public void showScore();
    public boolean isSignedIn();
    public void showToast(String message);
    void shareOnFacebook();
}
