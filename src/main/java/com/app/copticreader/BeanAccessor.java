package com.app.copticreader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * Allows the system to access properties of a single
 * bean.  It is assumed that all property get()/is() methods
 * exist on the specified object.
 */
public final class BeanAccessor {

	// Object whose properties are read.
	private Object target;

	// Constructor.
	public BeanAccessor(Object target) {
		this.target = target;
	}

	// Invokes a getter method on the object.
	private Object invokeMethod(String prefix, String name) {

		// Access the getter method.
		Object result;
		try {
			String methodName = prefix + name;
			Class propertyClass = target.getClass();
			// Only public methods without parameters are found, inherited ones included.
			Method m = propertyClass.getMethod(methodName);
			result = m.invoke(target);
		}
		catch (IllegalArgumentException e) {
			// Every reflection failure, including an exception thrown by the getter itself,
			// becomes a ReaderException.
			throw new ReaderException(e);
		}
		catch (SecurityException e) {
			throw new ReaderException(e);
		}
		catch (IllegalAccessException e) {
			throw new ReaderException(e);
		}
		catch (InvocationTargetException e) {
			throw new ReaderException(e);
		}
		catch (NoSuchMethodException e) {
			throw new ReaderException(e);
		}

		return result;
	}

	/*
	 * Returns a specific property.
	 */
	public final CopticDate getDateProperty(String name) {
		// For example, name "Date" calls getDate(), and the result must be a CopticDate.
		return (CopticDate) invokeMethod("get", name);
	}

	public final boolean isProperty(String name) {
		// A null result fails when unboxed.
		return (Boolean) invokeMethod("is", name);
	}
}
