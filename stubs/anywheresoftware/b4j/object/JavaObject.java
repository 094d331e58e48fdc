// Stand-in for the B4A runtime's JavaObject, written from this app's callers: reflection on a
// wrapped object or, after InitializeStatic, on a class.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
	private boolean isStatic;

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(findClass(className));
		isStatic = true;
	}
	/**
	 * A null args throws NullPointerException in this stub, unlike B4A's JavaObject, where Null
	 * stands for no arguments.
	 */
	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		for (Constructor<?> c : findClass(className).getConstructors())
			if (fits(c.getParameterTypes(), args)) {
				setObject(c.newInstance(args));
				return;
			}
		throw new NoSuchMethodException(className);
	}
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}
	public Object GetField(String field) throws Exception {
		return targetClass().getField(field).get(isStatic ? null : getObject());
	}
	public Object RunMethod(String method, Object[] args) throws Exception {
		Object[] params = args == null ? new Object[0] : args;
		for (Method m : targetClass().getMethods())
			if (m.getName().equals(method) && fits(m.getParameterTypes(), params)) {
				try {
					return m.invoke(isStatic ? null : getObject(), params);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		throw new NoSuchMethodException(method);
	}
	// a proxy of the interface whose calls raise <eventName>_event on the main thread
	public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object defaultReturn) throws ClassNotFoundException {
		final String event = eventName + "_event";
		Class<?> type = findClass(interfaceName);
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				ba.raiseEventFromDifferentThread(proxy, null, 0, event, false, new Object[] {method.getName(), args});
				return defaultReturn;
			}
		});
	}
	private Class<?> targetClass() {
		return isStatic ? (Class<?>) getObject() : getObject().getClass();
	}
	// a nested class may be named with dots: the last dots are tried as '$' in turn
	private static Class<?> findClass(String name) throws ClassNotFoundException {
		while (true) {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				int dot = name.lastIndexOf('.');
				if (dot < 0) throw e;
				name = name.substring(0, dot) + "$" + name.substring(dot + 1);
			}
		}
	}
	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
			if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
		}
		return true;
	}
}
