/*
 * Names the four text languages and maps them to and from strings; unknown strings map to null.
 */
package com.app.copticreader.tags;

public class Language {
    public static final String NAME = "Language";

    public enum Type {
        ENGLISH,
        ARABIC,
        COPTIC,
        COPTIC_READING;

        public static String ARABIC_IN_ARABIC = "العربية"; // Arabic: in Arabic

        /**
         * Differs from fromLanguageName only for Coptic reading: this accepts 'CopticReading', the
         * other 'Coptic Readings'.
         */
        public static Type fromId(String id) {
            // Both lookups call equals on the argument, so a null string throws
            // NullPointerException.
            if (id.equals("English")) return Type.ENGLISH;
            else if (id.equals("Arabic")) return Type.ARABIC;
            else if (id.equals("Coptic")) return Type.COPTIC;
            else if (id.equals("CopticReading")) return Type.COPTIC_READING;
            else return null;
        }

        public static Type fromLanguageName(String language) {
            if (language.equals("English")) return Type.ENGLISH;
            else if (language.equals("Arabic")) return Type.ARABIC;
            else if (language.equals("Coptic")) return Type.COPTIC;
            else if (language.equals("Coptic Readings")) return Type.COPTIC_READING;
            else return null;
        }

        /**
         * Returns the names fromLanguageName accepts, so toString and fromLanguageName round-trip
         * for every constant.
         */
        @Override
        public final String toString() {
            switch (this) {
                case ENGLISH:
                    return "English";
                case ARABIC:
                    return "Arabic";
                case COPTIC:
                    return "Coptic";
                case COPTIC_READING:
                    return "Coptic Readings";
            }
            return null;
        }
    }
}
