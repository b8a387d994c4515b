/*
 * Holds the string constants for XML schema handling: the JPGIS 2.1 namespace, two DTD public
 * identifiers, and resource paths to the DTD and XSD files. Each path joins a shared base
 * directory and a file name, and nested interfaces group the paths by kind.
 */
package xml;

public interface XsdConstant {

    /**
     * JPS2.1スキーマの名前空間
     */
    public static final String NS_JPS2_1 =
        "http://www.gsi.go.jp/GIS/jpgis/standardSchemas2"
        + ".1_2009-05";

    /**
     * DTD定義のpublic識別子:XMLSCHEMA
     */
    public static final String PUBLIC_ID_XMLSCHEMA =
        "-//W3C//DTD XMLSCHEMA 200102//EN";

    /**
     * DTD定義のpublic識別子:datatypes
     */
    public static final String PUBLIC_ID_DATATYPES = "datatypes";

    /**
     * スキーマ関連ファイルのパス
     */
    public interface Path {

        /**
         * DTD関連ファイルのパス
         */
        interface DTD {
            /**
             * Every DTD path below starts with this base, so moving the directory needs only this
             * change.
             */
            public static final String BASE = "sf/xml/dtd/";
            public static final String XML_SCHEMA = BASE + "XMLSchema.dtd";
            public static final String DATATYPES = BASE + "datatypes.dtd";
        }

        /**
         * XSD関連ファイルのパス
         */
        interface XSD {
            public static final String BASE = "sf/xml/";
            public static final String XML_SCHEMA = BASE + "XMLSchema.xsd";
            public static final String XLINKS = BASE + "xlinks.xsd";
            public static final String XML = BASE + "xml.xsd";

            interface JPGIS {
                /**
                 * Inside JPGIS this BASE hides XSD.BASE, so ROOT becomes
                 * "sf/xml/jpgis/jpsRoot.xsd". It is written in full rather than built from the
                 * outer base, so both must be kept in step by hand.
                 */
                public static final String BASE = "sf/xml/jpgis/";
                public static final String ROOT = BASE + "jpsRoot.xsd";
            }
        }

    }
}
