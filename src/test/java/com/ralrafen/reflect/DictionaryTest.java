/*
 * Tests MtEntryPointDictionary on Person's name attribute. It covers case-insensitive and
 * case-sensitive matching, counts, iteration and narrowing to a subclass, plus locking inside a
 * transaction or in version access. It also looks up the schema's name dictionary through
 * lookupMtNameDictionary and mtNameDictionaryIterator. Each test opens its own database through
 * the helper, which leaves a transaction open. lockingNeedsATransaction commits that transaction
 * and switches to version access.
 */
package com.ralrafen.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtObjectIterator;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DictionaryTest {

    /** Opens the database in a transaction with class Person (name), a dictionary on name and the given persons. */
    private static MtEntryPointDictionary open(MtDatabase db, boolean caseSensitive, String... names) {
        db.open();
        db.startTransaction();
        MtAttribute name = new MtAttribute(db, "name", MtType.STRING);
        MtClass person = new MtClass(db, "Person", null, new MtAttribute[] {name}, null);
        for (String n : names) {
            person.createInstance().setString(name, n);
        }
        // The caseSensitive flag is the constructor's fourth argument, and setMtEntryPointOf(name)
        // sets name as the attribute the dictionary looks up.
        MtEntryPointDictionary dictionary = new MtEntryPointDictionary(db, "byName", false, caseSensitive, null);
        dictionary.setMtEntryPointOf(name);
        return dictionary;
    }

    /**
     * Collects the name of each object in the iterator's order, so the results can be compared as
     * lists.
     */
    private static List<String> names(MtDatabase db, MtObjectIterator<MtObject> it) {
        List<String> r = new ArrayList<>();
        while (it.hasNext()) {
            r.add(it.next().getString(MtAttribute.get(db, "name")));
        }
        return r;
    }

    @Test
    void dictionaryFindsObjectsByTheirAttributeValue() {
        MtDatabase db = new MtDatabase("DictionaryTest.lookups");
        MtEntryPointDictionary dictionary = open(db, false, "Ann", "bob", "ANN");

        // Case-insensitive, so "ann" matches Ann and ANN. lookup returns Ann, the iterator gives
        // Ann before ANN, and the mixed-case key "aNn" counts both.
        assertEquals("Ann", dictionary.lookup("ann").getString(MtAttribute.get(db, "name")));
        assertEquals(List.of("Ann", "ANN"), names(db, dictionary.<MtObject>iterator("ann")));
        assertEquals(2, dictionary.getObjectNumber("aNn"));
        // A key with no match makes lookup return null, without throwing.
        assertNull(dictionary.lookup("cid"));
        // Locking the matching objects succeeds while the helper's transaction is open.
        dictionary.lockObjects(0, "ann");

        // the name dictionary finds schema objects by MtName, of the class asked for
        assertEquals(MtClass.get(db, "Person"), MtClass.lookupMtNameDictionary(db, "person"));
        assertEquals(dictionary, MtEntryPointDictionary.lookupMtNameDictionary(db, "byName"));
        // The upper-case "NAME" still finds the name attribute, and exactly one attribute matches.
        MtObjectIterator<MtAttribute> attributes = MtAttribute.mtNameDictionaryIterator(db, "NAME");
        assertEquals(MtAttribute.get(db, "name"), attributes.next());
        assertFalse(attributes.hasNext());
        db.close();
    }

    @Test
    void caseSensitiveDictionaryAndClassFilterNarrowTheMatches() {
        MtDatabase db = new MtDatabase("DictionaryTest.narrow");
        MtEntryPointDictionary dictionary = open(db, true, "Ann", "ANN");
        // Student is a subclass of Person and adds a third object named "Ann".
        MtClass student = new MtClass(db, "Student");
        student.setMtSuperclasses(new MtClass[] {MtClass.get(db, "Person")});
        student.createInstance().setString(MtAttribute.get(db, "name"), "Ann");

        // Case-sensitive, so "Ann" matches the Person Ann and the Student's Ann but not ANN,
        // giving 2. "ann" matches none, and filtering by student leaves 1.
        assertEquals(2, dictionary.getObjectNumber("Ann"));
        assertEquals(0, dictionary.getObjectNumber("ann"));
        assertEquals(1, dictionary.getObjectNumber("Ann", student));
        assertEquals(List.of("Ann"), names(db, dictionary.<MtObject>iterator("Ann", student)));
        // the name dictionary keeps to the class asked for
        assertNull(MtIndex.lookupMtNameDictionary(db, "byName"));
        db.close();
    }

    @Test
    void lockingNeedsATransaction() {
        MtDatabase db = new MtDatabase("DictionaryTest.lock");
        MtEntryPointDictionary dictionary = open(db, false, "Ann");
        // Commits the helper's transaction and reads the latest state instead. Counting still
        // works there, but lockObjects raises NOTRANS.
        db.commit();
        db.startVersionAccess();

        assertEquals(1, dictionary.getObjectNumber("ann"));
        MtException e = assertThrows(MtException.class, () -> dictionary.lockObjects(0, "ann"));
        assertEquals(MtException.NOTRANS, e.getErrorCode());
        db.close();
    }
}
