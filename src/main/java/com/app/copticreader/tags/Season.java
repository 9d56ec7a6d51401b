/*
 * Tag whose id is a season expression: checkErrors validates it, the season registry evaluates it
 * for visibility, and it is matched during liturgy switching.
 */
package com.app.copticreader.tags;

import com.app.copticreader.AppState;
import com.app.copticreader.SeasonRegistry;
import com.app.copticreader.ReaderException;

import java.util.HashMap;

public class Season extends Tag {
    public static final String NAME = "Season";

    public Season(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    @Override
    public void checkErrors() {
        StringBuilder sbError = new StringBuilder();
        SeasonRegistry se = this.getSeasons();
        String sExpression = this.getAttribute("id");
        // The message uses the text validateExpression wrote into sbError.
        if (!se.validateExpression(sExpression, sbError)) {
            throw new ReaderException("Season '" + sbError + "' is not supported.");
        }
    }

    @Override
    public boolean isVisible() {
        if (!super.isVisible()) {
            return false;
        }
        SeasonRegistry se = this.getSeasons();
        String sExpression = this.getAttribute("id");
        return se.evaluate(sExpression);
    }

    @Override
    protected void onSwitchLiturgy(Tag.ESwitchLiturgyState[] state) {
        String sId = this.getAttribute("id");

        // Only a TAG_FOUND state advances to SEASON_FOUND, recording this id so
        // Group.onSwitchLiturgy can read it through getSwitchSeasonId.
        if (state[0] == Tag.ESwitchLiturgyState.TAG_FOUND && this.getSeasonEvaluator().containsSwitchableLiturgy(sId)) {
            state[0] = Tag.ESwitchLiturgyState.SEASON_FOUND;
            this.getDocumentState().setSwitchSeasonId(sId);
        }
        // Pops one path level on every call, whether or not the season matched.
        this.getDocumentState().popPath();
    }
}
