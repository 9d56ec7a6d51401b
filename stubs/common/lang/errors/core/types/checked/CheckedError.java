// Stand-in for an outside library's checked error type, which is not served anywhere.
package common.lang.errors.core.types.checked;

public class CheckedError extends Exception
{
}
