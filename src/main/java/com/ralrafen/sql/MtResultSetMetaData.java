/*
 * Answers JDBC column questions for one statement handle by forwarding each request to the
 * MtContext with that handle and the 1-based column number, then translating MtType codes into
 * java.sql.Types codes or type names. Nothing is cached, so each call reads the handle's current
 * result description. The object only reads through the handle and never frees or changes it. The
 * remaining ResultSetMetaData methods throw what MtConnection.unsupported builds.
 */
package com.ralrafen.sql;

import com.ralrafen.MtContext;
import com.ralrafen.reflect.MtType;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Column names and types of the result of one statement handle.
 */
public class MtResultSetMetaData implements ResultSetMetaData {

    /**
     * Context that serves every column lookup made here.
     */
    private final MtContext ctx;
    /**
     * Handle passed unchanged to every ctx call; nothing in this class frees it.
     */
    private final int stmt;

    MtResultSetMetaData(MtContext ctx, int stmt) {
        this.ctx = ctx;
        this.stmt = stmt;
    }

    /**
     * Returns the number of columns.
     */
    @Override
    public int getColumnCount() throws SQLException {
        // Asked of ctx on every call rather than stored at construction.
        return ctx.numResultCols(stmt);
    }

    /**
     * Returns the name of a column, numbered from 1.
     */
    @Override
    public String getColumnName(int column) throws SQLException {
        // The column number is forwarded with no range check, so ctx decides what happens for 0 or
        // a number above getColumnCount().
        return ctx.getColumnName(stmt, column);
    }

    /**
     * Same as getColumnName.
     */
    @Override
    public String getColumnLabel(int column) throws SQLException {
        // Label and name come from the same ctx.getColumnName call, so they always agree.
        return getColumnName(column);
    }

    /**
     * Returns the java.sql.Types code of a column.
     */
    @Override
    public int getColumnType(int column) throws SQLException {
        // Maps the eight MtType codes to JDBC codes, with FLOAT going to REAL and DOUBLE to
        // DOUBLE, matching JDBC's single- and double-precision types. Any code not listed here,
        // for example one ctx adds later, falls to Types.OTHER.
        switch (ctx.getColumnType(stmt, column)) {
        case MtType.STRING:
            return Types.VARCHAR;
        case MtType.INTEGER:
            return Types.INTEGER;
        case MtType.LONG:
            return Types.BIGINT;
        case MtType.SHORT:
            return Types.SMALLINT;
        case MtType.BOOLEAN:
            return Types.BOOLEAN;
        case MtType.DOUBLE:
            return Types.DOUBLE;
        case MtType.FLOAT:
            return Types.REAL;
        case MtType.BYTE:
            return Types.TINYINT;
        default:
            return Types.OTHER;
        }
    }

    /**
     * Returns the MtType name of a column, such as INTEGER or STRING.
     */
    @Override
    public String getColumnTypeName(int column) throws SQLException {
        // Keeps everything after the first three characters of the name MtType.toString returns;
        // substring throws StringIndexOutOfBoundsException if that name is shorter than three
        // characters.
        return MtType.toString(ctx.getColumnType(stmt, column)).substring(3);
    }

    /**
     * From here to the end, each method throws what MtConnection.unsupported builds, passing its
     * own name so callers can tell which feature is missing.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw MtConnection.unsupported("unwrap");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw MtConnection.unsupported("isWrapperFor");
    }

    @Override
    public boolean isAutoIncrement(int column) throws SQLException {
        throw MtConnection.unsupported("isAutoIncrement");
    }

    @Override
    public boolean isCaseSensitive(int column) throws SQLException {
        throw MtConnection.unsupported("isCaseSensitive");
    }

    @Override
    public boolean isSearchable(int column) throws SQLException {
        throw MtConnection.unsupported("isSearchable");
    }

    @Override
    public boolean isCurrency(int column) throws SQLException {
        throw MtConnection.unsupported("isCurrency");
    }

    @Override
    public int isNullable(int column) throws SQLException {
        throw MtConnection.unsupported("isNullable");
    }

    @Override
    public boolean isSigned(int column) throws SQLException {
        throw MtConnection.unsupported("isSigned");
    }

    @Override
    public int getColumnDisplaySize(int column) throws SQLException {
        throw MtConnection.unsupported("getColumnDisplaySize");
    }

    @Override
    public String getSchemaName(int column) throws SQLException {
        throw MtConnection.unsupported("getSchemaName");
    }

    @Override
    public int getPrecision(int column) throws SQLException {
        throw MtConnection.unsupported("getPrecision");
    }

    @Override
    public int getScale(int column) throws SQLException {
        throw MtConnection.unsupported("getScale");
    }

    @Override
    public String getTableName(int column) throws SQLException {
        throw MtConnection.unsupported("getTableName");
    }

    @Override
    public String getCatalogName(int column) throws SQLException {
        throw MtConnection.unsupported("getCatalogName");
    }

    @Override
    public boolean isReadOnly(int column) throws SQLException {
        throw MtConnection.unsupported("isReadOnly");
    }

    @Override
    public boolean isWritable(int column) throws SQLException {
        throw MtConnection.unsupported("isWritable");
    }

    @Override
    public boolean isDefinitelyWritable(int column) throws SQLException {
        throw MtConnection.unsupported("isDefinitelyWritable");
    }

    @Override
    public String getColumnClassName(int column) throws SQLException {
        throw MtConnection.unsupported("getColumnClassName");
    }}
