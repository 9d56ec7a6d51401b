// Stand-in for an outside library's error base, which is not served anywhere: only what errors/ extends.
package base.errors.core;

public abstract class BaseError extends RuntimeException
{
}
