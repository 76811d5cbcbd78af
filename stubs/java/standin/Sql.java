// Stand-in for the native client library and the database server (not the product):
// the SQL subset that SQLNative runs over the stored objects.
package standin;

import com.ralrafen.MtException;
import com.ralrafen.sql.MtStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One executed statement: {@code SELECT * | attr, ... FROM Class [WHERE attr op value [AND ...]]},
 * whose rows are the instances of the class and of its subclasses, or
 * {@code INSERT INTO Class (attr, ...) VALUES (value, ...)[, (...)]}, which counts the objects made.
 * Values are integers, 'strings' ('' for a quote), TRUE, FALSE and NULL; ops are = <> < <= > >=.
 */
final class Sql {
    /** A string literal, a number, an identifier or a symbol. */
    private static final Pattern TOKEN =
        Pattern.compile("\\s*(?:'((?:[^']|'')*)'|(\\d+|[A-Za-z_]\\w*|<=|>=|<>|[=<>*,().;-]))");
    private static final List<String> OPS = List.of("=", "<>", "<", "<=", ">", ">=");

    int type;
    String[] names = new String[0];
    int[] types = new int[0];
    final List<Object[]> rows = new ArrayList<>();
    int count;

    private final long context;
    private final View v;
    private final List<String> tokens = new ArrayList<>();
    private int pos;

    private Sql(long context, String text) {
        this.context = context;
        this.v = Native.conn(context).read();
        Matcher m = TOKEN.matcher(text);
        int at = 0;
        while (!text.substring(at).isBlank()) {
            if (!m.region(at, text.length()).lookingAt()) {
                throw syntax("cannot read \"" + text.substring(at).trim() + "\"");
            }
            // a string token keeps its opening quote, which tells it from the other tokens
            tokens.add(m.group(1) != null ? "'" + m.group(1).replace("''", "'") : m.group(2));
            at = m.end();
        }
    }

    /** Runs the statement on the context: a SELECT keeps its columns and rows, an INSERT its count. */
    static Sql exec(long context, String text) {
        Sql s = new Sql(context, text);
        if (s.accept("SELECT")) {
            s.select();
        } else if (s.accept("INSERT")) {
            s.insert();
        } else {
            throw s.syntax("expected SELECT or INSERT");
        }
        return s;
    }

    private void select() {
        type = MtStatement.SELECT;
        List<String> columns = new ArrayList<>();
        if (!accept("*")) {
            do {
                columns.add(name());
            } while (accept(","));
        }
        expect("FROM");
        int cls = cls(name());
        List<Integer> atts = new ArrayList<>();
        if (columns.isEmpty()) {
            atts.addAll(v.allAttributes(cls));
        }
        for (String c : columns) {
            atts.add(att(cls, c));
        }
        List<Object[]> where = new ArrayList<>();
        if (accept("WHERE")) {
            do {
                int att = att(cls, name());
                String op = next();
                if (!OPS.contains(op)) {
                    throw syntax("expected a comparison instead of " + op);
                }
                where.add(new Object[] {att, op, literal()});
            } while (accept("AND"));
        }
        end();
        names = new String[atts.size()];
        types = new int[atts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = v.name(atts.get(i));
            types[i] = v.declaredType(atts.get(i));
        }
        for (int oid : v.instances(cls, false)) {
            Obj o = v.obj(oid);
            boolean match = true;
            for (Object[] w : where) {
                match &= test(v.value(o, (Integer) w[0]), (String) w[1], w[2]);
            }
            if (match) {
                Object[] row = new Object[names.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = View.copyOf(v.value(o, atts.get(i)));
                }
                rows.add(row);
            }
        }
    }

    private void insert() {
        type = MtStatement.INSERT;
        expect("INTO");
        int cls = cls(name());
        List<Integer> atts = new ArrayList<>();
        expect("(");
        do {
            atts.add(att(cls, name()));
        } while (accept(","));
        expect(")");
        expect("VALUES");
        List<List<Object>> tuples = new ArrayList<>();
        do {
            List<Object> values = new ArrayList<>();
            expect("(");
            do {
                values.add(literal());
            } while (accept(","));
            expect(")");
            if (values.size() != atts.size()) {
                throw new MtException(MtException.INVAL_NUM_COLS, atts.size() + " columns but " + values.size() + " values");
            }
            tuples.add(values);
        } while (accept(","));
        end();
        // the objects of a rejected statement are removed again
        List<Integer> made = new ArrayList<>();
        try {
            for (List<Object> values : tuples) {
                int oid = Native.createObject(context, cls);
                made.add(oid);
                for (int i = 0; i < atts.size(); i++) {
                    Native.setValue(context, oid, atts.get(i), 0, values.get(i));
                }
            }
        } catch (RuntimeException e) {
            for (int oid : made) {
                Native.removeObject(context, oid);
            }
            throw e;
        }
        count = made.size();
    }

    /** A comparison with NULL on either side is false, as in SQL. */
    private static boolean test(Object value, String op, Object literal) {
        if (value == null || literal == null) {
            return false;
        }
        int c;
        if (value instanceof Number && literal instanceof Number) {
            Number a = (Number) value, b = (Number) literal;
            c = value instanceof Double || value instanceof Float ? Double.compare(a.doubleValue(), b.doubleValue())
                : Long.compare(a.longValue(), b.longValue());
        } else if (value instanceof String && literal instanceof String) {
            c = ((String) value).compareTo((String) literal);
        } else if (value instanceof Boolean && literal instanceof Boolean) {
            c = Boolean.compare((Boolean) value, (Boolean) literal);
        } else {
            throw new MtException(MtException.TYPEMISMATCH, "cannot compare a " + value.getClass().getSimpleName()
                + " value with " + literal);
        }
        switch (op) {
            case "=": return c == 0;
            case "<>": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            default: return c >= 0;
        }
    }

    private int cls(String name) {
        int cls = v.find(v.meta.mtClass, name);
        if (cls == 0) {
            throw new MtException(MtException.NOSUCHCLASS, "no class " + name);
        }
        return cls;
    }

    private int att(int cls, String name) {
        int att = v.classProperty(cls, name, true);
        if (att == 0) {
            throw new MtException(MtException.NOSUCH_PROPERTY, "no attribute " + name + " in " + v.fullName(cls));
        }
        return att;
    }

    private Object literal() {
        String t = next();
        if (t.startsWith("'")) {
            return t.substring(1);
        }
        boolean minus = t.equals("-");
        if (minus) {
            t = next();
        }
        if (Character.isDigit(t.charAt(0))) {
            try {
                long n = Long.parseLong(minus ? "-" + t : t);
                return n == (int) n ? (Object) (int) n : (Object) n;
            } catch (NumberFormatException e) {
                throw syntax("number out of range: " + t);
            }
        }
        if (!minus && t.equalsIgnoreCase("TRUE")) {
            return true;
        }
        if (!minus && t.equalsIgnoreCase("FALSE")) {
            return false;
        }
        if (!minus && t.equalsIgnoreCase("NULL")) {
            return null;
        }
        throw syntax("expected a value instead of " + t);
    }

    /** A name, led by its namespaces as in ns.Class. */
    private String name() {
        String n = ident();
        while (accept(".")) {
            n += "." + ident();
        }
        return n;
    }

    private String ident() {
        String t = next();
        if (!Character.isLetter(t.charAt(0)) && t.charAt(0) != '_') {
            throw syntax("expected a name instead of " + t);
        }
        return t;
    }

    private String next() {
        if (pos == tokens.size()) {
            throw syntax("unexpected end of statement");
        }
        return tokens.get(pos++);
    }

    private boolean accept(String word) {
        if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) {
        if (!accept(word)) {
            throw syntax("expected " + word + (pos < tokens.size() ? " instead of " + tokens.get(pos) : " at the end"));
        }
    }

    /** An optional semicolon, then nothing. */
    private void end() {
        accept(";");
        if (pos < tokens.size()) {
            throw syntax("unexpected " + tokens.get(pos));
        }
    }

    private static MtException syntax(String msg) {
        return new MtException(MtException.SYNTAX_ERROR, msg);
    }
}
