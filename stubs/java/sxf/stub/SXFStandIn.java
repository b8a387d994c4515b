package sxf.stub;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sxf.EndFlagHolder;
import sxf.OpenInfo;
import sxf.ReadFeatureInfo;
import sxf.SXFErrorRec;

/**
 * Stand-in for the native SXF library SXFJNI: libSXFJNI.so (stubs/native/SXFJNI.c) hands every
 * native of sxf.SXFAPIWrapper to {@link #call}. It reads and writes only its own plain text form
 * described here, NOT real SXF P21 files.
 *
 * <pre>
 * The form: UTF-8, one record a line; blank lines and lines starting with # are skipped.
 *
 *   SXF sxf_version="3.0"                        header, first record (OpenInfo's fields; only
 *                                                sxf_version is read; absent means "3.0")
 *   LAYER name="C-BMK-BMKZ-KMPOST" lflag=1       tables, in any order
 *   PREDEFINED_COLOUR name="red"
 *   USERDEFINED_COLOUR ...
 *   PREDEFINED_LINETYPE name="continuous"
 *   USERDEFINED_LINETYPE ...
 *   LINE_WIDTH width=0.13
 *   TEXT_FONT name="font"
 *   CCURVE_ORG flag=1 color=2 type=1 lineWidth=1 assemblies; each feature record belongs to the
 *   SFIGORG name="$$ATRF$$1$$sample.saf" flag=3  assembly record above it
 *   SHEET name="sheet" type=9 orient=1 x=200 y=200
 *   SFIG_LOCATE layer=1 name="$$ATRF$$1$$sample.saf" x=10.0 y=20.0 angle=0.0 ratioX=1.0 ratioY=1.0
 *   POINT_MARKER layer=1 color=2 startX=10.0 startY=20.0 markerCode=1 rotateAngle=0.0 scale=1.0
 *   LINE layer=1 color=2 type=1 lineWidth=1 startX=0.0 startY=0.0 endX=10.0 endY=0.0
 *   POLYLINE layer=1 color=2 type=1 lineWidth=1 number=3 x=[0.0,5.0,10.0] y=[0.0,5.0,0.0]
 *   TEXT layer=1 color=2 font=1 str="文字" textX=0.0 textY=0.0 height=3.0 width=6.0 spc=0.0
 *        angle=0.0 slant=0.0 bPnt=1 direct=1      (on one line)
 *
 * A feature record starts with its ReadFeatureInfo type string (POINT_MARKER, LINE, POLYLINE,
 * CIRCLE, ARC, ELLIPSE, ELLIPSE_ARC, TEXT, SPLINE, SFIG_LOCATE, EXTERNALLY_DEFINED_SYMBOL,
 * LINEAR_DIMENSION, ANGULAR_DIMENSION, RADIUS_DIMENSION, DIAMETER_DIMENSION, LABEL, BALLOON,
 * EXTERNALLY_DEFINED_HATCH, FILL_AREA_STYLE_COLOUR, FILL_AREA_STYLE_HATCHING,
 * FILL_AREA_STYLE_TILES, ATTRIBUTE, CLOTHOID, CURVE_DIMENSION).
 * After the keyword come name=value pairs, one per field of the record class (superclass fields
 * included; a field hidden by a same-named subclass field is written Class.field, e.g.
 * Dimension.layer in CURVE_DIMENSION). Omitted fields keep the record's default. Nested Sfigloc
 * fields and Hatch.attrMap are not in the file. Values: numbers as Java prints them (2, 0.13,
 * 1.0E-5), true/false, strings in double quotes (escapes \" \\ \n \r), arrays [1,2] or [], and
 * null (null, "" and [] are different).
 *
 * Codes (returned by table and composite-curve reads and writes; features refer to them):
 * layers, line widths, fonts and composite curves are numbered 1, 2, ... in file order;
 * predefined and user-defined line types share one numbering 1, 2, ...; a predefined colour's
 * code is its place in COLOURS (black 1, red 2, ...), user-defined colours are 17, 18, ...
 * Reads of an empty or finished group return -1 with the end flag set and a message of code 0.
 * </pre>
 */
public class SXFStandIn {

    /**
     * Record keywords and classes; rows 0-6 are the tables in sxf.TableConstants order (key 1-7),
     * 7-9 the assemblies, the rest the features.
     */
    private static final String[][] KINDS = {
        {"LAYER", "sxf.table.Layer"},
        {"PREDEFINED_COLOUR", "sxf.table.PredefinedColour"},
        {"USERDEFINED_COLOUR", "sxf.table.UserdefinedColour"},
        {"PREDEFINED_LINETYPE", "sxf.table.PredefinedLinetype"},
        {"USERDEFINED_LINETYPE", "sxf.table.UserdefinedLinetype"},
        {"LINE_WIDTH", "sxf.table.LineWidth"},
        {"TEXT_FONT", "sxf.table.TextFont"},
        {"CCURVE_ORG", "sxf.assembly.CcurveOrg"},
        {"SFIGORG", "sxf.assembly.Sfigorg"},
        {"SHEET", "sxf.assembly.Sheet"},
        {"POINT_MARKER", "sxf.feature.PointMarker"},
        {"LINE", "sxf.feature.Line"},
        {"POLYLINE", "sxf.feature.Polyline"},
        {"CIRCLE", "sxf.feature.Circle"},
        {"ARC", "sxf.feature.Arc"},
        {"ELLIPSE", "sxf.feature.Ellipse"},
        {"ELLIPSE_ARC", "sxf.feature.EllipseArc"},
        {"TEXT", "sxf.feature.Text"},
        {"SPLINE", "sxf.feature.Spline"},
        {"SFIG_LOCATE", "sxf.feature.Sfigloc"},
        {"EXTERNALLY_DEFINED_SYMBOL", "sxf.feature.ExternallyDefinedSymbol"},
        {"LINEAR_DIMENSION", "sxf.feature.LinearDimension"},
        {"ANGULAR_DIMENSION", "sxf.feature.AngularDimension"},
        {"RADIUS_DIMENSION", "sxf.feature.RadiusDimension"},
        {"DIAMETER_DIMENSION", "sxf.feature.DiameterDimension"},
        {"LABEL", "sxf.feature.Label"},
        {"BALLOON", "sxf.feature.Balloon"},
        {"EXTERNALLY_DEFINED_HATCH", "sxf.feature.ExternallyDefinedHatch"},
        {"FILL_AREA_STYLE_COLOUR", "sxf.feature.FillAreaColorHatch"},
        {"FILL_AREA_STYLE_HATCHING", "sxf.feature.FillAreaStyleHatch"},
        {"FILL_AREA_STYLE_TILES", "sxf.feature.FillAreaStyleTilesHatch"},
        {"ATTRIBUTE", "sxf.feature.DrawingAttribute"},
        {"CLOTHOID", "sxf.feature.Clothoid"},
        {"CURVE_DIMENSION", "sxf.feature.CurveDimension"},
    };
    private static final int FIRST_ASSEMBLY = 7;
    private static final int FIRST_FEATURE = 10;

    /** Predefined colour names; the code is the place in this list. */
    private static final List COLOURS = Arrays.asList(new String[] {
        "black", "red", "green", "blue", "yellow", "magenta", "cyan", "white", "deeppink",
        "brown", "orange", "lightgreen", "lightblue", "lavender", "lightgray", "darkgray"});

    /** Message codes: none of the levels in sxf.Level, ERROR, FATAL. */
    private static final int NO_RECORD = 0;
    private static final int FAILED = 10004;
    private static final int CANNOT_OPEN = 10001;

    /** The one message sxfPopMsg hands out, set by the last failing call. */
    private static SXFErrorRec message;
    /** The file open for writing, or null. */
    private static PrintWriter out;
    /** The file open for reading: keyword -> List of Record, or null. */
    private static Map records;
    /** Per-kind read cursors: keyword -> Integer. */
    private static Map cursors = new HashMap();
    /** Code numbering: counter name -> Integer. */
    private static Map counters = new HashMap();
    /** The assembly last read, and the next of its features. */
    private static Record assembly;
    private static int featureCursor;

    /** One record line. */
    private static class Record {
        private String keyword;
        private int line;
        private int code;
        /** field key -> value text */
        private Map values = new LinkedHashMap();
        private List features = new ArrayList();
    }

    /**
     * Entry point of every native: name is the native's name, key the table key of sxfReadTable,
     * a and b its object arguments.
     */
    public static int call(String name, int key, Object a, Object b) {
        try {
            if (name.equals("sxfOpen"))
                return open((OpenInfo) a);
            if (name.equals("sxfClose"))
                return close();
            if (name.equals("sxfPopMsg"))
                return popMsg((SXFErrorRec) a);
            if (name.equals("sxfReadFeature"))
                return readFeature((ReadFeatureInfo) a);
            if (name.equals("sxfReadTable"))
                return read(KINDS[key - 1][0], null, (EndFlagHolder) b);
            if (name.startsWith("sxfRead"))
                return read(KINDS[kind(a.getClass().getName(), 1)][0], a, (EndFlagHolder) b);
            return write(name, a);
        } catch (Exception e) {
            return fail(name, FAILED, e.toString());
        }
    }

    private static int fail(String where, int code, String text) {
        message = new SXFErrorRec();
        message.setCode(code);
        message.setFeatureName(where);
        message.setMessage(text);
        return -1;
    }

    private static int popMsg(SXFErrorRec rec) {
        if (message == null)
            return -1;
        rec.setCode(message.getCode());
        rec.setFeatureName(message.getFeatureName());
        rec.setMessage(message.getErrorMessage());
        message = null;
        return 0;
    }

    private static void reset() {
        if (out != null)
            out.close();
        out = null;
        records = null;
        cursors.clear();
        counters.clear();
        assembly = null;
        featureCursor = 0;
    }

    private static int open(OpenInfo info) {
        reset();
        String fileName = info.getFileName();
        try {
            if (info.getRwFlag() == OpenInfo.OPEN_FLG_WRITE) {
                out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
                out.print(line("SXF", info) + "\n");
                out.flush();
                return 0;
            }
            Map read = new HashMap();
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
            try {
                String version = null;
                boolean header = false;
                Record current = null;
                String text;
                for (int n = 1; (text = in.readLine()) != null; n++) {
                    text = text.trim();
                    if (text.length() == 0 || text.startsWith("#"))
                        continue;
                    try {
                        if (!header && !(text + " ").startsWith("SXF "))
                            throw new IllegalArgumentException(fileName + " is not in the stand-in's text form (it reads only its own form, not SXF P21)");
                        Record r = parse(text, n);
                        if (!header) {
                            version = (String) decode(String.class, (String) r.values.get("sxf_version"));
                            header = true;
                            continue;
                        }
                        int kind = kind(r.keyword, 0);
                        if (kind >= FIRST_FEATURE) {
                            if (current == null)
                                throw new IllegalArgumentException("feature before any assembly");
                            current.features.add(r);
                            continue;
                        }
                        r.code = code(kind, (String) decode(String.class, (String) r.values.get("name")));
                        if (kind >= FIRST_ASSEMBLY)
                            current = r;
                        if (!read.containsKey(r.keyword))
                            read.put(r.keyword, new ArrayList());
                        ((List) read.get(r.keyword)).add(r);
                    } catch (RuntimeException e) {
                        throw new IOException("line " + n + ": " + e.getMessage());
                    }
                }
                if (!header)
                    throw new IOException(fileName + " has no SXF header record");
                info.setSXFVersion(version == null ? "3.0" : version);
            } finally {
                in.close();
            }
            records = read;
            return 0;
        } catch (Exception e) {
            reset();
            return fail("sxfOpen", CANNOT_OPEN, e.toString());
        }
    }

    private static int close() {
        if (out == null && records == null)
            return fail("sxfClose", FAILED, "no drawing open");
        reset();
        return 0;
    }

    /** The code of the next record of a kind, counted as the reader and the writer meet them. */
    private static int code(int kind, String name) {
        if (kind == 1) {
            if (!COLOURS.contains(name))
                throw new IllegalArgumentException("not a predefined colour: " + name);
            return COLOURS.indexOf(name) + 1;
        }
        if (kind > FIRST_ASSEMBLY)
            return 0;
        String counter = (kind == 3 || kind == 4) ? "LINETYPE" : KINDS[kind][0];
        Integer count = (Integer) counters.get(counter);
        int n = (count == null ? 0 : count.intValue()) + 1;
        counters.put(counter, new Integer(n));
        return kind == 2 ? COLOURS.size() + n : n;
    }

    private static int write(String where, Object record) throws Exception {
        if (out == null)
            return fail(where, FAILED, "no drawing open for writing");
        int kind = kind(record.getClass().getName(), 1);
        String name = null;
        if (kind == 1)
            name = (String) ((Field) fields(record.getClass()).get("name")).get(record);
        int code = code(kind, name);
        out.print(line(KINDS[kind][0], record) + "\n");
        out.flush();
        if (out.checkError())
            return fail(where, CANNOT_OPEN, "cannot write the drawing file");
        return code;
    }

    private static int read(String keyword, Object record, EndFlagHolder flag) {
        flag.setEndFlg(1);
        if (records == null)
            return fail(keyword, FAILED, "no drawing open for reading");
        List list = records.containsKey(keyword) ? (List) records.get(keyword) : new ArrayList();
        int i = cursors.containsKey(keyword) ? ((Integer) cursors.get(keyword)).intValue() : 0;
        if (i >= list.size())
            return fail(keyword, NO_RECORD, "no more " + keyword + " records");
        cursors.put(keyword, new Integer(i + 1));
        flag.setEndFlg(i + 1 == list.size() ? 1 : 0);
        Record r = (Record) list.get(i);
        if (kind(keyword, 0) >= FIRST_ASSEMBLY) {
            assembly = r;
            featureCursor = 0;
        }
        try {
            if (record != null)
                fill(record, r);
        } catch (Exception e) {
            return fail(keyword, FAILED, "line " + r.line + ": " + e);
        }
        return r.code;
    }

    private static int readFeature(ReadFeatureInfo info) {
        info.setFeatureType(null);
        info.setFeature(null);
        info.setLayer(0);
        info.setEndFlg(1);
        if (records == null)
            return fail("sxfReadFeature", FAILED, "no drawing open for reading");
        if (assembly == null || featureCursor >= assembly.features.size())
            return fail("sxfReadFeature", NO_RECORD, "no more features");
        Record r = (Record) assembly.features.get(featureCursor++);
        info.setEndFlg(featureCursor == assembly.features.size() ? 1 : 0);
        info.setFeatureType(r.keyword);
        try {
            Object feature = Class.forName(KINDS[kind(r.keyword, 0)][1]).newInstance();
            info.setFeature(feature);
            fill(feature, r);
            Field layer = (Field) fields(feature.getClass()).get("layer");
            if (layer != null)
                info.setLayer(layer.getInt(feature));
        } catch (Exception e) {
            return fail("sxfReadFeature", FAILED, "line " + r.line + ": " + e);
        }
        return 0;
    }

    /** The row of KINDS whose column holds the text. */
    private static int kind(String text, int column) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i][column].equals(text))
                return i;
        }
        throw new IllegalArgumentException("unknown record: " + text);
    }

    /**
     * The fields written for a class, keyed by name, top superclass first; a field hidden by a
     * subclass field is keyed Class.field. Static, Map and Sfigloc fields are left out.
     */
    private static Map fields(Class c) {
        List chain = new ArrayList();
        for (; c != null && c != Object.class; c = c.getSuperclass())
            chain.add(0, c);
        Map map = new LinkedHashMap();
        for (int i = 0; i < chain.size(); i++) {
            Class k = (Class) chain.get(i);
            Field[] declared = k.getDeclaredFields();
            for (int j = 0; j < declared.length; j++) {
                Field f = declared[j];
                if (Modifier.isStatic(f.getModifiers()) || Map.class.isAssignableFrom(f.getType())
                        || f.getType().getName().equals("sxf.feature.Sfigloc"))
                    continue;
                f.setAccessible(true);
                String key = f.getName();
                for (int s = i + 1; s < chain.size(); s++) {
                    try {
                        ((Class) chain.get(s)).getDeclaredField(key);
                        key = k.getName().substring(k.getName().lastIndexOf('.') + 1) + "." + key;
                        break;
                    } catch (NoSuchFieldException e) {
                    }
                }
                map.put(key, f);
            }
        }
        return map;
    }

    private static String line(String keyword, Object record) throws IllegalAccessException {
        StringBuffer buf = new StringBuffer(keyword);
        Map fields = fields(record.getClass());
        for (Iterator it = fields.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            buf.append(' ').append(key).append('=').append(encode(((Field) fields.get(key)).get(record)));
        }
        return buf.toString();
    }

    private static void fill(Object record, Record r) throws IllegalAccessException {
        Map fields = fields(record.getClass());
        for (Iterator it = r.values.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            Field f = (Field) fields.get(key);
            if (f == null)
                throw new IllegalArgumentException("no field " + key + " in " + r.keyword);
            f.set(record, decode(f.getType(), (String) r.values.get(key)));
        }
    }

    private static String encode(Object value) {
        if (value == null)
            return "null";
        if (value.getClass().isArray()) {
            StringBuffer buf = new StringBuffer("[");
            for (int i = 0; i < Array.getLength(value); i++)
                buf.append(i == 0 ? "" : ",").append(encode(Array.get(value, i)));
            return buf.append(']').toString();
        }
        if (!(value instanceof String))
            return value.toString();
        StringBuffer buf = new StringBuffer("\"");
        String s = (String) value;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\')
                buf.append('\\').append(c);
            else if (c == '\n')
                buf.append("\\n");
            else if (c == '\r')
                buf.append("\\r");
            else
                buf.append(c);
        }
        return buf.append('"').toString();
    }

    private static Object decode(Class type, String text) {
        if (text == null || (text.equals("null") && !type.isPrimitive()))
            return null;
        if (type.isArray()) {
            if (!text.startsWith("[") || !text.endsWith("]"))
                throw new IllegalArgumentException("array expected: " + text);
            String body = text.substring(1, text.length() - 1).trim();
            String[] items = body.length() == 0 ? new String[0] : body.split(",");
            Object array = Array.newInstance(type.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++)
                Array.set(array, i, decode(type.getComponentType(), items[i].trim()));
            return array;
        }
        if (type == int.class)
            return Integer.valueOf(text);
        if (type == double.class)
            return Double.valueOf(text);
        if (type == boolean.class)
            return Boolean.valueOf(text);
        if (type == long.class)
            return Long.valueOf(text);
        if (type != String.class)
            throw new IllegalArgumentException("unsupported field type " + type.getName());
        if (text.length() < 2 || !text.startsWith("\"") || !text.endsWith("\""))
            throw new IllegalArgumentException("string expected: " + text);
        StringBuffer buf = new StringBuffer();
        for (int i = 1; i < text.length() - 1; i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            buf.append(c);
        }
        return buf.toString();
    }

    /** Splits a line into its keyword and name=value texts. */
    private static Record parse(String text, int line) {
        Record r = new Record();
        r.line = line;
        int i = text.indexOf(' ');
        r.keyword = i < 0 ? text : text.substring(0, i);
        int length = text.length();
        while (i >= 0 && i < length) {
            if (text.charAt(i) == ' ') {
                i++;
                continue;
            }
            int eq = text.indexOf('=', i);
            if (eq < 0)
                throw new IllegalArgumentException("name=value expected");
            int end = eq + 1;
            char c = end < length ? text.charAt(end) : ' ';
            if (c == '"') {
                for (end++; end < length && text.charAt(end) != '"'; end++) {
                    if (text.charAt(end) == '\\')
                        end++;
                }
                end++;
            } else if (c == '[') {
                end = text.indexOf(']', end) + 1;
            } else {
                while (end < length && text.charAt(end) != ' ')
                    end++;
            }
            if (end <= eq + 1 || end > length)
                throw new IllegalArgumentException("bad value of " + text.substring(i, eq));
            r.values.put(text.substring(i, eq), text.substring(eq + 1, end));
            i = end;
        }
        return r;
    }
}
