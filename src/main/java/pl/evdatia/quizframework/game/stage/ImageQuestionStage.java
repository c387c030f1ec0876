/*
 * Typing stage of the image quiz. The answer splits into a revealed prefix and the letters typed
 * this session. The prefix length is the hint count GameDataManager stores per answer, and
 * together the two parts fill the slots from the left. Every key press and hint calls check. On a
 * full word, check either records the solve and asks GameScreen for the correct-answer stage, or
 * clears the typed letters. It then redraws the credits label and the slot row.
 */
package pl.evdatia.quizframework.game.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.ImageQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * A picture whose word is typed on letter keys, one slot a letter. Hints reveal the word's first
 * letters for credits.
 */
public class ImageQuestionStage extends BaseQuestionStage {

    /**
     * Credits taken for each revealed letter. The hint button's text also shows this value.
     */
    private static final int HINT_COST = 10;

    private final Label creditsLabel;
    private final Image picture = new Image();
    private final Table slots = new Table();
    private ImageQuestion question;
    /**
     * Letters typed after the revealed ones.
     */
    private String typed = "";

    public ImageQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        table.top();
        creditsLabel = GameHelper.addLabel(table, "", "cinzel38LabelStyle");
        table.add(picture).size(400, 400).pad(20).row();
        table.add(slots).height(100).pad(20).row();
        Table keys = new Table();
        for (int i = 0; i < GameHelper.ALPHABET.length(); i++) {
            final char letter = GameHelper.ALPHABET.charAt(i);
            TextButton key = new TextButton(String.valueOf(letter), ResourceManager.INSTANCE.<TextButton.TextButtonStyle>getButtonStyle("menuButtonStyle"));
            keys.add(GameHelper.onClick(key, () -> type(letter))).size(64, 90).pad(3);
            // The keys stand in the rows of a keyboard: QWERTYUIOP, ASDFGHJKL, ZXCVBNM.
            if (i == 9 || i == 18) {
                keys.row();
            }
        }
        table.add(keys).row();
        GameHelper.addButton(table, GameHelper.text("ui.image.hint", HINT_COST), this::hint);
    }

    @Override
    public void showQuestion(int questionId) {
        // Scans every question; if several share the id, the last one wins.
        for (ImageQuestion q : ResourceManager.INSTANCE.getImageQuestions()) {
            if (q.getId() == questionId) {
                question = q;
            }
        }
        picture.setDrawable(new TextureRegionDrawable(ResourceManager.INSTANCE.getRegion(question.getRegion())));
        // Typed letters from the previous question are dropped. The revealed letters come back
        // from the hints stored for this answer.
        typed = "";
        // check draws the slots and the credits. A word that stored hints already reveal in full
        // counts as solved right here.
        check();
    }

    private String revealed() {
        String answer = question.getAnswer();
        // Hints used are capped at the answer's length, so substring never overruns. For example,
        // CAT with 1 hint reveals C, and with 5 hints reveals CAT.
        return answer.substring(0, Math.min(GameDataManager.INSTANCE.getHintsUsed(answer), answer.length()));
    }

    private void type(char letter) {
        // Letters beyond the word's length are ignored.
        if (revealed().length() + typed.length() < question.getAnswer().length()) {
            typed += letter;
            check();
        }
    }

    private void hint() {
        // A fully revealed word charges nothing more.
        if (revealed().length() < question.getAnswer().length()) {
            // A player short of credits is sent to the shop and is not charged.
            if (GameDataManager.INSTANCE.getCreditsLeft() < HINT_COST) {
                gameScreen.exitGameIntoShop();
                return;
            }
            GameDataManager.INSTANCE.addCredits(-HINT_COST);
            GameDataManager.INSTANCE.useHint(question.getAnswer());
            // Typed letters are cleared because the revealed prefix just grew by one and would
            // shift them. For example, revealed C with typed AT becomes revealed CA with nothing
            // typed.
            typed = "";
            check();
        }
    }

    /**
     * A full word is either the answer, which unlocks it, or is cleared back to the revealed letters.
     */
    private void check() {
        String word = revealed() + typed;
        if (word.length() == question.getAnswer().length()) {
            if (word.equalsIgnoreCase(question.getAnswer())) {
                // Records the solve, keyed by the answer text.
                GameDataManager.INSTANCE.unlockLevel(question.getAnswer());
                gameScreen.showCorrectAnswerStage(question, question.getId());
            } else {
                // On a wrong word the typed letters are dropped, and the slots redraw with only
                // the revealed prefix.
                typed = "";
                word = revealed();
            }
        }
        // Refreshed on every check, so a hint's charge shows at once.
        creditsLabel.setText(GameHelper.text("ui.image.credits", GameDataManager.INSTANCE.getCreditsLeft()));
        slots.clear();
        for (int i = 0; i < question.getAnswer().length(); i++) {
            // A filled slot shows its letter and an empty one a question mark. For example, HOUSE
            // with revealed HO and typed U draws H O U ? ?.
            slots.add(new Label(i < word.length() ? word.substring(i, i + 1) : "?",
                    ResourceManager.INSTANCE.getLabelStyle("cinzel54LabelStyle"))).pad(6);
        }
    }

    @Override
    public void onClickBackButton() {
        gameScreen.exitGame();
    }
}
