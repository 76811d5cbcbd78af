/*
 * Tests MtIndex on Person keyed by age, then name. It covers exact lookups on a full or partial
 * key, ranges through iterator, and counts of objects and entries. It also covers descending
 * criteria, reverse iteration and restriction to a subclass. The helpers create the database and
 * leave a transaction open. They build the index after the objects exist, then read names back so
 * results compare as lists in index order.
 */
package com.ralrafen.reflect;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtObjectIterator;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IndexTest {

    /** Opens the database in a transaction with class Person (name, age) and the given persons. */
    private static MtDatabase open(String dbName, Object... nameAge) {
        MtDatabase db = new MtDatabase(dbName);
        db.open();
        db.startTransaction();
        MtClass person = new MtClass(db, "Person", null,
            new MtAttribute[] {new MtAttribute(db, "name", MtType.STRING), new MtAttribute(db, "age", MtType.INTEGER)}, null);
        // nameAge alternates names and ages, so it needs an even length, with a String at each
        // even index and an Integer after it. Otherwise the casts or the i + 1 index fail.
        for (int i = 0; i < nameAge.length; i += 2) {
            person(db, person, (String) nameAge[i], (Integer) nameAge[i + 1]);
        }
        return db;
    }

    /**
     * Looks the attributes up by name, so any class that has name and age works, including Other,
     * which is not a Person.
     */
    private static MtObject person(MtDatabase db, MtClass cls, String name, int age) {
        MtObject p = cls.createInstance();
        p.setValue(MtAttribute.get(db, "name"), name);
        p.setValue(MtAttribute.get(db, "age"), age);
        return p;
    }

    /** An index on the classes, by age then name, with the given orders (null: default). */
    private static MtIndex index(MtDatabase db, MtClass[] classes, int[] order) {
        MtIndex index = new MtIndex(db, "byAge");
        index.setMtCriteria(new MtAttribute[] {MtAttribute.get(db, "age"), MtAttribute.get(db, "name")});
        index.setMtClasses(classes);
        // Without an order the criteria sort ascending, as the results of the first test show.
        if (order != null) {
            index.setMtCriteriaOrder(order);
        }
        return index;
    }

    private static List<String> names(MtDatabase db, MtObjectIterator<MtObject> it) {
        List<String> r = new ArrayList<>();
        while (it.hasNext()) {
            r.add(it.next().getString(MtAttribute.get(db, "name")));
        }
        return r;
    }

    /**
     * Array form, for the results of lookupObjects.
     */
    private static List<String> names(MtDatabase db, MtObject[] objects) {
        List<String> r = new ArrayList<>();
        for (MtObject o : objects) {
            r.add(o.getString(MtAttribute.get(db, "name")));
        }
        return r;
    }

    @Test
    void indexAnswersLookupsRangesAndCounts() {
        MtDatabase db = open("IndexTest.lookups", "cid", 30, "bob", 20, "ann", 30, "dan", 40);
        MtIndex index = index(db, new MtClass[] {MtClass.get(db, "Person")}, null);

        // The data is cid 30, bob 20, ann 30 and dan 40. lookup(30) matches on age alone and
        // returns the first entry by name, ann. lookupObjects(30) gives ann then cid, and the full
        // key {30, "cid"} gives cid only.
        assertEquals("ann", index.lookup(30).getString(MtAttribute.get(db, "name")));
        assertEquals(List.of("ann", "cid"), names(db, index.lookupObjects(30)));
        assertEquals(List.of("cid"), names(db, index.lookupObjects(new Object[] {30, "cid"})));
        // iterator(20, 30) includes both bounds: bob at 20, then ann and cid at 30. dan at 40
        // falls outside.
        assertEquals(List.of("bob", "ann", "cid"), names(db, index.<MtObject>iterator(20, 30)));
        // getObjectNumber counts the matches for a key prefix, 2 at age 30. getIndexEntriesNumber
        // counts all four entries. An age with no entry gives null.
        assertEquals(2, index.getObjectNumber(new Object[] {30}));
        assertEquals(4, index.getIndexEntriesNumber());
        assertNull(index.lookup(35));
        db.close();
    }

    @Test
    void descendingCriteriaAndReverseDirectionOrderTheRange() {
        MtDatabase db = open("IndexTest.order", "cid", 30, "bob", 20, "ann", 30, "dan", 40);
        // age descending, name ascending: the range runs from the higher age to the lower
        MtIndex index = index(db, new MtClass[] {MtClass.get(db, "Person")}, new int[] {MtIndex.DESCEND, MtIndex.ASCEND});

        // With age descending, the range from 40 to 30 gives dan first, then ann and cid, whose
        // names still sort ascending.
        assertEquals(List.of("dan", "ann", "cid"), names(db, index.<MtObject>iterator(40, 30)));
        // REVERSE walks the same range backwards: cid, ann, dan.
        assertEquals(List.of("cid", "ann", "dan"),
            names(db, index.<MtObject>iterator(40, 30, null, MtIndex.REVERSE, 0)));
        // With age descending, the start 30 comes after the end 40, so the range is empty.
        assertEquals(List.of(), names(db, index.<MtObject>iterator(30, 40)));
        db.close();
    }

    @Test
    void indexCoversSubclassesAndFiltersByTheGivenClass() {
        MtDatabase db = open("IndexTest.classes", "ann", 30);
        MtClass person = MtClass.get(db, "Person");
        // Student is a subclass of Person. Other has the same two attributes but is not related to
        // Person.
        MtClass student = new MtClass(db, "Student");
        student.setMtSuperclasses(new MtClass[] {person});
        MtClass other = new MtClass(db, "Other", null, new MtAttribute[] {MtAttribute.get(db, "age"), MtAttribute.get(db, "name")}, null);
        person(db, student, "sue", 30);
        person(db, other, "oli", 30);
        // The index covers only Person and its subclass, so ann and sue are in it and oli is not.
        // That gives two entries.
        MtIndex index = index(db, new MtClass[] {person}, null);

        assertEquals(List.of("ann", "sue"), names(db, index.lookupObjects(30)));
        // Passing student keeps only sue, whether by lookup, by count or through a DIRECT iterator
        // over the range 30 to 30.
        assertEquals(List.of("sue"), names(db, index.lookupObjects(30, student)));
        assertEquals(1, index.getObjectNumber(new Object[] {30}, student));
        assertEquals(List.of("sue"), names(db, index.<MtObject>iterator(30, 30, student, MtIndex.DIRECT, 0)));
        assertEquals(2, index.getIndexEntriesNumber());
        // Other is not covered by the index, so filtering by it gives an empty array rather than
        // null.
        assertArrayEquals(new MtObject[0], index.lookupObjects(30, other));
        db.close();
    }
}
