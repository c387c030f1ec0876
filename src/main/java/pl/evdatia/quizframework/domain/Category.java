/*
 * Data bean for one node of a two-level tree of groups and levels, filled from JSON through its
 * private fields. It has only getters. Questions refer to a level by its id.
 */
package pl.evdatia.quizframework.domain;

import java.util.List;

/**
 * A group of levels, or a level itself (then categories is null). Loaded from data/categories.json.
 */
public class Category {
    private String id;
    private String name;
    /**
     * Answers given in the levels before this one that unlock it.
     */
    private int required;
    /**
     * ABCDLevelChoiceStage walks a group's list without a null check, so every top-level group
     * must have one.
     */
    private List<Category> categories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRequired() {
        return required;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
