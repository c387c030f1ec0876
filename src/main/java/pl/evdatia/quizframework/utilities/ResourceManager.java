/*
 * Keeps one shared store of the game's assets and quiz data. Each load or setup method catches
 * runtime failures, logs them through failed, and returns false, so the loads can be chained with
 * &&. Textures, sounds and fonts are cached in maps by key, and each getter simply looks up its
 * key. The order of calls matters: the bundle comes before loadTextures, the button texture before
 * setupButtonStyles, and the categories before the lookups on them. dispose releases everything
 * that was loaded.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageQuestion;
import pl.evdatia.quizframework.domain.TextABCDQuestion;

/**
 * Loads and holds the game's resources: strings, textures, sounds, the atlas, fonts, styles and
 * the quiz data. Every load and setup method returns false on failure.
 */
public class ResourceManager {

    /**
     * The one shared instance, reached from the screens and the tests.
     */
    public static ResourceManager INSTANCE = new ResourceManager();

    /**
     * One label style is built for each of these sizes, for example a style for size 38 is stored
     * under DEFAULT_FONT followed by "38LabelStyle".
     */
    private static final int[] LABEL_SIZES = {26, 30, 38, 44, 54, 60};

    private I18NBundle i18NBundle;
    private Map<String, Texture> textures = new HashMap<String, Texture>();
    private Map<String, Sound> sounds = new HashMap<String, Sound>();
    private Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
    /**
     * The styles are of several button classes, so they are stored as Object, and getButtonStyle
     * casts them to the type the caller asks for.
     */
    private Map<String, Object> buttonStyles = new HashMap<String, Object>();
    private Map<String, Label.LabelStyle> labelStyles = new HashMap<String, Label.LabelStyle>();
    private TextureAtlas atlas;
    private List<Category> categories;
    private List<TextABCDQuestion> abcdQuestions;
    private List<ImageQuestion> imageQuestions;
    private Drawable background;

    private ResourceManager() {
    }

    /**
     * Logs the failure with its exception and returns false, so a catch block can end in a single
     * return.
     */
    private boolean failed(String what, Exception e) {
        Gdx.app.error("ResourceManager", "Cannot load " + what, e);
        return false;
    }

    public boolean loadI18N() {
        try {
            i18NBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/bundle"));
            return true;
        } catch (RuntimeException e) {
            return failed("i18n", e);
        }
    }

    public I18NBundle getI18NBundle() {
        return i18NBundle;
    }

    public boolean loadTexture(String path) {
        return loadTexture(path, path);
    }

    /**
     * A key that is already present is not loaded again, and the call still returns true. So
     * calling it repeatedly never creates a second texture under the same key.
     */
    private boolean loadTexture(String key, String path) {
        try {
            if (!textures.containsKey(key)) {
                textures.put(key, new Texture(Gdx.files.internal(path)));
            }
            return true;
        } catch (RuntimeException e) {
            return failed(path, e);
        }
    }

    public boolean loadTextures() {
        // The && chain stops at the first texture that fails. The first texture is stored under a
        // fixed key but read from the path the bundle gives, so the bundle must be loaded first.
        return loadTexture("bgLogoTex", i18NBundle.get("ui.main.bgLogo"))
                && loadTexture("bgRavenTex", "bg-raven.png")
                && loadTexture("button.png");
    }

    public Texture getTexture(String key) {
        return textures.get(key);
    }

    public boolean loadSounds() {
        try {
            sounds.put("clickSound", Gdx.audio.newSound(Gdx.files.internal("sounds/click.wav")));
            return true;
        } catch (RuntimeException e) {
            return failed("sounds", e);
        }
    }

    public void playSound(String name) {
        // The name must be one put in by loadSounds; for any other name get returns null and this
        // call fails.
        sounds.get(name).play();
    }

    /**
     * The one atlas is loaded through the game's AssetManager.
     */
    public boolean loadRegions(AssetManager assetManager) {
        try {
            assetManager.load("atlas/quiz.atlas", TextureAtlas.class);
            // finishLoading blocks until the atlas is ready, so get on the next line does not find
            // it still queued.
            assetManager.finishLoading();
            atlas = assetManager.get("atlas/quiz.atlas", TextureAtlas.class);
            return true;
        } catch (RuntimeException e) {
            return failed("atlas", e);
        }
    }

    public TextureRegion getRegion(String name) {
        // Needs loadRegions to have succeeded first, because before that atlas is null.
        return atlas.findRegion(name);
    }

    /**
     * The JSON array in the file, or null when it cannot be read.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> loadList(Class<T> type, String path) {
        try {
            // The element type is passed so that each JSON object becomes an instance of type
            // rather than a plain map.
            return new Json().fromJson(ArrayList.class, type, Gdx.files.internal(path));
        } catch (RuntimeException e) {
            failed(path, e);
            return null;
        }
    }

    public boolean loadCategories() {
        categories = loadList(Category.class, "data/categories.json");
        return categories != null;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Finds a group or a level by its id, or null.
     */
    public Category getCategory(String id) {
        // When the id belongs to a level, only that level's group is searched. Otherwise the
        // top-level groups are searched, so a group id is found in the outer list.
        Category parent = getParentCategory(id);
        for (Category category : parent != null ? parent.getCategories() : categories) {
            if (category.getId().equals(id)) {
                return category;
            }
        }
        return null;
    }

    /**
     * The group holding the level with this id, or null.
     */
    public Category getParentCategory(String id) {
        for (Category group : categories) {
            // Groups that have no level list are skipped, so the inner loop never runs over null.
            if (group.getCategories() != null) {
                for (Category level : group.getCategories()) {
                    if (level.getId().equals(id)) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    public boolean loadABCDQuestions() {
        abcdQuestions = loadList(TextABCDQuestion.class, "data/questions.json");
        return abcdQuestions != null;
    }

    public List<TextABCDQuestion> getABCDQuestions() {
        return abcdQuestions;
    }

    public TextABCDQuestion getABCDQuestion(int id) {
        for (TextABCDQuestion question : abcdQuestions) {
            if (question.getId() == id) {
                return question;
            }
        }
        return null;
    }

    public boolean loadImageQuestions() {
        imageQuestions = loadList(ImageQuestion.class, "data/image_questions.json");
        return imageQuestions != null;
    }

    public List<ImageQuestion> getImageQuestions() {
        return imageQuestions;
    }

    /**
     * All buttons draw the one blank button texture, tinted and sized per style.
     */
    public boolean setupButtonStyles() {
        try {
            // The button texture has to be loaded before this is called; buttonDrawable reads it
            // on every call. The 38-size font is shared by the shop and menu styles.
            BitmapFont font = getBitmapFont(new FontDescriptor(QuizConfig.DEFAULT_FONT, 38));

            Color up = new Color(0.2f, 0.1f, 0.05f, 0.85f), down = new Color(0.35f, 0.2f, 0.1f, 0.85f);

            ImageButton.ImageButtonStyle mainButtonStyle = new ImageButton.ImageButtonStyle();
            mainButtonStyle.up = buttonDrawable(600, 560, up);
            mainButtonStyle.down = buttonDrawable(600, 560, down);
            buttonStyles.put("mainButtonStyle", mainButtonStyle);

            ImageTextButton.ImageTextButtonStyle shopButtonStyle = new ImageTextButton.ImageTextButtonStyle();
            shopButtonStyle.up = buttonDrawable(GameHelper.VIEWPORT_WIDTH, 160, new Color(1f, 1f, 1f, 0.9f));
            shopButtonStyle.down = buttonDrawable(GameHelper.VIEWPORT_WIDTH, 160, Color.LIGHT_GRAY);
            shopButtonStyle.font = font;
            buttonStyles.put("shopButtonStyle", shopButtonStyle);

            Button.ButtonStyle dimmedButtonStyle = new Button.ButtonStyle();
            dimmedButtonStyle.up = buttonDrawable(600, 120, new Color(0f, 0f, 0f, 0.75f));
            dimmedButtonStyle.down = buttonDrawable(600, 120, new Color(0f, 0f, 0f, 0.9f));
            buttonStyles.put("dimmedButtonStyle", dimmedButtonStyle);

            ImageButton.ImageButtonStyle progressButtonStyle = new ImageButton.ImageButtonStyle();
            progressButtonStyle.up = buttonDrawable(32, 32, Color.WHITE);
            buttonStyles.put("textABCDProgressButtonStyle", progressButtonStyle);

            TextButton.TextButtonStyle menuButtonStyle = new TextButton.TextButtonStyle();
            menuButtonStyle.up = buttonDrawable(600, 100, up);
            menuButtonStyle.down = buttonDrawable(600, 100, down);
            menuButtonStyle.font = font;
            buttonStyles.put("menuButtonStyle", menuButtonStyle);
            return true;
        } catch (RuntimeException e) {
            return failed("button styles", e);
        }
    }

    /**
     * Every drawable wraps a new region of the same button texture. The minimum size set here is
     * the smallest size that layouts give the button, and the tint colours it.
     */
    private Drawable buttonDrawable(float width, float height, Color tint) {
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(getTexture("button.png")));
        drawable.setMinSize(width, height);
        return drawable.tint(tint);
    }

    @SuppressWarnings("unchecked")
    public <T> T getButtonStyle(String name) {
        // The cast is unchecked, so if the caller asks for the wrong style class it fails with a
        // ClassCastException at the caller's assignment, not here.
        return (T) buttonStyles.get(name);
    }

    public boolean setupLabelStyles() {
        try {
            for (int size : LABEL_SIZES) {
                // If any font fails to generate, the method stops at that size and returns false,
                // and the styles for the sizes already done stay in the map.
                labelStyles.put(QuizConfig.DEFAULT_FONT + size + "LabelStyle",
                        new Label.LabelStyle(getBitmapFont(new FontDescriptor(QuizConfig.DEFAULT_FONT, size)), Color.WHITE));
            }
            return true;
        } catch (RuntimeException e) {
            return failed("label styles", e);
        }
    }

    public Label.LabelStyle getLabelStyle(String name) {
        return labelStyles.get(name);
    }

    /**
     * Generates the font from fonts/NAME.ttf on first use and keeps it for later calls.
     */
    public BitmapFont getBitmapFont(FontDescriptor descriptor) {
        // The cache key is the name and the size joined, so each pair is generated once and every
        // caller shares the same BitmapFont.
        String key = descriptor.name + descriptor.size;
        if (!fonts.containsKey(key)) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + descriptor.name + ".ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = descriptor.size;
            fonts.put(key, generator.generateFont(parameter));
            // The generated font does not depend on the generator, so the generator is freed
            // straight away. The font itself stays owned by this manager until dispose.
            generator.dispose();
        }
        return fonts.get(key);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void dispose() {
        for (Texture texture : textures.values()) {
            texture.dispose();
        }
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        // The atlas stays null when loadRegions was never called or failed.
        if (atlas != null) {
            atlas.dispose();
        }
    }

    /**
     * Names a font file and a pixel size; getBitmapFont uses the two to find the file and build
     * its cache key.
     */
    public static class FontDescriptor {
        private final String name;
        private final int size;

        public FontDescriptor(String name, int size) {
            this.name = name;
            this.size = size;
        }
    }
}
