/*
 * Localized texts for one phrase category, linked by pcid; the text columns and getText come from
 * Localize.
 */
package com.fendabex.conversation.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "PhraseCategoryLocalize", id = "id")
public class PhraseCategoryLocalize extends Localize {

    @Column(name = "pcid")
    public int pcid;

}
