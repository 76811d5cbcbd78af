/*
 * Tests named versions. A commit with a prefix keeps a read-only snapshot whose name starts with
 * that prefix, and startVersionAccess(name) reads it later. startVersionAccess() with no name
 * reads the latest committed state, without changes that other connections have not yet committed.
 * The tests also cover the version iterator, version numbers and comparison, and removal. Unknown
 * names, and calls that clash with an open version access, raise MtException.
 */
package com.ralrafen;

import com.ralrafen.reflect.MtAttribute;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtObject;
import com.ralrafen.reflect.MtType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VersionTest {

    /**
     * Two calls with the same name give two connections to one database.
     */
    private static MtDatabase open(String name) {
        MtDatabase db = new MtDatabase("VersionTest_" + name);
        db.open();
        return db;
    }

    /** Defines Counter(count) and creates one counter set to 1, in a transaction of db. */
    private static MtObject counter(MtDatabase db, MtAttribute count) {
        MtClass cls = new MtClass(db, "Counter", null, new MtAttribute[] {count}, null);
        MtObject o = cls.createInstance();
        o.setInteger(count, 1);
        return o;
    }

    @Test
    void commitsWithPrefixKeepNamedVersions() {
        MtDatabase db = open("job");
        db.startTransaction();
        MtAttribute count = new MtAttribute(db, "count", MtType.INTEGER);
        MtObject o = counter(db, count);
        // Makes three versions from the prefix "snap": v1 with count 1, v2 with 2 and v3 with 3.
        // Each name stays within VERSION_NAME_MAX_LEN.
        String v1 = db.commit("snap");
        assertTrue(v1.startsWith("snap") && v1.length() <= MtDatabase.VERSION_NAME_MAX_LEN, v1);
        db.startTransaction();
        o.setInteger(count, 2);
        String v2 = db.commit("snap");
        db.startTransaction();
        o.setInteger(count, 3);
        String v3 = db.commit("snap");

        // Reading v1 gives the value as of that commit, 1, and getCurrentVersion reports v1's
        // number. Writes inside version access throw.
        db.startVersionAccess(v1);
        assertEquals(1, o.getInteger(count));
        assertEquals(db.getVersionFromName(v1), db.getCurrentVersion());
        assertThrows(MtException.class, () -> o.setInteger(count, 9));
        db.endVersionAccess();

        // The iterator lists versions oldest first. next gives v1, skip(1) passes v2 and returns
        // 1, and next(5) returns only what is left, {v3}.
        MtVersionIterator it = db.versionIterator();
        assertEquals(v1, it.next());
        assertEquals(1, it.skip(1));
        assertArrayEquals(new String[] {v3}, it.next(5));
        assertFalse(it.hasNext());

        int n1 = db.getVersionFromName(v1);
        int n3 = db.getVersionFromName(v3);
        // A later version compares greater. Once version access ends, the current version is v3's
        // number again.
        assertTrue(db.compareVersions(n1, n3) < 0);
        assertTrue(db.compareVersions(n3, n1) > 0);
        assertEquals(n3, db.getCurrentVersion());

        // Removing v2 drops it from the iterator and makes its name unknown, with error
        // NOSUCHVERSION.
        db.removeVersion(v2);
        assertArrayEquals(new String[] {v1, v3}, db.versionIterator().next(5));
        MtException e = assertThrows(MtException.class, () -> db.getVersionFromName(v2));
        assertEquals(MtException.NOSUCHVERSION, e.getErrorCode());
        db.close();
    }

    @Test
    void versionsAndLatestAccessSeeOnlyCommittedChanges() {
        MtDatabase a = open("committed");
        MtDatabase b = open("committed");
        a.startTransaction();
        MtAttribute count = new MtAttribute(a, "count", MtType.INTEGER);
        MtObject o = counter(a, count);
        a.commit();
        // Connection b wraps the same oids in its own objects and makes its own update through
        // them.
        MtObject ob = new MtObject(b, o.getMtOid());
        MtAttribute countB = new MtAttribute(b, count.getMtOid());

        // b's change is not committed when a makes its version, nor when a starts reading the latest.
        b.startTransaction();
        ob.setInteger(countB, 2);
        a.startTransaction();
        // This transaction changes nothing, yet its prefixed commit still makes a version named
        // from "mid".
        String v = a.commit("mid");
        a.startVersionAccess();
        // Latest access reads 1, because b has not committed its 2 yet, and writing is refused.
        assertEquals(1, o.getInteger(count));
        assertThrows(MtException.class, () -> o.setInteger(count, 9));
        a.endVersionAccess();

        b.commit();
        a.startVersionAccess();
        // After b commits, latest access shows 2. The current version is one past v, so b's commit
        // made the next version. Reading v itself still gives 1.
        assertEquals(2, o.getInteger(count));
        assertEquals(a.getCurrentVersion(), a.getVersionFromName(v) + 1);
        a.endVersionAccess();
        a.startVersionAccess(v);
        assertEquals(1, o.getInteger(count));
        a.endVersionAccess();
        a.close();
        b.close();
    }

    @Test
    void commitWithoutPrefixKeepsNoVersion() {
        MtDatabase db = open("noprefix");
        db.startTransaction();
        // A plain commit and commit(null) keep no version. commit(null) returns null, next(3)
        // returns an empty array and skip(2) returns 0.
        db.commit();
        db.startTransaction();
        assertNull(db.commit(null));
        MtVersionIterator it = db.versionIterator();
        assertFalse(it.hasNext());
        assertEquals(0, it.next(3).length);
        assertEquals(0, it.skip(2));
        db.close();
    }

    @Test
    void iteratorSkipCountsOnlyWhatItSkips() {
        MtDatabase db = open("skip");
        String[] names = new String[3];
        for (int i = 0; i < names.length; i++) {
            db.startTransaction();
            names[i] = db.commit("s");
        }
        MtVersionIterator it = db.versionIterator();
        // skip returns how many versions it actually passed: 0 when asked for 0, 2 when asked for
        // 5 with two left, and 0 at the end.
        assertEquals(0, it.skip(0));
        assertEquals(names[0], it.next());
        assertEquals(2, it.skip(5));
        assertFalse(it.hasNext());
        assertEquals(0, it.skip(1));
        db.close();
    }

    @Test
    void unknownOrRemovedNamesAndMisplacedAccessRaise() {
        MtDatabase db = open("errors");
        db.startTransaction();
        String v = db.commit("gone");
        db.removeVersion(v);
        // Starting access to a removed name, removing it again, or looking up a name never made
        // all fail with NOSUCHVERSION. The failed start leaves no version access open.
        for (Runnable r : new Runnable[] {() -> db.startVersionAccess(v), () -> db.removeVersion(v),
                () -> db.getVersionFromName("nosuch1")}) {
            assertEquals(MtException.NOSUCHVERSION, assertThrows(MtException.class, r::run).getErrorCode());
        }
        assertFalse(db.isVersionAccessInProgress());
        // endVersionAccess with nothing open throws. While latest access is open, both
        // startTransaction and a second startVersionAccess throw.
        assertThrows(MtException.class, db::endVersionAccess);
        db.startVersionAccess();
        assertThrows(MtException.class, db::startTransaction);
        assertThrows(MtException.class, () -> db.startVersionAccess());
        db.endVersionAccess();
        db.close();
    }
}
