package com.veltetro.answer.grade5.khmer.chapter;

/**
 * Image is the Picasso load source; SubjectName also names the cached file.
 */
public class SubjectData {

    String Image;
    String SubjectName;

    public SubjectData(String image, String subject_name) {
        this.Image = image;
        this.SubjectName = subject_name;
    }


}
