// Stand-in for the native client library and the database server (not the product):
// one stored object of the in-memory object database.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** One stored object: its class, a value per attribute and ordered successors per relationship. */
final class Obj {
    final int oid;
    final int cls;
    final HashMap<Integer, Object> values = new HashMap<>();
    final HashMap<Integer, ArrayList<Integer>> succs = new HashMap<>();

    Obj(int oid, int cls) {
        this.oid = oid;
        this.cls = cls;
    }

    /** Values are never changed in place (arrays are copied on the way in and out), so they are shared. */
    Obj copy() {
        Obj o = new Obj(oid, cls);
        o.values.putAll(values);
        for (Map.Entry<Integer, ArrayList<Integer>> e : succs.entrySet()) {
            o.succs.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return o;
    }

    ArrayList<Integer> list(int rel) {
        return succs.computeIfAbsent(rel, k -> new ArrayList<>());
    }
}
