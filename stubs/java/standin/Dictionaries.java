// Stand-in for the native client library and the database server (not the product):
// the answers of an entry-point dictionary, computed from the stored values of its attribute.
package standin;

import com.ralrafen.MtException;

import java.util.ArrayList;
import java.util.List;

/** An entry-point dictionary: the objects whose value of its MtEntryPointOf attribute is the key. */
final class Dictionaries {
    private Dictionaries() {
    }

    /** The objects (instances of cls alone when it is not 0) whose stored value is the key, by oid. */
    static List<Integer> lookup(View v, String key, int dictionary, int cls) {
        Obj d = v.obj(dictionary);
        if (d.cls != v.meta.mtDictionary) {
            throw View.error(MtException.INVALID_EP_DICT, "object " + dictionary + " is not an entry-point dictionary");
        }
        if (cls != 0) {
            v.checkClass(cls);
        }
        int att = v.first(d, v.meta.oids.get("MtEntryPointOf"));
        boolean caseSensitive = Boolean.TRUE.equals(v.value(d, v.meta.oids.get("MtCaseSensitive")));
        List<Integer> r = new ArrayList<>();
        for (Obj o : v.objects.values()) {
            if (o.values.get(att) instanceof String && (cls == 0 || v.isInstanceOf(o.oid, cls))) {
                String value = (String) o.values.get(att);
                if (caseSensitive ? value.equals(key) : value.equalsIgnoreCase(key)) {
                    r.add(o.oid);
                }
            }
        }
        return r;
    }
}
