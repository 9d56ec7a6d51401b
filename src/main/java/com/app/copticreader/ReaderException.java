/*
 * Unchecked exception that carries wrapped failures or error messages out of reading and parsing
 * code.
 */
package com.app.copticreader;

public final class ReaderException
  extends RuntimeException
{
  public ReaderException(Exception cause)
  {
    super(cause);
  }
  
  public ReaderException(String message)
  {
    super(message);
  }
}
