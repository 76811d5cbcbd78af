/*
 * Shows how the object factory given to an MtDatabase picks the Java class that upcast,
 * instanceIterator and createInstances return. One connection builds namespace app with Person and
 * its subclass Student using the package factory, then commits. The same oids are then read again
 * through an explicit factory backed by a properties file, and through the core factory. Oids
 * saved from the first connection stay usable after it closes, because they name objects stored in
 * the database.
 */
package com.ralrafen;

import com.ralrafen.fixture.Person;
import com.ralrafen.reflect.MtAttribute;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtNamespace;
import com.ralrafen.reflect.MtObject;
import com.ralrafen.reflect.MtType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ObjectFactoryTest {

    private static final String DB = "ObjectFactoryTest_job";

    @Test
    void factoriesReturnTheMappedJavaClasses(@TempDir Path dir) throws IOException {
        // The package factory maps com.ralrafen.fixture to namespace app, so objects of app.Person
        // come back as the fixture Person.
        MtDatabase db = new MtDatabase(DB, new MtPackageObjectFactory("com.ralrafen.fixture", "app"));
        db.open();
        db.startTransaction();
        MtNamespace app = MtNamespace.create(db, "app");
        MtAttribute age = new MtAttribute(db, "age", MtType.INTEGER);
        MtClass person = new MtClass(db, "Person", app, new MtAttribute[] {age}, null);
        MtClass student = new MtClass(db, "Student", app, null, null);
        // Student has no Java class of its own in the package. The test expects its instance to
        // upcast to Person, its superclass.
        student.setMtSuperclasses(new MtClass[] {person});
        int p = person.createInstance().getMtOid();
        int s = student.createInstance().getMtOid();
        int type = age.getMtAttributeType().getMtOid();
        assertInstanceOf(Person.class, db.upcast(p));
        assertInstanceOf(Person.class, db.upcast(s));
        assertInstanceOf(Person.class, person.instanceIterator(Person.class).next());
        // createInstances with a class argument returns an array of that class, here a Person[] of
        // length 2.
        assertInstanceOf(Person[].class, person.createInstances(2, Person.class));
        assertEquals(person, MtClass.get(db, "app.Person"));
        assertEquals("app.Person", db.mapClass(Person.class.getName()));
        db.commit();
        db.close();

        Path file = dir.resolve("classes.properties");
        // The file maps only Person. Under this factory Student's instance comes back as plain
        // MtObject, while the class object still upcasts to MtClass.
        Files.writeString(file, "com.ralrafen.fixture.Person=app.Person\n");
        MtDatabase explicit = new MtDatabase("localhost", DB, new MtExplicitObjectFactory(file.toString()));
        explicit.open();
        explicit.startTransaction();
        assertInstanceOf(Person.class, explicit.upcast(p));
        assertEquals(MtObject.class, explicit.upcast(s).getClass());
        assertInstanceOf(MtClass.class, explicit.upcast(person.getMtOid()));
        assertEquals(person.getMtOid(), MtClass.get(explicit, "app.Person").getMtOid());
        explicit.commit();
        explicit.close();

        // The core factory maps no user classes, so Person's instance is a plain MtObject. Schema
        // objects still come back as their reflect classes: MtClass, MtAttribute, MtType and
        // MtNamespace.
        MtDatabase core = new MtDatabase("localhost", DB, new MtCoreObjectFactory());
        core.open();
        core.startTransaction();
        assertEquals(MtObject.class, core.upcast(p).getClass());
        assertEquals(MtClass.class, core.upcast(person.getMtOid()).getClass());
        assertEquals(MtAttribute.class, core.upcast(age.getMtOid()).getClass());
        assertEquals(MtType.class, core.upcast(type).getClass());
        assertEquals(MtNamespace.class, core.upcast(app.getMtOid()).getClass());
        // Looking up app.Person by name finds the same oid under every factory.
        assertEquals(person.getMtOid(), MtClass.get(core, "app.Person").getMtOid());
        core.commit();
        core.close();
    }
}
