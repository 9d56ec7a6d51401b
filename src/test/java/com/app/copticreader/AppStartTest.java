package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
  @Test
  public void applicationStartsWithSettingsDeviceIdAndUnownedPack()
  {
    AppState state = AppState.getInstance();
    assertNotNull(state.getSettings());
    assertEquals(16, state.getTheme().getHashedId().length());
    ContentItem pack = state.getHistory().findByFolder("Psalmody/Midnight Praise");
    assertEquals("psalmody_pack", pack.getProductId());
    assertFalse(pack.isOwned());
    assertNotNull(CopticReader.getInstance().getDefaultTypeface());
  }

  @Test
  public void packIsOwnedOnlyWhenItsValueDecryptsToItsId() throws Exception
  {
    AppSettings settings = AppState.getInstance().getSettings();
    String key = AppState.getInstance().getTheme().getHashedId();

    settings.setPermission("Psalmody", new AesCrypto(key).encrypt("Psalmody"));
    assertTrue(new PermissionRegistry().findByFolder("Psalmody").isOwned());

    settings.setPermission("Psalmody", new AesCrypto(key).encrypt("Another"));
    assertFalse(new PermissionRegistry().findByFolder("Psalmody").isOwned());

    settings.setPermission("Psalmody", new AesCrypto("0123456789ABCDEF").encrypt("Psalmody"));
    assertFalse(new PermissionRegistry().findByFolder("Psalmody").isOwned());

    settings.setPermission("Psalmody", "");
    assertFalse(new PermissionRegistry().findByFolder("Psalmody").isOwned());
  }
}
