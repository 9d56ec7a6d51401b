package com.app.copticreader;

public final class ReaderException
  extends RuntimeException
{
  public ReaderException(Exception paramException)
  {
    super(paramException);
  }
  
  public ReaderException(String paramString)
  {
    super(paramString);
  }
}
