/*
 * Global mutable switches read at runtime for debug mode, progress reset, quiz type and default
 * font.
 */
package pl.evdatia.quizframework.config;

public class QuizConfig {

    public static boolean DEBUG = false;

    public static boolean RESET_PROGRESS = false;

    public static QuizType TYPE = QuizType.TEXT_ABCD_QUESTION_QUIZ;

    public static String DEFAULT_FONT = "cinzel";

}
