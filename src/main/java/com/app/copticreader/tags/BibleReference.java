/*
 * Expands a Bible reference attribute into child tags holding verses loaded from the Bible
 * database. onPreParseChildren builds the children only on the first pass, while the child list is
 * still null. handleReference splits the reference into book and chapter/verse parts, then adds an
 * optional title, section wrapper or comment, an optional book introduction, one Text per verse
 * and an optional conclusion. When verse numbers are shown, each verse's number-free text is kept
 * by Text id and handed to the document state in onExit.
 */
package com.app.copticreader.tags;

import com.app.copticreader.BibleBookCatalog;
import com.app.copticreader.AppState;
import com.app.copticreader.BibleDatabase;
import com.app.copticreader.VerseText;
import com.app.copticreader.ReaderException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BibleReference extends Tag {
    public static final String NAME = "BibleReference";
    /**
     * Maps Text id to per-language verse text without the number, in verse order; null unless
     * verse numbers are shown.
     */
    private LinkedHashMap m_oVerseIdMap;

    /**
     * Mutable boolean used as an out-parameter; getBibleVerses sets it true for verse ranges and
     * false for whole chapters.
     */
    public class BoolRef {
        public boolean value;
    }

    public BibleReference(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    /**
     * Splits at the space before the first digit after index 0; for '1 John 3:16' the index is 6,
     * giving book '1 John' and reference '3:16', with any other spaces removed from the reference.
     */
    private void extractBookAndReference(String sPath, StringBuilder sbBook, StringBuilder sbVerseRef) {
        int iBookStart = findSpaceBeforeFirstNumber(sPath);

        sbBook.append(sPath.substring(0, iBookStart));
        sbVerseRef.append(sPath.substring(iBookStart + 1).replace(" ", ""));
    }

    /**
     * Starts at index 1 so a leading book number such as the 1 in '1 John' is not taken as the
     * chapter; returns the index just before the digit and throws ReaderException when no digit
     * follows.
     */
    private int findSpaceBeforeFirstNumber(String s) {
        int len = s.length();
        for (int i = 1; i < len; i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                return i - 1;
            }
        }
        throw new ReaderException("Invalid reference: " + s);
    }

    private ArrayList getBibleVerses(BibleDatabase bibleDb, String sRef, String sBook, String sVerseReference, BoolRef brPartial) {
        // Check for - sign
        String[] asRef = sVerseReference.split("-");
        int[] aiChapter = new int[1];
        int[] aiVerse = new int[1];
        isShowVerseNumbers();
        // No colon in the whole reference and no dash means a whole chapter, e.g. 'John 3' loads
        // chapter 3 and is not partial.
        if (!sRef.contains(":") && asRef.length == 1) {
            brPartial.value = false;
            int iChapter = Integer.valueOf(sVerseReference);
            return bibleDb.loadChapter(sBook, iChapter);
        } else {
            if (asRef.length == 0) {
                onInvalidReference(sRef);
            }
            int iStartVerse;
            int iEndVerse;
            int iStartChapter;
            int iEndChapter;

            // onInvalidReference always throws, so later steps run only on valid parts; a chapter
            // range such as '5-6' reaches here and throws because '5' has no colon.
            if (!getChapterAndVerse(asRef[0], aiChapter, aiVerse)) {
                onInvalidReference(sRef);
            }
            iStartChapter = aiChapter[0];
            iStartVerse = aiVerse[0];

            if (asRef.length == 1) {
                iEndChapter = iStartChapter;
                iEndVerse = iStartVerse;
            } else {
                String sEndRangeTmp = asRef[1];
                // An end with a colon may cross chapters, e.g. '5:40-6:3' ends at 6:3; otherwise
                // it is a verse in the start chapter, e.g. '5:1-12' ends at 5:12.
                if (sEndRangeTmp.contains(":")) {
                    if (!getChapterAndVerse(sEndRangeTmp, aiChapter, aiVerse)) {
                        onInvalidReference(sRef);
                    }
                    iEndChapter = aiChapter[0];
                    iEndVerse = aiVerse[0];
                } else {
                    iEndChapter = iStartChapter;
                    iEndVerse = Integer.valueOf(sEndRangeTmp);
                }
            }
            brPartial.value = true;
            return bibleDb.loadVerseRange(sBook, iStartChapter, iStartVerse, iEndChapter, iEndVerse);
        }
    }

    /**
     * Writes into the one-element arrays and returns false unless there is exactly one colon;
     * Integer.valueOf throws NumberFormatException on non-numeric parts.
     */
    private boolean getChapterAndVerse(String sChapterAndVerse, int[] aiChapter, int[] aiVerse) {
        String[] asSplit = sChapterAndVerse.split(":");

        if (asSplit.length != 2) {
            return false;
        }

        aiChapter[0] = Integer.valueOf(asSplit[0]);
        aiVerse[0] = Integer.valueOf(asSplit[1]);
        return true;
    }

    private void handleReference(StringBuilder sb, boolean bRenderHtml) {
        BibleDatabase bibleDb = AppState.getInstance().getBibleDatabase();
        String sVerseReference = this.getAttribute("reference");
        StringBuilder sbBook = new StringBuilder();
        StringBuilder sbVerseReference = new StringBuilder();
        BoolRef brPartial = new BoolRef();
        ArrayList alVerses = null;
        // Psalms with a colon skip book/reference splitting; the whole reference goes to loadPsalm
        // and the result is always treated as partial.
        boolean bPsalm = sVerseReference.contains("Psalms") && sVerseReference.contains(":");
        if (bPsalm) {
            sbBook.append("Psalms");
        } else {
            this.extractBookAndReference(sVerseReference, sbBook, sbVerseReference);
        }
        BibleBookCatalog catalog = AppState.getInstance().getBibleBookCatalog();
        String sBook = sbBook.toString();
        String sArabicBook = catalog.getBookTitle(sBook, Language.Type.ARABIC);
        // Arabic label: the English book name swapped for its Arabic title, with a space added
        // after each colon.
        String sArabic = sVerseReference.replace(sbBook.toString(), sArabicBook).replace(":", ": ");
        String sType = this.getAttribute("type");
        boolean bTitle = sType != null && sType.equals("title");
        boolean bSection = sType != null && sType.equals("section");
        boolean bCollapsed = this.getBool("collapsed");
        boolean bComment = (sType != null && sType.equals("comment"));
        boolean bHideIntroConclusion = this.getBool("hideIntroConclusion");
        boolean bHideIntro = bHideIntroConclusion || this.getBool("hideIntro");
        boolean bHideConclusion = bHideIntroConclusion || this.getBool("hideConclusion");
        boolean bShowVerseNum = this.isShowVerseNumbers();

        // Runs before the early return, so Gospel intro authors are filled on every pass, not just
        // the one that builds children.
        if (bHideIntro && bHideConclusion && catalog.isGospel(sBook)) {
            this.getDocumentState().fillIntroAuthors(sb, sBook);
        }

        // Later passes reuse the children built on the first pass, so nothing below runs again.
        if (!bRenderHtml) {
            return;
        }
        if (bPsalm) {
            // Attempt to load the partial psalm.
            alVerses = new ArrayList();
            alVerses.add(bibleDb.loadPsalm(sVerseReference));
            brPartial.value = true;
        } else {
            alVerses = getBibleVerses(bibleDb, sVerseReference, sbBook.toString(), sbVerseReference.toString(), brPartial);
        }
        Tag tagHtmlTarget = this;
        // For section type the title and all verse texts go into a new Section, expanded unless
        // collapsed is set; for title type they go directly under this tag.
        if (bSection || bTitle) {
            if (bSection) {
                HashMap hmSectionAttributes = new HashMap();

                if (!bCollapsed) {
                    hmSectionAttributes.put("expanded", "true");
                }

                Section section = new Section(hmSectionAttributes);
                this.addChild(section);
                tagHtmlTarget = section;
            }
            Title title = new Title(null);
            title.setText(Language.Type.ENGLISH, sVerseReference);
            title.setText(Language.Type.ARABIC, sArabic);
            tagHtmlTarget.addChild(title);
        } else if (bComment) {
            Comment c = new Comment(null);
            c.setText(Language.Type.ENGLISH, sVerseReference);
            c.setText(Language.Type.ARABIC, sArabic);
            this.addChild(c);
        }

        // Introduction and conclusion appear only for partial readings, never for a whole chapter,
        // and only when the catalog has one for the book.
        if (!bHideIntro && brPartial.value) {
            HashMap hmIntro = AppState.getInstance().getBibleBookCatalog().getIntroduction(sbBook.toString());
            if (hmIntro != null) {
                Text t = new Text(null);
                for (Language.Type lt : (Set<Language.Type>) hmIntro.keySet()) {
                    t.setText(lt, (String) hmIntro.get(lt));
                }
                tagHtmlTarget.addChild(t);
            }
        }

        if (bShowVerseNum) {
            m_oVerseIdMap = new LinkedHashMap();
        }

        for (Object verse : alVerses) {
            HashMap hmVerse = (HashMap) verse;
            Text t = new Text(null, bShowVerseNum);

            // Verse text without the verse number, stored per text id.
            HashMap hmVerseWithoutVerseNumber = new HashMap();
            for (Language.Type lt : (Set<Language.Type>) hmVerse.keySet()) {
                VerseText vt = (VerseText) hmVerse.get(lt);
                String sVerseNum = "";
                // Coptic and Coptic reading texts never get the bold verse-number prefix.
                if (bShowVerseNum && lt != Language.Type.COPTIC && lt != Language.Type.COPTIC_READING) {
                    sVerseNum = "<strong>" + vt.verse + "</strong> ";
                }
                t.setText(lt, sVerseNum + vt.text);
                hmVerseWithoutVerseNumber.put(lt, vt.text);
            }

            // Keyed by the new Text's id so onExit can register the plain verse text for it.
            if (bShowVerseNum) {
                m_oVerseIdMap.put(t.m_lId, hmVerseWithoutVerseNumber);
            }

            tagHtmlTarget.addChild(t);
        }
        if (!bHideConclusion && brPartial.value) {
            HashMap hmConclusion = AppState.getInstance().getBibleBookCatalog().getConclusion(sbBook.toString());
            if (hmConclusion != null) {
                Text t = new Text(null);
                for (Language.Type lt : (Set<Language.Type>) hmConclusion.keySet()) {
                    t.setText(lt, (String) hmConclusion.get(lt));
                }
                tagHtmlTarget.addChild(t);
            }
        }
    }

    private boolean isShowVerseNumbers() {
        return this.getBool("showVerseNumbers");
    }

    private void onInvalidReference(String sRef) {
        throw new ReaderException("Invalid reference: " + sRef);
    }

    @Override
    public void onExit(StringBuilder sb) {
        if (m_oVerseIdMap != null) {
            Iterator iterator = m_oVerseIdMap.entrySet().iterator();
            // Iterate through verses and add record in state map
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                this.getDocumentState().addTitleAt((Long) entry.getKey(), (HashMap) entry.getValue());
            }
        }
        super.onExit(sb);
    }

    @Override
    public void onPreParseChildren(StringBuilder sb) {
        boolean bRenderHtml = false;
        // A null child list marks the first pass; creating the list here makes later passes skip
        // rendering.
        if (m_oChildren == null) {
            bRenderHtml = true;
            m_oChildren = new ArrayList();
        }

        handleReference(sb, bRenderHtml);
    }
}
