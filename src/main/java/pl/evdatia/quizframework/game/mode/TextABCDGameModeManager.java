/*
 * Runs a standard round of text ABCD questions. GameScreen calls nextQuestion(category), which
 * picks a random unasked question of that category and shows it. correct or wrong then marks the
 * progress bar, advances the counters and opens the answer stage. The next nextQuestion() either
 * shows another question or, after the last one, opens the sub-category complete stage. Every
 * public action checks for STANDARD mode, and the constructor always sets STANDARD.
 */
package pl.evdatia.quizframework.game.mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.data.GameModeData;
import pl.evdatia.quizframework.game.data.TextABCDStandardGameModeData;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDAnswerStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDQuestionStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDSubCategoryCompleteStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class TextABCDGameModeManager {

    private GameScreen gameScreen;
    private TextABCDQuestionStage questionStage;
    private GameMode gameMode;
    private GameModeData gameModeData;

    /**
     * The mode is fixed to STANDARD here, so the progress bar is always set up. It is passed this
     * manager so it can read the round data.
     */
    public TextABCDGameModeManager(GameScreen gameScreen,
                                   TextABCDQuestionStage questionStage) {
        this.gameScreen = gameScreen;
        this.questionStage = questionStage;
        this.gameMode = GameMode.STANDARD;
        this.gameModeData = new TextABCDStandardGameModeData();
        if(gameMode.equals(GameMode.STANDARD)) {
            questionStage.getQuestionsProgressBar().setup(this);
        }
    }

    /**
     * Takes the category from the round data, so a question must already have been shown.
     * Otherwise getCurrentCategory() is null.
     */
    public void nextQuestion() {
        if (gameMode.equals(GameMode.STANDARD)) {
            TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) this.gameModeData;

            // For example, with a count of 10, the tenth answer raises currentQuestion to 10, and
            // the completion stage is shown instead of a new question.
            if (data.getCurrentQuestion() >= GameHelper.ABCD_LEVEL_QUESTIONS_COUNT) {
                TextABCDSubCategoryCompleteStage.StageType stageType;
                // Success or failure depends only on whether GameHelper reports the next category
                // as unlocked after this one.
                if(GameHelper.isNextCategoryUnlocked(data.getCurrentCategory().getId())) {
                    stageType = TextABCDSubCategoryCompleteStage.StageType.STANDARD_SUCCESS;
                } else {
                    stageType = TextABCDSubCategoryCompleteStage.StageType.STANDARD_FAILURE;
                }

                gameScreen.showTextABCDSubCategoryCompleteStage(data.getCurrentCategory().getId(), stageType);
            } else {
                nextQuestion(data.getCurrentCategory().getId());
            }
        }
    }

    /**
     * The question stage is enabled and the win stage disabled even when category is null. A
     * question is shown only for a non-null category.
     */
    public void nextQuestion(String category) {
        gameScreen.enableQuestionStage();
        if (gameMode.equals(GameMode.STANDARD) && category != null) {
            showQuestionOfCategory(category);
        }
    }

    /**
     * Picks a random question of the category that this data has not used yet, starting over once
     * all have been used.
     */
    public void showQuestionOfCategory(String category) {

        List<TextABCDQuestion> allQuestions = ResourceManager.INSTANCE.getABCDQuestions();
        List<TextABCDQuestion> questions = new ArrayList<TextABCDQuestion>();

        // Filters by exact string equality, so the indices below point into this filtered list and
        // are not question ids.
        for (TextABCDQuestion question : allQuestions) {
            if (question.getCategory().equals(category)) {
                questions.add(question);
            }
        }

        TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) this.gameModeData;

        // A new Random is made on each call.
        Random random = new Random();
        int questionNumber;

        // nextInt throws when the category has no questions. Once every index has been asked, the
        // asked list starts over, so the loop always has an index left to find.
        if (data.getQuestionsAsked().size() >= questions.size()) {
            data.getQuestionsAsked().clear();
        }
        do {
            questionNumber = random.nextInt(questions.size());
        } while (data.getQuestionsAsked().contains(questionNumber));

        // The category is set on every call, which is what lets the no-argument nextQuestion()
        // find it later.
        data.setCurrentCategory(ResourceManager.INSTANCE.getCategory(category));
        data.getQuestionsAsked().add(questionNumber);

        // Passes the question's id, not its list index, so the stage looks the question up itself.
        questionStage.showQuestion(questions.get(questionNumber).getId());
    }

    /**
     * Marks the slot at the current count before incrementing it, so the first answer fills slot
     * 0. For example, with a count of 10 and 7 right, the tenth answer saves progress 7 for the
     * question's category.
     */
    public void correct(int questionId, int answer) {
        TextABCDQuestion question = ResourceManager.INSTANCE.getABCDQuestion(questionId);

        if (gameMode.equals(GameMode.STANDARD)) {
            TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) this.gameModeData;

            questionStage.getQuestionsProgressBar().setCorrect(data.getCurrentQuestion());
            data.incrementCurrentQuestion();
            data.incrementCorrectAnswers();

            if (data.getCurrentQuestion() >= GameHelper.ABCD_LEVEL_QUESTIONS_COUNT) {
                GameDataManager.INSTANCE.setCategoryProgress(question.getCategory(), data.getCorrectAnswers());
            }

            gameScreen.showABCDAnswerStage(question, questionId, answer, TextABCDAnswerStage.StageType.STANDARD_CORRECT);
        }
    }

    /**
     * The same as correct() except that the correct count stays unchanged, so a wrong final answer
     * still saves the round's total.
     */
    public void wrong(int questionId, int answer) {
        TextABCDQuestion question = ResourceManager.INSTANCE.getABCDQuestion(questionId);

        if (gameMode.equals(GameMode.STANDARD)) {
            TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) this.gameModeData;

            questionStage.getQuestionsProgressBar().setWrong(data.getCurrentQuestion());
            data.incrementCurrentQuestion();

            if (data.getCurrentQuestion() >= GameHelper.ABCD_LEVEL_QUESTIONS_COUNT) {
                GameDataManager.INSTANCE.setCategoryProgress(question.getCategory(), data.getCorrectAnswers());
            }

            gameScreen.showABCDAnswerStage(question, questionId, answer, TextABCDAnswerStage.StageType.STANDARD_WRONG);
        }
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public GameModeData getGameModeData() {
        return gameModeData;
    }

    /**
     * Only STANDARD is acted on in this class.
     */
    public enum GameMode {
        STANDARD, ARCADE, SURVIVAL;
    }
}
