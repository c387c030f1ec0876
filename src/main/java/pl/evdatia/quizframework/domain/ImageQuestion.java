/*
 * Read-only record of one picture question. ImageQuestionStage finds it by id, shows its atlas
 * region and compares the typed letters with answer, ignoring case.
 */
package pl.evdatia.quizframework.domain;

/**
 * A picture whose word must be typed, loaded from data/image_questions.json. region names the
 * picture in the atlas; categoryId is the level's id.
 */
public class ImageQuestion {
    private int id;
    private String categoryId;
    /**
     * Its length sets the number of letter slots. It is also the key under which hints used are
     * stored.
     */
    private String answer;
    private String region;

    public int getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRegion() {
        return region;
    }
}
