/*
 * Wraps a class and a receiver object, and calls methods on them by name. call first looks for
 * exact runtime argument classes (public methods, then declared ones up the superclass chain).
 * Failing that, it takes the first method whose parameters accept the arguments, with primitives
 * boxed and null matching any type. Each result is wrapped again for chaining, and reflection
 * failures surface as ReflectException.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Objects;

public class Reflect {
    /**
     * The class whose methods are searched.
     */
    private final Class<?> type;
    /**
     * Receiver passed to Method.invoke; null when forObject was given null.
     */
    private final Object obj;

    private Reflect(Class<?> type) {
        // The Class object itself becomes the receiver, which Method.invoke ignores for static
        // methods.
        this(type, type);
    }

    private Reflect(Class<?> type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public static Reflect forClass(Class<?> clazz) {
        return new Reflect(clazz);
    }

    public static Reflect forObject(Object obj) {
        // A null object is searched as Object with a null receiver.
        return new Reflect(obj == null ? Object.class : obj.getClass(), obj);
    }

    /**
     * A void method returns a wrapper of the same receiver, so calls can chain. Any failure,
     * including an exception thrown by the method, becomes ReflectException.
     */
    private static Reflect invokeMethod(Method method, Object obj, Object... paramValues) {
        try {
            makeAccessible(method);
            if (method.getReturnType() == void.class) {
                method.invoke(obj, paramValues);
                return forObject(obj);
            } else {
                return forObject(method.invoke(obj, paramValues));
            }
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    public static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * A public member of a public class is returned untouched; anything else is made accessible if
     * it is not already.
     */
    public static <T extends AccessibleObject> T makeAccessible(T o) {
        if (o == null) {
            return null;
        } else {
            if (o instanceof Member) {
                Member m = (Member) o;
                if (Modifier.isPublic(m.getModifiers()) && Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
                    return o;
                }
            }

            if (!o.isAccessible()) {
                o.setAccessible(true);
            }

            return o;
        }
    }

    /**
     * Matches exact parameter classes only. Arguments are boxed at runtime, so an int argument
     * yields Integer.class, which misses an int parameter here and falls through to
     * findSimilarMethod.
     */
    private Method findMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class type = this.getType();

        try {
            return type.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            while (true) {
                try {
                    return type.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException e2) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw new NoSuchMethodException();
                    }
                }
            }
        }
    }

    private boolean matchesMethod(Method method, String name, Class<?>[] types) {
        return method.getName().equals(name) && this.paramsMatch(method.getParameterTypes(), types);
    }

    /**
     * Requires equal counts. A null argument matches any declared type, and both sides are boxed,
     * so a declared int accepts an Integer.
     */
    private boolean paramsMatch(Class<?>[] declaredTypes, Class<?>[] actualTypes) {
        if (declaredTypes.length != actualTypes.length) {
            return false;
        } else {
            for (int i = 0; i < actualTypes.length; ++i) {
                if (actualTypes[i] != NullPlaceholder.class && !wrapPrimitive(declaredTypes[i]).isAssignableFrom(wrapPrimitive(actualTypes[i]))) {
                    return false;
                }
            }

            return true;
        }
    }

    private static Class<?>[] paramTypes(Object... paramValues) {
        // A null varargs array means no arguments; each null element gets the NullPlaceholder
        // marker.
        if (paramValues == null) {
            return new Class[0];
        } else {
            Class<?>[] result = new Class[paramValues.length];

            for (int i = 0; i < paramValues.length; ++i) {
                Object value = paramValues[i];
                result[i] = value == null ? NullPlaceholder.class : value.getClass();
            }

            return result;
        }
    }

    public static Reflect forClassName(String name) {
        return forClass(classForName(name));
    }

    /**
     * Returns the wrapper class for a primitive type, and any other class unchanged.
     */
    public static Class<?> wrapPrimitive(Class<?> cls) {
        if (cls == null) {
            return null;
        } else if (cls.isPrimitive()) {
            if (Boolean.TYPE == cls) {
                return Boolean.class;
            } else if (Integer.TYPE == cls) {
                return Integer.class;
            } else if (Long.TYPE == cls) {
                return Long.class;
            } else if (Short.TYPE == cls) {
                return Short.class;
            } else if (Byte.TYPE == cls) {
                return Byte.class;
            } else if (Double.TYPE == cls) {
                return Double.class;
            } else if (Float.TYPE == cls) {
                return Float.class;
            } else if (Character.TYPE == cls) {
                return Character.class;
            } else {
                return Void.TYPE == cls ? Void.class : cls;
            }
        } else {
            return cls;
        }
    }

    /**
     * Scans public methods first, then each class's declared methods up to Object. When several
     * overloads match, the first in the reflection arrays wins.
     */
    private Method findSimilarMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class type = this.getType();
        Method[] methods = type.getMethods();
        int count = methods.length;

        for (int i = 0; i < count; ++i) {
            Method method = methods[i];
            if (this.matchesMethod(method, name, types)) {
                return method;
            }
        }

        do {
            methods = type.getDeclaredMethods();
            count = methods.length;

            for (int j = 0; j < count; ++j) {
                Method method = methods[j];
                if (this.matchesMethod(method, name, types)) {
                    return method;
                }
            }

            type = type.getSuperclass();
        } while (type != null);

        throw new NoSuchMethodException("No similar method " + name + " with params " + Arrays.toString(types) + " could be found on type " + this.getType() + ".");
    }

    /**
     * For example, call("setSize", 5) gives types [Integer]. setSize(int) fails the exact lookup,
     * then matches in findSimilarMethod because int boxes to Integer, and is invoked with 5.
     */
    public Reflect call(String name, Object... paramValues) {
        Class<?>[] types = paramTypes(paramValues);

        try {
            Method method = this.findMethod(name, types);
            return invokeMethod(method, this.obj, paramValues);
        } catch (NoSuchMethodException e) {
            try {
                Method method2 = this.findSimilarMethod(name, types);
                return invokeMethod(method2, this.obj, paramValues);
            } catch (NoSuchMethodException e2) {
                throw new ReflectException(e2);
            }
        }
    }

    public <T> T getObject() {
        // Unchecked cast; a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) this.obj;
    }

    public Class<?> getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the wrapped objects, not the types, matching hashCode.
        return obj instanceof Reflect ? Objects.equals(this.obj, ((Reflect) obj).getObject()) : false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.obj);
    }

    @Override
    public String toString() {
        return String.valueOf(this.obj);
    }

    /**
     * Marker type standing in for a null argument's class during matching.
     */
    private static class NullPlaceholder {
        private NullPlaceholder() {
        }
    }
}
