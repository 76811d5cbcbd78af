/*
 * Adapts an MtDatabase to the JDBC Connection interface with a small working core. createStatement
 * hands out MtStatement objects bound to this connection, commit and rollback pass straight to the
 * database, and auto-commit is fixed off. The closed flag is the only mutable state: close sets it
 * once and also closes the database when the constructor was told the connection owns it, and
 * createStatement refuses to run after that. Apart from these, isClosed and the package accessor,
 * the Connection methods throw, most with an exception from the static unsupported helper that
 * MtResultSet also calls.
 */
package com.ralrafen.sql;

import com.ralrafen.MtDatabase;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * JDBC connection over an MtDatabase; it runs inside the transactions of that database.
 */
public class MtConnection implements Connection {

    /**
     * The database that commit, rollback and, when owned, close act on; it is fixed at
     * construction and handed to package code through getMtDatabase.
     */
    private final MtDatabase db;
    /**
     * When false, close() leaves db open, so whoever built the database has to close it
     * separately; when true, the database is closed by this connection's close.
     */
    private final boolean ownsDatabase;
    /**
     * Starts false, is set only by close() and is never cleared, so a closed connection cannot be
     * reopened; createStatement reads it before building anything.
     */
    private boolean closed;

    /**
     * Builds a connection over db; when ownsDatabase is true, close() also closes db.
     */
    public MtConnection(MtDatabase db, boolean ownsDatabase) {
        this.db = db;
        this.ownsDatabase = ownsDatabase;
    }

    /**
     * Returns the MtDatabase this connection runs on.
     */
    MtDatabase getMtDatabase() {
        // Package-private, so classes of this package can reach the underlying database through a
        // connection they hold, without a public accessor on the JDBC type.
        return db;
    }

    /**
     * Returns a new MtStatement on this connection.
     */
    @Override
    public Statement createStatement() throws SQLException {
        // The check comes before construction, so no MtStatement is ever created around a
        // connection that is already closed; the caller gets an SQLException instead.
        if (closed) {
            throw new SQLException("Connection is closed");
        }
        // Each call builds a fresh MtStatement holding this connection; the connection keeps no
        // list of them, so close() below does not reach statements already handed out.
        return new MtStatement(this);
    }

    /**
     * Commits the current transaction of the MtDatabase.
     */
    @Override
    public void commit() throws SQLException {
        db.commit();
    }

    /**
     * Rolls back the current transaction of the MtDatabase.
     */
    @Override
    public void rollback() throws SQLException {
        // Like commit, it delegates straight to the database with no check of the closed flag.
        db.rollback();
    }

    /**
     * Always false: transactions are started and ended explicitly.
     */
    @Override
    public boolean getAutoCommit() throws SQLException {
        return false;
    }

    /**
     * Accepts only false, the one mode this connection has.
     */
    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        // Only true is refused, with SQLFeatureNotSupportedException; false needs no action
        // because getAutoCommit already reports false, so setAutoCommit(false) is a silent no-op.
        if (autoCommit) {
            throw unsupported("setAutoCommit(true)");
        }
    }

    /**
     * Closes this connection, and the MtDatabase too when the connection owns it.
     */
    @Override
    public void close() throws SQLException {
        // The guard makes close idempotent: a second call finds closed already true and returns,
        // so db.close() runs at most once through this connection.
        if (!closed) {
            // The flag is set before db.close(), so even if closing the database throws, the
            // connection already reports itself closed and a later close() will not try the
            // database again.
            closed = true;
            if (ownsDatabase) {
                db.close();
            }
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
     * From here on the Connection methods throw rather than work; all but the two setClientInfo
     * overloads use the unsupported helper, so callers get SQLFeatureNotSupportedException naming
     * the method.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw unsupported("unwrap");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw unsupported("isWrapperFor");
    }

    /**
     * Only plain Statement objects from the no-argument createStatement exist; every
     * prepareStatement and prepareCall overload below is refused, as are the createStatement
     * overloads that take result-set type, concurrency or holdability.
     */
    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        throw unsupported("prepareStatement");
    }

    @Override
    public CallableStatement prepareCall(String sql) throws SQLException {
        throw unsupported("prepareCall");
    }

    @Override
    public String nativeSQL(String sql) throws SQLException {
        throw unsupported("nativeSQL");
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        throw unsupported("getMetaData");
    }

    @Override
    public void setReadOnly(boolean readOnly) throws SQLException {
        throw unsupported("setReadOnly");
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        throw unsupported("isReadOnly");
    }

    @Override
    public void setCatalog(String catalog) throws SQLException {
        throw unsupported("setCatalog");
    }

    @Override
    public String getCatalog() throws SQLException {
        throw unsupported("getCatalog");
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException {
        throw unsupported("setTransactionIsolation");
    }

    @Override
    public int getTransactionIsolation() throws SQLException {
        throw unsupported("getTransactionIsolation");
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        throw unsupported("getWarnings");
    }

    @Override
    public void clearWarnings() throws SQLException {
        throw unsupported("clearWarnings");
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        throw unsupported("createStatement");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        throw unsupported("prepareStatement");
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        throw unsupported("prepareCall");
    }

    @Override
    public Map<String, Class<?>> getTypeMap() throws SQLException {
        throw unsupported("getTypeMap");
    }

    @Override
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        throw unsupported("setTypeMap");
    }

    @Override
    public void setHoldability(int holdability) throws SQLException {
        throw unsupported("setHoldability");
    }

    @Override
    public int getHoldability() throws SQLException {
        throw unsupported("getHoldability");
    }

    /**
     * Creating, rolling back to and releasing savepoints are all refused, which leaves rollback()
     * without arguments as the only rollback.
     */
    @Override
    public Savepoint setSavepoint() throws SQLException {
        throw unsupported("setSavepoint");
    }

    @Override
    public Savepoint setSavepoint(String name) throws SQLException {
        throw unsupported("setSavepoint");
    }

    @Override
    public void rollback(Savepoint savepoint) throws SQLException {
        throw unsupported("rollback");
    }

    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        throw unsupported("releaseSavepoint");
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        throw unsupported("createStatement");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        throw unsupported("prepareStatement");
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        throw unsupported("prepareCall");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        throw unsupported("prepareStatement");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        throw unsupported("prepareStatement");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        throw unsupported("prepareStatement");
    }

    @Override
    public Clob createClob() throws SQLException {
        throw unsupported("createClob");
    }

    @Override
    public Blob createBlob() throws SQLException {
        throw unsupported("createBlob");
    }

    @Override
    public NClob createNClob() throws SQLException {
        throw unsupported("createNClob");
    }

    @Override
    public SQLXML createSQLXML() throws SQLException {
        throw unsupported("createSQLXML");
    }

    @Override
    public boolean isValid(int timeout) throws SQLException {
        throw unsupported("isValid");
    }

    /**
     * The signature permits only SQLClientInfoException, which SQLFeatureNotSupportedException
     * does not extend, so the helper cannot serve here; the null argument supplies no map of
     * failed properties.
     */
    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        throw new SQLClientInfoException("setClientInfo is not supported", null);
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        throw new SQLClientInfoException("setClientInfo is not supported", null);
    }

    @Override
    public String getClientInfo(String name) throws SQLException {
        throw unsupported("getClientInfo");
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        throw unsupported("getClientInfo");
    }

    @Override
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        throw unsupported("createArrayOf");
    }

    @Override
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        throw unsupported("createStruct");
    }

    @Override
    public void setSchema(String schema) throws SQLException {
        throw unsupported("setSchema");
    }

    @Override
    public String getSchema() throws SQLException {
        throw unsupported("getSchema");
    }

    @Override
    public void abort(Executor executor) throws SQLException {
        throw unsupported("abort");
    }

    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        throw unsupported("setNetworkTimeout");
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        throw unsupported("getNetworkTimeout");
    }
    /**
     * Returns the exception instead of throwing it, so each caller writes throw unsupported(name)
     * and the compiler accepts that even in methods with a return value; the name only feeds the
     * message, so unsupported("abort") yields "abort is not supported".
     */
    static SQLFeatureNotSupportedException unsupported(String method) {
        return new SQLFeatureNotSupportedException(method + " is not supported");
    }
}
