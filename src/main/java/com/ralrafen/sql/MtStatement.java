/*
 * Runs SQL text through one lazily allocated statement handle of the connection's MtContext and
 * reports the outcome in JDBC form. executeQuery, executeUpdate and execute all start with
 * execDirect, which closes the previous result set, resets the update count and allocates the
 * handle on first use. The statement type read back from ctx then decides whether an MtResultSet
 * is opened over the same handle or the row count is kept. The handle is reused for each later
 * execution and freed by close, after which execution throws. Options, batches, generated keys and
 * wrapper access throw via MtConnection.unsupported.
 */
package com.ralrafen.sql;

import com.ralrafen.MtContext;
import com.ralrafen.MtSQLNative;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * JDBC statement over one statement handle of the MtContext of its connection's MtDatabase.
 */
public class MtStatement implements Statement {

    /** Statement type of anything else. */
    public static final int OTHER = 0;
    /** Statement type of a SELECT. */
    public static final int SELECT = 1;
    /** Statement type of an INSERT. */
    public static final int INSERT = 2;
    /** Statement type of an UPDATE. */
    public static final int UPDATE = 3;
    /** Statement type of a DELETE. */
    public static final int DELETE = 4;

    private final MtConnection connection;
    /**
     * Taken once from the connection's MtDatabase; every handle call made by this statement goes
     * to this context.
     */
    private final MtContext ctx;
    /**
     * SQLSTMT_NULL means no handle is owned: execDirect allocates one on first use and reuses it
     * afterwards, and close sets the field back after freeing it.
     */
    private int stmt = MtSQLNative.SQLSTMT_NULL;
    /**
     * Holds at most one open result set; it is built over the same handle, so execDirect closes it
     * before that handle runs new SQL.
     */
    private MtResultSet resultSet;
    /**
     * -1 means there is no row count: execDirect sets it before each run, and it stays -1 after a
     * SELECT or a run that throws.
     */
    private int updateCount = -1;
    /**
     * Once true, execDirect refuses work and close returns at once.
     */
    private boolean closed;

    MtStatement(MtConnection connection) {
        this.connection = connection;
        this.ctx = connection.getMtDatabase().getContext();
    }

    /**
     * Runs a SELECT and returns its rows.
     */
    @Override
    public ResultSet executeQuery(String sql) throws SQLException {
        execDirect(sql);
        // The type is read back after execDirect has already run sql, so a non-SELECT has taken
        // effect by the time this throws; updateCount stays -1 and no result set is open.
        if (ctx.getStmtType(stmt) != SELECT) {
            throw new SQLException("Not a SELECT statement: " + sql);
        }
        // Kept in the field so that the next execution or close() closes it; ctx.openStream
        // supplies the row source for the same handle.
        resultSet = new MtResultSet(this, ctx, stmt, ctx.openStream(stmt));
        return resultSet;
    }

    /**
     * Runs a statement that is not a SELECT and returns its row count.
     */
    @Override
    public int executeUpdate(String sql) throws SQLException {
        // Example: an UPDATE touching 3 rows makes count 3, which both this call and a later
        // getUpdateCount() return.
        int count = execDirect(sql);
        // A SELECT has already run here, but no stream is opened, so its rows are never read;
        // updateCount remains -1 from execDirect.
        if (ctx.getStmtType(stmt) == SELECT) {
            throw new SQLException("A SELECT statement returns rows: " + sql);
        }
        updateCount = count;
        return count;
    }

    /**
     * Runs any statement; true when it is a SELECT, whose rows getResultSet() returns.
     */
    @Override
    public boolean execute(String sql) throws SQLException {
        int count = execDirect(sql);
        // Either a result set is opened and updateCount stays -1, or the count is stored and
        // resultSet stays null from execDirect's closeResultSet, so the outcome is reported either
        // by getResultSet or by getUpdateCount.
        if (ctx.getStmtType(stmt) == SELECT) {
            resultSet = new MtResultSet(this, ctx, stmt, ctx.openStream(stmt));
            return true;
        }
        updateCount = count;
        return false;
    }

    /**
     * Returns the rows of the last SELECT, null otherwise.
     */
    @Override
    public ResultSet getResultSet() throws SQLException {
        // Returns the field as it is: null before any execution, after a non-SELECT and after
        // close().
        return resultSet;
    }

    /**
     * Returns the row count of the last statement, -1 after a SELECT.
     */
    @Override
    public int getUpdateCount() throws SQLException {
        return updateCount;
    }

    /**
     * Returns the connection that created this statement.
     */
    @Override
    public Connection getConnection() throws SQLException {
        return connection;
    }

    /**
     * Closes the current result set and frees the statement handle.
     */
    @Override
    public void close() throws SQLException {
        // Repeated close() calls return here, so this method frees the handle at most once.
        if (closed) {
            return;
        }
        // Marked closed before cleanup, so execDirect refuses work even if the cleanup below
        // throws.
        closed = true;
        closeResultSet();
        // A statement that never ran owns no handle and has nothing to free.
        if (stmt != MtSQLNative.SQLSTMT_NULL) {
            int handle = stmt;
            // The field is cleared before freeStmt runs, so it no longer names the handle even if
            // freeStmt throws.
            stmt = MtSQLNative.SQLSTMT_NULL;
            ctx.freeStmt(handle);
        }
    }

    /**
     * Returns true once close() was called.
     */
    @Override
    public boolean isClosed() throws SQLException {
        return closed;
    }

    /**
     * This method and isWrapperFor throw what MtConnection.unsupported builds.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw MtConnection.unsupported("unwrap");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw MtConnection.unsupported("isWrapperFor");
    }

    /**
     * Common first step of the three execute methods: it applies the closed check, drops the
     * previous result set and count, allocates the handle on first use, then returns the count
     * that ctx.execDirect gives for sql.
     */
    private int execDirect(String sql) throws SQLException {
        if (closed) {
            throw new SQLException("Statement is closed");
        }
        // Must come before ctx.execDirect, because the open result set reads from the handle that
        // is about to be reused.
        closeResultSet();
        updateCount = -1;
        if (stmt == MtSQLNative.SQLSTMT_NULL) {
            stmt = ctx.allocStmt();
        }
        return ctx.execDirect(stmt, sql);
    }

    /**
     * The field is nulled only after MtResultSet.close returns, so a close that throws leaves it
     * set.
     */
    private void closeResultSet() throws SQLException {
        if (resultSet != null) {
            resultSet.close();
            resultSet = null;
        }
    }

    /**
     * Every method from here to the end throws what MtConnection.unsupported builds with its own
     * name, including the execute and executeUpdate overloads that take key options.
     */
    @Override
    public int getMaxFieldSize() throws SQLException {
        throw MtConnection.unsupported("getMaxFieldSize");
    }

    @Override
    public void setMaxFieldSize(int max) throws SQLException {
        throw MtConnection.unsupported("setMaxFieldSize");
    }

    @Override
    public int getMaxRows() throws SQLException {
        throw MtConnection.unsupported("getMaxRows");
    }

    @Override
    public void setMaxRows(int max) throws SQLException {
        throw MtConnection.unsupported("setMaxRows");
    }

    @Override
    public void setEscapeProcessing(boolean enable) throws SQLException {
        throw MtConnection.unsupported("setEscapeProcessing");
    }

    @Override
    public int getQueryTimeout() throws SQLException {
        throw MtConnection.unsupported("getQueryTimeout");
    }

    @Override
    public void setQueryTimeout(int seconds) throws SQLException {
        throw MtConnection.unsupported("setQueryTimeout");
    }

    @Override
    public void cancel() throws SQLException {
        throw MtConnection.unsupported("cancel");
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        throw MtConnection.unsupported("getWarnings");
    }

    @Override
    public void clearWarnings() throws SQLException {
        throw MtConnection.unsupported("clearWarnings");
    }

    @Override
    public void setCursorName(String name) throws SQLException {
        throw MtConnection.unsupported("setCursorName");
    }

    @Override
    public boolean getMoreResults() throws SQLException {
        throw MtConnection.unsupported("getMoreResults");
    }

    @Override
    public void setFetchDirection(int direction) throws SQLException {
        throw MtConnection.unsupported("setFetchDirection");
    }

    @Override
    public int getFetchDirection() throws SQLException {
        throw MtConnection.unsupported("getFetchDirection");
    }

    @Override
    public void setFetchSize(int rows) throws SQLException {
        throw MtConnection.unsupported("setFetchSize");
    }

    @Override
    public int getFetchSize() throws SQLException {
        throw MtConnection.unsupported("getFetchSize");
    }

    @Override
    public int getResultSetConcurrency() throws SQLException {
        throw MtConnection.unsupported("getResultSetConcurrency");
    }

    @Override
    public int getResultSetType() throws SQLException {
        throw MtConnection.unsupported("getResultSetType");
    }

    @Override
    public void addBatch(String sql) throws SQLException {
        throw MtConnection.unsupported("addBatch");
    }

    @Override
    public void clearBatch() throws SQLException {
        throw MtConnection.unsupported("clearBatch");
    }

    @Override
    public int[] executeBatch() throws SQLException {
        throw MtConnection.unsupported("executeBatch");
    }

    @Override
    public boolean getMoreResults(int current) throws SQLException {
        throw MtConnection.unsupported("getMoreResults");
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        throw MtConnection.unsupported("getGeneratedKeys");
    }

    @Override
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        throw MtConnection.unsupported("executeUpdate");
    }

    @Override
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
        throw MtConnection.unsupported("executeUpdate");
    }

    @Override
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
        throw MtConnection.unsupported("executeUpdate");
    }

    @Override
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        throw MtConnection.unsupported("execute");
    }

    @Override
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
        throw MtConnection.unsupported("execute");
    }

    @Override
    public boolean execute(String sql, String[] columnNames) throws SQLException {
        throw MtConnection.unsupported("execute");
    }

    @Override
    public int getResultSetHoldability() throws SQLException {
        throw MtConnection.unsupported("getResultSetHoldability");
    }

    @Override
    public void setPoolable(boolean poolable) throws SQLException {
        throw MtConnection.unsupported("setPoolable");
    }

    @Override
    public boolean isPoolable() throws SQLException {
        throw MtConnection.unsupported("isPoolable");
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        throw MtConnection.unsupported("closeOnCompletion");
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        throw MtConnection.unsupported("isCloseOnCompletion");
    }}
