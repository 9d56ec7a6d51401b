/*
 * Pushes the seasons named by its id onto the document state on enter and pops the same count on
 * exit; both steps run only when a builder is given, so they stay paired.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class ForceSeason extends Tag {
    public static final String NAME = "ForceSeason";

    private int m_iNumSeasons;

    public ForceSeason(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void onEnter(StringBuilder sb) {
        super.onEnter(sb);

        if (sb != null) {
            m_iNumSeasons = this.getDocumentState().pushForcedSeasons(this.getAttribute("id"));
        }
    }

    @Override
    public void onExit(StringBuilder sb) {
        if (sb != null) {
            this.getDocumentState().popForcedSeasons(m_iNumSeasons);
        }
        super.onExit(sb);
    }
}
