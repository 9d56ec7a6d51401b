/*
 * Abstract node of a rendered text tree that holds attributes, per-language text and child tags,
 * and writes itself and its subtree as HTML. addHtml walks the tree depth-first and skips
 * invisible tags. For each visible tag it calls onEnter, then addTagHtml, which lays out one
 * column per visible language (as table cells when the document state is finished, otherwise as
 * floated spans), then the children, then onExit. The 64-bit id packs a sequence number in the low
 * 32 bits and a 16-bit reference count in bits 32–47; onExit bumps that count on each rendering
 * pass. findSwitchedLiturgyTag decodes a string id back into those parts to locate the same
 * occurrence again. All shared state (document state, settings, theme, scaler) is read through the
 * AppState singleton.
 */
package com.app.copticreader.tags;

import com.app.copticreader.AppSettings;
import com.app.copticreader.AppState;
import com.app.copticreader.BibleBookCatalog;
import com.app.copticreader.DocumentState;
import com.app.copticreader.LanguageList;
import com.app.copticreader.ReaderException;
import com.app.copticreader.RoleRegistry;
import com.app.copticreader.SaintRegistry;
import com.app.copticreader.ScreenScale;
import com.app.copticreader.SeasonEvaluator;
import com.app.copticreader.SeasonRegistry;
import com.app.copticreader.Theme;
import com.app.copticreader.VersionInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public abstract class Tag
{
    /**
     * Search states for findSwitchedLiturgyTag, held in a one-element array so every recursion
     * level sees updates. TAG_FOUND and SEASON_FOUND stop the walk and make each ancestor call
     * onSwitchLiturgy. SIBLING_SEASON_FOUND stops it without that call and makes the search return
     * null.
     */
    public enum ESwitchLiturgyState { FINDING_TAG, TAG_FOUND, SEASON_FOUND, SIBLING_SEASON_FOUND }

    /**
     * Created lazily by addChild/addChildren; null means no children, which hasChildren and the
     * walks all handle.
     */
    protected ArrayList m_oChildren;
    /**
     * Null when the no-argument constructor was used; getAttribute then answers null for every
     * name.
     */
    protected HashMap m_oAttributes;
    /**
     * Maps Language.Type to that language's text, created lazily on the first setText or
     * appendText.
     */
    protected HashMap m_oText;
    /**
     * Low 32 bits are the raw sequence id; bits 32–47 are the reference count managed by
     * incrementRefCount.
     */
    protected long m_lId;
    
    public Tag()
    {
    }

    public Tag(HashMap oAttributes)
    {
        m_oAttributes = oAttributes;
        // Each tag built with attributes takes the next sequence number from the current document
        // state as its raw id.
        m_lId = getDocumentState().nextSequence();
    }

    /**
     * Appends one language column and returns false only when the text is empty and it is the sole
     * column, in which case nothing is written.
     */
    private boolean addColumnHtml(Tag oParent, StringBuilder oSb, Language.Type oLanguage, int iColI, int iColN, int iTotalEnabledLanguages)
    {
        String sHtml = getHtml(oLanguage);
        boolean bOut = true;
        if (sHtml.length() == 0 && iColN == 1) {
            bOut = false;
        } else {
            boolean bFirstCol = (iColI == 0);
            boolean bLastCol = (iColI == iColN - 1);
            boolean bTableLayout = getDocumentState().isFinished();
            double dPaddingWidth = (bTableLayout ? 0 : getTheme().getColumnPadding());
            double dColumnGap = (bTableLayout ? 1 : getTheme().getColumnGap());
            // Example with flow layout, theme padding 2 and gap 1, for 3 columns: (100 - (4 + 2))
            // / 3 = 31.33%. Table layout uses padding 0 and gap 1, and divides by all enabled
            // languages so every row has equal cells.
            double iColWidth = (100 - (2 * dPaddingWidth + (iColN - 1) * dColumnGap)) / (bTableLayout ? iTotalEnabledLanguages : iColN);
            StringBuilder oStyle = new StringBuilder();
            oStyle.append("width:" + iColWidth + "%;");
            if (bFirstCol) {
                oStyle.append("padding-left:" + dPaddingWidth + "%;");
            }
            // Only the last column takes the edge padding on its right; the others use the gap, so
            // space appears between columns.
            oStyle.append("padding-right:" + (bLastCol ? dPaddingWidth : dColumnGap) + "%;");
            float fPadAbove = getTextScaler().pxToDp((float)getTopPadding(oParent));
            // Top padding is the parent-dependent padding converted from px to dp, plus the font
            // size of this language.
            oStyle.append("padding-top:" + BibleBookCatalog.formatRounded(fPadAbove + getTextScaler().getFontSize(oLanguage)) + "px;");
            oStyle.append("padding-bottom:" + BibleBookCatalog.formatRounded(getTextScaler().pxToDp((float)getBottomPadding())) + "px;");
            addAlignmentStyles(oStyle, oLanguage);
            addTextStyle(oStyle);
            oStyle.append(languageToCss(oLanguage));
            oStyle.append(getTextSizeCss(oLanguage, false));
            String sAttrib;
            if (bTableLayout) {
                // Table layout opens the row at the first column; addTagHtml pads and closes it
                // after all columns.
                if (bFirstCol) {
                    oSb.append("<tr>");
                }
                sAttrib = getDocumentState().getStyleAttribute(oSb, oStyle.toString());
                oSb.append("<td ");
            } else {
                oStyle.append("overflow-x:hidden;float:left;word-wrap:break-word;");
                sAttrib = getDocumentState().getStyleAttribute(oSb, oStyle.toString());
                oSb.append("<span ");
                // In flow layout the first column also opens an outer span carrying the tag id and
                // optional class that wraps every column; addTagHtml writes its closing span.
                if (bFirstCol) {
                    addFirstColumnId(oSb);
                    addFirstColumnClass(oSb);
                    oSb.append(">\n");
                    oSb.append("<span ");
                }
            }  
            oSb.append(sAttrib);
            oSb.append(">\n");
            addPreTextHtml(oParent, oSb, oLanguage);
            oSb.append(sHtml);
            oSb.append("\n" + (bTableLayout ? "</td>" : "</span>"));
        }
        return bOut;
    }
    private void addFirstColumnId(StringBuilder oSb)
    {
        oSb.append("id='" + getIdAsString() + "' ");
    }

    /**
     * Keeps only the low 32 bits, so the reference count and anything above it are dropped. For
     * example, 0x300000005 becomes 0x5.
     */
    private long clearRefCountAndDuplicates(long lId)
    {
        return lId & 0xFFFFFFFFL;
    }

    /**
     * Counts visible, HTML-emitting occurrences of the target raw id in walk order; the occurrence
     * whose zero-based index equals the target reference count is the match. Each level pushes a
     * path entry before its children and increments it per child. On a match, every ancestor pops
     * its own entry through onSwitchLiturgy, so the path is left pointing at the found tag.
     */
    private void doFindSwitchedLiturgyTag(int iTargetTag, int iTargetRefCount, int[] iCurrentCount, ESwitchLiturgyState[] oState)
    {
        if (isVisible()) {
            if (getRawId() == iTargetTag && emitsHtml() && oState[0] == ESwitchLiturgyState.FINDING_TAG) {
                if (iTargetRefCount == iCurrentCount[0]) {
                    oState[0] = ESwitchLiturgyState.TAG_FOUND;
                    return;
                }
                iCurrentCount[0]++;
            }
            if (m_oChildren != null) { 
                getDocumentState().pushPath();
                for (Iterator oIter = m_oChildren.iterator(); oIter.hasNext();) {
                    Tag oTag = (Tag)oIter.next();
                    getDocumentState().incrementPath();
                    oTag.doFindSwitchedLiturgyTag(iTargetTag, iTargetRefCount, iCurrentCount, oState);
                    if (oState[0] == ESwitchLiturgyState.TAG_FOUND || oState[0] == ESwitchLiturgyState.SEASON_FOUND) {
                        onSwitchLiturgy(oState);
                        return;
                    }
                    if (oState[0] == ESwitchLiturgyState.SIBLING_SEASON_FOUND) {
                        return;
                    }
                }                
                getDocumentState().popPath();
            }
        }
    }
    
    /**
     * Drops the first character (the "R" from toStringId) and parses the rest as hex. For example,
     * "R1a" gives 26.
     */
    public static long fromStringId(String sTagId)
    {
        BigInteger o = new BigInteger(sTagId.substring(1), 16);
        return o.longValue();
    }

    private int getRefCount()
    {
        return getRefCount(m_lId);
    }

    private int getRefCount(long lId)
    {
        // Example: id 0x0000000300000010 gives a reference count of 3.
        return (int)((lId >>> 32) & 0xFFFF);
    }

    /**
     * Returns the enabled languages, in the settings' order, for which this tag has text, then
     * appends the forced language if it is missing. The list is empty when there is no text.
     */
    private ArrayList getTagLanguagesVisible()
    {
        ArrayList oLanguages;
        Collection oValid;
        if (m_oText != null) {
            oValid = m_oText.keySet();
            oLanguages = new ArrayList();
            for (Iterator oIter = getUserOptions().getEnabledLanguages(false).iterator(); oIter.hasNext();) {
                Language.Type lt = (Language.Type)oIter.next();
                if (oValid.contains(lt)) {
                    oLanguages.add(lt);                    
                }
            }
            Language.Type oForcedLanguage = getForceLanguageVisible();
            if (oForcedLanguage != null) {
                if (!oLanguages.contains(oForcedLanguage)) {
                    oLanguages.add(oForcedLanguage);
                }
            }
        } else {
            oLanguages = new ArrayList();
        }
        return oLanguages;
    }

    /**
     * Refuses to go past 0xFFFF so the count never spills into bit 48 and above.
     */
    private void incrementRefCount()
    {
        int iRefCount = getRefCount();
        if (iRefCount == 0xFFFF) {
            throw new ReaderException("Too many references to same tag: " + getIdAsString());
        }
        long lId = m_lId;
        // XOR with all ones inverts the mask, which clears bits 32–47 before the new count is ORed
        // in. For example, 0x200000005 becomes 0x300000005.
        lId &= 0xFFFF00000000L ^ 0xFFFFFFFFFFFFFFFFL;
        iRefCount++;
        lId |= ((long)iRefCount << 32);
        m_lId = lId;
    }

    /**
     * Removes every T, L and R character, not just a prefix, then decodes hex. For example,
     * "R100000005" gives 0x100000005: ref count 1, raw id 5. Long.decode throws on non-hex input.
     */
    private long tagIdToNumeric(String sUniqueId)
    {
        String sClean = sUniqueId.replaceAll("[TLR]", "");
        long lId = Long.decode("0x" + sClean);
        return lId;
    }

    protected void addAlignmentStyles(StringBuilder oStyle, Language.Type oLanguage)
    {
        oStyle.append("vertical-align:top;");
        if (oLanguage == Language.Type.ARABIC) {
        }
        oStyle.append("text-align:justify;");
    }

    public void addChild(Tag tag)
    {
        if (m_oChildren == null) {
            m_oChildren = new ArrayList();
        }
        m_oChildren.add(tag);
    }

    public void addChildren(ArrayList children)
    {
        if (m_oChildren == null) {
            m_oChildren = new ArrayList();
        }
        m_oChildren.addAll(children);
    }

    protected void addFirstColumnClass(StringBuilder oSb)
    {
    }

    /**
     * Returns whether the tag is visible, even if it wrote no HTML itself. A hidden tag whose id
     * equals the saved location sets the expanded flag, so the next HTML-emitting tag records the
     * location in onEnter instead.
     */
    public boolean addHtml(Tag oParent, StringBuilder oSb)
    {
        boolean bOut, bVisible;
        bVisible = isVisible();
        if (!bVisible) {
            if (!getDocumentState().isExpanded()) {
                String sId = AppState.getInstance().getTopDocument().getSavedTagId();
                if (sId != null && sId.equals(getIdAsString())) {
                    getDocumentState().setExpanded(true);
                }
            }
            bOut = false;
        } else {
            onEnter(oSb);
            if (emitsHtml()) {
                addTagHtml(oParent, oSb);
            }
            onPreParseChildren(oSb);
            if (m_oChildren != null) {
                // The expected-position counter is pushed, incremented once per child and popped,
                // so it mirrors the child index during this walk.
                getDocumentState().pushExpected();
                for (Iterator oIter = m_oChildren.iterator(); oIter.hasNext();) {
                    Tag oTag = (Tag)oIter.next();
                    getDocumentState().incrementExpected();
                    if (oTag.addHtml(this, oSb)) {
                        // With this option, children after the first visible one are not rendered.
                        // popExpected still runs after the break.
                        if (isStopAddingHtmlWhenFirstChildVisible()) {
                            break;
                        }
                    }
                }
                getDocumentState().popExpected();
            }
            onExit(oSb);
            bOut = true;
        }
        return bOut;
    }

    protected void addPreTextHtml(Tag oParent, StringBuilder oSb, Language.Type oLanguage)
    {
    }

    /**
     * Uses one column when the tag has text in exactly one language or none of its languages is
     * visible; that column uses getPreferredLanguage.
     */
    protected void addTagHtml(Tag oParent, StringBuilder oSb)
    {
        ArrayList oLanguages = getTagLanguagesVisible();
        boolean bSingle = isSingleColumn() || oLanguages.isEmpty();
        boolean bAddedColumns = false;
        int iEnabledColumnsN = getUserOptions().getEnabledLanguages(true).size();
        int iCols = 0;
        if (bSingle) {
            if (addColumnHtml(oParent, oSb, getPreferredLanguage(), 0, 1, iEnabledColumnsN)) {
                bAddedColumns = true;
                iCols++;
            }
        } else {
            int iColI = 0;
            for (Iterator oIter = oLanguages.iterator(); oIter.hasNext();) {
                Language.Type oLanguage = (Language.Type)oIter.next(); 
                if (addColumnHtml(oParent, oSb, oLanguage, iColI++, oLanguages.size(), iEnabledColumnsN)) {
                    bAddedColumns = true;
                    iCols++;
                }
            }
        }
        // A single column with no text opened no row, so none is padded or closed.
        if (bAddedColumns && getDocumentState().isFinished()) {
            while (iCols < iEnabledColumnsN) {
                // Pads the row with empty cells up to the number of enabled languages so table
                // rows stay aligned. Integer division is applied first: with 3 enabled languages
                // each pad cell is 33%.
                oSb.append("<td " + getDocumentState().getStyleAttribute(oSb, "width:" + BibleBookCatalog.formatRounded((double)(100 / iEnabledColumnsN)) + "%") + "></td>");
                iCols++;                
            }
        }
        if (bAddedColumns) {
            oSb.append("\n" + (getDocumentState().isFinished() ? "</tr>" : "</span>"));
        }
        if (bAddedColumns && !getDocumentState().isFinished()) {
            // Clears the floats of the column spans so the next row starts below them.
            oSb.append("<br style='clear:both;'>");            
        }
        onHtmlRowComplete(oSb);
    }

    protected void addTextStyle(StringBuilder oSb)
    {
        doAddTextStyle(oSb);
    }

    /**
     * Concatenates onto existing text without trimming, unlike setText, which trims and replaces.
     */
    public void appendText(Language.Type oLanguage, String sText)
    {
        if (m_oText == null) {
            m_oText = new HashMap();
        }
        if (!m_oText.containsKey(oLanguage)) {
            m_oText.put(oLanguage, sText);
        } else {
            m_oText.put(oLanguage, getText(oLanguage) + sText);
        }
    }

    public void checkErrors()
    {
    }

    /**
     * Resets the reference count in this tag and the whole subtree, so a later rendering pass
     * counts occurrences from zero again.
     */
    public void clearRefCountAndDuplicates()
    {
        m_lId = clearRefCountAndDuplicates(m_lId);
        if (m_oChildren != null) {
            for (Iterator oIter = m_oChildren.iterator(); oIter.hasNext();) {
                Tag oTag = (Tag)oIter.next();
                oTag.clearRefCountAndDuplicates();
            }
        }
    }

    protected void doAddTextStyle(StringBuilder oSb)
    {
        oSb.append(getTheme().getSectionColor(isSilent()));
    }

    protected boolean emitsHtml()
    {
        return false;
    }

    /**
     * The target's reference count picks which occurrence of its raw id to find. The method
     * returns null only for SIBLING_SEASON_FOUND; otherwise, including when no match is found, it
     * returns the input string unchanged.
     */
    public String findSwitchedLiturgyTag(String sTarget)
    {
        long lId = tagIdToNumeric(sTarget);
        int iTargetRefCount = getRefCount(lId);
        lId = clearRefCountAndDuplicates(lId);
        int iTargetTag = (int)lId;
        int[] iCurrentRefCount = new int[1];
        ESwitchLiturgyState[] oState = new ESwitchLiturgyState[1];
        oState[0] = ESwitchLiturgyState.FINDING_TAG;
        doFindSwitchedLiturgyTag(iTargetTag, iTargetRefCount, iCurrentRefCount, oState);
        return oState[0] == ESwitchLiturgyState.SIBLING_SEASON_FOUND ? null : sTarget;
    }

    protected String getAbbreviatedText(String sCopticOrArabic, int iTruncateTo)
    {
        // Text containing markup is returned whole, because splitting on spaces could cut through
        // a tag.
        if (sCopticOrArabic.contains("<")) {
            return sCopticOrArabic;
        }
        String sC = sCopticOrArabic.trim();
        // The split limit of iTruncateTo + 1 keeps the remainder in one part. Example: "a b c d"
        // with 2 gives ["a","b","c d"], producing "a b...".
        String[] oArr = sC.split(" ", iTruncateTo + 1);
        int n = oArr.length < iTruncateTo ? oArr.length : iTruncateTo;
        StringBuilder oSb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            String s = oArr[i];
            if (s.length() > 0) {
                oSb.append(s);
                if (i < iTruncateTo  - 1) {
                    oSb.append(" ");
                }
            }
        }
        if (oArr.length > iTruncateTo) {
            oSb.append("...");
        }        
        sC = oSb.toString();
        return sC;
    }

    public int getAntiphonePitch()
    {
        String sAttribute = getAttribute("antiphonePitch");
        // A missing or empty attribute means pitch 0; a non-numeric value throws
        // NumberFormatException.
        int iPitchIdx = sAttribute == null || sAttribute.length() == 0 ? 0 : Integer.valueOf(sAttribute).intValue();
        return iPitchIdx;
    }

    public String getAttribute(String sName)
    {
        return m_oAttributes == null ? null : (String)m_oAttributes.get(sName);
    }

    public boolean getBool(String sName)
    {
        String sBool = getAttribute(sName);
        return sBool != null && sBool.equalsIgnoreCase("true");
    }

    public int getBottomPadding()
    {
        return 10;
    }

    public ArrayList getChildren()
    {
        return m_oChildren;
    }

    protected Language.Type getForceLanguageVisible()
    {
        return null;
    }

    protected String getHtml(Language.Type oLanguage)
    {
        return m_oText == null ? null : (String)m_oText.get(oLanguage);
    }

    public long getId()
    {
        return m_lId;
    }

    public String getIdAsString()
    {
        return toStringId(m_lId);
    }

    protected LanguageList getLanguages()
    {
        return AppState.getInstance().getLanguageList();
    }

    /**
     * Returns null without text. Otherwise it prefers the user's language, then Coptic, then
     * Coptic reading, and failing those falls back to the first HashMap key, whose order is not
     * defined.
     */
    public Language.Type getPreferredLanguage()
    {
        Language.Type oLanguage = null;
        if (m_oText == null) {
            //NO-OP
        } else {
            oLanguage = (Language.Type)m_oText.keySet().iterator().next();
            Language.Type oAlt = getUserOptions().getLanguage();
            if (m_oText.containsKey(oAlt)) {
                oLanguage = oAlt;
            } else if (m_oText.containsKey(Language.Type.COPTIC)) {
                oLanguage = Language.Type.COPTIC;
            } else if (m_oText.containsKey(Language.Type.COPTIC_READING)) {
                oLanguage = Language.Type.COPTIC_READING;
            }
        }
        
        return oLanguage;
    }

    protected Tag getPreviousSibling(Tag oTag)
    {
        int iIdx = m_oChildren.indexOf(oTag);
        Tag oSibling = null;
        if (iIdx > 0) {
            oSibling = (Tag)m_oChildren.get(iIdx - 1);
        }    
        return oSibling;
    }

    public int getRawId()
    {
        return (int)m_lId;
    }

    protected String getRole()
    {
        return getDocumentState().getCurrentRole();
    }

    protected RoleRegistry getRoles()
    {
        return AppState.getInstance().getRoleRegistry();
    }

    protected SaintRegistry getSaints()
    {
        return AppState.getInstance().getSaintRegistry();
    }

    protected SeasonEvaluator getSeasonEvaluator()
    {
        return AppState.getInstance().getSeasonEvaluator();
    }

    protected SeasonRegistry getSeasons()
    {
        return AppState.getInstance().getSeasonRegistry();
    }

    /**
     * Returns Coptic or Coptic reading only if the tag has that text and the language is enabled.
     * Otherwise it returns Arabic when the user's language is English and English in every other
     * case, provided the tag has that text.
     */
    public Language.Type getSecondLanguage()
    {
        Language.Type oLanguage = null;
        if (m_oText == null) {
            //NO-OP
        } else {
            AppSettings oSettings = AppState.getInstance().getSettings();
            if (m_oText.containsKey(Language.Type.COPTIC) && oSettings.isLanguageEnabled(Language.Type.COPTIC)) {
                oLanguage = Language.Type.COPTIC;
            } else if (m_oText.containsKey(Language.Type.COPTIC_READING) && oSettings.isLanguageEnabled(Language.Type.COPTIC_READING)) {
                oLanguage = Language.Type.COPTIC_READING;
            } else {
                Language.Type oAlt = (getUserOptions().getLanguage() == Language.Type.ENGLISH) ? Language.Type.ARABIC : Language.Type.ENGLISH;
                if (m_oText.containsKey(oAlt)) {
                    oLanguage = oAlt;
                }
            }
        }

        return oLanguage;
    }

    protected Section getSection()
    {
        return getDocumentState().getSection();
    }

    public DocumentState getDocumentState()
    {
        return AppState.getInstance().getTopDocument().getDocumentState();
    }

    public String getText(Language.Type oLanguage)
    {
        return m_oText == null ? null : (String)m_oText.get(oLanguage);
    }

    protected ScreenScale getTextScaler()
    {
        return AppState.getInstance().getDisplayConfig();
    }

    public double getTextSize()
    {
        return 100;
    }

    /**
     * Example: getTextSize 100, English, not a prayer gives 95 and "font-size:95%;". Arabic on
     * pre-ICS gives 120; the cast truncates any fraction.
     */
    protected String getTextSizeCss(Language.Type oLanguage, boolean bPrayer)
    {
        double iF = bPrayer ? 0.80 : 1.0;
        double iSize = iF * getTextSize();
        if (oLanguage == Language.Type.ENGLISH) {
            iSize *= 0.95f;
        } else if (oLanguage == Language.Type.ARABIC) {
            if (VersionInfo.isPreIcs()) {
                iSize *= 1.2f;
            }
        }
        String sStyle = "font-size:" + (int)iSize + "%;";
        return sStyle;
    }

    protected Theme getTheme()
    {
        return AppState.getInstance().getThemeRegistry().getCurrentTheme();
    }

    public int getTopPadding(Tag tag)
    {
        return 10;
    }

    protected AppSettings getUserOptions()
    {
        return AppState.getInstance().getSettings();
    }

    public boolean hasChildren()
    {
        return m_oChildren != null && !m_oChildren.isEmpty();
    }

    /**
     * True only when a second language exists and differs from the preferred one.
     */
    public boolean hasSecondLanguage()
    {
        boolean bOK;
        Language.Type o1 = getPreferredLanguage();
        Language.Type o2 = getSecondLanguage();
        bOK = o2 != null && o2 != o1;
        return bOK;
    }

    protected boolean isCurrentRoleVisible()
    {
        return getUserOptions().isRoleVisible(getRole());
    }

    protected boolean isHideSilent()
    {
        return isSilent() && !getUserOptions().isDisplaySilentPrayers();
    }

    protected boolean isPriestsOnly()
    {
        return getSeasonEvaluator().isPriestsOnly();
    }

    /**
     * Text counts as silent only inside a block and when the season evaluator is not in
     * priests-only mode.
     */
    protected boolean isSilent()
    {
        return !isPriestsOnly() && getDocumentState().isInBlock();
    }

    protected boolean isSingleColumn()
    {
        return m_oText != null && m_oText.keySet().size() == 1;
    }

    public boolean isStandardText()
    {
        return false;
    }

    protected boolean isStopAddingHtmlWhenFirstChildVisible()
    {
        return false;
    }

    /**
     * A tag is hidden only when it is silent and the user has turned off display of silent
     * prayers.
     */
    protected boolean isVisible()
    {
        return !isHideSilent();
    }

    protected String languageToCss(Language.Type oLanguage)
    {
        // Arabic is right-to-left; Coptic and Coptic reading share the Coptic font; any other
        // language gets the English font.
        return (oLanguage == Language.Type.ARABIC ? "font-family:Arabic;direction:rtl;" :
                (oLanguage == Language.Type.COPTIC ? "font-family:Coptic;direction:ltr;" : 
                    (oLanguage == Language.Type.COPTIC_READING ? "font-family:Coptic;direction:ltr;" : "font-family:English;direction:ltr;")));
    }

    /**
     * A null builder skips both id collection and location saving. When the path check passes or
     * the expanded flag is set, the location is saved here and the flag is cleared, so only one
     * tag takes it.
     */
    public void onEnter(StringBuilder oSb)
    {
        if (emitsHtml() && oSb != null) {
            getDocumentState().collectTagId(getIdAsString());
            if (getDocumentState().checkPath() || getDocumentState().isExpanded()) {
                AppState.getInstance().getTopDocument().saveLocation(getIdAsString());
                getDocumentState().setExpanded(false);
            }
        }
    }

    /**
     * The count rises after onEnter has recorded the id. The string collected on the k-th pass
     * (zero-based) therefore carries ref count k, which is the index doFindSwitchedLiturgyTag
     * counts to.
     */
    public void onExit(StringBuilder oSb)
    {
        if (oSb != null) {
            incrementRefCount();
        }
    }

    protected void onHtmlRowComplete(StringBuilder oSb)
    {
    }

    protected void onPreParseChildren(StringBuilder oSb)
    {
    }

    protected void onSilent()
    {
        // The block state is entered with this tag's "silent" attribute and must be matched by
        // onSilentExit with the same value.
        getDocumentState().enterBlock(getBool("silent"));
    }
    protected void onSilentExit()
    {
        getDocumentState().exitBlock(getBool("silent"));
    }

    protected void onSwitchLiturgy(ESwitchLiturgyState[] oState)
    {
        // Pops the path entry this tag pushed before walking its children, since the search
        // returned early and skipped its own popPath.
        getDocumentState().popPath();
    }

    
    /**
     * Keeps the reference count bits and replaces the low 32. For example, 0x300000005 with index
     * 9 becomes 0x300000009.
     */
    public void setRawId(int iIdx)
    {
        m_lId &= 0xFFFFFFFF00000000L;
        m_lId |= (long)iIdx & 0xFFFFFFFFL;
    }

    public void setText(Language.Type oLanguage, String sText)
    {
        if (m_oText == null) {
            m_oText = new HashMap();
        }
        m_oText.put(oLanguage, sText.trim());
    }

    protected String toStringId(long lId)
    {
        // Hex without leading zeros; fromStringId reverses it. For example, 0x100000005 becomes
        // "R100000005".
        return "R" + Long.toHexString(lId);
    }    

    protected void tocAddFirstColumnClass(StringBuilder oSb)
    {
        // The trailing space lets the ">" that addColumnHtml appends close the opening span
        // correctly.
        oSb.append("class='TOC' ");
    }

}
