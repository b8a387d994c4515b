/*
 * Wraps a failure to write an XML file, either as a message or as an underlying cause.
 */
package xmlwriter.definition;

/**
 * XML出力の失敗を表す例外クラス
 */
public class XMLWriterException extends Exception {

    private static final long serialVersionUID = 1L;

    public XMLWriterException(String msg) {
        super(msg);
    }

    public XMLWriterException(Throwable cause) {
        super(cause);
    }
}
