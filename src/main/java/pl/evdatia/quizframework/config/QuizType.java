/*
 * The two kinds of quiz; MainMenuStage.play branches on QuizConfig.TYPE, which holds one of them.
 */
package pl.evdatia.quizframework.config;

/**
 * The kinds of quiz that GameScreen can run.
 */
public enum QuizType {
    TEXT_ABCD_QUESTION_QUIZ, IMAGE_QUESTION_QUIZ
}
