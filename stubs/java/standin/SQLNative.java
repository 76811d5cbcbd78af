// Stand-in for the native client library and the database server (not the product):
// the static methods that the JNI stand-in library forwards the natives of MtSQLNative to.
package standin;

import com.ralrafen.MtException;
import com.ralrafen.sql.MtSQLException;
import com.ralrafen.sql.MtStatement;

import java.util.HashMap;

/**
 * One method for each native of MtSQLNative that the library calls, with the same name and
 * descriptor. All of them hold the lock of Native, whose stores they share, and raise every error
 * as an MtSQLException with the MtException code.
 */
public final class SQLNative {
    private static final HashMap<Integer, Stmt> STMTS = new HashMap<>();

    /** A statement handle: its last executed statement and the stream of its rows, with the current row. */
    private static final class Stmt {
        final Conn conn;
        Sql sql;
        int stream;
        int row;

        Stmt(Conn conn) {
            this.conn = conn;
        }
    }

    private interface Call<T> {
        T run();
    }

    private SQLNative() {
    }

    private static <T> T locked(Call<T> call) throws MtSQLException {
        synchronized (Native.class) {
            try {
                return call.run();
            } catch (MtException e) {
                throw new MtSQLException(e.getMessage(), e.getErrorCode());
            }
        }
    }

    private static Stmt stmt(long context, int handle) {
        Stmt s = STMTS.get(handle);
        if (s == null || s.conn != Native.conn(context)) {
            throw new MtException(MtException.INVALSTMT, "no statement " + handle);
        }
        return s;
    }

    private static Sql executed(long context, int handle) {
        Sql sql = stmt(context, handle).sql;
        if (sql == null) {
            throw new MtException(MtException.INVALSTMT, "statement " + handle + " was not executed");
        }
        return sql;
    }

    /** The statement whose open stream this is. */
    private static Stmt byStream(long context, int stream) {
        Conn c = Native.conn(context);
        for (Stmt s : STMTS.values()) {
            if (s.conn == c && s.stream == stream && c.streams.containsKey(stream)) {
                return s;
            }
        }
        throw new MtException(MtException.INVALSTREAM, "no SQL stream " + stream);
    }

    private static void release(Stmt s) {
        s.conn.streams.remove(s.stream);
        s.stream = 0;
    }

    private static int column(Sql sql, int column) {
        if (column < 1 || column > sql.names.length) {
            throw new MtException(MtException.INVAL_NUM_COLS, "no column " + column + " of " + sql.names.length);
        }
        return column - 1;
    }

    public static int allocStmt(long context) throws MtSQLException {
        return locked(() -> {
            int handle = Conn.nextId();
            STMTS.put(handle, new Stmt(Native.conn(context).connected()));
            return handle;
        });
    }

    public static void freeStmt(long context, int stmtHandle) throws MtSQLException {
        locked(() -> {
            release(stmt(context, stmtHandle));
            return STMTS.remove(stmtHandle);
        });
    }

    /** Runs the statement; answers the count of an INSERT, 0 for a SELECT. */
    public static int execDirect(long context, int stmtHandle, String sql) throws MtSQLException {
        return locked(() -> {
            Stmt s = stmt(context, stmtHandle);
            release(s);
            s.sql = null;
            s.sql = Sql.exec(context, sql);
            return s.sql.count;
        });
    }

    public static int getStmtType(long context, int stmtHandle) throws MtSQLException {
        return locked(() -> executed(context, stmtHandle).type);
    }

    public static int numResultCols(long context, int stmtHandle) throws MtSQLException {
        return locked(() -> executed(context, stmtHandle).names.length);
    }

    public static String getColumnName(long context, int sqlStmt, int columnNum) throws MtSQLException {
        return locked(() -> {
            Sql sql = executed(context, sqlStmt);
            return sql.names[column(sql, columnNum)];
        });
    }

    public static int getColumnType(long context, int sql, int columnNum) throws MtSQLException {
        return locked(() -> {
            Sql s = executed(context, sql);
            return s.types[column(s, columnNum)];
        });
    }

    /** Opens the stream of the rows of a SELECT, before its first row. */
    public static int openStream(long context, int stmtHandle) throws MtSQLException {
        return locked(() -> {
            Stmt s = stmt(context, stmtHandle);
            if (executed(context, stmtHandle).type != MtStatement.SELECT) {
                throw new MtException(MtException.INVALSTMT, "statement " + stmtHandle + " has no rows");
            }
            release(s);
            s.row = 0;
            s.stream = s.conn.open(s.sql.rows);
            return s.stream;
        });
    }

    /** Moves to the next row; false after the last one. */
    public static boolean next(long context, int sqlstmt) throws MtSQLException {
        return locked(() -> {
            Stmt s = byStream(context, sqlstmt);
            s.row = Math.min(s.row + 1, s.sql.rows.size() + 1);
            return s.row <= s.sql.rows.size();
        });
    }

    public static Object getRowValue(long context, int sqlstmt, int column) throws MtSQLException {
        return locked(() -> {
            Stmt s = byStream(context, sqlstmt);
            if (s.row < 1 || s.row > s.sql.rows.size()) {
                throw new MtException(MtException.ENDOFSTREAM, "no current row");
            }
            return View.copyOf(s.sql.rows.get(s.row - 1)[column(s.sql, column)]);
        });
    }
}
