package com.ralrafen;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ConnectTest {

    @Test
    void opensAndClosesAConnection() {
        MtDatabase db = new MtDatabase("ConnectTest_job@somehost");
        assertEquals("ConnectTest_job@somehost", db.toString());
        assertFalse(db.isConnectionOpen());
        assertEquals(MtDatabase.INITED, db.getState());

        db.open();
        assertTrue(db.isConnectionOpen());
        assertEquals(MtDatabase.CONNECTED, db.getState());
        int first = db.getConnectionId();
        db.setOption(MtDatabase.LOCK_WAIT_TIME, 500);
        assertEquals(500, db.getOption(MtDatabase.LOCK_WAIT_TIME));
        db.setSchemaNamespace("app");
        db.setSqlCurrentNamespace("app.sales");
        assertEquals("app", db.getSchemaNamespace());
        assertEquals("app.sales", db.getSqlCurrentNamespace());
        db.close();
        assertFalse(db.isConnectionOpen());
        db.close();

        db.open("user", "secret");
        assertTrue(db.isConnectionOpen());
        assertNotEquals(first, db.getConnectionId());
        db.close();

        MtDatabase other = new MtDatabase("otherhost", "ConnectTest_job", new MtCoreObjectFactory());
        assertEquals("ConnectTest_job@otherhost", other.toString());
        other.open();
        assertTrue(other.isConnectionOpen());
        other.close();
        assertEquals("ConnectTest_job@localhost", new MtDatabase(null, "ConnectTest_job").toString());

        assertTrue(MtDatabase.getMajorVersion() > 0);
        assertTrue(MtDatabase.getMinorVersion() >= 0 && MtDatabase.getReleaseVersion() >= 0
                && MtDatabase.getPatchVersion() >= 0);
    }

    @Test
    void connectStringNeedsADatabaseName() {
        for (String bad : new String[] {"", "@", "@host"}) {
            assertThrows(MtException.class, () -> new MtDatabase(bad), bad);
        }
        assertEquals("db@localhost", new MtDatabase("db").toString());
        assertEquals("db@localhost", new MtDatabase("db@").toString());
        assertEquals("db@host", new MtDatabase("db@host").toString());
    }
}
