/*
 * ActiveAndroid row for a phrase category with nameEn, nameVi and an icon name.
 */
package com.fendabex.conversation.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "PhraseCategory", id = "id")
public class PhraseCategory extends Model{
    @Column(name = "nameEn")
    public String nameEn;

    @Column(name = "nameVi")
    public String nameVi;

    @Column(name = "icon")
    public String icon;

    public PhraseCategory(){}

    public PhraseCategory(String nameEn, String nameVi, String icon){
        this.nameEn = nameEn;
        this.nameVi = nameVi;
        this.icon = icon;
    }

    public int getCorrentId(){
        // Ids below 15 pass through and ids from 15 up are shifted by one: 14 gives 14 and 15
        // gives 16, so no row maps to 15.
        return getId() < 15 ? getId().intValue() : getId().intValue() + 1;
    }

}
