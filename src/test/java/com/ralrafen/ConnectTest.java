/*
 * Tests the connection side of MtDatabase: how connect strings and host defaults appear in
 * toString, and the move from INITED to CONNECTED and back. It also checks options and namespaces
 * set on an open connection, and the version numbers. The second test counts schema versions
 * across two connections to one database and wraps each schema or object change in its own
 * transaction. The last test rejects connect strings that lack a database name.
 */
package com.ralrafen;

import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ConnectTest {

    @Test
    void opensAndClosesAConnection() {
        // The one-argument constructor takes "database@host", and toString returns it unchanged. A
        // new instance is INITED and has no connection yet.
        MtDatabase db = new MtDatabase("ConnectTest_job@somehost");
        assertEquals("ConnectTest_job@somehost", db.toString());
        assertFalse(db.isConnectionOpen());
        assertEquals(MtDatabase.INITED, db.getState());

        db.open();
        assertTrue(db.isConnectionOpen());
        assertEquals(MtDatabase.CONNECTED, db.getState());
        // Kept so the test can check that reopening the same instance gives a different connection
        // id.
        int first = db.getConnectionId();
        db.setOption(MtDatabase.LOCK_WAIT_TIME, 500);
        assertEquals(500, db.getOption(MtDatabase.LOCK_WAIT_TIME));
        db.setSchemaNamespace("app");
        db.setSqlCurrentNamespace("app.sales");
        assertEquals("app", db.getSchemaNamespace());
        assertEquals("app.sales", db.getSqlCurrentNamespace());
        db.close();
        assertFalse(db.isConnectionOpen());
        // A second close on a connection that is already closed is expected to return without
        // throwing.
        db.close();

        db.open("user", "secret");
        assertTrue(db.isConnectionOpen());
        assertNotEquals(first, db.getConnectionId());
        db.close();

        // In the three-argument constructor the host comes first, then the database name, yet
        // toString still writes database@host.
        MtDatabase other = new MtDatabase("otherhost", "ConnectTest_job", new MtCoreObjectFactory());
        assertEquals("ConnectTest_job@otherhost", other.toString());
        other.open();
        assertTrue(other.isConnectionOpen());
        other.close();
        // A null host falls back to localhost.
        assertEquals("ConnectTest_job@localhost", new MtDatabase(null, "ConnectTest_job").toString());

        assertTrue(MtDatabase.getMajorVersion() > 0);
        assertTrue(MtDatabase.getMinorVersion() >= 0 && MtDatabase.getReleaseVersion() >= 0
                && MtDatabase.getPatchVersion() >= 0);
    }

    @Test
    void countsSchemaChangesAndKeepsTheInvalidObject() {
        MtDatabase db = new MtDatabase("ConnectTest_schema");
        // A second connection to the same database shows whether a committed schema change is
        // visible elsewhere.
        MtDatabase other = new MtDatabase("ConnectTest_schema");
        db.open();
        other.open();
        int start = db.getSchemaVersion();
        db.startTransaction();
        MtClass thing = new MtClass(db, "Thing");
        db.commit();
        // Committing one new class raises the schema version by exactly one, and the other
        // connection reports the same number.
        assertEquals(start + 1, db.getSchemaVersion());
        assertEquals(db.getSchemaVersion(), other.getSchemaVersion());
        db.startTransaction();
        new MtClass(db, "Dropped");
        // Rolling back a new class leaves the version at start + 1. Committing an instance of an
        // existing class does not count as a schema change either.
        db.rollback();
        assertEquals(start + 1, db.getSchemaVersion());
        db.startTransaction();
        MtObject made = thing.createInstance();
        db.commit();
        assertEquals(start + 1, db.getSchemaVersion());

        // The invalid oid is nonzero and differs from the oid of a real instance. Here it is read
        // back as an object inside a transaction.
        int invalid = db.getInvalidMtOid();
        assertNotEquals(0, invalid);
        assertNotEquals(made.getMtOid(), invalid);
        db.startTransaction();
        assertEquals(invalid, db.getInvalidMtObject().getMtOid());
        db.commit();
        other.close();
        db.close();
    }

    @Test
    void connectStringNeedsADatabaseName() {
        // "", "@" and "@host" all have nothing before the "@". Each must throw MtException, and
        // the string itself serves as the assertion message.
        for (String bad : new String[] {"", "@", "@host"}) {
            assertThrows(MtException.class, () -> new MtDatabase(bad), bad);
        }
        assertEquals("db@localhost", new MtDatabase("db").toString());
        // A trailing "@" with no host is treated like a plain name and gets localhost.
        assertEquals("db@localhost", new MtDatabase("db@").toString());
        assertEquals("db@host", new MtDatabase("db@host").toString());
    }
}
