package sxf.opts;

import java.io.IOException;
import java.util.Properties;

/**
 * プロパティファイルからデータを読み込むためのクラスです。<br>
 * 
 */
class PropertyUtil {

    /**
     * プロパティクラスです。
     */
    private Properties property = new Properties();

    /**
     * コンストラクタです。
     * @param clazz クラス
     * @param name 読み込むファイルの名前
     * @throws IOException ファイル読み込みに失敗した場合に発生します。
     */
    public PropertyUtil(Class clazz, String name) throws IOException {
        // A missing resource gives a null stream to load, which fails there.
        property.load(clazz.getResourceAsStream(name));
    }

    /**
     *  文字列データを取得します。
     * @param key 読み込むキー
     * @return 読み込まれた文字列
     */
    public String getString(String key) {
        // Returns null when the key is absent.
        return property.getProperty(key);
    }
    
    /**
     * int型データを取得します。
     * @param key 読み込むキー
     * @return 読み込まれたint型の値
     * @throws NumberFormatException データがint型ではない場合は発生します。
     */
    public int getInt(String key) throws NumberFormatException {
        // A missing key passes null to parseInt, which throws NumberFormatException.
        return Integer.parseInt(property.getProperty(key));
    }
    
    /**
     * double型データを取得します。
     * @param key 読み込むキー
     * @return 読み込まれたdouble型の値
     * @throws NumberFormatException データがdouble型ではない場合は発生します。
     */
    public double getDouble(String key) throws NumberFormatException {
        // A missing key passes null to parseDouble, which throws NullPointerException rather than
        // NumberFormatException.
        return Double.parseDouble(property.getProperty(key));
    }
}
