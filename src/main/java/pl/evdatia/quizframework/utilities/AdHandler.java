/*
 * Lets shared game code ask the launcher to show a full-screen ad.
 */
package pl.evdatia.quizframework.utilities;

/**
 * Mediator between game and the platform's ads. Supplied by the launcher.
 */
public interface AdHandler {
    void showInterstitialAd();
}
