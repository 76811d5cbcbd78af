/*
 * Stand-in for the native client library and the database server, not the product.
 */
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the native methods of a class for stubs/native/mtlite.c, which forwards each of them to the
 * static method of the same name and descriptor in a stand-in class.
 */
public final class Bridge {

    private Bridge() {
    }

    /**
     * Answers name, JNI descriptor pairs of every native method that the class declares. The class is
     * not initialized (it may be the one whose initializer is loading the library).
     */
    public static String[] natives(String className) throws ClassNotFoundException {
        Class<?> c = Class.forName(className, false, Bridge.class.getClassLoader());
        List<String> pairs = new ArrayList<>();
        for (Method m : c.getDeclaredMethods()) {
            if (Modifier.isNative(m.getModifiers())) {
                StringBuilder sig = new StringBuilder("(");
                for (Class<?> p : m.getParameterTypes()) {
                    sig.append(descriptor(p));
                }
                pairs.add(m.getName());
                pairs.add(sig.append(')').append(descriptor(m.getReturnType())).toString());
            }
        }
        return pairs.toArray(new String[0]);
    }

    private static String descriptor(Class<?> c) {
        if (c.isArray()) {
            return c.getName().replace('.', '/');
        }
        switch (c.getName()) {
            case "void": return "V";
            case "boolean": return "Z";
            case "byte": return "B";
            case "char": return "C";
            case "short": return "S";
            case "int": return "I";
            case "long": return "J";
            case "float": return "F";
            case "double": return "D";
            default: return "L" + c.getName().replace('.', '/') + ";";
        }
    }
}
