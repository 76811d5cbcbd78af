// Stand-in for the native client library and the database server (not the product):
// the answers of an index, computed from the stored instances of its classes.
package standin;

import com.ralrafen.MtException;
import com.ralrafen.reflect.MtIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An index: its entries are the instances of its classes, keyed by the values of its criteria. */
final class Indexes {
    private final View v;
    private final List<Integer> classes;
    private final List<Integer> criteria;
    private final int[] order;

    Indexes(View v, int index) {
        if (v.obj(index).cls != v.meta.mtIndex) {
            throw View.error(MtException.INDEXEXPECTED, "object " + index + " is not an index");
        }
        this.v = v;
        classes = v.succ(v.obj(index), v.meta.oids.get("MtClasses"));
        criteria = v.succ(v.obj(index), v.meta.oids.get("MtCriteria"));
        order = (int[]) v.value(v.obj(index), v.meta.oids.get("MtCriteriaOrder"));
    }

    /** The instances of the index's classes (of cls alone when it is not 0), in index order, ties by oid. */
    List<Integer> entries(int cls) {
        if (cls != 0) {
            v.checkClass(cls);
        }
        List<Integer> r = new ArrayList<>();
        for (Obj o : v.objects.values()) {
            if (cls == 0 || v.isInstanceOf(o.oid, cls)) {
                for (int c : classes) {
                    if (v.isInstanceOf(o.oid, c)) {
                        r.add(o.oid);
                        break;
                    }
                }
            }
        }
        r.sort((a, b) -> {
            int c = compare(a, key(b));
            return c != 0 ? c : Integer.compare(a, b);
        });
        return r;
    }

    private Object[] key(int oid) {
        Object[] k = new Object[criteria.size()];
        for (int i = 0; i < k.length; i++) {
            k[i] = v.value(v.obj(oid), criteria.get(i));
        }
        return k;
    }

    /** Compares the entry's key with the first key.length criteria of key, in index order (null first). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    int compare(int oid, Object[] key) {
        if (key.length > criteria.size()) {
            throw View.error(MtException.INCOMPCRITERIANUMBER, key.length + " keys for " + criteria.size() + " criteria");
        }
        Object[] own = key(oid);
        for (int i = 0; i < key.length; i++) {
            int c;
            try {
                c = own[i] == null ? (key[i] == null ? 0 : -1) : key[i] == null ? 1 : ((Comparable) own[i]).compareTo(key[i]);
            } catch (ClassCastException e) {
                throw View.error(MtException.INCOMPTYPE, "key " + key[i] + " does not compare with " + own[i]);
            }
            if (c != 0) {
                return order != null && i < order.length && order[i] == MtIndex.DESCEND ? -c : c;
            }
        }
        return 0;
    }

    /** The entries equal to the key on its first key.length criteria. */
    List<Integer> lookup(Object[] key, int cls) {
        return range(key, key, cls, MtIndex.DIRECT);
    }

    /** The entries from first to last (either null: unbounded) inclusive, in index order or reversed. */
    List<Integer> range(Object[] first, Object[] last, int cls, int direction) {
        List<Integer> r = new ArrayList<>();
        for (int oid : entries(cls)) {
            if ((first == null || compare(oid, first) >= 0) && (last == null || compare(oid, last) <= 0)) {
                r.add(oid);
            }
        }
        if (direction == MtIndex.REVERSE) {
            Collections.reverse(r);
        }
        return r;
    }
}
