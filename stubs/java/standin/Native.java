// Stand-in for the native client library and the database server (not the product):
// the static methods that the JNI stand-in library forwards the natives of MtNative to.
package standin;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.reflect.MtType;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * One method for each native of MtNative that the library calls, with the same name and
 * descriptor. All of them hold the class lock; an event wait releases it while it waits.
 */
public final class Native {
    private static final HashMap<Long, Conn> CONTEXTS = new HashMap<>();
    /** The type names of MtType, which typeToString writes with the prefix MT_. */
    private static final String[] TYPES = {"OID", "SELECTION", "ANY", "NULL", "AUDIO", "IMAGE", "VIDEO", "TEXT",
        "CHAR", "BOOLEAN", "BOOLEAN_LIST", "STRING", "STRING_LIST", "DOUBLE", "DOUBLE_LIST", "FLOAT", "FLOAT_LIST",
        "DATE", "DATE_LIST", "TIMESTAMP", "TIMESTAMP_LIST", "INTERVAL", "INTERVAL_LIST", "BYTE", "BYTES", "SHORT",
        "SHORT_LIST", "INTEGER", "INTEGER_LIST", "LONG", "LONG_LIST", "NUMERIC", "NUMERIC_LIST", "TABLE"};

    private Native() {
    }

    static Conn conn(long context) {
        Conn c = CONTEXTS.get(context);
        if (c == null) {
            throw new MtException(MtException.INVALARG, "no context " + context);
        }
        return c;
    }

    private static int[] array(Collection<Integer> oids) {
        int[] r = new int[oids.size()];
        int i = 0;
        for (int oid : oids) {
            r[i++] = oid;
        }
        return r;
    }

    private static List<Integer> list(int[] oids) {
        List<Integer> r = new ArrayList<>();
        for (int oid : oids) {
            r.add(oid);
        }
        return r;
    }

    // -- context and connection

    public static synchronized long allocateContext() {
        long handle = Conn.nextId();
        CONTEXTS.put(handle, new Conn());
        return handle;
    }

    public static synchronized void freeContext(long context) {
        CONTEXTS.remove(context);
    }

    public static synchronized int getConnectionId(long context) {
        return conn(context).connected().id;
    }

    public static synchronized void connectDatabase(long context, String host, String database, String user,
                                                    String password) {
        Conn c = conn(context);
        if (c.store != null) {
            throw new MtException(MtException.NOTDISCONN, "already connected");
        }
        if (database == null || database.isEmpty()) {
            throw new MtException(MtException.INVDATABASENAME, "no database name");
        }
        c.store = Store.get(database);
        c.id = Conn.nextId();
    }

    public static synchronized void disconnectDatabase(long context) {
        Conn c = conn(context).connected();
        if (c.transaction != 0) {
            abortTransaction(context);
        }
        eventUnsubscribe(context);
        c.version = null;
        c.streams.clear();
        c.store = null;
    }

    public static synchronized int getConnectionState(long context) {
        return conn(context).state();
    }

    public static synchronized void setConnectionOption(long context, int option, int value) {
        conn(context).options.put(option, value);
    }

    public static synchronized int getConnectionOption(long context, int option) {
        return conn(context).options.getOrDefault(option, 0);
    }

    public static synchronized void setStringConnectionOption(long context, int option, String value) {
        conn(context).stringOptions.put(option, value);
    }

    public static synchronized String getStringConnectionOption(long context, int option) {
        return conn(context).stringOptions.get(option);
    }

    // -- transactions and versions

    public static synchronized void startTransaction(long context, int priority) {
        Conn c = conn(context).connected();
        if (c.transaction != 0) {
            throw new MtException(MtException.NESTEDTRANS, "a transaction is in progress");
        }
        if (c.version != null) {
            throw new MtException(MtException.VERSIONMODE, "a version access is in progress");
        }
        c.transaction = Conn.nextId();
        c.undo.clear();
        c.store.transactions.add(c);
    }

    private static Conn inTransaction(long context) {
        Conn c = conn(context).connected();
        if (c.transaction == 0) {
            throw new MtException(MtException.NOTRANS, "no transaction in progress");
        }
        return c;
    }

    public static synchronized void abortTransaction(long context) {
        Conn c = inTransaction(context);
        c.store.abort(c);
        c.transaction = 0;
    }

    public static synchronized String commitTransaction(long context, String prefix) {
        Conn c = inTransaction(context);
        String name = c.store.commit(c, prefix);
        c.transaction = 0;
        return name;
    }

    public static synchronized int getTransactionId(long context) {
        return conn(context).transaction;
    }

    public static synchronized boolean isTransactionInProgress(long context) {
        return conn(context).transaction != 0;
    }

    public static synchronized void startVersionAccess(long context, String name) {
        Conn c = conn(context).connected();
        if (c.transaction != 0) {
            throw new MtException(MtException.TRANSOPENED, "a transaction is in progress");
        }
        if (c.version != null) {
            throw new MtException(MtException.NESTEDVERSION, "a version access is in progress");
        }
        c.version = name == null ? c.store.committed() : c.store.version(name);
    }

    public static synchronized void endVersionAccess(long context) {
        Conn c = conn(context).connected();
        if (c.version == null) {
            throw new MtException(MtException.NOVERSIONACCESS, "no version access in progress");
        }
        c.version = null;
    }

    public static synchronized boolean isVersionAccessInProgress(long context) {
        return conn(context).version != null;
    }

    public static synchronized int openVersionStream(long context) {
        Conn c = conn(context).connected();
        return c.open(new ArrayList<>(c.store.versions.keySet()));
    }

    public static synchronized String nextVersion(long context, int stream) {
        return (String) conn(context).stream(stream).next();
    }

    public static synchronized int getCurrentVersion(long context) {
        Conn c = conn(context).connected();
        return c.version != null ? c.version.number : c.store.version;
    }

    public static synchronized int versionCompare(long context, int version1, int version2) {
        return Integer.compare(version1, version2);
    }

    public static synchronized void removeVersion(long context, String name) {
        Conn c = conn(context).connected();
        c.store.version(name);
        c.store.versions.remove(name);
    }

    public static synchronized int getVersionFromName(long context, String name) {
        return conn(context).connected().store.version(name).number;
    }

    // -- events

    public static synchronized void eventSubscribe(long context, long mask) {
        Conn c = conn(context).connected();
        if (mask == 0) {
            eventUnsubscribe(context);
        } else {
            c.store.subscriptions.merge(c, mask, (a, b) -> a | b);
            c.store.pending.putIfAbsent(c, 0L);
        }
    }

    public static synchronized void eventUnsubscribe(long context) {
        Conn c = conn(context).connected();
        c.store.subscriptions.remove(c);
        c.store.pending.remove(c);
    }

    public static synchronized void eventNotify(long context, long events) {
        Store s = conn(context).connected().store;
        for (Conn c : s.subscriptions.keySet()) {
            s.pending.merge(c, events & s.subscriptions.get(c), (a, b) -> a | b);
        }
        Native.class.notifyAll();
    }

    /** Waits up to ms milliseconds (NO_WAIT: not at all, WAIT_FOREVER: without end) for subscribed events. */
    public static synchronized long eventWait(long context, int ms) {
        Conn c = conn(context).connected();
        long end = System.currentTimeMillis() + ms;
        while (true) {
            Long events = c.store.pending.get(c);
            if (events == null) {
                throw new MtException(MtException.NOEVENTACTIVE, "no event subscribed");
            }
            if (events != 0) {
                c.store.pending.put(c, 0L);
                return events;
            }
            long left = end - System.currentTimeMillis();
            if (ms != MtDatabase.WAIT_FOREVER && left <= 0) {
                return 0;
            }
            try {
                Native.class.wait(ms == MtDatabase.WAIT_FOREVER ? 0 : left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }
    }

    // -- schema

    /** The invalid object answers as an instance of MtClass, so that a factory can bind it. */
    public static synchronized int getObjectClass(long context, int oid) {
        View v = conn(context).read();
        return oid == v.meta.invalid ? v.meta.mtClass : v.obj(oid).cls;
    }

    public static synchronized int getInvalidObject(long context) {
        return conn(context).connected().store.meta.invalid;
    }

    public static synchronized int getSchemaVersion(long context) {
        return conn(context).connected().store.schemaVersion;
    }

    public static synchronized boolean isInstanceOf(long context, int oid, int cls) {
        return conn(context).read().isInstanceOf(oid, cls);
    }

    public static synchronized int getClass(long context, String name) {
        View v = conn(context).read();
        return v.find(v.meta.mtClass, name);
    }

    public static synchronized int getAttribute(long context, String name) {
        View v = conn(context).read();
        return v.find(v.meta.mtAttribute, name);
    }

    public static synchronized int getClassAttribute(long context, int cls, String name) {
        return conn(context).read().classProperty(cls, name, true);
    }

    public static synchronized int getRelationship(long context, String name) {
        View v = conn(context).read();
        return v.find(v.meta.mtRelationship, name);
    }

    public static synchronized int getClassRelationship(long context, int cls, String name) {
        return conn(context).read().classProperty(cls, name, false);
    }

    public static synchronized int getEntryPointDictionary(long context, String name) {
        View v = conn(context).read();
        return v.find(v.meta.mtDictionary, name);
    }

    public static synchronized int getIndex(long context, String name) {
        View v = conn(context).read();
        return v.find(v.meta.mtIndex, name);
    }

    public static synchronized int getNamespace(long context, String name) {
        View v = conn(context).read();
        return v.find(v.meta.mtNamespace, name);
    }

    public static synchronized String getSchemaObjectFullName(long context, int oid) {
        return conn(context).read().fullName(oid);
    }

    public static synchronized int[] getAllAttributes(long context, int cls) {
        return array(conn(context).read().allAttributes(cls));
    }

    public static synchronized int[] getAllRelationships(long context, int cls) {
        return array(conn(context).read().allRelationships(cls));
    }

    public static synchronized int[] getAllInverseRelationships(long context, int cls) {
        return array(conn(context).read().allInverseRelationships(cls));
    }

    public static synchronized int[] getAllSuperclasses(long context, int cls) {
        View v = conn(context).read();
        v.checkClass(cls);
        return array(v.allSuperclasses(cls));
    }

    public static synchronized int[] getAllSubclasses(long context, int cls) {
        View v = conn(context).read();
        v.checkClass(cls);
        return array(v.closure(cls, v.meta.oids.get("MtSubclasses")));
    }

    public static synchronized String typeToString(int type) {
        for (String name : TYPES) {
            if (stringToType("MT_" + name) == type) {
                return "MT_" + name;
            }
        }
        throw new MtException(MtException.INVALTYPE, "no type " + type);
    }

    public static synchronized int stringToType(String name) {
        try {
            if (name.startsWith("MT_")) {
                String t = name.substring(3);
                for (String n : TYPES) {
                    if (n.equals(t)) {
                        return MtType.class.getField(t).getInt(null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new MtException(MtException.INTERNALERROR, e.toString());
        }
        throw new MtException(MtException.INVALTYPE, "no type " + name);
    }

    public static int getMajorVersion() {
        return 1;
    }

    public static int getMinorVersion() {
        return 0;
    }

    public static int getReleaseVersion() {
        return 0;
    }

    public static int getPatchVersion() {
        return 0;
    }

    // -- objects and values

    public static synchronized void loadObjects(long context, int[] oids) {
        View v = conn(context).read();
        for (int oid : oids) {
            v.obj(oid);
        }
    }

    public static synchronized void freeObjects(long context, int[] oids) {
        loadObjects(context, oids);
    }

    public static synchronized int preallocateObjects(long context, int count) {
        conn(context).connected().preallocated += count;
        return count;
    }

    public static synchronized int numPreallocatedObjects(long context) {
        return conn(context).preallocated;
    }

    public static synchronized int createObject(long context, int cls) {
        Conn c = conn(context);
        c.write().checkClass(cls);
        c.preallocated = Math.max(0, c.preallocated - 1);
        return c.store.create(c, cls).oid;
    }

    public static synchronized int[] createObjects(long context, int cls, int count) {
        int[] oids = new int[count];
        for (int i = 0; i < count; i++) {
            oids[i] = createObject(context, cls);
        }
        return oids;
    }

    public static synchronized void removeObject(long context, int oid) {
        Conn c = conn(context);
        c.write().obj(oid);
        c.store.remove(c, oid);
    }

    public static synchronized long getInstancesNumber(long context, int cls) {
        return conn(context).read().instances(cls, false).size();
    }

    public static synchronized long getOwnInstancesNumber(long context, int cls) {
        return conn(context).read().instances(cls, true).size();
    }

    public static synchronized Object getValue(long context, int oid, int att, int index) {
        View v = conn(context).read();
        return View.copyOf(v.value(v.obj(oid), v.attribute(oid, att)));
    }

    private static Object valueOrFail(long context, int oid, int att) {
        Object value = getValue(context, oid, att, 0);
        if (value == null) {
            throw new MtException(MtException.NOVALUE, "attribute " + att + " of " + oid + " has no value");
        }
        return value;
    }

    public static synchronized boolean getBooleanValue(long context, int oid, int att, int index) {
        return (Boolean) valueOrFail(context, oid, att);
    }

    public static synchronized int getIntegerValue(long context, int oid, int att, int index) {
        return ((Number) valueOrFail(context, oid, att)).intValue();
    }

    public static synchronized int getType(long context, int oid, int att) {
        return View.typeOf(getValue(context, oid, att, 0));
    }

    public static synchronized boolean isDefaultValue(long context, int oid, int att) {
        View v = conn(context).read();
        return !v.obj(oid).values.containsKey(v.attribute(oid, att));
    }

    /** Sets the value, which must be of the attribute's type unless that is ANY or the value null. */
    public static synchronized void setValue(long context, int oid, int att, int index, Object value) {
        Conn c = conn(context);
        View v = c.write();
        v.attribute(oid, att);
        int type = v.declaredType(att);
        if (value != null && type != MtType.ANY && View.typeOf(value) != type) {
            throw new MtException(MtException.TYPEMISMATCH, "a " + typeToString(View.typeOf(value))
                + " value for an attribute of type " + typeToString(type));
        }
        c.store.edit(c, oid).values.put(att, View.copyOf(value));
    }

    public static synchronized void setBooleanValue(long context, int oid, int att, int index, boolean value) {
        setValue(context, oid, att, index, value);
    }

    public static synchronized void setIntegerValue(long context, int oid, int att, int index, int value) {
        setValue(context, oid, att, index, value);
    }

    public static synchronized void removeValue(long context, int oid, int att) {
        Conn c = conn(context);
        c.write().attribute(oid, att);
        c.store.edit(c, oid).values.remove(att);
    }

    public static synchronized int getDimension(long context, int oid, int att, int dim) {
        Object value = getValue(context, oid, att, 0);
        return value == null ? 0 : Array.getLength(value);
    }

    /** Copies up to count elements of a list value, from position on, to the start of buffer. */
    public static synchronized int getListElements(long context, int oid, int att, int type, Object buffer,
                                                   long count, long position) {
        Object value = getValue(context, oid, att, 0);
        int length = value == null ? 0 : Array.getLength(value);
        if (position < 0 || position > length) {
            throw new MtException(MtException.INVALLISTOFFSET, "no position " + position + " in a list of " + length);
        }
        int n = (int) Math.min(Math.min(count, length - position), Array.getLength(buffer));
        if (n > 0) {
            System.arraycopy(value, (int) position, buffer, 0, n);
        }
        return n;
    }

    /** Writes count elements of buffer into a list value at position; with truncate drops what follows. */
    public static synchronized void setListElements(long context, int oid, int att, int type, Object buffer,
                                                    int count, long position, boolean truncate) {
        Object value = getValue(context, oid, att, 0);
        int length = value == null ? 0 : Array.getLength(value);
        if (position < 0 || position > length) {
            throw new MtException(MtException.INVALLISTOFFSET, "no position " + position + " in a list of " + length);
        }
        int end = (int) position + count;
        Object list = Array.newInstance(buffer.getClass().getComponentType(), truncate ? end : Math.max(end, length));
        if (value != null) {
            System.arraycopy(value, 0, list, 0, Math.min(length, Array.getLength(list)));
        }
        System.arraycopy(buffer, 0, list, (int) position, count);
        setValue(context, oid, att, 0, list);
    }

    // -- successors

    private static View relationship(long context, int oid, int rel) {
        View v = conn(context).read();
        v.relationship(oid, rel);
        return v;
    }

    public static synchronized int getSuccessorNumber(long context, int oid, int rel) {
        View v = relationship(context, oid, rel);
        return v.succ(v.obj(oid), rel).size();
    }

    public static synchronized int getSuccessor(long context, int oid, int rel) {
        View v = relationship(context, oid, rel);
        return v.first(v.obj(oid), rel);
    }

    public static synchronized int[] getSuccessors(long context, int oid, int rel) {
        View v = relationship(context, oid, rel);
        return array(v.succ(v.obj(oid), rel));
    }

    public static synchronized int openSuccessorsStream(long context, int oid, int rel) {
        return conn(context).open(list(getSuccessors(context, oid, rel)));
    }

    /** Adds a successor first (MtDatabase.FIRST) or last. */
    public static synchronized void addSuccessor(long context, int oid, int rel, int succ, int where, int unused) {
        Conn c = conn(context);
        c.write().relationship(oid, rel);
        c.store.link(c, c.store.working, oid, rel, succ, where == MtDatabase.FIRST);
    }

    public static synchronized void addSuccessors(long context, int oid, int rel, int[] succs) {
        for (int succ : succs) {
            addSuccessor(context, oid, rel, succ, MtDatabase.APPEND, 0);
        }
    }

    public static synchronized void removeSuccessors(long context, int oid, int rel, int[] succs) {
        Conn c = conn(context);
        c.write().relationship(oid, rel);
        for (int succ : succs) {
            c.store.unlink(c, oid, rel, succ);
        }
    }

    public static synchronized void removeAllSuccessors(long context, int oid, int rel) {
        removeSuccessors(context, oid, rel, getSuccessors(context, oid, rel));
    }

    public static synchronized void setSuccessors(long context, int oid, int rel, int[] succs) {
        removeAllSuccessors(context, oid, rel);
        addSuccessors(context, oid, rel, succs);
    }

    /** Replaces the successors by succ, or by none for oid 0. */
    public static synchronized void setSuccessor(long context, int oid, int rel, int succ) {
        setSuccessors(context, oid, rel, succ == 0 ? new int[0] : new int[] {succ});
    }

    // -- streams

    public static synchronized int openInstancesStream(long context, int cls, int mode) {
        Conn c = conn(context);
        return c.open(c.read().instances(cls, false));
    }

    public static synchronized int openOwnInstancesStream(long context, int cls, int mode) {
        Conn c = conn(context);
        return c.open(c.read().instances(cls, true));
    }

    public static synchronized int openAttributesStream(long context, int oid) {
        Conn c = conn(context);
        View v = c.read();
        return c.open(new ArrayList<>(v.allAttributes(v.obj(oid).cls)));
    }

    public static synchronized int openRelationshipsStream(long context, int oid) {
        Conn c = conn(context);
        View v = c.read();
        return c.open(new ArrayList<>(v.allRelationships(v.obj(oid).cls)));
    }

    public static synchronized int openInverseRelationshipsStream(long context, int oid) {
        Conn c = conn(context);
        View v = c.read();
        return c.open(new ArrayList<>(v.allInverseRelationships(v.obj(oid).cls)));
    }

    /** The next oid of the stream, 0 at its end. */
    public static synchronized int nextObject(long context, int stream) {
        Object oid = conn(context).stream(stream).next();
        return oid == null ? 0 : (Integer) oid;
    }

    public static synchronized int nextProperty(long context, int stream) {
        return nextObject(context, stream);
    }

    public static synchronized int[] nextObjects(long context, int stream, int count) {
        List<Integer> r = new ArrayList<>();
        for (int oid; r.size() < count && (oid = nextObject(context, stream)) != 0; ) {
            r.add(oid);
        }
        return array(r);
    }

    public static synchronized int skipObjects(long context, int stream, int count) {
        Conn.Stream s = conn(context).stream(stream);
        int n = Math.max(0, Math.min(count, s.items.size() - s.pos));
        s.pos += n;
        return n;
    }

    public static synchronized void closeStream(long context, int stream) {
        conn(context).stream(stream);
        conn(context).streams.remove(stream);
    }

    // -- indexes, entry-point dictionaries and methods

    public static synchronized long getIndexEntriesNumber(long context, int index) {
        return new Indexes(conn(context).read(), index).entries(0).size();
    }

    public static synchronized int[] getObjectsFromIndex(long context, Object[] keys, int index, int cls) {
        return array(new Indexes(conn(context).read(), index).lookup(keys, cls));
    }

    public static synchronized int getObjectFromIndex(long context, Object[] keys, int index, int cls) {
        int[] oids = getObjectsFromIndex(context, keys, index, cls);
        return oids.length == 0 ? 0 : oids[0];
    }

    public static synchronized long getObjectNumberFromIndex(long context, Object[] keys, int index, int cls) {
        return getObjectsFromIndex(context, keys, index, cls).length;
    }

    /** The entries from the first to the last keys, DIRECT (MtIndex.DIRECT) or reversed. */
    public static synchronized int openIndexObjectsStream(long context, int index, int cls, int direction,
                                                          Object[] firstKeys, Object[] lastKeys, int mode) {
        Conn c = conn(context);
        return c.open(new Indexes(c.read(), index).range(firstKeys, lastKeys, cls, direction));
    }

    public static synchronized int getObjectFromEntryPoint(long context, String key, int dictionary, int cls) {
        List<Integer> oids = Dictionaries.lookup(conn(context).read(), key, dictionary, cls);
        return oids.isEmpty() ? 0 : oids.get(0);
    }

    public static synchronized long getObjectNumberFromEntryPoint(long context, String key, int dictionary, int cls) {
        return Dictionaries.lookup(conn(context).read(), key, dictionary, cls).size();
    }

    public static synchronized int openEntryPointStream(long context, String key, int dictionary, int cls,
                                                        int lockMode) {
        Conn c = conn(context);
        return c.open(Dictionaries.lookup(c.read(), key, dictionary, cls));
    }

    /** There are no locks: checks the transaction and the dictionary. */
    public static synchronized void lockObjectsFromEntryPoint(long context, int lockMode, String key, int dictionary,
                                                              int cls) {
        Dictionaries.lookup(inTransaction(context).read(), key, dictionary, cls);
    }

    public static synchronized int getClassMethod(long context, int cls, String name) {
        return Methods.find(conn(context).read(), cls, name);
    }

    public static synchronized int[] getAllMethods(long context, int cls) {
        return array(Methods.all(conn(context).read(), cls));
    }

    public static synchronized int getNumberOfParameters(long context, int method) {
        return new Methods(conn(context).read(), method).count();
    }

    /** {basic type, character encoding, maximum size, class oid}; position 0 is the return type. */
    public static synchronized int[] getParameterType(long context, int method, int position) {
        return ((int[]) new Methods(conn(context).read(), method).at(position)[2]);
    }

    public static synchronized String getParameterName(long context, int method, int position) {
        return (String) new Methods(conn(context).read(), method).at(position)[0];
    }

    public static synchronized int getParameterMode(long context, int method, int position) {
        return (Integer) new Methods(conn(context).read(), method).at(position)[1];
    }
}
