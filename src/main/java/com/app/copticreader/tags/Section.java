/*
 * Collapsible section tag: it may not nest, marks its span silent, registers itself as the
 * document's current section, and resets the last role label when rendering.
 */
package com.app.copticreader.tags;

import com.app.copticreader.ReaderException;

import java.util.HashMap;

public class Section extends Tag {
    public static final String NAME = "Section";

    public Section(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    @Override
    public void checkErrors() {
        // A non-null current section means this one would be inside another.
        Section tag = this.getDocumentState().getSection();
        if (tag != null) {
            throw new ReaderException("Nested sections are not allowed.  Current section ID = " + tag.getId());
        }
    }

    public String getImageId() {
        String sId = this.getIdAsString();
        return "I" + sId;
    }

    // The top 16 bits of the id count sections sharing the same name.
    public void incrementDuplicate() {
        // Example: top bits 0 become 1 with the low 48 bits kept; once the count reaches 65535 it
        // throws rather than wrap.
        long lDuplicate = m_lId >>> 48;
        if ((65535L & lDuplicate) == 65535L) {
            throw new ReaderException("Too many sections with the same name.");
        }
        m_lId = (0xFFFFFFFFFFFFL & m_lId) | ((lDuplicate + 1L) << 48);
    }

    public boolean isAntiphoneStart() {
        return this.getBool("antiphoneStart");
    }

    /**
     * Expanded in priests-only mode, when the season evaluator expands all sections, once the
     * document is finished, or when the expanded attribute is set.
     */
    public boolean isExpandedByDefault() {
        return (this.isPriestsOnly() || this.getSeasonEvaluator().isExpandSections() || this.getDocumentState().isFinished() ||
                this.getBool("expanded"));
    }

    @Override
    public void onEnter(StringBuilder sb) {
        super.onEnter(sb);
        this.onSilent();
        this.getDocumentState().startSection(this);

        if (sb != null) {
            this.getDocumentState().setLastRoleLabel("");
        }
    }

    @Override
    public void onExit(StringBuilder sb) {
        // Closes the span and clears the last role label so the next section shows its role again.
        if (sb != null) {
            sb.append("</span>");
            this.getDocumentState().setLastRoleLabel("");
        }

        this.getDocumentState().clearSection();
        this.onSilentExit();
        super.onExit(sb);
    }

    /**
     * Ids render as 'S' plus lowercase hex, e.g. 255 becomes 'Sff'.
     */
    @Override
    protected String toStringId(long id) {
        return "S" + Long.toHexString(id);
    }
}
