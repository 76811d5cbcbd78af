/*
 * Declares the native SQL entry points of the same client library, loading it the way MtNative
 * does and then binding them through the private bind method. Statements are int handles obtained
 * from allocStmt on a long context, run with execDirect or parsed with sqlParse, and given back
 * with freeStmt. Result rows are reached through openStream and next, and their values are read
 * column by column. Every method except bind declares MtSQLException, so callers must handle it.
 */
package com.ralrafen;

import com.ralrafen.sql.MtSQLException;
import com.ralrafen.sql.MtSQLValue;

public final class MtSQLNative {

    public static final int ATT_MAX_LENGTH = 64;
    /**
     * Statement handle value for no statement, the SQL counterpart of STREAM_NULL in MtNative.
     */
    public static final int SQLSTMT_NULL = 0;

    static {
        String _lib="matisseJAVA";
        String _lib_d="matisseJAVA_d";

        // Stays null when the property is unset or unreadable, which selects the release library.
        String _breakProp = null;
        try { _breakProp = System.getProperty("MATISSE_DBG"); }
        catch(SecurityException e) { }

        try {
            _lib = MtLite.clibname;
            _lib_d = MtLite.clibdbgname;
        }
        catch(Error e) {
            // do nothing
        }

        // bind is itself native, so it can only run after one of the libraries has loaded; this is
        // why it comes after loadLibrary inside the same try.
        try {
            if( null != _breakProp ) {
                System.loadLibrary(_lib_d);
                if( 0 == _breakProp.compareToIgnoreCase("BREAK") ) {
                    System.out.print( "Hit ^C, Set up breakpoints, then continue the execution and hit return:" );
                    try { System.in.read(); } catch( Exception ixx ){}
                }
            }
	    else {
                System.loadLibrary(_lib);
            }

            // bind the native SQL entry points
            if( false == bind() ) {
                // report error
                throw new RuntimeException( "MtSQLNative Bind Failed" );
            }
        }
	catch(Exception e){
            // Load and bind failures caught here are printed, as in MtNative, and class
            // initialization still completes.
            e.printStackTrace();
        }
    }

    /*
      SQL/J Statements
    */

    public static native int allocStmt(long context) throws MtSQLException;

    public static native void freeStmt(long context, int stmtHandle) throws MtSQLException;

    /**
     * execDirect and sqlParse both take SQL text along with a statement handle from allocStmt and
     * return an int.
     */
    public static native int execDirect(long context, int stmtHandle, String sql) throws MtSQLException;

    public static native int sqlParse(long context, int stmtHandle, String sql) throws MtSQLException;

    public static native int getColumnType(long context, int sql, int columnNum) throws MtSQLException;

    public static native String getColumnName(long context, int sqlStmt, int columnNum) throws MtSQLException;

    public static native String getStmtInfo(long context, int stmtHandle, int param) throws MtSQLException;

    public static native int getStmtType(long context, int stmtHandle) throws MtSQLException;

    public static native int numResultCols(long context, int stmtHandle) throws MtSQLException;

    public static native int getParamType(long context, int sqlStmt, int paramNum) throws MtSQLException;

    public static native Object getParamValue(long context, int sqlStmt, int paramNum) throws MtSQLException;

    /**
     * Takes the same result, resultOffset and resultSize arguments as getRowListElements, with
     * result declared as Object so any array type fits.
     */
    public static native int getParamListElements(long context, int sqlStmt, int paramNum, int offset, 
                                                  Object result, int resultOffset, int resultSize) throws MtSQLException;

    public static native int[] getParamDimensions(long context, int sqlStmt, int paramNum) throws MtSQLException;

    /*
      SQL/J result set
    */

    public static native int openStream(long context, int stmtHandle) throws MtSQLException;

    public static native void setFetchObjectSize(long context, int sqlstmt, int fetchSize) throws MtSQLException;

    /**
     * Returns a boolean per call on the statement handle, while the getters below address values
     * by int column within that handle.
     */
    public static native boolean next(long context, int sqlstmt) throws MtSQLException;

    public static native void setCurrent(long context, int sqlstmt, int rowNum) throws MtSQLException;

    public static native int getRowType(long context, int sqlstmt, int column) throws MtSQLException;

    public static native Object getRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native MtSQLValue getRowSQLValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native boolean getBooleanRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native byte getByteRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native char getCharRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native short getShortRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native int getIntegerRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native long getLongRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native float getFloatRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    /**
     * Timestamps come back as a short array rather than as a single value.
     */
    public static native short[] getTimestampRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native double getDoubleRowValue(long context, int sqlstmt, int column) throws MtSQLException;

    public static native int getRowListElements(long context, int sqlstmt, int column, int offset, Object result, int resultOffset, int resultSize) throws MtSQLException;

    /*
      SelectionStream
    */

    public static native int selectionOpenStream(long context, int selection) throws MtSQLException;

    /**
     * Takes a statement handle, while selectionOpenStream takes a selection handle.
     */
    public static native int selectionGetNumObjs(long context, int stmtHandle) throws MtSQLException;


    /**
     * Private, so only this class's initializer calls it, and a false result becomes a
     * RuntimeException there.
     */
    private static native boolean bind();

}
