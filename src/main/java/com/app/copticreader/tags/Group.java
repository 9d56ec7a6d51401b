package com.app.copticreader.tags;

import java.util.HashMap;

public class Group extends Tag {
    public static final String NAME = "Group";

    public Group(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    /**
     * Depth-first search for the first tag that is visible and emits HTML, mirrored in the state
     * manager's level and sibling position. On success it returns without popping, leaving the
     * state at the found tag. It returns null after popping when nothing qualifies.
     */
    private Tag getFirstVisibleChild(Tag t) {
        if (t.isVisible() && t.emitsHtml()) {
            return t;
        }

        this.getDocumentState().pushPath();
        for (Object object : t.getChildren()) {
            Tag tag = (Tag) object;
            this.getDocumentState().incrementPath();
            Tag tagVisible = this.getFirstVisibleChild(tag);
            if (tagVisible != null) {
                return tagVisible;
            }
        }
        this.getDocumentState().popPath();

        return null;
    }

    @Override
    protected boolean isStopAddingHtmlWhenFirstChildVisible() {
        return !this.getSeasonEvaluator().isIgnoreGroups();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Looks for the child whose id names the switched liturgy but not the season that triggered the switch.
     */
    @Override
    protected void onSwitchLiturgy(Tag.ESwitchLiturgyState[] state) {
        if (state[0] == ESwitchLiturgyState.SEASON_FOUND) {
            // The current season id, ie the one that triggered the switch.
            String sSeasonToSwitchTo = this.getDocumentState().getSwitchSeasonId();
            // The liturgical paper in the switch tag.
            String sLiturgy = this.getSeasonEvaluator().getSwitchedLiturgySeason(sSeasonToSwitchTo);

            // Pops and re-pushes the level so the sibling count restarts at this group's first
            // child.
            this.getDocumentState().popPath();
            this.getDocumentState().pushPath();
            for (Object object : m_oChildren) {
                Tag tag = (Tag) object;
                this.getDocumentState().incrementPath();
                String sId = tag.getAttribute("id");
                if (sId != null && !sId.contains(sSeasonToSwitchTo) && sId.contains(sLiturgy)) {
                    // We got a match, so return right away so that we set the found tag.
                    state[0] = ESwitchLiturgyState.SIBLING_SEASON_FOUND;
                    this.getFirstVisibleChild(tag);
                    this.getDocumentState().flushPath();
                    return;
                }
            }
            // With no matching child the state still becomes SIBLING_SEASON_FOUND, so the switch
            // ends either way.
            this.getDocumentState().popPath();
            state[0] = ESwitchLiturgyState.SIBLING_SEASON_FOUND;
            this.getDocumentState().flushPath();
        }
    }
}
