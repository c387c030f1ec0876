/*
 * Read-only record of one multiple-choice question. TextABCDQuestionStage labels the answers A to
 * D by index and compares the tapped index with getCorrect.
 */
package pl.evdatia.quizframework.domain;

/**
 * A question with four answers, loaded from data/questions.json. category is the level's id.
 */
public class TextABCDQuestion {
    private int id;
    private String category;
    private String question;
    /**
     * The question stages index it from 0 to ABCD_ANSWERS_COUNT - 1, so it needs at least that
     * many entries.
     */
    private String[] answers;
    private int correct;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getQuestion() {
        return question;
    }

    public String[] getAnswers() {
        return answers;
    }

    /**
     * Index of the right answer in getAnswers().
     */
    public int getCorrect() {
        return correct;
    }
}
