/*
 * Localized texts for one phrase, linked by pid; the text columns and getText come from Localize.
 */
package com.fendabex.conversation.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "PhraseLocalize", id = "id")
public class PhraseLocalize extends Localize {

    @Column(name = "pid")
    public int pid;

}
