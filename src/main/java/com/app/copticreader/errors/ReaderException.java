/*
 * Checked IOException subtype whose three constructors pass a cause, a message, or both straight
 * to IOException.
 */
package com.app.copticreader.errors;

import java.io.IOException;

public final class ReaderException
extends IOException
{

	public ReaderException(IOException i_oRoot)
	{
		super( i_oRoot );
	}

	public ReaderException(String i_sMessage)
	{
		super( i_sMessage );
	}

	public ReaderException(String i_sMessage, Throwable i_oRoot)
	{
		super( i_sMessage, i_oRoot );
	}
}
