/*
 * Offers static constants and helpers that tie quiz content from ResourceManager to player state
 * in GameDataManager. The helpers check whether categories are complete, unlock the next category
 * or subcategory along with credit rewards, and find the next unanswered image question. They also
 * build the shared menu widgets, with a click sound on each button. The category walks depend on
 * the order of the lists ResourceManager returns, because "next" means the following entry in that
 * list.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageQuestion;

/**
 * Class containing various helper methods and constants used across different classes.
 */
public final class GameHelper {

    /**
     * The virtual screen size in world units that layouts are sized against.
     */
    public static final float VIEWPORT_WIDTH = 720, VIEWPORT_HEIGHT = 1280;
    public static final String ALPHABET = "QWERTYUIOPASDFGHJKLZXCVBNM";
    /**
     * Rewards are amounts of credits passed to GameDataManager.addCredits.
     */
    public static final int MAIN_MENU_BUTTONS_COUNT = 5, QUESTION_COMPLETE_REWARD = 5,
            SUBCATEGORY_COMPLETE_REWARD = 20, CATEGORY_COMPLETE_REWARD = 50,
            ABCD_LEVEL_QUESTIONS_COUNT = 10;
    public static final String[] SHOP_ITEMS = new String[]{"noads", "credits20", "credits200", "credits800"};
    public static final int CORRECT_ANSWER_STAGE_BUTTONS_COUNT = 3;
    public static final int ABCD_ANSWERS_COUNT = 4;
    public static final String[] ABCD_ANSWERS_LETTERS = new String[]{"A. ", "B. ", "C. ", "D. "};
    public static final int AD_WATCHED_REWARD = 20;
    public static final int FACEBOOK_SHARED_REWARD = 20;

    /**
     * A category is complete when the answer of every image question in it is an unlocked level. A
     * category with no questions counts as complete.
     */
    public static boolean isCategoryComplete(String categoryId) {
        for (ImageQuestion q : ResourceManager.INSTANCE.getImageQuestions()) {
            // The answer is lowercased to match the level keys that GameDataManager stores.
            if (q.getCategoryId().equals(categoryId) && !GameDataManager.INSTANCE.isLevelUnlocked(q.getAnswer().toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only if every child category is complete; a parent with an empty child list counts as
     * complete.
     */
    public static boolean isParentCategoryComplete(Category parentCategory) {
        for (Category category : parentCategory.getCategories()) {
            if (!GameHelper.isCategoryComplete(category.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether the sibling right after currentCategoryId in its parent's list is unlocked.
     * It returns false when the category is last, is not found, or has no siblings.
     */
    public static boolean isNextCategoryUnlocked(String currentCategoryId) {
        Category parentCategory = ResourceManager.INSTANCE.getParentCategory(currentCategoryId);
        if (parentCategory.getCategories() != null) {
            boolean unlock = false;
            for (int i = 0; i < parentCategory.getCategories().size(); i++) {
                Category category = parentCategory.getCategories().get(i);
                if (unlock) {
                    return GameDataManager.INSTANCE.isCategoryUnlocked(category.getId());
                } else if (category.getId().equals(currentCategoryId)) {
                    unlock = true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the top-level categories in order. A matched subcategory unlocks its next sibling for
     * 20 credits. If the match is the last sibling, or a top-level category without children, the
     * loop carries on. The next top-level category is then unlocked for 50 credits, along with its
     * first child. A match on the very last category unlocks nothing.
     */
    public static void unlockNextCategory(String currentCategoryId) {
        boolean unlock = false;
        for (Category parentCategory : ResourceManager.INSTANCE.getCategories()) {
            if (!unlock) {
                if (parentCategory.getCategories() != null) {
                    for (Category category : parentCategory.getCategories()) {
                        if (unlock) {
                            // Credits are added before the unlock. Each call saves separately.
                            GameDataManager.INSTANCE.addCredits(SUBCATEGORY_COMPLETE_REWARD);
                            GameDataManager.INSTANCE.unlockCategory(category.getId());
                            return;
                        } else if (category.getId().equals(currentCategoryId)) {
                            unlock = true;
                        }
                    }
                } else if (parentCategory.getId().equals(currentCategoryId)) {
                    unlock = true;
                }
            } else {
                GameDataManager.INSTANCE.addCredits(CATEGORY_COMPLETE_REWARD);
                GameDataManager.INSTANCE.unlockCategory(parentCategory.getId());
                if (parentCategory.getCategories() != null) {
                    // TODO if more than one category group, fix this up
                    GameDataManager.INSTANCE.unlockCategory(parentCategory.getCategories().get(0).getId());
                }
                break;
            }
        }
    }

    /**
     * Unlocks each still-locked sibling after the current category whose required count is met.
     * The count is the summed progress of all siblings before it. For example, with A at 10,
     * current B at 6 and C requiring 15, C is checked against 16 and unlocked. Siblings before the
     * current one are never unlocked here, and no credits are given.
     */
    public static void tryToUnlockNextTextABCDCategory(String currentCategoryId) {
        Category parentCategory = ResourceManager.INSTANCE.getParentCategory(currentCategoryId);
        if (parentCategory.getCategories() != null) {
            int answers = 0;
            boolean unlock = false;
            for (int i = 0; i < parentCategory.getCategories().size(); i++) {
                Category category = parentCategory.getCategories().get(i);
                if (unlock && answers >= category.getRequired() && !GameDataManager.INSTANCE.isCategoryUnlocked(category.getId())) {
                    GameDataManager.INSTANCE.unlockCategory(category.getId());
                }
                answers += GameDataManager.INSTANCE.getCategoryProgress(category.getId());
                if (category.getId().equals(currentCategoryId)) {
                    unlock = true;
                }
            }
        }
    }

    /**
     * The first question of the category whose answer is not unlocked yet, or null.
     */
    public static ImageQuestion getNextImageQuestion(String categoryId) {
        for (ImageQuestion q : ResourceManager.INSTANCE.getImageQuestions()) {
            // isLevelUnlocked lowercases the answer itself, so the raw answer matches the keys
            // that unlockLevel stores.
            if (q.getCategoryId().equals(categoryId) && !GameDataManager.INSTANCE.isLevelUnlocked(q.getAnswer())) {
                return q;
            }
        }
        return null;
    }

    /**
     * A click on the actor plays the click sound, then runs the action.
     */
    public static <T extends Actor> T onClick(T actor, final Runnable action) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound plays before the action, so it is heard even when the action switches
                // screens.
                ResourceManager.INSTANCE.playSound("clickSound");
                action.run();
            }
        });
        return actor;
    }

    /**
     * The i18n text of the key, with its {0}, {1}... filled in.
     */
    public static String text(String key, Object... args) {
        return ResourceManager.INSTANCE.getI18NBundle().format(key, args);
    }

    /**
     * Adds a centred, wrapping label as a row of the table.
     */
    public static Label addLabel(Table table, String text, String styleName) {
        Label label = new Label(text, ResourceManager.INSTANCE.getLabelStyle(styleName));
        label.setWrap(true);
        label.setAlignment(Align.center);
        // A width of 660 plus 15 padding on each side comes to 690, which fits inside the 720-unit
        // viewport width.
        table.add(label).width(660).pad(15).row();
        return label;
    }

    /**
     * Adds a menu button as a row of the table.
     */
    public static TextButton addButton(Table table, String text, Runnable action) {
        TextButton button = onClick(new TextButton(text, ResourceManager.INSTANCE.<TextButton.TextButtonStyle>getButtonStyle("menuButtonStyle")), action);
        // A width of 600 plus 10 padding on each side comes to 620 of the 720-unit width. The
        // button style comes from ResourceManager under the name "menuButtonStyle".
        table.add(button).width(600).height(100).pad(10).row();
        return button;
    }
}
