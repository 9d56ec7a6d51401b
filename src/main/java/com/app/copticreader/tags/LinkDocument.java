/*
 * Title rendered as a single-column link at text size 125, whose href is the path attribute plus
 * '@' plus the useHistory attribute, defaulting to 'true'; path 'x' with no useHistory gives
 * 'x@true'. Its ids get the prefix 'L' before the hex value, and it does not support sections.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class LinkDocument extends Title {
    public static final String NAME = "LinkDocument";

    public static final String SEPARATOR = "@";

    public LinkDocument(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    @Override
    protected String getMultiLanguageHtml(Language.Type ltLangOnly) {
        String useHistory = this.getAttribute("useHistory");
        String separatorAndBool = SEPARATOR + (useHistory != null ? useHistory : "true");
        return "<a class='linkDocument' href='" + this.getAttribute("path") + separatorAndBool + "'>" + super.getMultiLanguageHtml(ltLangOnly) + "</a>";
    }

    @Override
    public double getTextSize() {
        return 125.0d;
    }

    @Override
    protected boolean isSingleColumn() {
        return true;
    }

    @Override
    protected boolean supportsSections() {
        return false;
    }

    @Override
    protected String toStringId(long id) {
        return "L" + Long.toHexString(id);
    }
}
