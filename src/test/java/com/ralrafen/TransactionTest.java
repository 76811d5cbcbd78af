/*
 * Tests transaction control on MtDatabase. It checks state and id while a transaction runs, and
 * that commit keeps changes while rollback discards both value updates and new instances. It also
 * checks that a prefixed commit returns a name starting with the prefix. Reading or writing an
 * attribute after commit fails with NOTRANORVERSION.
 */
package com.ralrafen;

import com.ralrafen.reflect.MtAttribute;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtObject;
import com.ralrafen.reflect.MtType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TransactionTest {

    private static MtDatabase open(String name) {
        MtDatabase db = new MtDatabase("TransactionTest_" + name);
        db.open();
        return db;
    }

    @Test
    void commitKeepsAndRollbackDrops() {
        MtDatabase db = open("job");
        db.startTransaction();
        assertTrue(db.isTransactionInProgress());
        assertEquals(MtDatabase.TRANSACTION, db.getState());
        int first = db.getTransactionId();
        MtAttribute balance = new MtAttribute(db, "balance", MtType.INTEGER);
        MtClass account = new MtClass(db, "Account", null, new MtAttribute[] {balance}, null);
        MtObject kept = account.createInstance();
        // The committed value 10 is the baseline that the rolled-back transaction must leave in
        // place.
        kept.setInteger(balance, 10);
        db.commit();
        assertFalse(db.isTransactionInProgress());
        assertEquals(MtDatabase.CONNECTED, db.getState());

        // A new transaction gets a new id, and this one runs at the highest priority.
        db.startTransaction(MtDatabase.MAX_TRAN_PRIORITY);
        assertNotEquals(first, db.getTransactionId());
        kept.setInteger(balance, 20);
        account.createInstance();
        // Discards both the update to 20 and the second instance, so the next transaction still
        // sees 10 and exactly one Account.
        db.rollback();
        assertFalse(db.isTransactionInProgress());

        db.startTransaction();
        assertEquals(10, kept.getInteger(balance));
        assertEquals(1, account.getInstanceNumber());
        String name = db.commit("tx");
        assertNotNull(name);
        assertTrue(name.startsWith("tx"), name);
        db.close();
    }

    @Test
    void readAndWriteNeedATransaction() {
        MtDatabase db = open("none");
        db.startTransaction();
        MtAttribute balance = new MtAttribute(db, "balance", MtType.INTEGER);
        MtObject o = new MtClass(db, "Account", null, new MtAttribute[] {balance}, null).createInstance();
        o.setInteger(balance, 1);
        db.commit();
        // After commit no transaction or version access is open, so both get and set on the object
        // raise NOTRANORVERSION.
        assertEquals(MtException.NOTRANORVERSION,
                assertThrows(MtException.class, () -> o.getInteger(balance)).getErrorCode());
        assertEquals(MtException.NOTRANORVERSION,
                assertThrows(MtException.class, () -> o.setInteger(balance, 2)).getErrorCode());
        db.close();
    }
}
