/*
 * Tests how MtMethod reads a method's source text: its parameters, their types and modes, and its
 * signature in three formats. Each test opens its own named database in a transaction, builds
 * classes and methods through the two helpers, then checks lookup by name and class, including
 * lookup through a superclass. Malformed sources and out-of-range positions must fail with
 * specific MtException codes.
 */
package com.ralrafen.reflect;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import org.junit.jupiter.api.Test;

class MethodTest {

    /**
     * Returns the database already inside a transaction, the state in which the tests below create
     * schema objects.
     */
    private static MtDatabase open(String dbName) {
        MtDatabase db = new MtDatabase(dbName);
        db.open();
        db.startTransaction();
        return db;
    }

    /**
     * Builds a method from its name, static flag and source text, and attaches it to its class.
     * The getters parse the signature out of that source.
     */
    private static MtMethod method(MtDatabase db, MtClass of, String name, boolean isStatic, String source) {
        MtMethod m = new MtMethod(db);
        m.setMtName(name);
        m.setMtStatic(isStatic);
        m.setMtSource(source);
        m.setMtMethodOf(of);
        return m;
    }

    @Test
    void methodAnswersItsParametersAndSignatures() {
        MtDatabase db = open("MethodTest.signatures");
        MtClass account = new MtClass(db, "Account");
        method(db, account, "deposit", false,
            "deposit(amount INTEGER, OUT note STRING, INOUT tags INTEGER_LIST) RETURNS BOOLEAN\n{ return true; }");

        // Position 0 is the return value and the parameters are 1 to 3, so name(2) is "note",
        // type(0) is the BOOLEAN return, and the modes read 0 for the return, then 1, 2, 3 for IN
        // (the default), OUT and INOUT.
        MtMethod m = MtMethod.get(db, "deposit", account);
        assertEquals(3, m.getNumberOfParameters());
        assertEquals("note", m.getParameterName(2));
        assertEquals(MtType.STRING, m.getParameterType(2).basicType);
        assertEquals(MtType.BOOLEAN, m.getParameterType(0).basicType);
        assertArrayEquals(new int[] {0, 1, 2, 3},
            new int[] {m.getParameterMode(0), m.getParameterMode(1), m.getParameterMode(2), m.getParameterMode(3)});
        // MIN keeps only the parameter types and shows INTEGER_LIST as LIST(INTEGER). FULL adds
        // the return type, the names and "for" the class, but drops OUT and INOUT. EXECUTE turns
        // each parameter into a placeholder, quotes the string one and expands the list one.
        assertEquals("deposit(INTEGER, STRING, LIST(INTEGER))", m.signatureToString(MtMethod.SIGNATURE_FORMAT_MIN));
        assertEquals("BOOLEAN deposit(amount INTEGER, note STRING, tags LIST(INTEGER)) for Account",
            m.signatureToString(MtMethod.SIGNATURE_FORMAT_FULL));
        assertEquals("deposit(<amount INTEGER>, '<note STRING>', LIST(INTEGER)(<tags [,..]>))",
            m.signatureToString(MtMethod.SIGNATURE_FORMAT_EXECUTE));
        db.close();
    }

    @Test
    void inheritedStaticMethodWithAnObjectTypedParameter() {
        MtDatabase db = open("MethodTest.inherited");
        // Person lives in namespace bank, so the parameter type prints as bank.Person.
        new MtClass(db, "Person", MtNamespace.create(db, "bank"), null, null);
        MtClass account = new MtClass(db, "Account");
        MtClass savings = new MtClass(db, "Savings");
        savings.setMtSuperclasses(new MtClass[] {account});
        MtMethod open = method(db, account, "open", true, "open(owner bank.Person) RETURNS Account");
        MtMethod close = method(db, savings, "close", false, "close() RETURNS INTEGER");

        // Looking up open on Savings finds the method Account defines.
        MtMethod m = MtMethod.get(db, "open", savings);
        assertEquals(open, m);
        // A static method gets a STATIC prefix, and "for" names the defining class Account, not
        // the Savings it was found through.
        assertEquals("STATIC Account open(owner bank.Person) for Account", m.signatureToString(MtMethod.SIGNATURE_FORMAT_FULL));
        // For a static method, EXECUTE format prefixes the call with its class.
        assertEquals("Account::open(<owner bank.Person>)", m.signatureToString(MtMethod.SIGNATURE_FORMAT_EXECUTE));
        assertEquals("close()", close.signatureToString(MtMethod.SIGNATURE_FORMAT_MIN));
        // The subclass's own close comes before the inherited open.
        assertArrayEquals(new MtMethod[] {close, open}, savings.getAllMtMethods());
        // Lookup climbs to superclasses only, never down to subclasses.
        assertNull(MtMethod.get(db, "close", account));
        db.close();
    }

    @Test
    void badPositionsAndSourcesAreRefused() {
        MtDatabase db = open("MethodTest.errors");
        MtClass account = new MtClass(db, "Account");
        MtMethod m = method(db, account, "deposit", false, "deposit(amount INTEGER) RETURNS BOOLEAN");

        // A one-parameter method accepts positions 0 and 1 only, so 2 and -1 both fail.
        assertEquals(MtException.ARG_OUTOFBOUND, assertThrows(MtException.class, () -> m.getParameterType(2)).getErrorCode());
        assertEquals(MtException.ARG_OUTOFBOUND, assertThrows(MtException.class, () -> m.getParameterName(-1)).getErrorCode());
        // Setting a bad source does not fail; the error comes when the signature is first parsed,
        // here one without parentheses.
        m.setMtSource("deposit amount INTEGER");
        assertEquals(MtException.INVALID_SIGNATURE, assertThrows(MtException.class, m::getNumberOfParameters).getErrorCode());
        // An unknown type name is also an invalid signature.
        m.setMtSource("deposit(amount MONEY) RETURNS BOOLEAN");
        assertEquals(MtException.INVALID_SIGNATURE, assertThrows(MtException.class, m::getNumberOfParameters).getErrorCode());
        db.close();
    }
}
