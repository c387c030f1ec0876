/*
 * Starts the real desktop game on its own thread and lets tests drive it from outside. Every read
 * or touch of game state goes through onRenderThread, which posts a task to the libGDX loop and
 * waits for its result. await polls a condition until a deadline and reports the visible texts
 * when it fails. Texts and buttons are found by walking the actor trees of the stages in the
 * current input multiplexer, and clicks are made by feeding touch events into that multiplexer.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import pl.evdatia.quizframework.desktop.DesktopLauncher;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;

import static org.junit.Assert.fail;

/**
 * Runs the real game from the launcher's setup, in a fresh home, and drives it on the render
 * thread as a player would: by touching what is shown.
 */
public class GameDriver {

    public static QuizGame game;
    public static Thread appThread;
    public static Screen firstScreen;

    public static void start() throws Exception {
        // The home directory is pointed at a new temporary directory before the game is created,
        // so saved preferences from earlier runs are not read.
        System.setProperty("user.home", Files.createTempDirectory("quizhome").toString());
        game = DesktopLauncher.createGame();
        appThread = new Thread(() -> new Lwjgl3Application(game, DesktopLauncher.createConfiguration()));
        // As a daemon thread it does not keep the JVM alive once the tests finish.
        appThread.setDaemon(true);
        appThread.start();
        // Gdx.app is set by the application on its own thread, and postRunnable cannot be used
        // before it exists.
        await(() -> Gdx.app != null);
        // The first screen is captured straight away so that tests can check it after the switch
        // to the main menu.
        firstScreen = onRenderThread(game::getScreen);
        await(() -> onRenderThread(() -> game.getScreen() instanceof MainMenuScreen));
    }

    public static <T> T onRenderThread(Callable<T> callable) {
        CompletableFuture<T> future = new CompletableFuture<T>();
        // The task runs on the next frame. Both results and exceptions go into the future, so a
        // failure inside the game shows up in the test thread.
        Gdx.app.postRunnable(() -> {
            try {
                future.complete(callable.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        try {
            // Waits up to 10 seconds. Calling this from the render thread itself would block the
            // frame that has to run the task, so it would always time out.
            return future.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms with a deadline of 15 seconds. The failure message lists the labels on
        // screen.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out, showing " + texts());
            }
            Thread.sleep(50);
        }
    }

    /**
     * The stages that take input now, the first first.
     */
    public static List<Stage> stages() {
        List<Stage> stages = new ArrayList<Stage>();
        InputProcessor processor = Gdx.input.getInputProcessor();
        // The input processor must be an InputMultiplexer; the list keeps its order, which is also
        // the order in which it hands on events.
        for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
            if (p instanceof Stage) {
                stages.add((Stage) p);
            }
        }
        return stages;
    }

    public static <T extends Stage> T stage(Class<T> type) {
        return onRenderThread(() -> {
            for (Stage stage : stages()) {
                if (type.isInstance(stage)) {
                    return type.cast(stage);
                }
            }
            return null;
        });
    }

    /**
     * The texts of every visible label of the stages that take input.
     */
    public static List<String> texts() {
        return onRenderThread(() -> {
            List<String> texts = new ArrayList<String>();
            for (Label label : visibleLabels()) {
                texts.add(label.getText().toString());
            }
            return texts;
        });
    }

    private static List<Label> visibleLabels() {
        List<Label> labels = new ArrayList<Label>();
        for (Stage stage : stages()) {
            // A stage whose root is hidden or not touchable is left out, so labels under such a
            // stage are neither read nor clicked.
            if (stage.getRoot().isVisible() && stage.getRoot().getTouchable() == Touchable.enabled) {
                collect(stage.getRoot(), labels);
            }
        }
        return labels;
    }

    private static void collect(Group group, List<Label> labels) {
        for (Actor actor : group.getChildren()) {
            // A visible label is collected. A visible group is walked into, and anything inside a
            // hidden group is skipped.
            if (actor instanceof Label && actor.isVisible()) {
                labels.add((Label) actor);
            } else if (actor instanceof Group && actor.isVisible()) {
                collect((Group) actor, labels);
            }
        }
    }

    private static Label button(String text) {
        for (Label label : visibleLabels()) {
            // A label counts as a button only when it has a Button among its ancestors, so plain
            // labels with the same text are not clicked.
            if (label.getText().toString().equals(text) && label.firstAscendant(Button.class) != null) {
                return label;
            }
        }
        return null;
    }

    /**
     * Waits until a button with this text can be touched, lets a frame lay it out, then touches
     * its middle.
     */
    public static void click(String text) throws InterruptedException {
        await(() -> onRenderThread(() -> button(text) != null));
        onRenderThread(() -> {
            Label label = button(text);
            // The centre is converted from label space to stage space and then to screen space,
            // where y runs downward. The event then goes through the multiplexer just as a real
            // touch would.
            Vector2 point = label.localToStageCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2));
            label.getStage().stageToScreenCoordinates(point);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            // The touchUp result is returned only because the Callable needs a value.
            return input.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        });
    }

    public static void pressBack() {
        // Escape is sent as a key press to the whole multiplexer, so whichever stage handles back
        // first gets it.
        onRenderThread(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE));
    }
}
