/*
 * Tests the JDBC side of MtDatabase: SQL statements run through a Statement read and write the
 * instances of classes as table rows. The open helper gives each test a database in a transaction
 * with a class Person(name, age). The tests cover inserts and queries with result metadata, error
 * codes carried by MtSQLException, subclass instances counted as rows of the superclass, WHERE
 * conditions joined by AND, and a column label absent from the result.
 */
package com.ralrafen.sql;

import com.ralrafen.MtDatabase;
import com.ralrafen.MtException;
import com.ralrafen.reflect.MtAttribute;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtNamespace;
import com.ralrafen.reflect.MtType;
import org.junit.jupiter.api.Test;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JdbcTest {

    /** Opens the database in a transaction with a class Person (name, age). */
    private static MtDatabase open(String name) {
        MtDatabase db = new MtDatabase(name);
        db.open();
        db.startTransaction();
        new MtClass(db, "Person", null, new MtAttribute[] {new MtAttribute(db, "name", MtType.STRING),
            new MtAttribute(db, "age", MtType.INTEGER)}, null);
        return db;
    }

    /**
     * Collects the name column of every remaining row, which uses up the result set.
     */
    private static List<String> names(ResultSet rs) throws SQLException {
        List<String> names = new ArrayList<>();
        while (rs.next()) {
            names.add(rs.getString("name"));
        }
        return names;
    }

    @Test
    void insertsAndQueriesRows() throws SQLException {
        MtDatabase db = open("jdbc_job");
        Statement st = db.createStatement();
        // Each INSERT reports one row changed.
        assertEquals(1, st.executeUpdate("INSERT INTO Person (name, age) VALUES ('Ann', 41)"));
        assertEquals(1, st.executeUpdate("INSERT INTO Person (name, age) VALUES ('Bob', 17)"));
        // Only Ann passes age >= 18.
        ResultSet rs = st.executeQuery("SELECT name, age FROM Person WHERE age >= 18");
        ResultSetMetaData md = rs.getMetaData();
        assertEquals(2, md.getColumnCount());
        // Column names follow the select list, counted from 1.
        assertEquals("name", md.getColumnName(1));
        assertEquals("age", md.getColumnName(2));
        assertTrue(rs.next());
        assertEquals("Ann", rs.getString(1));
        assertEquals(41, rs.getInt("age"));
        // getObject returns 41 as an Integer, equal to the boxed int.
        assertEquals(41, rs.getObject(2));
        assertEquals("Ann", rs.getObject("name"));
        assertFalse(rs.next());
        // execute returns false for an INSERT, and the row count comes from getUpdateCount. Cy is
        // inserted without an age.
        assertFalse(st.execute("INSERT INTO Person (name) VALUES ('Cy')"));
        assertEquals(1, st.getUpdateCount());
        assertTrue(st.execute("SELECT * FROM Person"));
        // SELECT * returns the rows in the order they were inserted.
        assertEquals(List.of("Ann", "Bob", "Cy"), names(st.getResultSet()));
        st.close();
        db.commit();
        db.close();
    }

    @Test
    void badStatementsRaiseMtSQLException() throws SQLException {
        MtDatabase db = open("jdbc_errors");
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO Person (name, age) VALUES ('Ann', 41)");
        // Each statement is paired with its expected error code, kept as a string and parsed back
        // in the loop: a misspelled keyword, a WHERE with no condition, an unknown class, an
        // unknown column, and a string for an INTEGER column.
        String[][] cases = {
            {"SELEC * FROM Person", "" + MtException.SYNTAX_ERROR},
            {"SELECT * FROM Person WHERE", "" + MtException.SYNTAX_ERROR},
            {"SELECT * FROM Nobody", "" + MtException.NOSUCHCLASS},
            {"SELECT height FROM Person", "" + MtException.NOSUCH_PROPERTY},
            {"INSERT INTO Person (name, age) VALUES ('Dan', 'old')", "" + MtException.TYPEMISMATCH},
        };
        for (String[] c : cases) {
            // Passing the statement as the failure message names the case that broke.
            MtSQLException e = assertThrows(MtSQLException.class, () -> st.execute(c[0]), c[0]);
            assertEquals(Integer.parseInt(c[1]), e.getErrorCode(), c[0]);
        }
        // the rejected INSERT left no object behind, and the handle still runs statements
        assertEquals(List.of("Ann"), names(st.executeQuery("SELECT name FROM Person")));
        // Rollback rather than commit, so the test leaves no data behind.
        db.rollback();
        db.close();
    }

    @Test
    void subclassInstancesAreRowsOfTheClass() throws SQLException {
        MtDatabase db = open("jdbc_subclass");
        // Employee, in namespace corp, has its own company attribute and inherits name and age
        // from Person.
        MtClass employee = new MtClass(db, "Employee", MtNamespace.create(db, "corp"),
            new MtAttribute[] {new MtAttribute(db, "company", MtType.STRING)}, null);
        employee.appendMtSuperclasses(MtClass.get(db, "Person"));
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO Person (name) VALUES ('Ann')");
        // A class in a namespace is addressed by its qualified name.
        st.executeUpdate("INSERT INTO corp.Employee (name, company) VALUES ('Eve', 'Acme')");
        // Eve is an Employee, so she is also a row of Person.
        assertEquals(List.of("Ann", "Eve"), names(st.executeQuery("SELECT * FROM Person")));
        ResultSet rs = st.executeQuery("SELECT * FROM corp.Employee");
        // The 3 columns are the 2 inherited ones plus company.
        assertEquals(3, rs.getMetaData().getColumnCount());
        assertTrue(rs.next());
        assertEquals("Acme", rs.getString("company"));
        assertEquals("Eve", rs.getString("name"));
        db.rollback();
        db.close();
    }

    @Test
    void whereTestsEveryConditionJoinedByAnd() throws SQLException {
        MtDatabase db = open("jdbc_where");
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO Person (name, age) VALUES ('Ann', 41)");
        // A doubled quote inside a literal stands for one quote, so the name stored is O'Neil.
        st.executeUpdate("INSERT INTO Person (name, age) VALUES ('O''Neil', 41)");
        st.executeUpdate("INSERT INTO Person (name, age) VALUES ('Bob', 17)");
        // Both conditions must hold: Ann has age 41 but is excluded by name, so only O'Neil
        // remains.
        assertEquals(List.of("O'Neil"), names(st.executeQuery("SELECT name FROM Person WHERE age = 41 AND name <> 'Ann'")));
        // A negative literal is accepted, and only Bob has an age under 41 and over -1.
        assertEquals(List.of("Bob"), names(st.executeQuery("SELECT name FROM Person WHERE age < 41 AND age > -1")));
        db.rollback();
        db.close();
    }

    @Test
    void missingColumnLabelRaises() throws SQLException {
        MtDatabase db = open("jdbc_label");
        Statement st = db.createStatement();
        st.executeUpdate("INSERT INTO Person (name, age) VALUES ('Ann', 41)");
        ResultSet rs = st.executeQuery("SELECT name FROM Person");
        assertTrue(rs.next());
        // age was not selected, so reading it by label throws.
        assertThrows(SQLException.class, () -> rs.getInt("age"));
        db.rollback();
        db.close();
    }
}
