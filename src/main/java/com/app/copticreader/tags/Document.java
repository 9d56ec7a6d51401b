/*
 * Root document tag, always visible, bypassing the base visibility checks.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Document extends Tag {
    public static final String NAME = "Document";

    public Document(HashMap hmapAttributes) {
        super(hmapAttributes);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
