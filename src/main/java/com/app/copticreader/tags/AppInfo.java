/*
 * Builds an informational HTML block chosen by the tag's id attribute and hands it to the base Tag
 * rendering as English text. 'General' yields the underlined app name with version and the saved
 * theme id labelled as device id; 'Commemorations' yields a numbered list of saints around today
 * under a localized heading, followed by a rule; any other id yields empty text. The block is
 * left-aligned, emphasis-styled and shown only when the current role is visible.
 */
package com.app.copticreader.tags;

import com.app.copticreader.AppState;
import com.app.copticreader.StringTable;
import com.app.copticreader.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class AppInfo extends Tag {
    public static final String NAME = "AppInfo";

    public AppInfo(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    @Override
    protected void addAlignmentStyles(StringBuilder sb, Language.Type lt) {
        sb.append("text-align:left;");
    }

    @Override
    public void addTagHtml(Tag tagParentHtml, StringBuilder sb) {
        String infoId = this.getAttribute("id");
        String html = "";
        StringTable st = AppState.getInstance().getStrings();

        // equals is called on the id, so the attribute must be present.
        if (infoId.equals("General")) {

            String versionInfo = VersionInfo.getAppNameWithVersion();
            String id = AppState.getInstance().getTheme().getSavedId();

            html = "<u>" + versionInfo + "</u><br>Device ID: " + id + "<br><br>";
        } else if (infoId.equals("Commemorations")) {
            String sHtml = "";
            ArrayList<String> alCommemorations = this.getSaints().getSaintsAroundToday(false);
            for (String saint : alCommemorations) {
                sHtml += "<li>" + saint + "</li>";
            }
            // With no saints the heading is skipped and only the rule is emitted.
            if (sHtml.length() > 0) {
                sHtml = st.localizeById("IDS_COMMEMORATIONS") + ":<ol style='margin-top:0;'>" + sHtml + "</ol>";
            }
            html = sHtml + "<hr>";
        }

        this.setText(Language.Type.ENGLISH, html);
        super.addTagHtml(tagParentHtml, sb);
    }

    @Override
    protected void doAddTextStyle(StringBuilder sbStyle) {
        sbStyle.append(this.getTheme().getEmphasisStyle(false));
    }

    @Override
    protected boolean emitsHtml() {
        return true;
    }

    @Override
    public boolean isVisible() {
        if (!super.isVisible()) {
            return false;
        }
        return this.isCurrentRoleVisible();
    }
}
