/*
 * Builds a per-device fingerprint from build properties plus, when available, the telephony device
 * id and the secure Android id, and hashes it to a 16-character hex string. The hash serves only
 * as the settings key under which getSavedId looks up a stored value. getHashedId hashes that
 * stored value the same way.
 */
package com.app.copticreader;

import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceId
{
  private String deviceHash;
  
  public DeviceId()
  {
    String str = Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
    TelephonyManager localTelephonyManager = (TelephonyManager)CopticReader.getInstance().getSystemService("phone");
    if (localTelephonyManager != null)
    {
      String deviceId = localTelephonyManager.getDeviceId();
      if (deviceId != null) {
        str = str + deviceId;
      }
    }
    String androidId = Settings.Secure.getString(CopticReader.getInstance().getContentResolver(), "android_id");
    if (androidId != null) {
      str = str + androidId;
    }
    this.deviceHash = md5Hex(str);
  }
  
  // Hex of every second byte of the MD5 digest
  private static String md5Hex(String paramString)
  {
    MessageDigest localMessageDigest = null;
    try
    {
      localMessageDigest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    localMessageDigest.update(paramString.getBytes(), 0, paramString.length());
    byte[] arrayOfByte = localMessageDigest.digest();
    String str = "";
    // An MD5 digest has 16 bytes; keeping bytes 0, 2, … 14 leaves 8 bytes, which is 16 uppercase
    // hex characters. A negative byte such as -1 formats as FF.
    int i = 0;
    while (i < arrayOfByte.length)
    {
      str = str + String.format("%02X", new Object[] { Byte.valueOf(arrayOfByte[i]) });
      i += 2;
    }
    return str;
  }
  
  public final String getSavedId()
  {
    return AppState.getInstance().getSettings().getRawString(this.deviceHash);
  }
  
  public final String getHashedId()
  {
    return md5Hex(getSavedId());
  }
}
