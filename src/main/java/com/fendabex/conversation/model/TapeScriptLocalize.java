/*
 * Localized texts for one script line, linked by tid; the text columns and getText come from
 * Localize.
 */
package com.fendabex.conversation.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TapeScriptLocalize", id = "id")
public class TapeScriptLocalize extends Localize {

    @Column(name = "tid")
    public int tid;

}
