/*
 * One line of a dialogue script, stored by ActiveAndroid with dialogueId, a speaker name, textEn,
 * textVi, a time string and a star column, plus unstored display state. getListSeparate splits the
 * line into sentence pieces tagged left or right and root or sub, which isLeft reads back.
 * setResultSpeech turns recognized speech strings into colored HTML checked against textEn, and
 * the isShowResult flag toggles its display.
 */
package com.fendabex.conversation.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fendabex.conversation.util.DateTimeUtils;
import com.fendabex.conversation.util.StringUtil;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Table(name = "TapeScript", id = "id")
public class TapeScript extends Model {

    /**
     * Piece types set by getListSeparate: ROOT marks the first sentence of a line and SUB any
     * later one, on the left or right side.
     */
    public static final int ROOT_LEFT = 0;
    public static final int SUB_LEFT = 1;
    public static final int ROOT_RIGHT = 2;
    public static final int SUB_RIGHT = 3;

    @Column(name = "dialogueId")
    public int dialogueId;

    @Column(name = "name")
    public String name;

    @Column(name = "textEn")
    public String textEn;

    @Column(name = "textVi")
    public String textVi;

    @Column(name = "time")
    public String time;

    @Column(name = "star")
    public String listStars;

    public int star;
    public long tempId;
    private int type;
    private String resultSpeech;
    private boolean isShowResult;

    public TapeScript(){}

    public TapeScript(String textEn){
        this.textEn = textEn;
    }

    public TapeScript(int dialogueId, String name, String textEn, String textVi, String time){
        this.dialogueId = dialogueId;
        this.name = name;
        this.textEn = textEn;
        this.textVi = textVi;
        this.time = time;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResultSpeech() {
        return resultSpeech;
    }

    public void setResultSpeech(List<String> listResult, String texGood, String textBad) {

        // No results sets resultSpeech to null rather than an empty string.
        if (listResult == null || listResult.size() == 0) {
            this.resultSpeech = null;
            return;
        }

        String result = "";
        for (String str: listResult) {
            if (StringUtil.compare(this.textEn, str)) {
                // Each string becomes a label, two spaces and a colored span ending in <br/>:
                // texGood in blue when it matches textEn, otherwise textBad in red.
                result = result + texGood + "  <font color='blue'>" + str + "</font><br/>";
            } else {
                result = result + textBad + "  <font color='red'>" + str + "</font><br/>";
            }
        }

        // trim strips only whitespace, so the final <br/> stays.
        result = result.trim();
        this.resultSpeech = result;
    }

    public boolean isShowResult() {
        return isShowResult;
    }

    public void setShowResult(boolean showResult) {
        isShowResult = showResult;
    }

    public void changeStateShowResult() {
        this.isShowResult = !this.isShowResult;
    }

    public boolean isLeft() {
        return (this.type == ROOT_LEFT || this.type == SUB_LEFT);
    }

    public long getTimeInMillisecond() {
        return DateTimeUtils.getMilliseconds(time);
    }

    public List<TapeScript> getListSeparate(boolean isRootLeft){
        List<TapeScript> listResult = new ArrayList<>();

        // Splits with US-locale sentence rules, and each piece keeps its trailing spaces: "Hi. How
        // are you?" gives "Hi. " as ROOT and "How are you?" as SUB; empty text gives an empty
        // list.
        BreakIterator sentenceIterator = BreakIterator.getSentenceInstance(Locale.US);
        sentenceIterator.setText(this.textEn);
        int start = sentenceIterator.first();
        for (int end = sentenceIterator.next(); end != BreakIterator.DONE; start = end, end = sentenceIterator.next()) {
            TapeScript tapeScript = new TapeScript(this.textEn.substring(start, end));
            tapeScript.tempId = this.getId();
            tapeScript.name = name;
            tapeScript.time = time;
            if (isRootLeft) {
                if (start == 0) {
                    tapeScript.type = ROOT_LEFT;
                } else {
                    tapeScript.type = SUB_LEFT;
                }
            } else {
                if (start == 0) {
                    tapeScript.type = ROOT_RIGHT;
                } else {
                    tapeScript.type = SUB_RIGHT;
                }
            }
            listResult.add(tapeScript);
        }

        return listResult;
    }
}
