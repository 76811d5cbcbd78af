/*
 * Presents rows produced through an MtContext as a forward-only, read-only JDBC ResultSet. Two
 * integer handles drive it: stream goes to ctx.next and ctx.getRowValue to advance and read the
 * current row, while stmt goes to ctx.numResultCols, ctx.getColumnName and MtResultSetMetaData for
 * column information. The typed getters all read through getObject(int), which records NULL for
 * wasNull, and the numeric and boolean ones may convert through toNumber; each label getter first
 * turns the label into a column number with findColumn. Reading rows, resolving labels and getting
 * metadata require the result set to be open, and close only sets a flag. Every other ResultSet
 * method throws SQLFeatureNotSupportedException built by MtConnection.unsupported.
 */
package com.ralrafen.sql;

import com.ralrafen.MtContext;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Forward-only JDBC result set over an SQL stream of the MtContext; columns are numbered from 1.
 */
public class MtResultSet implements ResultSet {

    /**
     * Kept only to be returned by getStatement; nothing in this class calls into it.
     */
    private final MtStatement statement;
    /**
     * Every row and column read goes through this context, paired with one of the two handles
     * below; the result set holds no copy of any row.
     */
    private final MtContext ctx;
    /**
     * Used only for column information: counting and naming columns in findColumn and building
     * MtResultSetMetaData.
     */
    private final int stmt;
    /**
     * Used only for row traffic, advancing in next and reading values in getObject; the two
     * handles are never swapped.
     */
    private final int stream;
    /**
     * Describes only the most recent getObject call, which includes calls made on behalf of the
     * typed and label getters; before any read it is false.
     */
    private boolean wasNull;
    /**
     * Set by close and never reset; checkOpen turns it into an SQLException for the methods that
     * read rows or columns.
     */
    private boolean closed;

    /**
     * Package-private, so only code in this package creates result sets; the arguments are stored
     * as given and ctx is not consulted until a method below runs.
     */
    MtResultSet(MtStatement statement, MtContext ctx, int stmt, int stream) {
        this.statement = statement;
        this.ctx = ctx;
        this.stmt = stmt;
        this.stream = stream;
    }

    /**
     * Moves to the next row; false when there is none.
     */
    @Override
    public boolean next() throws SQLException {
        // No row counter or cached row is kept here; each getter reads whatever row ctx currently
        // holds for stream, so the values seen depend entirely on the calls made to next so far.
        checkOpen();
        return ctx.next(stream);
    }

    /**
     * Returns true when the last value read was NULL.
     */
    @Override
    public boolean wasNull() throws SQLException {
        // No open check is made, so after close this still reports the flag left by the last read.
        return wasNull;
    }

    /**
     * Returns the value of a column of the current row as the Java object the context gives.
     */
    @Override
    public Object getObject(int columnIndex) throws SQLException {
        // Checked before ctx is touched, so a closed result set fails with an SQLException even
        // for a valid column number.
        checkOpen();
        // The column number is passed to ctx unchanged and the value is whatever Java object ctx
        // returns; no conversion or range check happens here.
        Object value = ctx.getRowValue(stream, columnIndex);
        // Recorded on every call, so wasNull always reflects the latest read; a getter that fails
        // after this point, such as getInt on a String value, still leaves the flag set from this
        // read.
        wasNull = value == null;
        return value;
    }

    /**
     * Returns the value of a column as a String, null for NULL.
     */
    @Override
    public String getString(int columnIndex) throws SQLException {
        // Reads through getObject so the open check and the wasNull bookkeeping happen in one
        // place.
        Object value = getObject(columnIndex);
        // String.valueOf uses the value's own toString, so a Long 42 gives "42" and a Boolean true
        // gives "true"; NULL stays null rather than becoming the text "null".
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Returns the value of a column as a boolean, false for NULL.
     */
    @Override
    public boolean getBoolean(int columnIndex) throws SQLException {
        Object value = getObject(columnIndex);
        // A Boolean value is returned directly, so only other types reach the numeric path.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Non-null values are true when their number is non-zero: Integer 0 gives false, Long 7 or
        // Double 0.5 gives true, and a String throws from toNumber. The null test comes first
        // because toNumber calls value.getClass() on its error path and needs a non-null value.
        return value != null && toNumber(value, columnIndex).doubleValue() != 0;
    }

    /**
     * Returns the value of a column as an int, 0 for NULL.
     */
    @Override
    public int getInt(int columnIndex) throws SQLException {
        Object value = getObject(columnIndex);
        // NULL maps to 0, so only wasNull tells it apart from a stored zero; other values narrow
        // through Number.intValue, so a Double 2.9 gives 2 and a Boolean true gives 1.
        return value == null ? 0 : toNumber(value, columnIndex).intValue();
    }

    /**
     * Returns the value of a column as a long, 0 for NULL.
     */
    @Override
    public long getLong(int columnIndex) throws SQLException {
        Object value = getObject(columnIndex);
        // Same pattern as getInt with Number.longValue; a Double -3.7 truncates toward zero to -3.
        return value == null ? 0 : toNumber(value, columnIndex).longValue();
    }

    /**
     * Returns the value of a column as a double, 0 for NULL.
     */
    @Override
    public double getDouble(int columnIndex) throws SQLException {
        Object value = getObject(columnIndex);
        // Same pattern with Number.doubleValue; an Integer 5 gives 5.0 and a Boolean false gives
        // 0.0.
        return value == null ? 0 : toNumber(value, columnIndex).doubleValue();
    }

    /**
     * Same as getObject(int) for the column of that name.
     */
    @Override
    public Object getObject(String columnLabel) throws SQLException {
        // Each label getter resolves the label on every call, so reading one named column across N
        // rows scans the column names N times; an unknown label throws before any value is read,
        // and wasNull keeps its old value.
        return getObject(findColumn(columnLabel));
    }

    /**
     * Same as getString(int) for the column of that name.
     */
    @Override
    public String getString(String columnLabel) throws SQLException {
        return getString(findColumn(columnLabel));
    }

    /**
     * Same as getBoolean(int) for the column of that name.
     */
    @Override
    public boolean getBoolean(String columnLabel) throws SQLException {
        // A missing label throws from findColumn before the NULL-to-false rule of getBoolean(int)
        // is ever reached.
        return getBoolean(findColumn(columnLabel));
    }

    /**
     * Same as getInt(int) for the column of that name.
     */
    @Override
    public int getInt(String columnLabel) throws SQLException {
        return getInt(findColumn(columnLabel));
    }

    /**
     * Same as getLong(int) for the column of that name.
     */
    @Override
    public long getLong(String columnLabel) throws SQLException {
        return getLong(findColumn(columnLabel));
    }

    /**
     * Same as getDouble(int) for the column of that name.
     */
    @Override
    public double getDouble(String columnLabel) throws SQLException {
        return getDouble(findColumn(columnLabel));
    }

    /**
     * Returns the number of the column whose name matches columnLabel, ignoring case.
     */
    @Override
    public int findColumn(String columnLabel) throws SQLException {
        // Checked before counting columns, so a closed result set rejects labels even when the
        // name exists.
        checkOpen();
        // Column count and names come from the statement handle, not the row stream, so the lookup
        // does not depend on the current row.
        int count = ctx.numResultCols(stmt);
        // Runs from 1 to count inclusive, the numbering getObject uses; with zero columns the loop
        // never runs and every label is reported missing.
        for (int i = 1; i <= count; i++) {
            // Matching ignores case and the first match wins: with columns ID and id,
            // findColumn("Id") returns the lower number. The label is the receiver, so a null
            // label raises NullPointerException rather than SQLException.
            if (columnLabel.equalsIgnoreCase(ctx.getColumnName(stmt, i))) {
                return i;
            }
        }
        // An unknown label is an SQLException rather than a sentinel number, so every label getter
        // fails the same way.
        throw new SQLException("No column named " + columnLabel);
    }

    /**
     * Returns the description of the columns.
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        checkOpen();
        // A new metadata object is built per call from ctx and stmt alone; it holds no reference
        // to this result set, so its answers do not pass through checkOpen.
        return new MtResultSetMetaData(ctx, stmt);
    }

    /**
     * Returns the statement that produced this result set.
     */
    @Override
    public Statement getStatement() throws SQLException {
        // Needs no open check and does not touch ctx, so it answers after close too.
        return statement;
    }

    /**
     * Closes this result set; the stream goes with the statement handle.
     */
    @Override
    public void close() throws SQLException {
        // Only the flag changes; ctx and both handles are left as they are, and a second close
        // simply sets the same flag again.
        closed = true;
    }

    /**
     * Returns true once close() was called.
     */
    @Override
    public boolean isClosed() throws SQLException {
        return closed;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Wrapper queries are refused here, the same as on MtConnection.
        throw MtConnection.unsupported("unwrap");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw MtConnection.unsupported("isWrapperFor");
    }

    /**
     * Shared guard for next, getObject(int), findColumn and getMetaData; the typed and label
     * getters reach it through those.
     */
    private void checkOpen() throws SQLException {
        if (closed) {
            throw new SQLException("ResultSet is closed");
        }
    }

    /**
     * Serves the numeric getters and the non-Boolean path of getBoolean, which all pass only
     * non-null values; the column index is used only for the error message.
     */
    private static Number toNumber(Object value, int columnIndex) throws SQLException {
        if (value instanceof Number) {
            // Any Number subclass passes through untouched, leaving narrowing to the caller's
            // intValue, longValue or doubleValue.
            return (Number) value;
        }
        if (value instanceof Boolean) {
            // Booleans become Integer 1 or 0, so getInt on true gives 1 and getDouble on false
            // gives 0.0.
            return (Boolean) value ? 1 : 0;
        }
        // Anything else, such as a String "12", is not parsed; the message names the column and
        // the value's class, for example Column 3 holds a java.lang.String, not a number.
        throw new SQLException("Column " + columnIndex + " holds a " + value.getClass().getName() + ", not a number");
    }

    /**
     * From here to the end every method throws SQLFeatureNotSupportedException from
     * MtConnection.unsupported; among numeric reads only int, long and double widths are offered,
     * so byte, short and float columns can be read through getInt or getDouble instead.
     */
    @Override
    public byte getByte(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getByte");
    }

    @Override
    public short getShort(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getShort");
    }

    @Override
    public float getFloat(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getFloat");
    }

    /**
     * The deprecated scaled BigDecimal reads are refused along with the unscaled ones further
     * down.
     */
    @Deprecated
    @Override
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        throw MtConnection.unsupported("getBigDecimal");
    }

    /**
     * Binary, date, time and stream getters are refused, so such values are reachable only as the
     * object getObject returns.
     */
    @Override
    public byte[] getBytes(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getBytes");
    }

    @Override
    public Date getDate(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getDate");
    }

    @Override
    public Time getTime(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getTime");
    }

    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getTimestamp");
    }

    @Override
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getAsciiStream");
    }

    @Deprecated
    @Override
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getUnicodeStream");
    }

    @Override
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getBinaryStream");
    }

    /**
     * The label forms below refuse in the same way without calling findColumn, so even an unknown
     * label here yields SQLFeatureNotSupportedException rather than the missing-column
     * SQLException.
     */
    @Override
    public byte getByte(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getByte");
    }

    @Override
    public short getShort(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getShort");
    }

    @Override
    public float getFloat(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getFloat");
    }

    @Deprecated
    @Override
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
        throw MtConnection.unsupported("getBigDecimal");
    }

    @Override
    public byte[] getBytes(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getBytes");
    }

    @Override
    public Date getDate(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getDate");
    }

    @Override
    public Time getTime(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getTime");
    }

    @Override
    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getTimestamp");
    }

    @Override
    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getAsciiStream");
    }

    @Deprecated
    @Override
    public InputStream getUnicodeStream(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getUnicodeStream");
    }

    @Override
    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getBinaryStream");
    }

    /**
     * Warnings are not tracked; both warning methods throw.
     */
    @Override
    public SQLWarning getWarnings() throws SQLException {
        throw MtConnection.unsupported("getWarnings");
    }

    @Override
    public void clearWarnings() throws SQLException {
        throw MtConnection.unsupported("clearWarnings");
    }

    @Override
    public String getCursorName() throws SQLException {
        throw MtConnection.unsupported("getCursorName");
    }

    @Override
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getCharacterStream");
    }

    @Override
    public Reader getCharacterStream(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getCharacterStream");
    }

    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getBigDecimal");
    }

    @Override
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getBigDecimal");
    }

    /**
     * Position queries and cursor moves are all refused; next is the only way through the rows,
     * one step forward at a time.
     */
    @Override
    public boolean isBeforeFirst() throws SQLException {
        throw MtConnection.unsupported("isBeforeFirst");
    }

    @Override
    public boolean isAfterLast() throws SQLException {
        throw MtConnection.unsupported("isAfterLast");
    }

    @Override
    public boolean isFirst() throws SQLException {
        throw MtConnection.unsupported("isFirst");
    }

    @Override
    public boolean isLast() throws SQLException {
        throw MtConnection.unsupported("isLast");
    }

    @Override
    public void beforeFirst() throws SQLException {
        throw MtConnection.unsupported("beforeFirst");
    }

    @Override
    public void afterLast() throws SQLException {
        throw MtConnection.unsupported("afterLast");
    }

    @Override
    public boolean first() throws SQLException {
        throw MtConnection.unsupported("first");
    }

    @Override
    public boolean last() throws SQLException {
        throw MtConnection.unsupported("last");
    }

    @Override
    public int getRow() throws SQLException {
        throw MtConnection.unsupported("getRow");
    }

    @Override
    public boolean absolute(int row) throws SQLException {
        throw MtConnection.unsupported("absolute");
    }

    @Override
    public boolean relative(int rows) throws SQLException {
        throw MtConnection.unsupported("relative");
    }

    @Override
    public boolean previous() throws SQLException {
        throw MtConnection.unsupported("previous");
    }

    /**
     * Fetch direction and fetch size cannot be set or read; row delivery is left to ctx.next.
     */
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

    /**
     * The result set type and concurrency are not reported, even though the class only moves
     * forward and never writes.
     */
    @Override
    public int getType() throws SQLException {
        throw MtConnection.unsupported("getType");
    }

    @Override
    public int getConcurrency() throws SQLException {
        throw MtConnection.unsupported("getConcurrency");
    }

    /**
     * Row change queries are refused; no row can be changed through this result set, since every
     * update method below throws.
     */
    @Override
    public boolean rowUpdated() throws SQLException {
        throw MtConnection.unsupported("rowUpdated");
    }

    @Override
    public boolean rowInserted() throws SQLException {
        throw MtConnection.unsupported("rowInserted");
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        throw MtConnection.unsupported("rowDeleted");
    }

    /**
     * Every column update below, by index or by label, throws before touching ctx, so this result
     * set never writes anything back.
     */
    @Override
    public void updateNull(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("updateNull");
    }

    @Override
    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        throw MtConnection.unsupported("updateBoolean");
    }

    @Override
    public void updateByte(int columnIndex, byte x) throws SQLException {
        throw MtConnection.unsupported("updateByte");
    }

    @Override
    public void updateShort(int columnIndex, short x) throws SQLException {
        throw MtConnection.unsupported("updateShort");
    }

    @Override
    public void updateInt(int columnIndex, int x) throws SQLException {
        throw MtConnection.unsupported("updateInt");
    }

    @Override
    public void updateLong(int columnIndex, long x) throws SQLException {
        throw MtConnection.unsupported("updateLong");
    }

    @Override
    public void updateFloat(int columnIndex, float x) throws SQLException {
        throw MtConnection.unsupported("updateFloat");
    }

    @Override
    public void updateDouble(int columnIndex, double x) throws SQLException {
        throw MtConnection.unsupported("updateDouble");
    }

    @Override
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        throw MtConnection.unsupported("updateBigDecimal");
    }

    @Override
    public void updateString(int columnIndex, String x) throws SQLException {
        throw MtConnection.unsupported("updateString");
    }

    @Override
    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        throw MtConnection.unsupported("updateBytes");
    }

    @Override
    public void updateDate(int columnIndex, Date x) throws SQLException {
        throw MtConnection.unsupported("updateDate");
    }

    @Override
    public void updateTime(int columnIndex, Time x) throws SQLException {
        throw MtConnection.unsupported("updateTime");
    }

    @Override
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        throw MtConnection.unsupported("updateTimestamp");
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        throw MtConnection.unsupported("updateAsciiStream");
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        throw MtConnection.unsupported("updateBinaryStream");
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader reader, int length) throws SQLException {
        throw MtConnection.unsupported("updateCharacterStream");
    }

    @Override
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
        throw MtConnection.unsupported("updateObject");
    }

    @Override
    public void updateObject(int columnIndex, Object x) throws SQLException {
        throw MtConnection.unsupported("updateObject");
    }

    @Override
    public void updateNull(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("updateNull");
    }

    @Override
    public void updateBoolean(String columnLabel, boolean x) throws SQLException {
        throw MtConnection.unsupported("updateBoolean");
    }

    @Override
    public void updateByte(String columnLabel, byte x) throws SQLException {
        throw MtConnection.unsupported("updateByte");
    }

    @Override
    public void updateShort(String columnLabel, short x) throws SQLException {
        throw MtConnection.unsupported("updateShort");
    }

    @Override
    public void updateInt(String columnLabel, int x) throws SQLException {
        throw MtConnection.unsupported("updateInt");
    }

    @Override
    public void updateLong(String columnLabel, long x) throws SQLException {
        throw MtConnection.unsupported("updateLong");
    }

    @Override
    public void updateFloat(String columnLabel, float x) throws SQLException {
        throw MtConnection.unsupported("updateFloat");
    }

    @Override
    public void updateDouble(String columnLabel, double x) throws SQLException {
        throw MtConnection.unsupported("updateDouble");
    }

    @Override
    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
        throw MtConnection.unsupported("updateBigDecimal");
    }

    @Override
    public void updateString(String columnLabel, String x) throws SQLException {
        throw MtConnection.unsupported("updateString");
    }

    @Override
    public void updateBytes(String columnLabel, byte[] x) throws SQLException {
        throw MtConnection.unsupported("updateBytes");
    }

    @Override
    public void updateDate(String columnLabel, Date x) throws SQLException {
        throw MtConnection.unsupported("updateDate");
    }

    @Override
    public void updateTime(String columnLabel, Time x) throws SQLException {
        throw MtConnection.unsupported("updateTime");
    }

    @Override
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
        throw MtConnection.unsupported("updateTimestamp");
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
        throw MtConnection.unsupported("updateAsciiStream");
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
        throw MtConnection.unsupported("updateBinaryStream");
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException {
        throw MtConnection.unsupported("updateCharacterStream");
    }

    @Override
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
        throw MtConnection.unsupported("updateObject");
    }

    @Override
    public void updateObject(String columnLabel, Object x) throws SQLException {
        throw MtConnection.unsupported("updateObject");
    }

    /**
     * Row-level writes, refreshing and the insert row are refused together with the column
     * updates.
     */
    @Override
    public void insertRow() throws SQLException {
        throw MtConnection.unsupported("insertRow");
    }

    @Override
    public void updateRow() throws SQLException {
        throw MtConnection.unsupported("updateRow");
    }

    @Override
    public void deleteRow() throws SQLException {
        throw MtConnection.unsupported("deleteRow");
    }

    @Override
    public void refreshRow() throws SQLException {
        throw MtConnection.unsupported("refreshRow");
    }

    @Override
    public void cancelRowUpdates() throws SQLException {
        throw MtConnection.unsupported("cancelRowUpdates");
    }

    @Override
    public void moveToInsertRow() throws SQLException {
        throw MtConnection.unsupported("moveToInsertRow");
    }

    @Override
    public void moveToCurrentRow() throws SQLException {
        throw MtConnection.unsupported("moveToCurrentRow");
    }

    /**
     * getObject with a type map is refused; only the one-argument getObject overloads return
     * values.
     */
    @Override
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        throw MtConnection.unsupported("getObject");
    }

    @Override
    public Ref getRef(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getRef");
    }

    @Override
    public Blob getBlob(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getBlob");
    }

    @Override
    public Clob getClob(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getClob");
    }

    @Override
    public Array getArray(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getArray");
    }

    @Override
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
        throw MtConnection.unsupported("getObject");
    }

    @Override
    public Ref getRef(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getRef");
    }

    @Override
    public Blob getBlob(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getBlob");
    }

    @Override
    public Clob getClob(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getClob");
    }

    @Override
    public Array getArray(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getArray");
    }

    /**
     * Calendar-adjusted date and time reads are refused like the plain ones.
     */
    @Override
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        throw MtConnection.unsupported("getDate");
    }

    @Override
    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        throw MtConnection.unsupported("getDate");
    }

    @Override
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        throw MtConnection.unsupported("getTime");
    }

    @Override
    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        throw MtConnection.unsupported("getTime");
    }

    @Override
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        throw MtConnection.unsupported("getTimestamp");
    }

    @Override
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        throw MtConnection.unsupported("getTimestamp");
    }

    @Override
    public URL getURL(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getURL");
    }

    @Override
    public URL getURL(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getURL");
    }

    @Override
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        throw MtConnection.unsupported("updateRef");
    }

    @Override
    public void updateRef(String columnLabel, Ref x) throws SQLException {
        throw MtConnection.unsupported("updateRef");
    }

    @Override
    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        throw MtConnection.unsupported("updateBlob");
    }

    @Override
    public void updateBlob(String columnLabel, Blob x) throws SQLException {
        throw MtConnection.unsupported("updateBlob");
    }

    @Override
    public void updateClob(int columnIndex, Clob x) throws SQLException {
        throw MtConnection.unsupported("updateClob");
    }

    @Override
    public void updateClob(String columnLabel, Clob x) throws SQLException {
        throw MtConnection.unsupported("updateClob");
    }

    @Override
    public void updateArray(int columnIndex, Array x) throws SQLException {
        throw MtConnection.unsupported("updateArray");
    }

    @Override
    public void updateArray(String columnLabel, Array x) throws SQLException {
        throw MtConnection.unsupported("updateArray");
    }

    /**
     * Row identifiers are neither read nor updated.
     */
    @Override
    public RowId getRowId(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getRowId");
    }

    @Override
    public RowId getRowId(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getRowId");
    }

    @Override
    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        throw MtConnection.unsupported("updateRowId");
    }

    @Override
    public void updateRowId(String columnLabel, RowId x) throws SQLException {
        throw MtConnection.unsupported("updateRowId");
    }

    /**
     * Holdability is not reported here, and MtConnection refuses it as well.
     */
    @Override
    public int getHoldability() throws SQLException {
        throw MtConnection.unsupported("getHoldability");
    }

    @Override
    public void updateNString(int columnIndex, String x) throws SQLException {
        throw MtConnection.unsupported("updateNString");
    }

    @Override
    public void updateNString(String columnLabel, String x) throws SQLException {
        throw MtConnection.unsupported("updateNString");
    }

    @Override
    public void updateNClob(int columnIndex, NClob x) throws SQLException {
        throw MtConnection.unsupported("updateNClob");
    }

    @Override
    public void updateNClob(String columnLabel, NClob x) throws SQLException {
        throw MtConnection.unsupported("updateNClob");
    }

    @Override
    public NClob getNClob(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getNClob");
    }

    @Override
    public NClob getNClob(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getNClob");
    }

    @Override
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getSQLXML");
    }

    @Override
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getSQLXML");
    }

    @Override
    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
        throw MtConnection.unsupported("updateSQLXML");
    }

    @Override
    public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
        throw MtConnection.unsupported("updateSQLXML");
    }

    /**
     * National-character getters are refused; getString is the text read that works.
     */
    @Override
    public String getNString(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getNString");
    }

    @Override
    public String getNString(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getNString");
    }

    @Override
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        throw MtConnection.unsupported("getNCharacterStream");
    }

    @Override
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        throw MtConnection.unsupported("getNCharacterStream");
    }

    /**
     * The long-length and no-length stream and LOB update overloads throw like the int-length ones
     * above.
     */
    @Override
    public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateNCharacterStream");
    }

    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateNCharacterStream");
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
        throw MtConnection.unsupported("updateAsciiStream");
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
        throw MtConnection.unsupported("updateBinaryStream");
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateCharacterStream");
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
        throw MtConnection.unsupported("updateAsciiStream");
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
        throw MtConnection.unsupported("updateBinaryStream");
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateCharacterStream");
    }

    @Override
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        throw MtConnection.unsupported("updateBlob");
    }

    @Override
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        throw MtConnection.unsupported("updateBlob");
    }

    @Override
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateClob");
    }

    @Override
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateClob");
    }

    @Override
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateNClob");
    }

    @Override
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
        throw MtConnection.unsupported("updateNClob");
    }

    @Override
    public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateNCharacterStream");
    }

    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateNCharacterStream");
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        throw MtConnection.unsupported("updateAsciiStream");
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        throw MtConnection.unsupported("updateBinaryStream");
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateCharacterStream");
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
        throw MtConnection.unsupported("updateAsciiStream");
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
        throw MtConnection.unsupported("updateBinaryStream");
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateCharacterStream");
    }

    @Override
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        throw MtConnection.unsupported("updateBlob");
    }

    @Override
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        throw MtConnection.unsupported("updateBlob");
    }

    @Override
    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateClob");
    }

    @Override
    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateClob");
    }

    @Override
    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateNClob");
    }

    @Override
    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        throw MtConnection.unsupported("updateNClob");
    }

    /**
     * getObject with a target class is refused too, so any conversion to a chosen type is done by
     * the caller on the plain getObject result.
     */
    @Override
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        throw MtConnection.unsupported("getObject");
    }

    @Override
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        throw MtConnection.unsupported("getObject");
    }}
