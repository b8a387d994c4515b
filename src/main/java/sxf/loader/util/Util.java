package sxf.loader.util;

/**
 * ファイル名のユーティリティ
 */
public class Util {

    /**
     * 最後の拡張子を除いたファイル名を返す。フォルダは残す。<br>
     * 例: "C:\d\A001.P21" → "C:\d\A001"、"A001.P21" → "A001"
     * @param fileName ファイル名またはパス
     * @return 拡張子を除いたファイル名。拡張子がなければそのまま
     */
    public static String getBaseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        int folder = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        // A dot counts only after the last / or \, so "a.b/c" is returned whole, while ".x"
        // becomes an empty string.
        return dot > folder ? fileName.substring(0, dot) : fileName;
    }
}
