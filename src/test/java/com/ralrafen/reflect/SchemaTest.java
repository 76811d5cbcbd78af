/*
 * Tests defining a schema: namespaces, attributes with types and defaults, classes with
 * superclasses, and relationships with named or automatic inverses. It then looks each one up by
 * name, with and without a class. Each test opens its own database in a transaction. The others
 * check that deepRemove takes a class's own members but keeps shared ones, and that a missing
 * class fails with NOSUCHCLASS.
 */
package com.ralrafen.reflect;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.MtPackageObjectFactory;
import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class SchemaTest {

    private static MtDatabase open(String name) {
        MtDatabase db = new MtDatabase("SchemaTest_" + name);
        db.open();
        db.startTransaction();
        return db;
    }

    @Test
    void definesAndLooksUpASchema() {
        MtDatabase db = open("job");
        // Creating "a.b" also creates its parent "a", and creating it again returns the existing
        // namespace.
        MtNamespace ns = MtNamespace.create(db, "a.b");
        assertEquals("a.b", ns.getMtFullName());
        assertEquals(ns, MtNamespace.create(db, "a.b"));
        assertEquals(ns, MtNamespace.get(db, "a.b"));
        assertEquals("a", ns.getMtNamespaceOf().getMtFullName());

        MtAttribute name = new MtAttribute(db, "name", MtType.STRING);
        MtAttribute age = new MtAttribute(db, "age", MtType.INTEGER, 18);
        MtClass party = new MtClass(db, "Party", ns, new MtAttribute[] {name}, null);
        MtClass company = new MtClass(db, "Company", ns, null, null);
        // employer goes from Person to Company, and its inverse employees goes from Company to
        // Party. Company adds that inverse below, which is how MtRelationship.get finds employees
        // on company.
        MtRelationship employer = new MtRelationship(db, "employer", company, new int[] {0, 1},
                "employees", party, new int[] {0, -1});
        // friend names no inverse, so an automatic one is created.
        MtRelationship friend = new MtRelationship(db, "friend", party, new int[] {0, -1});
        MtClass person = new MtClass(db, "Person", ns, new MtAttribute[] {age},
                new MtRelationship[] {employer, friend});
        person.setMtSuperclasses(new MtClass[] {party});
        company.addMtRelationship(employer.getMtInverseRelationship());

        assertEquals("a.b.Person", person.getMtFullName());
        assertEquals(person, MtClass.get(db, "a.b.Person"));
        // A class in a namespace is found only by its full name.
        assertNull(MtClass.get(db, "Person"));
        assertEquals(age, MtAttribute.get(db, "age"));
        // With a class given, lookup also finds name, which Person inherits from Party.
        assertEquals(name, MtAttribute.get(db, "name", person));
        assertEquals(18, age.getMtDefaultValue());
        assertEquals("INTEGER", age.getMtAttributeType().toString());
        MtType sized = name.getMtAttributeType();
        // A STRING with a maximum size prints as VARCHAR(20).
        sized.setMtMaxSize(20);
        assertEquals("VARCHAR(20)", sized.toString());

        MtRelationship employees = MtRelationship.get(db, "employees", company);
        assertEquals(employees, employer.getMtInverseRelationship());
        assertEquals(employer, employees.getMtInverseRelationship());
        assertEquals(employer, MtRelationship.get(db, "employer"));
        MtRelationship inverse = friend.getMtInverseRelationship();
        // The automatic inverse is named after the relationship and the class it was added to, and
        // it points back to Person.
        assertEquals("Inverse_of_friend_from_Person", inverse.getMtName());
        assertTrue(inverse.getMtAutomatic());
        assertArrayEquals(new MtClass[] {person}, inverse.getMtSuccessors());

        // The getAll methods include members inherited from Party.
        assertEquals(Set.of(age, name), MtDatabase.toSet(person.getAllMtAttributes()));
        assertEquals(Set.of(employer, friend), MtDatabase.toSet(person.getAllMtRelationships()));
        assertArrayEquals(new MtClass[] {party}, person.getAllMtSuperclasses());
        assertArrayEquals(new MtClass[] {person}, party.getAllMtSubclasses());
        db.commit();
        db.close();
    }

    @Test
    void deepRemoveTakesOwnMembersOnly() {
        MtDatabase db = open("remove");
        MtAttribute shared = new MtAttribute(db, "shared", MtType.STRING);
        MtAttribute own = new MtAttribute(db, "own", MtType.INTEGER);
        new MtClass(db, "Keeper", null, new MtAttribute[] {shared}, null);
        MtClass temp = new MtClass(db, "Temp", null, new MtAttribute[] {shared, own},
                new MtRelationship[] {new MtRelationship(db, "link", null, null)});
        // Counts types beforehand, because deepRemove must take away exactly one.
        long types = MtType.getInstanceNumber(db);

        // Temp's own attribute, its relationship and the relationship's automatic inverse all go,
        // while shared stays because Keeper also uses it.
        temp.deepRemove();
        assertNull(MtClass.get(db, "Temp"));
        assertNull(MtAttribute.get(db, "own"));
        assertNull(MtRelationship.get(db, "link"));
        assertNull(MtRelationship.get(db, "Inverse_of_link_from_Temp"));
        assertEquals(types - 1, MtType.getInstanceNumber(db));
        assertEquals(shared, MtAttribute.get(db, "shared"));
        db.commit();
        db.close();
    }

    @Test
    void loadersFailForAMissingClass() {
        MtDatabase db = open("missing");
        assertEquals(MtException.NOSUCHCLASS, assertThrows(MtException.class,
                () -> new MtClass.Loader("app.Missing").load(db)).getErrorCode());
        db.commit();
        db.close();

        // Reopens the same database name after close, now with a package object factory. Creating
        // an attribute through it fails with NOSUCHCLASS, and the transaction is rolled back.
        MtDatabase mapped = new MtDatabase("SchemaTest_missing",
                new MtPackageObjectFactory("com.ralrafen.reflect", "gone"));
        mapped.open();
        mapped.startTransaction();
        assertEquals(MtException.NOSUCHCLASS, assertThrows(MtException.class,
                () -> new MtAttribute(mapped, "x")).getErrorCode());
        mapped.rollback();
        mapped.close();
    }
}
