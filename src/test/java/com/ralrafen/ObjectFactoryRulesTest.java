/*
 * Each factory turns a Java class name into a database class name and back. The tests pin down
 * what each factory does with names outside its mapping. Names of the library's own classes, such
 * as MtClass and MtType, map to their simple names whatever package or file is configured. The
 * MtType part covers basicType, isList and the text that convertToString builds from a type code,
 * a length, a character set and optional list sizes and precision.
 */
package com.ralrafen;

import com.ralrafen.fixture.Person;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtObject;
import com.ralrafen.reflect.MtType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** The name mappings of the object factories and the type names of MtType, without a database. */
class ObjectFactoryRulesTest {

    @Test
    void packageFactoryMapsPackagesToNamespaces() {
        // Spaces around the arguments and trailing dots are ignored. The prefix
        // com.ralrafen.fixture is swapped for the namespace Shop.Model, so
        // com.ralrafen.fixture.Person becomes Shop.Model.Person and back.
        MtPackageObjectFactory f = new MtPackageObjectFactory(" com.ralrafen.fixture. ", "Shop.Model.");
        assertEquals("Shop.Model.Person", f.getDatabaseClass("com.ralrafen.fixture.Person"));
        assertEquals(Person.class, f.getJavaClass("Shop.Model.Person"));
        assertEquals("MtClass", f.getDatabaseClass(MtClass.class.getName()));
        assertEquals(MtClass.class, f.getJavaClass("MtClass"));
        // A Java class outside the mapped package keeps its full name. An unknown name inside the
        // namespace gives null, with no fallback class.
        assertEquals("org.other.Thing", f.getDatabaseClass("org.other.Thing"));
        assertNull(f.getJavaClass("Shop.Model.Missing"));

        // A blank namespace maps the package to the root, so Person carries no prefix in either
        // direction.
        MtPackageObjectFactory root = new MtPackageObjectFactory("com.ralrafen.fixture", "  ");
        assertEquals("Person", root.getDatabaseClass("com.ralrafen.fixture.Person"));
        assertEquals(Person.class, root.getJavaClass("Person"));
        assertEquals(MtClass.class, root.getJavaClass("MtClass"));
    }

    @Test
    void explicitFactoryLeavesUnmappedNames(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("classes.properties");
        Files.writeString(file, "com.ralrafen.fixture.Person=app.Person\ncom.ralrafen.fixture.Missing=app.Missing\n");
        MtExplicitObjectFactory f = new MtExplicitObjectFactory(file.toString());
        assertEquals(Person.class, f.getJavaClass("app.Person"));
        assertEquals("app.Person", f.getDatabaseClass("com.ralrafen.fixture.Person"));
        assertEquals("MtType", f.getDatabaseClass(MtType.class.getName()));
        // Unlike the package factory, this factory falls back to MtObject for a database name it
        // cannot resolve, whether or not the file lists that name.
        assertEquals(MtObject.class, f.getJavaClass("app.Missing"));
        assertEquals(MtObject.class, f.getJavaClass("app.Unknown"));
        // Java names come back unchanged when no mapping applies, and the test expects this even
        // for com.ralrafen.fixture.Missing, which appears in the file.
        assertEquals("com.ralrafen.fixture.Missing", f.getDatabaseClass("com.ralrafen.fixture.Missing"));
        assertEquals("x.Unknown", f.getDatabaseClass("x.Unknown"));
    }

    @Test
    void typesConvertToTheirNames() {
        // basicType removes the list part of a type: INTEGER_LIST gives INTEGER and BYTES gives
        // BYTE. A non-list type such as STRING is returned as is. BYTES counts as a list.
        assertEquals(MtType.INTEGER, MtType.basicType(MtType.INTEGER_LIST));
        assertEquals(MtType.BYTE, MtType.basicType(MtType.BYTES));
        assertEquals(MtType.STRING, MtType.basicType(MtType.STRING));
        assertTrue(MtType.isList(MtType.BYTES) && MtType.isList(MtType.STRING_LIST) && MtType.isList(MtType.NUMERIC_LIST));
        assertFalse(MtType.isList(MtType.INTEGER));

        // The fourth argument holds the list length. A length of 10 is written into the name,
        // while 0 leaves the length out.
        assertEquals("LIST(INTEGER,10)", MtType.convertToString(MtType.INTEGER_LIST, 0, MtType.ASCII, new int[] {10}, null, null));
        assertEquals("LIST(INTEGER)", MtType.convertToString(MtType.INTEGER_LIST, 0, MtType.ASCII, new int[] {0}, null, null));
        // Length and character set choose the form. UTF16 with length 20 gives NVARCHAR(20). UTF8
        // gives VARCHAR plus a CHARACTER SET clause. Length 0 gives STRING with the clause.
        assertEquals("NVARCHAR(20)", MtType.convertToString(MtType.STRING, 20, MtType.UTF16, null, null, null));
        assertEquals("VARCHAR(20) CHARACTER SET UTF8", MtType.convertToString(MtType.STRING, 20, MtType.UTF8, null, null, null));
        assertEquals("STRING CHARACTER SET UTF16", MtType.convertToString(MtType.STRING, 0, MtType.UTF16, null, null, null));
        // Without the fifth argument NUMERIC is written as (19,2). With {10, 3} it becomes
        // NUMERIC(10,3), here inside a list of length 5.
        assertEquals("NUMERIC(19,2)", MtType.convertToString(MtType.NUMERIC, 0, MtType.ASCII, null, null, null));
        assertEquals("LIST(NUMERIC(10,3),5)", MtType.convertToString(MtType.NUMERIC_LIST, 0, MtType.ASCII, new int[] {5}, new int[] {10, 3}, null));
        assertEquals("INTEGER", MtType.convertToString(MtType.INTEGER, 0, MtType.ASCII, null, null, null));
    }
}
