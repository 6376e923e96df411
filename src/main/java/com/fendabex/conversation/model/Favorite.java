/*
 * Single-column ActiveAndroid row that stores a phrase id, set only through the constructor and
 * read back through getPhraseId.
 */
package com.fendabex.conversation.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Favorite", id = "id")
public class Favorite extends Model {
    @Column(name = "phraseId")
    private long phraseId;

    public Favorite(){}

    public Favorite(long phraseId){
        this.phraseId = phraseId;
    }

    public long getPhraseId(){
        return phraseId;
    }
}
