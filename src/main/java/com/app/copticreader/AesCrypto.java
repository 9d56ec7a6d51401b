/*
 * Encrypts strings to Base64 text and decrypts Base64 text or byte streams with AES in CBC mode
 * with PKCS5 padding, using the Bouncy Castle provider. The constructor fixes the key and IV once.
 * Every public method re-initialises the single shared Cipher in the mode it needs, so calls on
 * one instance must not overlap. Setup failures, and key or IV errors in decrypt, surface as the
 * unchecked ReaderException; decrypt turns padding, block-size and I/O failures into an empty
 * string.
 */
package com.app.copticreader;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto
{
  /**
   * Built from the constructor string's bytes in the platform default charset. AES needs 16, 24 or
   * 32 bytes, and a wrong length shows up only as InvalidKeyException when the cipher is
   * initialised.
   */
  private SecretKeySpec key;
  private Cipher cipher;
  private IvParameterSpec iv;
  
  public AesCrypto()
  {
    this("AES_KEY_16_BYTES");
  }
  
  public AesCrypto(String paramString)
  {
    try
    {
      this.iv = new IvParameterSpec("AES_IV_16_BYTES_".getBytes());
      this.key = new SecretKeySpec(paramString.getBytes(), "AES");
      this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
      return;
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      throw new ReaderException(localNoSuchAlgorithmException);
    }
    catch (NoSuchPaddingException localNoSuchPaddingException)
    {
      throw new ReaderException(localNoSuchPaddingException);
    }
    catch (NoSuchProviderException localNoSuchProviderException)
    {
      throw new ReaderException(localNoSuchProviderException);
    }
  }
  
  /**
   * The returned stream decrypts lazily as it is read, using this object's shared cipher. Calling
   * encrypt, decrypt or decryptStream again before the stream is fully read re-initialises that
   * cipher underneath it.
   */
  public final InputStream decryptStream(InputStream paramInputStream)
    throws InvalidAlgorithmParameterException, InvalidKeyException
  {
    this.cipher.init(2, this.key, this.iv);
    return new CipherInputStream(paramInputStream, this.cipher);
  }
  
  public final String encrypt(String paramString)
    throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
  {
    this.cipher.init(1, this.key, this.iv);
    // Base64 flag 0 is the default style, which wraps long output into lines and ends with a
    // newline; decrypt accepts that form back.
    byte[] arrayOfByte = Base64.encode(this.cipher.doFinal(paramString.getBytes()), 0);
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    localByteArrayOutputStream.write(arrayOfByte);
    return ((ByteArrayOutputStream)localByteArrayOutputStream).toString();
  }
  
  public final String decrypt(String paramString)
  {
    try
    {
      this.cipher.init(2, this.key, this.iv);
    }
    catch (InvalidKeyException localInvalidKeyException)
    {
      throw new ReaderException(localInvalidKeyException);
    }
    catch (InvalidAlgorithmParameterException localInvalidAlgorithmParameterException)
    {
      throw new ReaderException(localInvalidAlgorithmParameterException);
    }
    // Undecodable Base64 is not caught here and propagates. Bad padding, for example from a wrong
    // key, yields the empty string below.
    try
    {
      byte[] arrayOfByte1 = Base64.decode(paramString.getBytes(), 0);
      byte[] arrayOfByte2 = this.cipher.doFinal(arrayOfByte1);
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      localByteArrayOutputStream.write(arrayOfByte2);
      return localByteArrayOutputStream.toString();
    }
    catch (IllegalBlockSizeException localIllegalBlockSizeException)
    {
      localIllegalBlockSizeException.printStackTrace();
    }
    catch (BadPaddingException localBadPaddingException)
    {
      localBadPaddingException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return "";
  }
}
