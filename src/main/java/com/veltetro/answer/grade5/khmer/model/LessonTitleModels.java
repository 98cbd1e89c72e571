package com.veltetro.answer.grade5.khmer.model;

/**
 * One row of the lesson index: the title as shown and the screen that the row opens.
 */
public class LessonTitleModels {
    private final String title;
    private final Class<?> clazz;

    public LessonTitleModels(String title, Class<?> clazz) {
        this.title = title;
        this.clazz = clazz;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
