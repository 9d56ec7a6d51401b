/*
 * Marks a span spoken by one role: entering sets the document's current role and silent state, and
 * exiting clears them in reverse order.
 */
package com.app.copticreader.tags;

import com.app.copticreader.ReaderException;

import java.util.HashMap;

public class Role extends Tag {
    public static final String NAME = "Role";

    public Role(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    private String getRoleId() {
        return this.getAttribute("id");
    }

    @Override
    public void checkErrors() {
        if (!this.getRoles().hasRole(this.getRoleId())) {
            throw new ReaderException("Attempted to set role to '" + this.getRoleId() + "' which is not supported.");
        }

        String sCurrentRole = this.getDocumentState().getCurrentRole();
        if (sCurrentRole.length() != 0) {
            throw new ReaderException("Attempted to set role to '" + this.getRoleId() + "' while role is already set to '" + sCurrentRole + "'.");
        }
    }

    @Override
    protected boolean isVisible() {
        // In priests-only mode every role but 'Priest' is hidden before the base checks run.
        if (this.isPriestsOnly() && !this.getRoleId().equals("Priest")) {
            return false;
        }
        return super.isVisible();
    }

    @Override
    public void onEnter(StringBuilder sb) {
        super.onEnter(sb);
        this.onSilent();
        this.getDocumentState().setCurrentRole(this.getRoleId());
    }

    @Override
    public void onExit(StringBuilder sb) {
        // Clearing the role before leaving silent mode mirrors the order in onEnter.
        this.getDocumentState().clearCurrentRole();
        this.onSilentExit();
        super.onExit(sb);
    }
}
