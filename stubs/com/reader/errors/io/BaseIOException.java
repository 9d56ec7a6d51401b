// Stand-in for an outside library's IO error base, which is not served anywhere: only the constructors errors/ calls.
package com.reader.errors.io;

import common.lang.errors.core.types.checked.RootError;

import java.io.IOException;

public class BaseIOException extends IOException
{
	public BaseIOException(IOException root)
	{
		super(root);
	}

	public BaseIOException(String message)
	{
		super(message);
	}

	public BaseIOException(String message, RootError root)
	{
		super(message, root);
	}
}
