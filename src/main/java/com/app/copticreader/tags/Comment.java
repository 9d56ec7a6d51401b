/*
 * Tag for commentary text, emphasized in a style that depends on the silent state and padded 10
 * above and below.
 */
package com.app.copticreader.tags;

import com.app.copticreader.AppState;

import java.util.HashMap;

public class Comment extends Tag {
    public static final String NAME = "Comment";

    public Comment(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    @Override
    protected void doAddTextStyle(StringBuilder sbStyle) {
        sbStyle.append(this.getTheme().getEmphasisStyle(isSilent()));
    }

    @Override
    protected boolean emitsHtml() {
        return true;
    }

    @Override
    public int getBottomPadding() {
        return 10;
    }

    @Override
    public int getTopPadding(Tag tagLinkedTo) {
        return 10;
    }

    @Override
    public boolean isVisible() {
        if (!super.isVisible()) {
            return false;
        }

        // forceVisible wins over the priests-only, role and settings checks; otherwise the comment
        // shows only if comments are enabled in settings or the season evaluator forces them.
        if (this.getBool("forceVisible")) {
            return true;
        }

        if (this.isPriestsOnly()) {
            return false;
        }

        if (!this.isCurrentRoleVisible()) {
            return false;
        }

        return AppState.getInstance().getSettings().isDisplayComments() || this.getSeasonEvaluator().isForceCommentsVisible();
    }
}
