package sxf.opts;

import sxf.ReadFeatureInfo;
import sxf.assembly.CcurveOrg;
import sxf.assembly.Sfigorg;
import sxf.assembly.Sheet;
import sxf.table.Layer;
import sxf.table.LineWidth;
import sxf.table.PredefinedColour;
import sxf.table.PredefinedLinetype;
import sxf.table.TextFont;
import sxf.table.UserdefinedColour;
import sxf.table.UserdefinedLinetype;

/**
 * エラーファイルの出力を行うクラスのインターフェースです。<br>
 */
public interface ErrorFileOption {

    /**
     * レイヤー定義の追加を行います。
     * @param code レイヤーコード
     * @param layer レイヤー定義のデータ
     */
    public void addTable(int code, Layer layer);

    /**
     * 事前定義色テーブルの追加を行います。
     * @param code 色コード
     * @param color 色情報
     */
    public void addTable(int code, PredefinedColour color);

    /**
     * ユーザ定義色テーブルの追加を行います。
     * @param code 色コード
     * @param color 色情報
     */
    public void addTable(int code, UserdefinedColour color);
    
    /**
     * 事前定義線種テーブルの追加を行います。
     * @param code 線種コード
     * @param lineType 事前定義線種データ
     */
    public void addTable(int code, PredefinedLinetype lineType);
    
    /**
     * ユーザ定義線種テーブルの追加を行います。
     * @param code 線種コード
     * @param lineType ユーザ定義線種データ
     */
    public void addTable(int code, UserdefinedLinetype lineType);
    
    /**
     * 線幅テーブルの追加を行います。
     * @param code 線幅コード
     * @param lineWidth 線幅情報
     */
    public void addTable(int code, LineWidth lineWidth);
    
    /**
     * 文字フォントテーブルの追加を行います。
     * @param code 文字フォントコード
     * @param textFont 文字フォント情報
     */
    public void addTable(int code, TextFont textFont);
    
    /**
     * 複合曲線始点終点定義の追加を行います。
     * @param code 複合曲線コード
     * @param ccurve 複合曲線
     */
    public void addAssembly(int code, CcurveOrg ccurve);
    
    /**
     * 複合図形（部分）の追加を行います。
     * @param sfigorg 複合図形
     */
    public void addAssembly(Sfigorg sfigorg);
    
    /**
     * 用紙（枠）の追加を行います。
     * @param sheet 用紙
     */
    public void addAssembly(Sheet sheet);
    
    /**
     * 図形要素の追加を行います。<br>
     * ※複合図形は格納対象外です<br>
     * ※結合対象外の図形要素は格納対象外です
     * @param feature 図形要素
     */
    public void addFeature(ReadFeatureInfo feature);

    /**
     * 結合対象外の図形要素の追加を行います。
     * @param feature 図形要素
     */
    public void addInvalidFeature(ReadFeatureInfo feature);

    /**
     * 複合曲線の図形要素の追加を行います。<br>
     * ※複合曲線の構成要素は複合曲線の構成要素のリスト内に格納され、
     * ここでは単体で格納されます。
     * @param feature ce_code != 0 の図形要素
     */
    public void addCCurveFeature(ReadFeatureInfo feature);
 
    /**
     * エラー情報を図面上に格納します。
     * <ul>
     * <li>エラーコード：buff1（例：E01a） </li>
     * <li>エラー種別：name（例：XX協定違反） </li>
     * <li>エラー中心位置：x1,y1）</li>
     * </ul>
     * @param code エラーコード
     * @param layer エラー種別
     * @param x XX
     * @param y YY
     */
    public void addError(String code, String layer, double x, double y);
    
    /**
     * 重複エリアのエラー情報を追加します。
     * @param code エラーコード
     * @param x XX
     * @param y YY
     */
    public void addErrorAreaOverlap(String code, double x, double y);

    /**
     * 離反エリアのエラー情報を追加します。
     * @param code エラーコード
     * @param x XX
     * @param y YY
     */
    public void addErrorAreaSeparate(String code, double x, double y);

    /**
     * エラー情報の削除を行います。(同じエラーコードのものすべて)
     * @param code エラーコード
     */
    public void deleteError(String code);
    
    /**
     * エラーファイルを出力します。<br>
     * 出力先のファイル名、ToleranceLengthとToleranceAngleを指定します。
     * @param fileName 出力先ファイル名
     * @param length ToleranceLength
     * @param angle ToleranceAngle
     */
    public void output(String fileName, double length, double angle);

    /**
     * エラーファイルを出力します。<br>
     * 出力先のファイル名、ToleranceLength、ToleranceAngleを指定します。<br>
     * 加えて出力するSXFバージョンを指定します。
     * @param fileName 出力先ファイル名
     * @param length ToleranceLength
     * @param angle ToleranceAngle
     * @param sxfVersion 出力するSXFバージョン(null または空文字の場合は設定しません)
     */
    public void output(String fileName, double length, double angle, String sxfVersion);
    
    /**
     * エラー出力が可能かを判断します。<br>
     * 部分ファイルが1つだけでれば、エラーファイルを出力可能です。
     * @return エラー出力が可能か
     */
    public boolean isOutputEnable();
}
