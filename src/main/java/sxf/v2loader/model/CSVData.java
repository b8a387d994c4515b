package sxf.v2loader.model;

/**
 * CSVデータを表すクラスです。
 */
public class CSVData {
    
    /** ポイントマークを指す定数です。 */
    public final static int SPOTMARK = 1;
    
    /** 定点を指す定数です。 */
    public final static int STATION = 2;
    
    /** フィーチャコード番号を表します。 */
    private String featureCode;
    
    /** 属性の値配列です。 */
    private String[] attributes;
    
    /** 行番号を表す int型の値です。 */
    private int lineNumber;
    
    /** データの種類を表す値です。 */
    private int type;
    
    /**
     * CSVデータを構築するコンストラクタです。
     * @param line 行番号
     * @param data 分割されたデータ
     * @param type データの種類
     * @throws IllegalArgumentException まったく入力がない場合
     */
    public CSVData(int line, String[] data, int type) {
        // A row needs at least a feature code; an empty or null array is rejected rather than
        // yielding an object without a code.
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException();
        }
        this.lineNumber = line;
        featureCode = data[0];
        // Everything after the first column becomes an attribute; for example, a row of
        // {"F1","a","b"} gives code "F1" and two attributes, and a row of one column gives zero
        // attributes.
        attributes = new String[data.length - 1];
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = data[i + 1];
        }
        this.type = type;
    }
    
    /**
     * 行番号を取得します。
     * @return 行番号
     */
    public int getLineNumber() {
        return lineNumber;
    }
    
    /**
     * このCSVデータ行が持つ属性の数を返します。
     * @return 属性数
     */
    public int getAttributeCount() {
        return attributes.length;
    }
    
    /**
     * フィーチャコード番号を取得します。
     * @return フィーチャコード番号です。
     */
    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * 指定数目の属性を返します。
     * @param index 添え字番号
     * @return 属性
     */
    public String getAttribute(int index) {
        // The index is not checked, so a value outside 0 to getAttributeCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return attributes[index];
    }
    
    /**
     * このデータが持つ型を返します。
     * 
     * @return 型
     */
    public int getType() {
        return type;
    }

}
