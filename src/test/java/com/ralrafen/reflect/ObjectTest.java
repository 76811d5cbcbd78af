/*
 * Tests MtObject: reading and writing attribute values, linking objects through a relationship and
 * its inverse, counting and iterating instances, and caching schema objects across transactions.
 * Each test first calls define with its own name, which opens a fresh database and fills the
 * shared fields with the Item class, its attributes, its parts/partOf relationship pair and the
 * subclass Special. Each test ends by committing and closing.
 */
package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtObjectIterator;
import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class ObjectTest {

    private MtDatabase db;
    /**
     * One attribute for each basic type. count has the default value 7, and anything has no type,
     * so it takes values of any type.
     */
    private MtAttribute title, count, flag, codes, data, anything;
    private MtRelationship parts, partOf;
    private MtClass item, special;

    /** Opens a database of its own and defines Item and its subclass Special, in a transaction. */
    private void define(String name) {
        db = new MtDatabase("ObjectTest_" + name);
        db.open();
        db.startTransaction();
        title = new MtAttribute(db, "title", MtType.STRING);
        count = new MtAttribute(db, "count", MtType.INTEGER, 7);
        flag = new MtAttribute(db, "flag", MtType.BOOLEAN);
        codes = new MtAttribute(db, "codes", MtType.INTEGER_LIST);
        data = new MtAttribute(db, "data", MtType.BYTES);
        anything = new MtAttribute(db, "anything");
        item = new MtClass(db, "Item", null, new MtAttribute[] {title, count, flag, codes, data, anything}, null);
        // parts and its named inverse partOf both go from Item to Item, so linking a to b through
        // one also links b to a through the other.
        parts = new MtRelationship(db, "parts", item, null, "partOf", item, null);
        partOf = parts.getMtInverseRelationship();
        item.setMtRelationships(new MtRelationship[] {parts, partOf});
        special = new MtClass(db, "Special", null, null, null);
        // Special inherits from Item, so its instances count among Item's instances.
        special.setMtSuperclasses(new MtClass[] {item});
    }

    @Test
    void storesValues() {
        define("values");
        MtObject o = item.createInstance();
        o.setString(title, "box");
        assertEquals("box", o.getString(title));
        assertEquals(7, o.getInteger(count));
        // count is at its default until set, and it goes back to 7 after removeValue.
        assertTrue(o.isDefaultValue(count));
        o.setInteger(count, 3);
        assertEquals(3, o.getInteger(count));
        assertFalse(o.isDefaultValue(count));
        o.removeValue(count);
        assertEquals(7, o.getInteger(count));
        o.setBoolean(flag, true);
        assertTrue(o.getBoolean(flag));

        o.setIntegers(codes, new int[] {1, 2, 3, 4});
        int[] two = new int[2];
        // Reads 2 elements starting at index 1 of {1, 2, 3, 4} into the buffer, giving {2, 3}, and
        // returns the number read.
        assertEquals(2, o.getIntegersElements(codes, two, 2, 1));
        assertArrayEquals(new int[] {2, 3}, two);
        // Writing one element at index 4, just past the end, appends it. With the last argument
        // true, writing at index 1 also cuts the rest, so {1, 2, 3, 4, 9} becomes {1, 8}.
        o.setIntegersElements(codes, new int[] {9}, 1, 4, false);
        assertArrayEquals(new int[] {1, 2, 3, 4, 9}, o.getIntegers(codes));
        o.setIntegersElements(codes, new int[] {8}, 1, 1, true);
        assertArrayEquals(new int[] {1, 8}, o.getIntegers(codes));
        assertEquals(2, o.getListSize(codes));

        o.setBytes(data, new byte[] {1, 2, 3});
        byte[] one = new byte[1];
        // Reads 1 byte at index 2 of {1, 2, 3}, which is 3.
        assertEquals(1, o.getBytesElements(data, one, 1, 2));
        assertArrayEquals(new byte[] {3}, one);
        // Without truncation, two bytes written at index 1 overwrite 2 and 3, giving {1, 5, 6}.
        o.setBytesElements(data, new byte[] {5, 6}, 2, 1, false);
        assertArrayEquals(new byte[] {1, 5, 6}, o.getBytes(data));

        o.setValue(anything, 2.5);
        assertEquals(2.5, o.getValue(anything));
        o.setValue(anything, "text");
        assertEquals("text", o.getValue(anything));
        assertFalse(o.isNull(title));
        // Setting null through setValue makes the attribute null.
        o.setValue(title, null);
        assertTrue(o.isNull(title));
        // A string cannot go into the INTEGER attribute count.
        assertEquals(MtException.TYPEMISMATCH,
                assertThrows(MtException.class, () -> o.setValue(count, "three")).getErrorCode());
        db.commit();
        db.close();
    }

    @Test
    void linksSuccessorsBothWays() {
        define("successors");
        MtObject[] o = item.createInstances(4);
        MtObject a = o[0], b = o[1], c = o[2], d = o[3];
        // Setting parts on a also sets partOf on b.
        a.setSuccessor(parts, b);
        assertEquals(b, a.getSuccessor(parts));
        assertEquals(a, b.getSuccessor(partOf));
        a.appendSuccessor(parts, c);
        // Prepend puts d before b, and the append above put c after it.
        a.prependSuccessor(parts, d);
        assertArrayEquals(new MtObject[] {d, b, c}, (MtObject[]) a.getSuccessors(parts, MtObject.class));
        // Removing b from a's parts also empties b's partOf.
        a.removeSuccessor(parts, b);
        assertEquals(2, a.getSuccessorSize(parts));
        assertEquals(0, b.getSuccessorSize(partOf));
        assertEquals(Set.of(c, d), MtDatabase.toSet(a.successorIterator(parts, MtObject.class)));
        // Clearing one side unlinks the other side too, so c loses its partOf.
        a.clearSuccessors(parts);
        assertEquals(0, a.getSuccessorSize(parts));
        assertEquals(0, c.getSuccessorSize(partOf));
        a.setSuccessors(parts, new MtObject[] {b, c});
        // Removing object c also drops it from a's successor list.
        c.remove();
        assertArrayEquals(new MtObject[] {b}, (MtObject[]) a.getSuccessors(parts, MtObject.class));
        db.commit();
        db.close();
    }

    @Test
    void readsTheAutomaticInverse() {
        define("automatic");
        MtClass box = new MtClass(db, "Box");
        // No inverse is named, so one marked automatic is created for neighbor.
        MtRelationship neighbor = new MtRelationship(db, "neighbor", box, null);
        box.addMtRelationship(neighbor);
        MtRelationship inverse = neighbor.getMtInverseRelationship();
        assertTrue(inverse.getMtAutomatic());
        MtObject[] o = box.createInstances(3);
        MtObject a = o[0], b = o[1], c = o[2];
        a.setSuccessor(neighbor, b);
        assertEquals(a, b.getSuccessor(inverse));
        // b now has two objects pointing at it through neighbor, and the inverse lists both, a
        // before c.
        c.appendSuccessor(neighbor, b);
        assertArrayEquals(new MtObject[] {a, c}, (MtObject[]) b.getSuccessors(inverse, MtObject.class));
        a.removeSuccessor(neighbor, b);
        assertEquals(Set.of(c), MtDatabase.toSet(b.successorIterator(inverse, MtObject.class)));
        c.clearSuccessors(neighbor);
        assertEquals(0, b.getSuccessorSize(inverse));
        // The automatic inverse belongs to Box, so an Item instance cannot use it.
        assertEquals(MtException.NOSUCHCLASSREL,
                assertThrows(MtException.class, () -> item.createInstance().getSuccessor(inverse)).getErrorCode());
        db.commit();
        db.close();
    }

    @Test
    void countsIteratesAndRemovesInstances() {
        define("instances");
        MtObject[] own = item.createInstances(3);
        MtObject sub = special.createInstance();
        // getInstanceNumber counts the Special instance too (3 + 1), while getOwnInstanceNumber
        // counts Item's own 3.
        assertEquals(4, item.getInstanceNumber());
        assertEquals(3, item.getOwnInstanceNumber());

        MtObjectIterator<MtObject> it = item.ownInstanceIterator();
        // next(2) takes own[0] and own[1]. skip(5) finds only own[2] left and returns 1, the
        // number actually skipped.
        assertArrayEquals(new MtObject[] {own[0], own[1]}, it.next(2));
        assertEquals(1, it.skip(5));
        assertFalse(it.hasNext());
        // instanceIterator yields Item's own instances and then the subclass instance: own[0], two
        // skipped, then sub.
        it = item.instanceIterator();
        assertEquals(own[0], it.next());
        assertEquals(2, it.skip(2));
        assertEquals(sub, it.next());
        assertFalse(it.hasNext());

        // An MtObject made from own[2]'s oid equals own[2], so the set keeps two elements, which
        // the assertion expects as own[0] then own[2].
        MtObject copy = new MtObject(db, own[2].getMtOid());
        assertArrayEquals(new MtObject[] {own[0], own[2]}, MtDatabase.toSet(new MtObject[] {own[2], own[0], copy}).toArray());
        int[] oids = {own[0].getMtOid(), sub.getMtOid()};
        db.load(oids);
        db.unload(oids);
        int spare = db.numPreallocated();
        // preallocate returns the 5 it added to the spare count.
        assertEquals(5, db.preallocate(5));
        assertEquals(spare + 5, db.numPreallocated());

        // remove and deepRemove each take one instance, leaving 2 of 4. removeAllInstances on Item
        // also removes Special's instance.
        own[0].remove();
        own[1].deepRemove();
        assertEquals(2, item.getInstanceNumber());
        item.removeAllInstances();
        assertEquals(0, item.getInstanceNumber());
        assertEquals(0, special.getInstanceNumber());
        db.commit();
        db.close();
    }

    @Test
    void cachesSchemaObjectsUpToTheBoundary() {
        define("cache");
        // Within a transaction and across a commit, the same cached object comes back until
        // clearCachedObject, after which a new but equal one is built.
        MtClass first = MtClass.getClass(db);
        assertSame(first, MtClass.getClass(db));
        db.commit();
        db.startTransaction();
        assertSame(first, MtClass.getClass(db));
        db.clearCachedObject();
        MtClass second = MtClass.getClass(db);
        assertNotSame(first, second);
        assertEquals(first, second);

        // With TIME_BOUND, a commit drops the cache, so the next transaction builds a new object
        // that then stays cached. With NO_CACHE, every call builds a new one.
        db.setClearCacheBoundary(MtDatabase.TIME_BOUND);
        db.commit();
        db.startTransaction();
        MtClass third = MtClass.getClass(db);
        assertNotSame(second, third);
        assertSame(third, MtClass.getClass(db));
        db.setClearCacheBoundary(MtDatabase.NO_CACHE);
        assertNotSame(MtClass.getClass(db), MtClass.getClass(db));
        db.commit();
        db.close();
    }
}
