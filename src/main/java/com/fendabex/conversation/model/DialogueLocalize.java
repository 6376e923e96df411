/*
 * Localized texts for one dialogue, linked by did; the text columns and getText come from
 * Localize.
 */
package com.fendabex.conversation.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DialogueLocalize", id = "id")
public class DialogueLocalize extends Localize {

    @Column(name = "did")
    public int did;

}
