/*
 * Holds per-round state for the standard text ABCD mode: how many questions have been answered,
 * how many were right, the active category and the list indices already drawn.
 * TextABCDGameModeManager changes it. getQuestionsAsked returns the live list, so callers add to
 * it and clear it directly.
 */
package pl.evdatia.quizframework.game.data;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.domain.Category;

public class TextABCDStandardGameModeData extends GameModeData {

    private Category currentCategory = null;
    /**
     * Counts answered questions in the round, starting at 0. It also serves as the progress bar
     * slot for the answer being recorded.
     */
    private int currentQuestion = 0;
    /**
     * An index asked once is skipped until every index of the category has been asked.
     */
    private List<Integer> questionsAsked = new ArrayList<Integer>();
    /**
     * Only correct() increments this. It is the value saved as category progress once the round
     * ends.
     */
    private int correctAnswers = 0;

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void incrementCurrentQuestion() {
        currentQuestion++;
    }

    public List<Integer> getQuestionsAsked() {
        return questionsAsked;
    }

    public void incrementCorrectAnswers() {
        correctAnswers++;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public Category getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(Category currentCategory) {
        this.currentCategory = currentCategory;
    }
}
