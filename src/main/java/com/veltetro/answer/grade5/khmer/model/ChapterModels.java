/*
 * Holds a chapter's image string and subject name in public, mutable fields set by the
 * constructor.
 */
package com.veltetro.answer.grade5.khmer.model;

public class ChapterModels {

    public String Image;
    public String SubjectName;

    public ChapterModels(String image, String subject_name) {
        this.Image = image;
        this.SubjectName = subject_name;
    }


}
