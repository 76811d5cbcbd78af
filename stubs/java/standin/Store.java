// Stand-in for the native client library and the database server (not the product):
// one in-memory database, shared by every connection of the JVM that names it.
package standin;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The working state of one database, its named versions and its event subscriptions. */
final class Store {
    private static final HashMap<String, Store> STORES = new HashMap<>();

    final TreeMap<Integer, Obj> objects = new TreeMap<>();
    int nextOid = 1;
    final Meta meta;
    final View working;
    /** The number of commits so far. */
    int version;
    /** The number of commits so far that created, changed or removed a schema object. */
    int schemaVersion;
    final LinkedHashMap<String, View> versions = new LinkedHashMap<>();
    /** The connections with a transaction in progress. */
    final HashSet<Conn> transactions = new HashSet<>();
    final HashMap<Conn, Long> subscriptions = new HashMap<>();
    final HashMap<Conn, Long> pending = new HashMap<>();

    static Store get(String name) {
        return STORES.computeIfAbsent(name, n -> new Store());
    }

    private Store() {
        meta = new Meta(this);
        working = new View(meta, objects, 0);
    }

    Obj newObj(int cls) {
        Obj o = new Obj(nextOid++, cls);
        objects.put(o.oid, o);
        return o;
    }

    Obj create(Conn c, int cls) {
        Obj o = newObj(cls);
        c.undo.put(o.oid, null);
        return o;
    }

    /** The object to change, its state before the transaction kept for an abort. */
    Obj edit(Conn c, int oid) {
        Obj o = objects.get(oid);
        if (o == null) {
            throw new MtException(MtException.OBJECTNOTFOUND, "object " + oid + " not found");
        }
        if (c != null && !c.undo.containsKey(oid)) {
            c.undo.put(oid, o.copy());
        }
        return o;
    }

    /** Adds succ to the successors of oid, and oid to those of succ on the inverse relationship. */
    void link(Conn c, View v, int oid, int rel, int succ, boolean first) {
        v.obj(succ);
        List<Integer> l = edit(c, oid).list(rel);
        if (l.contains(succ)) {
            return;
        }
        l.add(first ? 0 : l.size(), succ);
        int inv = v.inverse(rel);
        if (inv != 0) {
            List<Integer> back = edit(c, succ).list(inv);
            if (!back.contains(oid)) {
                back.add(oid);
            }
        }
    }

    void unlink(Conn c, int oid, int rel, int succ) {
        edit(c, oid).list(rel).remove(Integer.valueOf(succ));
        int inv = working.inverse(rel);
        if (inv != 0 && objects.containsKey(succ)) {
            edit(c, succ).list(inv).remove(Integer.valueOf(oid));
        }
    }

    /** Removes the object and every link to it. */
    void remove(Conn c, int oid) {
        edit(c, oid);
        for (Obj o : new ArrayList<>(objects.values())) {
            for (Map.Entry<Integer, ArrayList<Integer>> e : o.succs.entrySet()) {
                if (e.getValue().contains(oid)) {
                    edit(c, o.oid).list(e.getKey()).remove(Integer.valueOf(oid));
                }
            }
        }
        objects.remove(oid);
    }

    void abort(Conn c) {
        for (Map.Entry<Integer, Obj> e : c.undo.entrySet()) {
            if (e.getValue() == null) {
                objects.remove(e.getKey());
            } else {
                objects.put(e.getKey(), e.getValue());
            }
        }
        transactions.remove(c);
    }

    /** A copy of the committed state: the working state without the changes of open transactions. */
    View committed() {
        TreeMap<Integer, Obj> m = new TreeMap<>();
        for (Obj o : objects.values()) {
            m.put(o.oid, o.copy());
        }
        for (Conn t : transactions) {
            for (Map.Entry<Integer, Obj> e : t.undo.entrySet()) {
                if (e.getValue() == null) {
                    m.remove(e.getKey());
                } else {
                    m.put(e.getKey(), e.getValue().copy());
                }
            }
        }
        return new View(meta, m, version);
    }

    /** Ends the transaction of c; with a prefix, keeps what is committed as a named version. */
    String commit(Conn c, String prefix) {
        if (prefix != null && prefix.length() > MtDatabase.VERSION_NAME_PREFIX_MAX_LEN) {
            throw new MtException(MtException.INVALNAMESIZE, "version prefix too long: " + prefix);
        }
        if (changesSchema(c)) {
            schemaVersion++;
        }
        transactions.remove(c);
        version++;
        if (prefix == null) {
            return null;
        }
        versions.put(prefix + version, committed());
        return prefix + version;
    }

    /** Whether the transaction of c created, changed or removed an instance of a meta-schema class. */
    private boolean changesSchema(Conn c) {
        for (Map.Entry<Integer, Obj> e : c.undo.entrySet()) {
            Obj o = e.getValue() == null ? objects.get(e.getKey()) : e.getValue();
            for (String cls : Meta.CLASSES) {
                if (o != null && o.cls == meta.oids.get(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    View version(String name) {
        View v = versions.get(name);
        if (v == null) {
            throw new MtException(MtException.NOSUCHVERSION, "no version " + name);
        }
        return v;
    }
}
