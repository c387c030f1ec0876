package pl.evdatia.quizframework.game.data;

/**
 * Base of the per-round state that a game mode keeps.
 */
public abstract class GameModeData {
}
