/*
 * Routes this package's log output through one log4j Logger bound to this class. popMessage pulls
 * a message from the SXF API and logs it at fatal, error or warn level according to its code. The
 * other methods log what is being written, each guarded by a level check, so the message text is
 * built only when that level is on.
 */
package sxf.opts;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

import sxf.Level;
import sxf.SXFAPIWrapper;
import sxf.SXFErrorRec;
import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;

/**
 * ログを出力するためのクラスです。<br>
 */
public class LogUtil {

    /**
     * Filled with the Class found by name when the class is first initialized, then reused.
     */
    static Class cachedClass;

    private static Logger logger;

    static {
    	Class c = cachedClass;
        if (c == null) {
        	try {
				c = Class.forName("sxf.opts.LogUtil");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = c;
        }
        logger = Logger.getLogger(c);
    }

    /**
     * エラーメッセージをスタックから取り出し、ログに出力します。
     */
    public static void popMessage() {
        SXFErrorRec msg = new SXFErrorRec();
        // Fills msg from the SXF message stack; a code that matches none of the three levels is
        // dropped without logging.
        SXFAPIWrapper.sxfPopMsg(msg);
        // Checked from most to least severe, so each message is logged once, at the first level it
        // matches.
        if (Level.isFatal(msg.getCode())) {
            logger.fatal(msg.getErrorMessage());
        } else if (Level.isError(msg.getCode())) {
            logger.error(msg.getErrorMessage());
        } else if (Level.isWarn(msg.getCode())) {
            logger.warn(msg.getErrorMessage());
        }
    }

    /**
     * ログに、複合図形定義の情報を出力します。
     * @param sfigorg 複合図形定義
     */
    public static void sfigorg(Sfigorg sfigorg) {
        if (logger.isInfoEnabled()) {
            logger.info("複合図形定義(" + sfigorg.getFlag() + ") >> " + sfigorg.getName());
        }
    }

    /**
     * ログに、用紙の情報を出力します。
     * @param sheet 用紙
     */
    public static void sheet(Sheet sheet) {
        if (logger.isInfoEnabled()) {
            logger.info("用紙 >> " + sheet.getName());
        }
    }
    
    /**
     * ログに、ファイル名を出力します。
     * @param fileName 出力先ファイル名
     */
    public static void file(String fileName) {
        if (logger.isInfoEnabled()) {
            logger.info("出力先 >> " + fileName);
        }
    }

    /**
     * ログに、対象外のエンティティ名を出力します。
     * @param featureType エンティティ名
     */
    public static void notSupportedFeatureType(String featureType) {
        if (logger.isInfoEnabled()) {
            logger.info("not supported featyre type >> " + featureType);
        }
    }

    /**
     * エラーコードの情報を、ログに出力します。
     * @param code エラーコード
     * @param layer 出力レイヤー
     * @param x X座標
     * @param y Y座標
     */
    public static void errorPoint(String code, String layer, double x, double y) {
        if (logger.isDebugEnabled()) {
            // The layer comes first in brackets, then the code and coordinates: code E01a on layer
            // L at (1.5, 2.0) logs as 【L】E01a : 1.5,2.0.
            String pattern = "【{1}】{0} : {2},{3}";
            // Passing the coordinates as strings keeps MessageFormat from applying locale number
            // formatting.
            Object[] param = { code, layer, new Double(x).toString(),
                    new Double(y).toString() };
            String msg = MessageFormat.format(pattern, param);
            logger.debug(msg);
        }
    }
}
