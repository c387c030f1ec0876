/*
 * Level choice for the text quiz: one stage with two views drawn into the same table, the group
 * list and one group's levels. shownGroupId records which view is up, null for groups. The back
 * key therefore steps from levels to groups and from groups to the main menu. Both views build
 * their buttons through addLevelButton, which wires a tap only when GameDataManager reports the
 * entry unlocked.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.menu.button.LevelProgressButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Lists the groups, or the levels of one group, with their progress. A locked level shows how
 * many more answers it needs and does not start.
 */
public class ABCDLevelChoiceStage extends BaseMenuStage {

    private String shownGroupId;

    public ABCDLevelChoiceStage(MainMenuScreen screen, Viewport viewport) {
        super(screen, viewport);
        showGroups();
    }

    private void showGroups() {
        shownGroupId = null;
        // The table is cleared before each rebuild, so switching views never stacks old buttons.
        table.clear();
        GameHelper.addLabel(table, GameHelper.text("ui.levels.title"), "cinzel60LabelStyle");
        for (final Category group : ResourceManager.INSTANCE.getCategories()) {
            // A group's progress is the sum over its levels. For example, levels at 4, 10 and 0
            // show 14 out of 3 × ABCD_LEVEL_QUESTIONS_COUNT.
            int progress = 0;
            for (Category level : group.getCategories()) {
                progress += GameDataManager.INSTANCE.getCategoryProgress(level.getId());
            }
            addLevelButton(group, progress, group.getCategories().size() * GameHelper.ABCD_LEVEL_QUESTIONS_COUNT,
                    group.getRequired(), () -> showCategory(group.getId()));
        }
    }

    /**
     * A locked level needs its required answers less those given in the levels before it.
     */
    public void showCategory(String groupId) {
        shownGroupId = groupId;
        table.clear();
        Category group = ResourceManager.INSTANCE.getCategory(groupId);
        GameHelper.addLabel(table, group.getName(), "cinzel60LabelStyle");
        // Running total of answers given in the levels above the current one.
        int answers = 0;
        for (final Category level : group.getCategories()) {
            int progress = GameDataManager.INSTANCE.getCategoryProgress(level.getId());
            // For example, levels requiring 0, 8 and 20 with progress 5 and 6 need 0, 8 - 5 = 3
            // and 20 - 11 = 9 more.
            addLevelButton(level, progress, GameHelper.ABCD_LEVEL_QUESTIONS_COUNT, level.getRequired() - answers,
                    () -> screen.playABCDText(level.getId(), TextABCDGameModeManager.GameMode.STANDARD));
            // Added after the button, so a level's own answers never count toward its own
            // requirement.
            answers += progress;
        }
    }

    private void addLevelButton(Category category, int amount, int maxAmount, int required, Runnable action) {
        boolean unlocked = GameDataManager.INSTANCE.isCategoryUnlocked(category.getId());
        // An unlocked entry always shows 0 required.
        LevelProgressButton button = new LevelProgressButton(category.getName(), amount, maxAmount, unlocked ? 0 : required);
        // A locked entry gets no click handler, so tapping it does nothing.
        if (unlocked) {
            GameHelper.onClick(button, action);
        }
        table.add(button).pad(10).row();
    }

    @Override
    public void handleBackKeyPress() {
        if (shownGroupId != null) {
            showGroups();
        } else {
            showMainMenu();
        }
    }
}
