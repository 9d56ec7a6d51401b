/*
 * Robolectric runs this class in place of CopticReader, matching it by its Test prefix; the shadow
 * TelephonyManager gets SIM country "eg" before the app's onCreate can read it.
 */
package com.app.copticreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The app's Application, started on a device that has a SIM country, as a phone with a SIM has, so that
 * RegionChecker makes no outside geo-lookup.
 */
public class TestCopticReader extends CopticReader
{
  @Override
  public void onCreate()
  {
    shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("eg");
    super.onCreate();
  }
}
