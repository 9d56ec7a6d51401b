/*
 * Selects the chronology the private CopticDate constructor uses; any value other than COPTIC or
 * GREGORIAN means Julian.
 */
package com.app.copticreader;

enum CalendarSystem
{
  GREGORIAN,  COPTIC,  JULIAN;
  
  private CalendarSystem() {}
}
