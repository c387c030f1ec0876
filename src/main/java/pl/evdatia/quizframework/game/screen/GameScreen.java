/*
 * Runs one screen of play. It builds a question stage and a result ("win") stage for the
 * configured quiz type. Each frame it draws the background, then both stages, with the rating
 * overlay on top. Input goes through a multiplexer that must be rebuilt whenever the win stage
 * object is replaced. A Timer staggers fades, stage enabling and interstitial ads. The exit
 * methods open a fresh MainMenuScreen, dispose the win stage and then dispose this screen.
 */
package pl.evdatia.quizframework.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.domain.ImageQuestion;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.data.TextABCDStandardGameModeData;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.stage.CategoryCompleteStage;
import pl.evdatia.quizframework.game.stage.CorrectAnswerStage;
import pl.evdatia.quizframework.game.stage.ImageQuestionStage;
import pl.evdatia.quizframework.game.stage.RateStage;
import pl.evdatia.quizframework.game.stage.SubCategoryCompleteStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDAnswerStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDCategoryCompleteStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDQuestionStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDSubCategoryCompleteStage;
import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.menu.stage.ABCDLevelChoiceStage;
import pl.evdatia.quizframework.menu.stage.ShopStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class GameScreen implements Screen {

    /**
     * Owned by this screen so that dispose() can stop its pending tasks.
     */
    Timer animationTimer = new Timer();

    private final QuizGame game;

    private OrthographicCamera camera;
    private FitViewport viewport;
    private BaseQuestionStage questionStage;
    private BaseWinStage winStage;
    private TextABCDGameModeManager gameModeManager;

    private RateStage rateStage;

    /**
     * categoryId is used only in text ABCD mode and questionId only in image mode. In image mode
     * gameModeManager stays null.
     */
    public GameScreen(QuizGame game, String categoryId, int questionId) {
        this.game = game;
        camera = new OrthographicCamera();

        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT, camera);
        viewport.apply();

        if(QuizConfig.TYPE.equals(QuizType.TEXT_ABCD_QUESTION_QUIZ)) {
            this.questionStage = new TextABCDQuestionStage(this, viewport);
            this.winStage = new TextABCDAnswerStage(this, viewport);
            this.gameModeManager = new TextABCDGameModeManager(this, (TextABCDQuestionStage) questionStage);
            // This calls back into enableQuestionStage(), which touches winStage, so winStage must
            // be assigned before this line.
            gameModeManager.nextQuestion(categoryId);
        } else if(QuizConfig.TYPE.equals(QuizType.IMAGE_QUESTION_QUIZ)) {
            this.questionStage = new ImageQuestionStage(this, viewport);
            this.winStage = new CorrectAnswerStage(this, viewport);

            this.questionStage.showQuestion(questionId);
        }

        rateStage = new RateStage(this, viewport);

        // Must exist before setDefaultInputMultiplexer() below, which puts it into the
        // multiplexer. Escape covers desktop and Back covers Android. It returns false, so the
        // event is not marked as handled.
        backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    ResourceManager.INSTANCE.playSound("clickSound");
                    questionStage.onClickBackButton();
                }
                return false;
            }
        };

        setDefaultInputMultiplexer();
        setDefaultBackground();
    }

    /**
     * The draw order sets the layering: background, question stage, an optional completion
     * backdrop, the win stage only while enabled, and the rate stage last so it sits on top.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.batch.setProjectionMatrix(camera.combined);

        //Act
        questionStage.act(Gdx.graphics.getDeltaTime());
        // Stages act with Gdx.graphics.getDeltaTime(), not the delta parameter.
        if (winStage.isEnabled()) winStage.act(Gdx.graphics.getDeltaTime());

        rateStage.act();


        game.batch.begin();
        ResourceManager.INSTANCE.getBackground().draw(game.batch, 0, 0, GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
        game.batch.end();

        questionStage.draw();

        game.batch.begin();
        questionStage.customDraw();
        // Exact class comparison, so an instance of any subclass does not get this backdrop.
        if (winStage.isEnabled() && winStage.getClass().equals(SubCategoryCompleteStage.class)) {
            // The region name is built as "bg-" plus the category id, for example "bg-" + "3"
            // gives "bg-3".
            game.batch.draw(ResourceManager.INSTANCE.getRegion("bg-" + ((SubCategoryCompleteStage) winStage).getCategoryId()), 0, 0);
        }
        if (winStage.isEnabled() && winStage.getClass().equals(CategoryCompleteStage.class)) {
            game.batch.draw(ResourceManager.INSTANCE.getRegion("bg-category-complete"), 0, 0);
        }
        game.batch.end();

        if (winStage.isEnabled()) {
            winStage.draw();

            game.batch.begin();
            winStage.customDraw();
            game.batch.end();
        }

        rateStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Only the question stage's viewport is updated; passing true re-centres its camera.
        questionStage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Stopping the timer keeps queued tasks from running on disposed stages. The win stage is
     * disposed by the exit and show methods, not here.
     */
    @Override
    public void dispose() {
        animationTimer.stop();
        questionStage.dispose();
        rateStage.dispose();
    }

    public QuizGame getGame() {
        return game;
    }

    InputProcessor backProcessor;

    /**
     * The win stage is released first, then the menu is shown, and only then is this screen
     * disposed.
     */
    public void exitGame() {
        winStage.dispose();
        game.setScreen(new MainMenuScreen(getGame()));
        dispose();
    }

    /**
     * Opens the level choice stage inside the new menu, scrolled to the category when one is
     * given.
     */
    public void exitGame(String categoryId) {
        MainMenuScreen nextScreen = new MainMenuScreen(getGame());
        game.setScreen(nextScreen);
        ABCDLevelChoiceStage nextStage = new ABCDLevelChoiceStage(nextScreen, nextScreen.getViewport());
        if (categoryId != null) {
            nextStage.showCategory(categoryId);
        }
        nextScreen.changeStage(nextStage);
        winStage.dispose();
        dispose();
    }

    public void exitGameIntoShop() {
        MainMenuScreen nextScreen = new MainMenuScreen(getGame());
        game.setScreen(nextScreen);
        ShopStage nextStage = new ShopStage(nextScreen, nextScreen.getViewport());
        nextScreen.changeStage(nextStage);
        winStage.dispose();
        dispose();
    }

    /**
     * The question stage is disabled at once. After 0.5 s the answer is set and a 0.4 s fade
     * starts, and the win stage is enabled at 0.9 s, when the fade ends.
     */
    public void showCorrectAnswerStage(final ImageQuestion question, final int id) {
        questionStage.disable();
        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                CorrectAnswerStage correctAnswerStage = (CorrectAnswerStage) winStage;
                correctAnswerStage.setCorrectAnswer(question, id);
                correctAnswerStage.addAction(Actions.fadeIn(0.4f));

                animationTimer.scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        winStage.enable();
                    }
                }, 0.4f);
            }
        }, 0.5f);
    }

    /**
     * The fade lasts 0.4 s, but the stage is enabled after 0.1 s. An allowed ad is shown at 0.6 s
     * unless DEBUG is set.
     */
    public void showABCDAnswerStage(TextABCDQuestion question, int questionId, int answerId, TextABCDAnswerStage.StageType stageType) {
        questionStage.disable();
        TextABCDAnswerStage answerStage = (TextABCDAnswerStage) winStage;
        answerStage.setAppearanceType(stageType);
        answerStage.setAnswer(question, questionId, answerId);
        answerStage.addAction(Actions.fadeIn(0.4f));
        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                winStage.enable();
            }
        }, 0.1f);

        if (canShowInterstitialAd()) {
            animationTimer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    if (!QuizConfig.DEBUG)
                        game.adHandler.showInterstitialAd();
                }
            }, 0.6f);
        }
    }

    /**
     * This runs after correct() or wrong() has advanced the count. With a count of 10, it returns
     * false at question 10 when the rate box is due. Otherwise it returns true from question 4 on.
     * Below 4, it returns true only when game progress is non-zero: count 3 with progress 0 gives
     * false.
     */
    private boolean canShowInterstitialAd() {
        TextABCDStandardGameModeData gameModeData = (TextABCDStandardGameModeData) gameModeManager.getGameModeData();
        return !(gameModeData.getCurrentQuestion() == GameHelper.ABCD_LEVEL_QUESTIONS_COUNT && GameDataManager.INSTANCE.getShowRateBox())
                && (gameModeData.getCurrentQuestion() >= 4 || GameDataManager.INSTANCE.getGameProgress() != 0);
    }


    /**
     * Replaces the win stage. The multiplexer is rebuilt because the old one still holds the
     * disposed stage.
     */
    public void showSubCategoryCompleteStage(String categoryId) {
        winStage.dispose();
        final SubCategoryCompleteStage nextStage = new SubCategoryCompleteStage(this, viewport, categoryId);

        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                nextStage.startStartsEffect();
            }
        }, 0.1f);

        winStage = nextStage;
        setDefaultInputMultiplexer();
    }

    public void showCategoryCompleteStage(String categoryId) {
        winStage.dispose();
        final CategoryCompleteStage nextStage = new CategoryCompleteStage(this, viewport, categoryId);

        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                nextStage.startStartsEffect();
            }
        }, 0.1f);

        winStage = nextStage;
        setDefaultInputMultiplexer();
    }

    public void showTextABCDCategoryCompleteStage(final String categoryId) {
        winStage.dispose();
        final TextABCDCategoryCompleteStage nextStage = new TextABCDCategoryCompleteStage(this, viewport, categoryId);

        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                nextStage.startStartsEffect();
            }
        }, 0.1f);

        winStage = nextStage;
        setDefaultInputMultiplexer();
    }

    /**
     * Only the success type starts the stars effect and shows the rate stage, 0.1 s later.
     */
    public void showTextABCDSubCategoryCompleteStage(final String categoryId,
                                                     TextABCDSubCategoryCompleteStage.StageType stageType) {
        winStage.dispose();
        final TextABCDSubCategoryCompleteStage nextStage = new TextABCDSubCategoryCompleteStage(this, viewport, categoryId);
        nextStage.setAppearanceType(stageType);
        winStage = nextStage;
        setDefaultInputMultiplexer();

        if(stageType.equals(TextABCDSubCategoryCompleteStage.StageType.STANDARD_SUCCESS)) {
            animationTimer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    nextStage.startStartsEffect();
                    rateStage.show();
                }
            }, 0.1f);
        }
    }

    /**
     * Switches input and drawing back to the question stage by disabling the result stage.
     */
    public void enableQuestionStage() {
        questionStage.enable();
        winStage.disable();
    }

    /**
     * Installs the "bgRavenTex" texture as the shared background drawn at the start of render().
     */
    public void setDefaultBackground() {
        ResourceManager.INSTANCE.setBackground(new TextureRegionDrawable(new TextureRegion(ResourceManager.INSTANCE.getTexture("bgRavenTex"))));
    }

    public TextABCDGameModeManager getGameModeManager() {
        return gameModeManager;
    }

    /**
     * The question stage gets events first, then the win stage, then the back handler.
     */
    public void setDefaultInputMultiplexer() {
        InputMultiplexer inputMultiplexer = new InputMultiplexer(questionStage, winStage, backProcessor);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * While the rate box is open, only it and the back handler receive input.
     */
    public void setRateStageInputMultiplexer() {
        InputMultiplexer inputMultiplexer = new InputMultiplexer(rateStage, backProcessor);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }
}
