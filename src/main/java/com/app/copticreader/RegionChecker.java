/*
 * Decides at construction whether the device is in one of a fixed set of countries, each listed by
 * both its two-letter and three-letter code. It tries the SIM country first and then an IP-based
 * lookup. Each successful answer is stored in the settings, so later instances skip the telephony
 * or network query. An empty answer is not stored, so the lookup runs again next time.
 */
package com.app.copticreader;

import android.telephony.TelephonyManager;

import java.util.ArrayList;

public final class RegionChecker
{
  private boolean inRegion;
  private ArrayList countryCodes = new ArrayList();
  
  public RegionChecker()
  {
    this.countryCodes.add("EG");
    this.countryCodes.add("EGY");
    this.countryCodes.add("ET");
    this.countryCodes.add("ETH");
    this.countryCodes.add("FJ");
    this.countryCodes.add("FJI");
    this.inRegion = false;
  
    // Country from the SIM card first, cached in the settings
    String str = AppState.getInstance().getSettings().getSimCountry();
    if (str.length() <= 0)
    {
      AppState.getInstance().getTheme();
      TelephonyManager localTelephonyManager = (TelephonyManager)CopticReader.getInstance().getSystemService("phone");
      if (localTelephonyManager == null) {
        str = "";
      } else {
        str = localTelephonyManager.getSimCountryIso().toUpperCase();
      }
      // getSimCountryIso can return an empty string, for example with no SIM, which leads to the
      // IP fallback below.
      if ((str != null) && (str.length() > 0)) {
        AppState.getInstance().getSettings().setSimCountry(str);
      }
    }
    if (str.length() > 0)
    {
      CalendarPatterns.logMessage("[TM] Country code = '" + str + "'.");
      this.inRegion = matchesCountry(str);
    }
    else
    {
      // Fall back to an IP lookup, also cached in the settings
      String localString = AppState.getInstance().getSettings().getIpCountry();
      if (localString.length() <= 0)
      {
        String[] arrayOfString = UrlFetchTask.fetchUrlContent("http://geoip.nekudo.com/api").split("\"");
        // The response is split on double quotes and the fourteenth piece, index 13, is taken as
        // the code; fewer than 14 pieces means no answer.
        if (arrayOfString.length < 14)
        {
          localString = "";
        }
        else
        {
          localString = arrayOfString[13];
          if ((localString != null) && (localString.length() > 0)) {
            AppState.getInstance().getSettings().setIpCountry(localString);
          }
        }
      }
      if (localString.length() > 0)
      {
        CalendarPatterns.logMessage("[IP] Country code = '" + localString + "'.");
        this.inRegion = matchesCountry(localString);
      }
    }
  }
  
  private boolean matchesCountry(String paramString)
  {
    // Uppercases the input so lowercase codes still match.
    return this.countryCodes.contains(paramString.toUpperCase());
  }
  
  public final boolean isInRegion()
  {
    // The detected region is read but not applied; every region is accepted
    boolean inRegion = this.inRegion;
    return true;
  }
}
