package com.fendabex.conversation.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A user language; code names the text_<code> columns of the localize tables.
 */
@Table(name = "Language", id = "id")
public class Language extends Model {
    @Column(name = "name")
    public String name;

    @Column(name = "code")
    public String code;

    public Language(){}
}
