// Stand-in for the native client library and the database server (not the product):
// the state of one context, that is one connection of an MtDatabase.
package standin;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** One context: its connection, transaction or version access, options and open streams. */
final class Conn {
    private static int lastId;

    Store store;
    int id;
    int transaction;
    /** The snapshot read during a version access, else null. */
    View version;
    /** The objects changed by the transaction in progress, as they were before it (null: created by it). */
    final LinkedHashMap<Integer, Obj> undo = new LinkedHashMap<>();
    final HashMap<Integer, Integer> options = new HashMap<>();
    final HashMap<Integer, String> stringOptions = new HashMap<>();
    final HashMap<Integer, Stream> streams = new HashMap<>();
    int preallocated;

    static final class Stream {
        final List<?> items;
        int pos;

        Stream(List<?> items) {
            this.items = items;
        }

        Object next() {
            return pos < items.size() ? items.get(pos++) : null;
        }
    }

    static int nextId() {
        return ++lastId;
    }

    int state() {
        return store == null ? MtDatabase.INITED : transaction != 0 ? MtDatabase.TRANSACTION : MtDatabase.CONNECTED;
    }

    Conn connected() {
        if (store == null) {
            throw new MtException(MtException.NOCURRENTCONNECTION, "not connected");
        }
        return this;
    }

    /** What this connection reads: its version, or the working state in a transaction. */
    View read() {
        connected();
        if (version != null) {
            return version;
        }
        if (transaction == 0) {
            throw new MtException(MtException.NOTRANORVERSION, "no transaction or version access in progress");
        }
        return store.working;
    }

    /** Checks that this connection may write: a transaction, and no version access. */
    View write() {
        View v = read();
        if (version != null) {
            throw new MtException(MtException.VERSIONMODE, "a version is read-only");
        }
        return v;
    }

    int open(List<?> items) {
        int id = nextId();
        streams.put(id, new Stream(items));
        return id;
    }

    Stream stream(int id) {
        Stream s = streams.get(id);
        if (s == null) {
            throw new MtException(MtException.INVALSTREAM, "no stream " + id);
        }
        return s;
    }
}
