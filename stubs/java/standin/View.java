// Stand-in for the native client library and the database server (not the product):
// the read side of the in-memory object database, over the working state or a version snapshot.
package standin;

import com.ralrafen.MtException;
import com.ralrafen.reflect.MtType;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;

/** The objects that one connection reads, and the schema answers computed from them. */
class View {
    final Meta meta;
    final TreeMap<Integer, Obj> objects;
    final int number;

    View(Meta meta, TreeMap<Integer, Obj> objects, int number) {
        this.meta = meta;
        this.objects = objects;
        this.number = number;
    }

    static MtException error(int code, String msg) {
        return new MtException(code, msg);
    }

    Obj obj(int oid) {
        Obj o = objects.get(oid);
        if (o == null) {
            throw error(MtException.OBJECTNOTFOUND, "object " + oid + " not found");
        }
        return o;
    }

    /** The value of the attribute as stored, or the attribute's default value. */
    Object value(Obj o, int att) {
        if (o.values.containsKey(att)) {
            return o.values.get(att);
        }
        Obj a = objects.get(att);
        return a == null ? null : a.values.get(meta.defaultValue);
    }

    List<Integer> succ(Obj o, int rel) {
        List<Integer> l = o.succs.get(rel);
        return l == null ? Collections.emptyList() : l;
    }

    int first(Obj o, int rel) {
        List<Integer> l = succ(o, rel);
        return l.isEmpty() ? 0 : l.get(0);
    }

    String name(int oid) {
        return (String) value(obj(oid), meta.name);
    }

    /** The name led by the names of the enclosing namespaces, as "ns.sub.Name". */
    String fullName(int oid) {
        Obj o = obj(oid);
        for (int rel : meta.namespaceOf) {
            int ns = first(o, rel);
            if (ns != 0) {
                return fullName(ns) + "." + name(oid);
            }
        }
        return name(oid);
    }

    boolean isInstanceOf(int oid, int cls) {
        int c = obj(oid).cls;
        return c == cls || allSuperclasses(c).contains(cls);
    }

    void checkClass(int cls) {
        if (!objects.containsKey(cls) || obj(cls).cls != meta.mtClass) {
            throw error(MtException.CLASSEXPECTED, "object " + cls + " is not a class");
        }
    }

    List<Integer> instances(int cls, boolean own) {
        checkClass(cls);
        List<Integer> r = new ArrayList<>();
        for (Obj o : objects.values()) {
            if (own ? o.cls == cls : isInstanceOf(o.oid, cls)) {
                r.add(o.oid);
            }
        }
        return r;
    }

    /** The schema object of the given meta class with that full name, or 0. */
    int find(int metaClass, String fullName) {
        for (Obj o : objects.values()) {
            if (o.cls == metaClass && fullName.equals(fullName(o.oid))) {
                return o.oid;
            }
        }
        return 0;
    }

    /** Follows rel transitively from cls, nearest first, without cls itself. */
    LinkedHashSet<Integer> closure(int cls, int rel) {
        LinkedHashSet<Integer> r = new LinkedHashSet<>();
        List<Integer> todo = new ArrayList<>(succ(obj(cls), rel));
        while (!todo.isEmpty()) {
            int c = todo.remove(0);
            if (c != cls && r.add(c)) {
                todo.addAll(succ(obj(c), rel));
            }
        }
        return r;
    }

    LinkedHashSet<Integer> allSuperclasses(int cls) {
        return closure(cls, meta.superclasses);
    }

    /** The class's own properties on rel, then those it inherits. */
    LinkedHashSet<Integer> inherited(int cls, int rel) {
        checkClass(cls);
        LinkedHashSet<Integer> r = new LinkedHashSet<>(succ(obj(cls), rel));
        for (int c : allSuperclasses(cls)) {
            r.addAll(succ(obj(c), rel));
        }
        return r;
    }

    LinkedHashSet<Integer> allAttributes(int cls) {
        return inherited(cls, meta.attributes);
    }

    LinkedHashSet<Integer> allRelationships(int cls) {
        return inherited(cls, meta.relationships);
    }

    /** The relationships whose successors are this class or one of its superclasses. */
    LinkedHashSet<Integer> allInverseRelationships(int cls) {
        return inherited(cls, meta.successorOf);
    }

    /** The named property of the class or one of its superclasses, or 0. */
    int classProperty(int cls, String name, boolean attribute) {
        for (int p : attribute ? allAttributes(cls) : allRelationships(cls)) {
            if (name.equals(name(p)) || name.equals(fullName(p))) {
                return p;
            }
        }
        return 0;
    }

    int attribute(int oid, int att) {
        Obj o = obj(oid);
        if (!allAttributes(o.cls).contains(att)) {
            throw error(MtException.NOSUCHCLASSATT, "attribute " + att + " is not an attribute of the class of " + oid);
        }
        return att;
    }

    /** A relationship of the object's class, or the inverse of one that leads to that class. */
    int relationship(int oid, int rel) {
        Obj o = obj(oid);
        if (!allRelationships(o.cls).contains(rel)
            && !(objects.containsKey(rel) && allInverseRelationships(o.cls).contains(inverse(rel)))) {
            throw error(MtException.NOSUCHCLASSREL, "relationship " + rel + " is not a relationship of the class of " + oid);
        }
        return rel;
    }

    int inverse(int rel) {
        return first(obj(rel), meta.inverse);
    }

    /** The declared basic type of an attribute, ANY when it has none. */
    int declaredType(int att) {
        int t = first(obj(att), meta.attributeType);
        return t == 0 ? MtType.ANY : (Integer) value(obj(t), meta.basicType);
    }

    /** The MtType basic type of a Java value. */
    static int typeOf(Object v) {
        if (v == null) return MtType.NULL;
        if (v instanceof String) return MtType.STRING;
        if (v instanceof Integer) return MtType.INTEGER;
        if (v instanceof Boolean) return MtType.BOOLEAN;
        if (v instanceof Long) return MtType.LONG;
        if (v instanceof Short) return MtType.SHORT;
        if (v instanceof Byte) return MtType.BYTE;
        if (v instanceof Double) return MtType.DOUBLE;
        if (v instanceof Float) return MtType.FLOAT;
        if (v instanceof Character) return MtType.CHAR;
        if (v instanceof int[]) return MtType.INTEGER_LIST;
        if (v instanceof byte[]) return MtType.BYTES;
        if (v instanceof String[]) return MtType.STRING_LIST;
        if (v instanceof boolean[]) return MtType.BOOLEAN_LIST;
        if (v instanceof long[]) return MtType.LONG_LIST;
        if (v instanceof short[]) return MtType.SHORT_LIST;
        if (v instanceof double[]) return MtType.DOUBLE_LIST;
        if (v instanceof float[]) return MtType.FLOAT_LIST;
        throw error(MtException.INVALTYPE, "no database type for " + v.getClass().getName());
    }

    /** Arrays are copied so that neither side can change the other's. */
    static Object copyOf(Object v) {
        if (v != null && v.getClass().isArray()) {
            Object c = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
            System.arraycopy(v, 0, c, 0, Array.getLength(v));
            return c;
        }
        return v;
    }
}
