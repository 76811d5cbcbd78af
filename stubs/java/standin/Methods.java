// Stand-in for the native client library and the database server (not the product):
// the methods of a class and their parameters, read from the declaration that MtSource starts with.
package standin;

import com.ralrafen.MtException;
import com.ralrafen.reflect.MtType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A method's parameters, from a source led by "name(p1 TYPE, ...) RETURNS TYPE" where each
 * parameter may be led by IN, OUT or INOUT, and TYPE is an MtType constant name or a class's full name.
 */
final class Methods {
    static final int MODE_RETURN = 0;
    static final int MODE_IN = 1;
    static final int MODE_OUT = 2;
    static final int MODE_INOUT = 3;

    private static final Pattern DECLARATION =
        Pattern.compile("\\s*\\w+\\s*\\(([^)]*)\\)\\s*(?:RETURNS\\s+([\\w.]+))?.*", Pattern.DOTALL);
    private static final Pattern PARAMETER = Pattern.compile("(?:(IN|OUT|INOUT)\\s+)?(\\w+)\\s+([\\w.]+)");

    /** Position 0 (the return value, no name) then the parameters: {name, mode, type}. */
    private final List<Object[]> parameters = new ArrayList<>();

    Methods(View v, int method) {
        Obj m = v.obj(method);
        if (m.cls != v.meta.mtMethod) {
            throw View.error(MtException.METHODEXPECTED, "object " + method + " is not a method");
        }
        Object source = v.value(m, v.meta.oids.get("MtSource"));
        Matcher d = DECLARATION.matcher(source == null ? "" : (String) source);
        if (!d.matches()) {
            throw invalid(source);
        }
        parameters.add(new Object[] {"", MODE_RETURN, type(v, d.group(2) == null ? "NULL" : d.group(2), source)});
        if (!d.group(1).trim().isEmpty()) {
            for (String p : d.group(1).split(",")) {
                Matcher m2 = PARAMETER.matcher(p.trim());
                if (!m2.matches()) {
                    throw invalid(source);
                }
                int mode = m2.group(1) == null || m2.group(1).equals("IN") ? MODE_IN
                    : m2.group(1).equals("OUT") ? MODE_OUT : MODE_INOUT;
                parameters.add(new Object[] {m2.group(2), mode, type(v, m2.group(3), source)});
            }
        }
    }

    private static MtException invalid(Object source) {
        return View.error(MtException.INVALID_SIGNATURE, "no declaration \"name(p TYPE, ...) RETURNS TYPE\" in " + source);
    }

    /** {basic type, character encoding, maximum size, class oid}: an MtType name, else a class's full name. */
    private static int[] type(View v, String name, Object source) {
        try {
            return new int[] {Native.stringToType("MT_" + name), MtType.ASCII, 0, 0};
        } catch (MtException e) {
            int cls = v.find(v.meta.mtClass, name);
            if (cls == 0) {
                throw invalid(source);
            }
            return new int[] {MtType.OID, MtType.ASCII, 0, cls};
        }
    }

    int count() {
        return parameters.size() - 1;
    }

    /** The parameter at the position, 0 being the return value. */
    Object[] at(int position) {
        if (position < 0 || position > count()) {
            throw View.error(MtException.ARG_OUTOFBOUND, "no parameter " + position + " of " + count());
        }
        return parameters.get(position);
    }

    /** The class's methods, own then inherited. */
    static LinkedHashSet<Integer> all(View v, int cls) {
        return v.inherited(cls, v.meta.oids.get("MtMethods"));
    }

    /** The named method of the class or of its nearest superclass that has one, or 0. */
    static int find(View v, int cls, String name) {
        for (int m : all(v, cls)) {
            if (name.equals(v.name(m))) {
                return m;
            }
        }
        return 0;
    }
}
