/*
 * Abstract unchecked error type that adds nothing to RuntimeException.
 */
package com.app.copticreader.errors;

public abstract class CopticReaderError
extends RuntimeException
{
}
