/*
 * Checks that a stored pack permission counts as owned only when it decrypts, with the key from
 * the theme's hashed id, to the pack's own folder name. A wrong plaintext, a different key and an
 * empty value all leave Psalmody not owned. A new PermissionRegistry is built after each
 * setPermission, so each assertion reads a registry made after that setting.
 */
package com.app.copticreader;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
  @Test
  public void packIsNotOwnedUnlessItsValueDecryptsToItsIdWithTheDeviceKey() throws Exception
  {
    AppSettings settings = AppState.getInstance().getSettings();
    String key = AppState.getInstance().getTheme().getHashedId();

    settings.setPermission("Psalmody", new AesCrypto(key).encrypt("Another"));
    assertFalse(new PermissionRegistry().findByFolder("Psalmody").isOwned());

    settings.setPermission("Psalmody", new AesCrypto("0123456789ABCDEF").encrypt("Psalmody"));
    assertFalse(new PermissionRegistry().findByFolder("Psalmody").isOwned());

    settings.setPermission("Psalmody", "");
    assertFalse(new PermissionRegistry().findByFolder("Psalmody").isOwned());
  }
}
