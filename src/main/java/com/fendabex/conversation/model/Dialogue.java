/*
 * ActiveAndroid row for a dialogue with nameEn, nameVi, audio and image references, a level and a
 * progress value. The constructors set only the names and optionally the level, leaving the other
 * columns at their defaults.
 */
package com.fendabex.conversation.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Dialogue", id = "id")
public class Dialogue extends Model {
    @Column(name = "nameEn")
    public String nameEn;

    @Column(name = "nameVi")
    public String nameVi;

    @Column(name = "audio")
    public String audio;

    @Column(name = "level")
    public int level;

    @Column(name = "practiceTime")
    public String practiceTime;

    @Column(name = "imageSource")
    public String imageSource;

    @Column(name = "imageName")
    public String imageName;

    @Column(name = "imageUrl")
    public String imageUrl;

    @Column(name = "progress")
    public int progress;

    /**
     * ActiveAndroid builds loaded rows through the no-argument constructor.
     */
    public Dialogue(){}

    public Dialogue(String nameEn, String nameVi){
        this.nameEn = nameEn;
        this.nameVi = nameVi;
    }

    public Dialogue(String nameEn, String nameVi, int level){
        this.nameEn = nameEn;
        this.nameVi = nameVi;
        this.level = level;
    }

    public String getTitle(){
        // Prefixes the row id: id 3 with nameEn "Greetings" gives "3. Greetings"; before a save
        // getId() is null, giving "null. Greetings".
        return getId() + ". " + nameEn;
    }

}
