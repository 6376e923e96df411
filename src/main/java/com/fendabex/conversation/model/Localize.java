/*
 * Base for the per-language text tables: it has one text_ column per language but no @Table, so
 * each subclass names its own table and adds its own link column. getText picks one of those
 * columns by the static localizeId, so every row of every subclass switches language at once.
 */
package com.fendabex.conversation.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class Localize extends Model {

    @Column(name = "text_vi")
    public String textVi;

    @Column(name = "text_ar")
    public String textAr;

    @Column(name = "text_id")
    public String textId;

    @Column(name = "text_bn")
    public String textBn;

    @Column(name = "text_chin")
    public String textChin;

    @Column(name = "text_zh")
    public String textZh;

    @Column(name = "text_de")
    public String textDe;

    @Column(name = "text_es")
    public String textEs;

    @Column(name = "text_fr")
    public String textFr;

    @Column(name = "text_hi")
    public String textHi;

    @Column(name = "text_ja")
    public String textJa;

    @Column(name = "text_ko")
    public String textKo;

    @Column(name = "text_pt")
    public String textPt;

    @Column(name = "text_ru")
    public String textRu;

    @Column(name = "text_th")
    public String textTh;

    @Column(name = "text_tr")
    public String textTr;

    /**
     * Static and shared by every Localize object; it starts at 0, which matches no case, so
     * getText returns an empty string until it is set.
     */
    public static int localizeId;

    // Cases are language ids from the language table
    public String getText() {
        switch (localizeId) {
            case 1:
                return textAr;
            case 3:
                return textBn;
            case 5:
                return textChin;
            case 6:
                return textDe;
            case 7:
                return textEs;
            case 8:
                return textFr;
            case 9:
                return textHi;
            case 2:
                return textId;
            case 10:
                return textJa;
            case 11:
                return textKo;
            case 12:
                return textPt;
            case 13:
                return textRu;
            case 14:
                return textTh;
            case 15:
                return textTr;
            case 18:
                return textVi;
            case 16:
                return textZh;
            // An id with no case, such as 0, gives an empty string, while a listed id whose column
            // is null still returns null.
            default:
                return "";
        }
    }

}
