package com.app.copticreader.errors;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Unchecked carrier that lets a checked Exception pass through code that cannot declare it. Message,
 * stack trace and text all come from the wrapped error, so it reports as that error.
 */
public final class WrappedError
extends RuntimeException
{

	/**
	 * Private, so instances come only from wrap, which always sets a cause.
	 */
	private WrappedError( Exception i_oRoot )
	{
		super( i_oRoot );
	}

	public static WrappedError wrap( Exception error )
	{
		return new WrappedError( error );
	}

	@Override
	public final String getLocalizedMessage()
	{
		return getCause().getLocalizedMessage();
	}

	@Override
	public final String getMessage()
	{
		return getCause().getMessage();
	}

	@Override
	public final StackTraceElement[] getStackTrace()
	{
		return getCause().getStackTrace();
	}

	@Override
	public final void printStackTrace()
	{
		getCause().printStackTrace();
	}

	@Override
	public final void printStackTrace(PrintStream i_oOut)
	{
		getCause().printStackTrace( i_oOut );
	}

	@Override
	public final void printStackTrace(PrintWriter i_oOut)
	{
		getCause().printStackTrace( i_oOut );
	}

	@Override
	public final String toString()
	{
		return getCause().toString();
	}

}
