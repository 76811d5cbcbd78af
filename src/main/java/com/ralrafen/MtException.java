/*
 * Declares the MATISSE status codes as int constants, together with an unchecked exception that
 * carries one of these codes and a message. The lowest bit of a status code decides between
 * success and failure. Its lowest three bits, read with the M_SEVERITY mask, match one of the K_
 * severity values for every code worked out below. An exception gets its code once, in the
 * constructor. getErrorCode and toString both read the package-visible sts field at the time of
 * the call, so a change made to that field elsewhere in the package shows up in both. No method
 * here checks that a code is one of the listed constants.
 */
package com.ralrafen;

/**
 * Runtime exception carrying a MATISSE status code.
 *
 */
public class MtException extends RuntimeException {
	
	/**
	 * Fixed serial version, so instances written by one build still deserialize with another build
	 * of the same class. Changing it makes older serialized streams fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3480057790254155295L;
	
	/**
	 * Every status constant below is greater than this value, and no method in this class reads
	 * it. All these ints are compile-time constants, so they are copied into the class files of
	 * the code that uses them. Changing a value here has no effect there until that code is
	 * recompiled.
	 */
	public static final int M_FACILITY = 140771328;
	/**
	 * Odd, so success returns true for it. 140804105 & M_SEVERITY is 1, which equals K_SUCCESS.
	 */
	public static final int SUCCESS = 140804105;
	/**
	 * Even, so success returns false and failure returns true. A caller that only tests success
	 * treats this warning as a failure. 140804112 & M_SEVERITY is 0, which equals K_WARNING.
	 */
	public static final int WARNING = 140804112;
	/**
	 * The low three bits are 0 here as well (140804120 - 140804104 = 16, a multiple of 8), so
	 * failure reports true for this code.
	 */
	public static final int UNRESOLVED_METHOD = 140804120;
	/**
	 * From here most codes rise in steps of 8, which keeps their low three bits unchanged within a
	 * run. For this code they are 2 (140804130 - 140804104 = 26, and 26 mod 8 = 2), matching
	 * K_ERROR.
	 */
	public static final int ALREADYSUCC = 140804130;
	public static final int ARRAYTOOSMALL = 140804138;
	public static final int ATTEXPECTED = 140804146;
	public static final int CLASSEXISTS = 140804154;
	public static final int CLASSEXPECTED = 140804162;
	public static final int CLASSWITHINSTANCES = 140804170;
	public static final int CONNECTREJECT = 140804178;
	public static final int CONNLOST = 140804186;
	public static final int DBNAMETOOLONG = 140804194;
	public static final int INVDATABASENAME = 140804202;
	public static final int DBNOTINIT = 140804210;
	public static final int DEADLOCK = 140804218;
	public static final int DEADLOCKABORT = 140804226;
	public static final int DEFAULTERRORMETH = 140804234;
	public static final int EMPTYSTRING = 140804242;
	public static final int ENDOFSTREAM = 140804250;
	/**
	 * The low three bits are 2 (154 above 140804104, and 154 mod 8 = 2), so this code counts as a
	 * failure despite sharing the run with warnings' neighbours.
	 */
	public static final int ERROR = 140804258;
	public static final int EXCEEDSLIMIT = 140804266;
	public static final int FROZENOBJECT = 140804274;
	public static final int INAUNIVERSMETH = 140804282;
	public static final int INCOMPCRITERIANUMBER = 140804290;
	public static final int INCOMPCRITERIASIZE = 140804298;
	public static final int INCOMPOP = 140804306;
	public static final int INCOMPRANKVALUE = 140804314;
	public static final int INCOMPTYPE = 140804322;
	public static final int INCOMPVERSION = 140804330;
	public static final int INDEXEDATT = 140804338;
	public static final int INDEXEXISTS = 140804346;
	public static final int INDEXKEYEXISTS = 140804354;
	public static final int EPDICTEXISTS = 140804362;
	public static final int INVALEPDICTMODIF = 140804370;
	public static final int EPKEYEXISTS = 140804378;
	public static final int INDEXEXPECTED = 140804386;
	public static final int INDEXINCREATION = 140804394;
	public static final int INSUFARGS = 140804402;
	public static final int INTERNALERROR = 140804410;
	public static final int INVALARG = 140804418;
	public static final int INVALATTMODIF1 = 140804426;
	public static final int INVALATTMODIF2 = 140804434;
	public static final int INVALATTMODIF3 = 140804442;
	public static final int INVALATTMODIF4 = 140804450;
	public static final int INVALATTMODIF5 = 140804458;
	public static final int INVALATTMODIF6 = 140804466;
	public static final int INVALATTMODIF7 = 140804474;
	public static final int INVALATTMODIF8 = 140804482;
	public static final int INVALATTREMOVE = 140804490;
	public static final int INVALATTTYPE = 140804498;
	public static final int INVALBOOL = 140804506;
	public static final int INVALCARDINALITY = 140804514;
	public static final int INVALCARDMODIF = 140804522;
	public static final int INVALSIZEMODIF = 140804530;
	public static final int INVALCLASSMODIF10 = 140804538;
	public static final int INVALCLASSMODIF11 = 140804546;
	public static final int INVALCLASSMODIF1 = 140804554;
	public static final int INVALCLASSMODIF2 = 140804562;
	public static final int INVALCLASSMODIF3 = 140804570;
	public static final int INVALCLASSMODIF4 = 140804578;
	public static final int INVALCLASSMODIF5 = 140804586;
	public static final int INVALCLASSMODIF6 = 140804594;
	public static final int INVALCLASSMODIF7 = 140804602;
	public static final int INVALCLASSMODIF9 = 140804610;
	public static final int INVALCOMMIT = 140804618;
	public static final int INVALCONNECTION = 140804626;
	public static final int INVALCONNECTIONSTATE = 140804634;
	public static final int INVALCONNECTOPTION = 140804642;
	public static final int INVALCREATION = 140804650;
	public static final int INVALCRITERIACLASS = 140804658;
	public static final int INVALCRITERIANB = 140804666;
	public static final int INVALCRITERIAORDER = 140804674;
	public static final int INVALCRITERIASIZE = 140804682;
	public static final int INVALCRITERION = 140804690;
	public static final int NULLABLECRITERION = 140804698;
	public static final int INVALDATAACCESSMODE = 140804706;
	public static final int INVALDESTINATION = 140804714;
	public static final int INVALDIM = 140804722;
	public static final int INVALDIRECTION = 140804730;
	public static final int INVALFIELD = 140804738;
	public static final int INVALFUNCTYPE = 140804746;
	public static final int INVALINDEXMODIF1 = 140804754;
	public static final int INVALINDEXMODIF2 = 140804762;
	public static final int INVALINDEXMODIF3 = 140804770;
	public static final int INVALINDEXMODIF4 = 140804778;
	public static final int INVALINDEXMODIF5 = 140804786;
	public static final int INVALINTERVAL = 140804794;
	public static final int INVALIREL = 140804802;
	public static final int INVALLISTOFFSET = 140804810;
	public static final int INVALLISTSIZE = 140804818;
	public static final int INVALLOCK = 140804826;
	public static final int INVALMAPFUNCTION = 140804834;
	public static final int INVALMODIF = 140804842;
	public static final int INVALNAMEFMT = 140804850;
	public static final int INVALNAMESIZE = 140804858;
	public static final int INVALNB = 140804866;
	public static final int INVALNUMFORMAT = 140804874;
	public static final int INVALOP = 140804882;
	public static final int INVALOVERRID = 140804890;
	public static final int INVALPASSWD = 140804898;
	public static final int INVALPASSWDLEN = 140804906;
	public static final int INVALPRIO = 140804914;
	public static final int INVALPROPREMOVE = 140804922;
	public static final int INVALRANK = 140804930;
	public static final int INVALRANKINDEX = 140804938;
	public static final int INVALREL = 140804946;
	public static final int INVALRELDELETE = 140804954;
	public static final int INVALRELMODIF1 = 140804962;
	public static final int INVALRELMODIF2 = 140804970;
	public static final int INVALRELMODIF3 = 140804978;
	public static final int INVALRELMODIF4 = 140804986;
	public static final int INVALRELMODIF5 = 140804994;
	public static final int INVALRELMODIF6 = 140805002;
	public static final int INVALRELMODIF7 = 140805010;
	public static final int INVALSTMT = 140805018;
	public static final int INVALSELECTION = 140805026;
	public static final int INVALOPTION = 140805034;
	public static final int INVALSTATUS = 140805042;
	public static final int INVALSTREAM = 140805050;
	public static final int INVALSTRINGSIZE = 140805058;
	public static final int INVALSUCCESSOR = 140805066;
	public static final int INVALSUCCREMOVE = 140805074;
	public static final int INVALSUCCSNB = 140805082;
	public static final int INVALATTSIZE = 140805090;
	public static final int INVALKEYLEN = 140805098;
	public static final int INVALSUPCLASS = 140805106;
	public static final int INVALTIMEINTERVAL = 140805114;
	public static final int INVALTIMESTAMP = 140805122;
	public static final int INVALTYPE = 140805130;
	public static final int INVALUSERNAMELEN = 140805138;
	public static final int INVALWAITTIME = 140805146;
	public static final int MANYCLASSES = 140805154;
	public static final int MANYMETHODS = 140805162;
	public static final int MANYUNIMETH = 140805170;
	public static final int MESSWITHINTERP = 140805178;
	public static final int METASCHEMAOBJECT = 140805186;
	public static final int METHODEXPECTED = 140805194;
	public static final int MULTIDEFINEDPROP = 140805202;
	public static final int NESTEDTRANS = 140805210;
	public static final int NESTEDVERSION = 140805218;
	public static final int NOCURRENTCONNECTION = 140805226;
	public static final int NODEFINEDFUNC = 140805234;
	public static final int NOFREETOKEN = 140805242;
	public static final int NOSCANNABLEINDEX = 140805250;
	public static final int NOSECURITY = 140805258;
	public static final int NOSUCCESSORS = 140805266;
	public static final int NOSUCHATT = 140805274;
	public static final int NOSUCHCLASS = 140805282;
	public static final int NOSUCHCLASSATT = 140805290;
	public static final int NOSUCHCLASSINDEX = 140805298;
	public static final int NOSUCHCLASSMESS = 140805306;
	public static final int NOSUCHCLASSREL = 140805314;
	public static final int NOSUCHCLASSMETH = 140805322;
	public static final int NOSUCHDB = 140805330;
	public static final int NOSUCHFUNC = 140805338;
	public static final int NOSUCHHOST = 140805346;
	public static final int NOSUCHINDEX = 140805354;
	public static final int NOSUCHEPDICT = 140805362;
	public static final int NONULLVALUE = 140805370;
	public static final int NOSUCHMETHOD = 140805378;
	public static final int NOSUCHREL = 140805386;
	public static final int NOSUCHSELECTION = 140805394;
	public static final int NOSUCHSUCC = 140805402;
	public static final int NOSUCHVERSION = 140805410;
	public static final int NOTASCII = 140805418;
	public static final int NOTDISCONN = 140805426;
	public static final int NOTENOUGHSPACE = 140805434;
	public static final int NOTIMPLEMENTED = 140805442;
	public static final int NOTINAMETHOD = 140805450;
	public static final int NOTRANORVERSION = 140805458;
	public static final int NOTRANS = 140805466;
	public static final int NOVALUE = 140805474;
	public static final int NOVERSIONACCESS = 140805482;
	public static final int NULLPOINTER = 140805490;
	public static final int NUMERICOVERFLOW = 140805498;
	public static final int OBJECTDELETED = 140805506;
	public static final int OBJECTNOTFOUND = 140805514;
	public static final int OPDENIED = 140805522;
	public static final int OVERRIDENVIOLATION = 140805530;
	public static final int PROPERTYEXPECTED = 140805538;
	public static final int RECURSIVESETVALUE = 140805546;
	public static final int RELEXPECTED = 140805554;
	public static final int SCHEMAWITHDAEMONS = 140805562;
	public static final int SELECTIONEXISTS = 140805570;
	public static final int SELECTIONSTREAMOPEN = 140805578;
	public static final int SELECTOREXISTS = 140805586;
	public static final int SERVERPREINITED = 140805594;
	public static final int CHECKERRORABORT = 140805602;
	public static final int SFUNCREDEFINED = 140805610;
	public static final int SQLERROR = 140805618;
	public static final int STREAMCLOSED = 140805626;
	public static final int STREAMNOTOPENED = 140805634;
	public static final int STREAMOPENED = 140805642;
	public static final int SYSTEMERROR = 140805650;
	public static final int TRANABORTED = 140805658;
	public static final int TRANSNOTALLOWED = 140805666;
	public static final int TRANSOPENED = 140805674;
	public static final int TYPEMISMATCH = 140805682;
	public static final int TYPENOTALLOWED = 140805690;
	public static final int UMEXPECTED = 140805698;
	public static final int UNEXPECTEDDUPLICATES = 140805706;
	public static final int UNLOADABLEEP = 140805714;
	public static final int UNLOADABLEOBJECT = 140805722;
	public static final int UNMATCHEDFKEY = 140805730;
	public static final int USERERROR = 140805738;
	public static final int VERSIONMODE = 140805746;
	public static final int WAITTIME = 140805754;
	/**
	 * Last code of the long first run whose low three bits are 2 (1658 above 140804104, and 1658
	 * mod 8 = 2).
	 */
	public static final int WRITEWAITTIME = 140805762;
	/**
	 * The step from the previous code is 10 instead of 8. So from this code through TRANSDISABLED
	 * the low three bits are 4 (1668 above 140804104, and 1668 mod 8 = 4), matching K_FATAL. These
	 * codes are even, so each tests as a failure.
	 */
	public static final int CONNTIMEOUT = 140805772;
	/**
	 * 1676 mod 8 = 4, so FATAL & M_SEVERITY equals K_FATAL.
	 */
	public static final int FATAL = 140805780;
	public static final int INVALCLASSMODIF8 = 140805788;
	public static final int INVALRELREMOVE = 140805796;
	public static final int INVALWHERE = 140805804;
	public static final int INVTRANSPORT = 140805812;
	public static final int MEMORYFAULT = 140805820;
	public static final int NOPMADDR = 140805828;
	public static final int PMCONFAILED = 140805836;
	public static final int TRANSDISABLED = 140805844;

	/**
	 * A step of 6 after TRANSDISABLED puts this block's low three bits back at 2 (1746 mod 8 = 2).
	 * Each code through USER_EXCEPTION therefore tests as a failure.
	 */
	public static final int AMBIGUOUS_IDENTIFIER = 140805850;
	public static final int AMBIGUOUS_SUCCLASS = 140805858;
	public static final int ARG_OUTOFBOUND = 140805866;
	public static final int CLASS_NAME_USED = 140805874;
	public static final int CONNECTION_NAME_USED = 140805882;
	public static final int CONST_TEXT_EXPECTED = 140805890;
	public static final int CONSTANT_TOO_LONG = 140805898;
	public static final int DIVISION_BY_ZERO = 140805906;
	public static final int DUPLICATE_EXCEPTION = 140805914;
	public static final int DUPLICATE_LABEL = 140805922;
	public static final int ERROR_DURING_EXEC = 140805930;
	public static final int FAILURE = 140805938;
	public static final int INVALIDATED_METHOD = 140805946;
	public static final int INVALID_ALIAS = 140805954;
	public static final int INVALID_ARITHOP = 140805962;
	public static final int INVALID_BYTES = 140805970;
	public static final int INVALID_CAST = 140805978;
	public static final int INVALID_CLASS = 140805986;
	public static final int INVALID_COMPARISON = 140805994;
	public static final int INVALID_DATE = 140806002;
	public static final int INVALID_DEFAULTVALUE = 140806010;
	public static final int INVALID_DISTINCT = 140806018;
	public static final int INVALID_ENDLABEL = 140806026;
	public static final int INVALID_EP_DICT = 140806034;
	public static final int INVALID_ESCAPE_CHAR = 140806042;
	public static final int INVALID_EXPRESSION = 140806050;
	public static final int INVALID_GROUPBY = 140806058;
	public static final int INVALID_HANDLER = 140806066;
	public static final int INVALID_IDENTIFIER = 140806074;
	public static final int INVALID_JOIN = 140806082;
	public static final int INVALID_LABEL = 140806090;
	public static final int INVALID_LIST_ELEMENT = 140806098;
	public static final int INVALID_NUM_VALUE = 140806106;
	public static final int INVALID_ORDER_CRIT = 140806114;
	public static final int INVALID_PARAMETER = 140806122;
	public static final int INVALID_PSM = 140806130;
	public static final int INVALID_PROPERTY = 140806138;
	public static final int INVALID_REQUEST = 140806146;
	public static final int INVALID_RETURN_TYPE = 140806154;
	public static final int INVALID_SCALAR_VALUE = 140806162;
	public static final int INVALID_SIGNATURE = 140806170;
	public static final int INVALID_STMTATT = 140806178;
	public static final int INVALID_TIMEINTERVAL = 140806186;
	public static final int INVALID_TIMESTAMP = 140806194;
	public static final int INVALID_VAR = 140806202;
	public static final int INVAL_NUM_COLS = 140806210;
	public static final int INVAL_SEL_ALIAS = 140806218;
	public static final int INVAL_VERSION_TRAVEL = 140806226;
	public static final int LIST_EXPECTED = 140806234;
	public static final int METHOD_NOT_FOUND = 140806242;
	public static final int MULTI_DECLARATION = 140806250;
	public static final int NAME_TOO_LONG = 140806258;
	public static final int NESTED_SET_FUNCTION = 140806266;
	public static final int NO_CONNECTION = 140806274;
	public static final int NO_SUCH_CONNECTION = 140806282;
	public static final int NO_SUCH_FUNCTION = 140806290;
	public static final int NOSUCH_PROPERTY = 140806298;
	public static final int NO_OBJ_SELECTED = 140806306;
	public static final int NOT_GROUPBY_EXPR = 140806314;
	public static final int NULL_OBJECT = 140806322;
	public static final int OID_NOT_ALLOWED = 140806330;
	public static final int PSMABORT = 140806338;
	public static final int PSMRUNCANCELLED = 140806346;
	public static final int QUOTAEXCEEDED = 140806354;
	public static final int RETURNEXPECTED = 140806362;
	public static final int REFEXPECTED = 140806370;
	public static final int SELECTION_NAME_USED = 140806378;
	public static final int SELF_NOT_ALLOWED = 140806386;
	public static final int SQLRUNTIMEERR = 140806394;
	public static final int SQLSTACKOVF = 140806402;
	public static final int STMT_TOO_COMPLEX = 140806410;
	public static final int SYNTAX_ERROR = 140806418;
	public static final int TOO_FEW_ARGUMENTS = 140806426;
	public static final int TOO_FEW_VALUES = 140806434;
	public static final int TOO_MANY_ARGUMENTS = 140806442;
	public static final int TOO_MANY_OBJS = 140806450;
	public static final int TOO_MANY_VALUES = 140806458;
	public static final int TOO_MANY_COLS = 140806466;
	public static final int UNDEFINED_EXCEPTION = 140806474;
	public static final int UNMATCHED_INTO_LIST = 140806482;
	public static final int UNDEFINED_METHOD = 140806490;
	public static final int UNDEFINED_VAR = 140806498;
	public static final int USER_EXCEPTION = 140806506;

	/**
	 * Continues in steps of 8 with low three bits 2. TIMEOUT here is a different value from
	 * CONNTIMEOUT and WAITTIME, so comparisons must use the exact constant.
	 */
	public static final int NOEVENTACTIVE = 140806514;
	public static final int EVENTSUBSCRIBEFAIL = 140806522;
	public static final int TIMEOUT = 140806530;
	public static final int INCOMPATDICTCS = 140806538;
	public static final int INCOMPATDICTFN = 140806546;
	public static final int DICTFNNOTNULL = 140806554;
	/**
	 * A step of 10 gives this code low three bits of 4 (2460 mod 8 = 4). INVREPLSTATE after it
	 * returns to 2.
	 */
	public static final int SCHEMATRANABORTED = 140806564;
	public static final int INVREPLSTATE = 140806570;
	
	public static final int OUTOFRANGE = 140806578;
	/**
	 * Same pattern: 140806588 has low three bits 4, while OUTOFRANGE before it and
	 * BUILDRELINVALIDXSZ after it have 2.
	 */
	public static final int SRVCONFAILED = 140806588;

	public static final int BUILDRELINVALIDXSZ = 140806594;
	public static final int BUILDRELPKDUP = 140806602;
	public static final int BUILDRELINVSUCC = 140806610;
	public static final int INVALID_RELMODIF = 140806618;
	
	/**
	 * Differs from UNRESOLVED_METHOD by one letter and also in value. This one has low three bits
	 * 2 and that one 0, though both test as failures.
	 */
	public static final int UNRESOLVED_METHODS = 140806626;
	public static final int RETTYPENOTALLOWED = 140806634;
	public static final int INVALCONNOPTVAL = 140806642;
	/**
	 * The low three bits are 4 (2548 mod 8 = 4), while the codes on either side have 2. All of
	 * them are even, so failure holds for each.
	 */
	public static final int OIDEXHAUSTED = 140806652;
	public static final int EXCNESTSELCONST = 140806658;
	
	/**
	 * These codes continue the step of 8 with low three bits 2, up to INVALSCHOBJ.
	 */
	public static final int	NOSUCHNAMSPC = 140806666;
	public static final int	NAMSPCEXPECTED = 140806674;
	public static final int	NAMSPCEXISTS = 140806682;
	public static final int	SCHOBJEXPECTED = 140806690;
	public static final int	NONAMSPC = 140806698;
	public static final int	EPKEYNOTFOUND = 140806706;
	public static final int	INVALUPNAMSPC = 140806714;
	public static final int	MULTIDEFINEDNAMSPC = 140806722;
	public static final int	MULTIDEFINEDCLS = 140806730;
	public static final int	MULTIDEFINEDIDX = 140806738;
	public static final int	MULTIDEFINEDEPD = 140806746;
	public static final int	NOINSTANCECLS = 140806754;
	public static final int	REPLABORT = 140806762;
	
	public static final int	NOREPLSQLDUI = 140806770;
	public static final int	FUNCINVALTYPE = 140806778;
	public static final int	INVALKEYSIZE = 140806786;
	public static final int	FUNCMISMATCHTYPE = 140806794;
	
	/**
	 * Last status constant: 2698 above 140804104, and 2698 mod 8 = 2, so it tests as a failure.
	 */
	public static final int	INVALSCHOBJ = 140806802;
		
	/**
	 * Mask for the lowest three bits of a status code. sts & M_SEVERITY yields a value from 0 to
	 * 7, and the five K_ constants name 0 to 4. success and failure do not use this mask; they
	 * look only at bit 0.
	 */
	public static final int M_SEVERITY = 0x7;
	public static final int K_WARNING = 0x00;
	public static final int K_SUCCESS = 0x01;
	public static final int K_ERROR = 0x02;
	/**
	 * Odd, so a code whose low three bits equal K_INFO passes success, just like one with
	 * K_SUCCESS.
	 */
	public static final int K_INFO = 0x03;
	/**
	 * Even, like K_WARNING and K_ERROR, so codes with this severity pass failure.
	 */
	public static final int K_FATAL = 0x04;

	/**
	 * Tests bit 0 only. For example, SUCCESS gives 140804105 & 1 = 1, so the result is true;
	 * WARNING gives 140804112 & 1 = 0, so the result is false. Negative ints behave the same way,
	 * because & on two's complement still reads the lowest bit: -1 counts as success and -2 as
	 * failure.
	 */
	public static final boolean success(int sts) {
		return ((sts & 0x01) != 0);
	}
	/**
	 * Exact complement of success: for every int exactly one of the two returns true. So
	 * !success(sts) and failure(sts) can be used interchangeably.
	 */
	public static final boolean failure(int sts) {
		return ((sts & 0x01) == 0);
	}

	/**
	 * Package-private and not final, so code in com.ralrafen can read or overwrite the code after
	 * construction. getErrorCode() returns whatever value is held at the time of the call.
	 */
	int sts;
	
	/**
	 * Accepts any int, including values not declared above, and any message. The message goes to
	 * RuntimeException, so getMessage returns it, and a null message stays null. No cause is set,
	 * so getCause returns null unless initCause is called later.
	 */
	public MtException(int sts, String msg) {
		super(msg);
		// Assigned after super(msg) because nothing else may run before the superclass
		// constructor. Nothing checks the value.
		this.sts = sts; 
	}
	
	/**
	 * Declared final, so subclasses cannot change what is reported. The value returned is whatever
	 * sts holds at call time, which is not necessarily the constructor argument.
	 */
	public final int getErrorCode() {
		return sts;
	}	
	
	/**
	 * Prints the code in lowercase hex, with no leading zeros and no 0x prefix, followed by the
	 * message. For example, sts 255 with message "lost" gives "MATISSE-Exception:ff: lost". A
	 * negative code such as -1 prints as "ffffffff", and a null message prints as "null".
	 */
	public String toString() {
		// Throwable.printStackTrace prints toString as its first line, so the hex code appears
		// there too, while getMessage alone returns only the message text.
		return "MATISSE-Exception:" + Integer.toHexString(sts) + ": " + getMessage();
	}
	
}
