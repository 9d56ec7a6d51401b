// Stand-in for an outside library's root error type, which is not served anywhere.
package common.lang.errors.core.types.checked;

public class RootError extends Exception
{
}
