/*
 * ActiveAndroid row for a phrase in a category, with textEn, textVi, an audio name, an
 * isDownloaded flag and an audioLink.
 */
package com.fendabex.conversation.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Phrase", id = "id")
public class Phrase extends Model{
    @Column(name = "categoryId")
    public int categoryId;

    @Column(name = "textEn")
    public String textEn;

    @Column(name = "textVi")
    public String textVi;

    @Column(name = "audio")
    public String audio;

    @Column(name = "isDownloaded")
    public boolean isDownloaded;

    @Column(name = "audioLink")
    public String audioLink;

    public Phrase(){}

    /**
     * Leaves audioLink null, so it has to be set separately.
     */
    public Phrase(int categoryId, String textEn, String textVi, String audio, boolean isDownloaded){
        this.categoryId = categoryId;
        this.textEn = textEn;
        this.textVi = textVi;
        this.audio = audio;
        this.isDownloaded = isDownloaded;
    }

}
