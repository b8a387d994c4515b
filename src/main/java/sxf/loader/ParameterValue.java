/*
 * Holds the options for one validation and conversion run, plus tolerances shared by every
 * instance. A static initializer reads application.properties once, when the class is initialized,
 * parses each tolerance into a static final field and keeps the whole Properties object for
 * getAppProp. Instances are filled in through their public fields; save and load write and read a
 * whole instance with Java serialization, in a cdrw folder under the path that the Windows command
 * shell reports for %APPDATA%. convertLayerNamePrefix reads the current run's instance through
 * SXFContextFactory, so a factory must be registered before it is called.
 */
package sxf.loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Properties;

/**
 * 検証オプション情報を保持したクラス。<br>
 * 画面で規定された検証オプションをTaskGeneratorが利用して、
 * 検証処理のスレッドを生成する際に引数として利用される。<br>
 */
public class ParameterValue implements Serializable
{

    /** シリアルバージョンID */
	private static final long serialVersionUID = 2L;

    /** 定数文字列 */
    private static final String PROPERTY_NAME = "application.properties";

    /** 位置や行政界の形状の重複を検査する幅(m) **/
    public static final transient double libLength;
    /** 位置や行政界の形状の重複を検査する傾き(度) **/
    public static final transient double libAngle;
    /** データ形式の仕様でビット値が「P-0」の位置精度(m) **/
    public static final transient double geometryP;
    /** データ形式の仕様でビット値が「L-0」の位置精度(m) **/
    public static final transient double geometryL;
    /** データ形式の仕様でビット値が「A-0」の位置精度(m) **/
    public static final transient double geometryA;
    /** 各ポイントの位置関係を検査する幅(m) **/
    public static final transient double topology;
    /** 領域境界線の閉包チェックの結果、歪みを矢印で示す距離 **/
    public static final transient double areaClosure;
    /** 楕円弧の始点、終点とデータの始点、終点を一致させて良いずれの最大値(m) **/
    public static final transient double ellipseArc;
    /** 各ポイントの位置関係を検査する幅(m) **/
    public static final transient double distanceMarkTolerance;
    /** 地物コード検査で、既存コード集に対し、整合するかを確認する基準ファイルの精度(m) **/
    public static final transient double featureCodeTolerance;
    /** 始終点の接続を判定する許容幅(m) */
    public static final transient double lineStartEnd;
    /** 線のポリラインが連続しているかを判定する許容幅(m) */
    public static final transient double polylineContinue;
    /** 線が自己交差していないかを判定する許容幅(m) */
    public static final transient double selfCross;
    /** 複合線のかけら同士が接続しているかを判定する許容幅(m) */
    public static final transient double compoundSamePoint;
    /** 座標最大精度 */
    public static final transient int roundHalfUpScale;
    /** ユーザが設定できる座標精度の仮設定値 */
    public transient int roundHalfUpScaleXml = -1;
    /** 自由曲線の分割単位(m) **/
    public static final transient double clothoidDivide;
    /** 距離標系線の分割単位(m) **/
    public static final transient double centerLineDivide;
    /** トポロジー検査領域を出力するか */
    public static final transient boolean outputTopologyCheckArea;
    /** 座標指定チェック用。境界検査範囲に経緯度を指定するフラグ */
    public boolean isDistance = true;
    /** 座標指定チェック用。緯度経度指定時か出力時のフラグ。
     * ・緯度経度指定時は範囲指定時に使う入力バリデート処理のフラグとして利用
     * ・出力時はmbr指定部分のみスキップするフラグとして利用 */
    public transient boolean isCheckDistance = false;

    // ***********************************************
    // 変換の設定値関連
    // ***********************************************
    /** 系指定。*/
    public int keiIndex = 1;
    
    /** 外部変換ツールで使用する座標系を指定した場合に 1 を指定 */
    public int useKeiIndex;

    /** 範囲指定。 */
    public Double minx;
    /** 範囲指定。 */
    public Double maxx;
    /** 範囲指定。 */
    public Double miny;
    /** 範囲指定。 */
    public Double maxy;

    //***********************************************
    // ISO6709(90.0000 | 90° | 90d | 09000)対応 begin
    //***********************************************
    /**
     * 変換前の出力範囲調整用経度指定 (minx)<br>
     * @例) 経度度 "013"
     */
    public String minx_DD;
    /**
     * 変換前の出力範囲調整用経度指定 (minx)<br>
     * @例) 経度分 "01"
     */
    public String minx_MM;
    /**
     * 変換前の出力範囲調整用経度指定 (minx)<br>
     * @例) 経度秒 "45.00"
     */
    public String minx_SS;
    /**
     * 変換前の出力範囲調整用経度指定 (maxx)<br>
     * @例) 経度度 "014"
     */
    public String maxx_DD;
    /**
     * 変換前の出力範囲調整用経度指定 (maxx)<br>
     * @例) 経度分 "02"
     */
    public String maxx_MM;
    /**
     * 変換前の出力範囲調整用経度指定 (maxx)<br>
     * @例) 経度秒 "40.50"
     */
    public String maxx_SS;
    /**
     * 変換前の出力範囲調整用緯度指定 (miny)<br>
     * @例) 緯度度 "33"
     */
    public String miny_DD;
    /**
     * 変換前の出力範囲調整用緯度指定 (miny)<br>
     * @例) 緯度分 "01"
     */
    public String miny_MM;
    /**
     * 変換前の出力範囲調整用緯度指定 (miny)<br>
     * @例) 緯度秒 "12.2"
     */
    public String miny_SS;
    /**
     * 変換前の出力範囲調整用緯度指定 (maxy)<br>
     * @例) 緯度度 "34"
     */
    public String maxy_DD;
    /**
     * 変換前の出力範囲調整用緯度指定 (maxy)<br>
     * @例) 緯度分 "22"
     */
    public String maxy_MM;
    /**
     * 変換前の出力範囲調整用緯度指定 (maxy)<br>
     * @例) 緯度秒 "11.2"
     */
    public String maxy_SS;
    //***********************************************
    // ISO6709 end
    //***********************************************

    /** 変換事業年度 始年度 */
    public Calendar begin;
    /** 変換事業年度 終年度 */
    public Calendar end;

    /**
     * 距離標の追加指定:
     * 0以外の値(d)が設定されていた際、
     * 距離標がない路線に最大距離dで均等に割り振って距離標の追加を行う。<br>
     */
    public double minMilePostDistance = 0.0;

    /**
     * 「全レイヤ」の変換を定数で表現する<br>
     */
    public static final int CONVERT_ALL = 0;

    /**
     * 「道路中心線レイヤ」のみ変換を定数で表現する<br>
     */
    public static final int CONVERT_ROAD_ONLY = 1;


    /**
     * 「建物ポリゴン」と「背景線」レイヤのみ変換を定数で表現する<br>
     */
    public static final int CONVERT_BG_ONLY = 2;


    /**
     * レイヤ変換設定。<br>
     * <br>
     * 0: 「全レイヤ」の変換。<br>
     * 1: 「道路中心線レイヤ」のみ変換。<br>
     * 2: 「建物ポリゴン」と「背景線」レイヤのみ変換。<br>
     */
    public int convertMode = 0;

    /**
     * エラーファイル出力用のフラグ<br>
     */
    public boolean errorFile;

    /**
     * 		レイヤの接頭辞、値の取得<br>
     */
    public String layerPrefix = "C";

    /**
     * 		レイヤの接頭辞、初期値<br>
     */
    public static final transient String DEFAULT_LAYER_PREFIX = "C";


    /**
     * 		データセットIDを保持する。<br>
     */
    public String dataSetId;

    /** 座標チェックのみ行なう(trueのみ座標チェック、falseはデータチェックも行う) */
    public transient boolean isCheckSpatialOnly = false;

    /** ポリライン */
    public final static transient double stationPolylineDistance;
    /** 円弧 * */
    public final static transient double stationArcDistance;
    /** クロソイド * */
    public final static transient double stationClothoidDistance;
    /** XY座標を出力するフラグ * */
    public transient boolean outputXyCoordinate = false;


    /**
     * プロパティ
     */
    private static transient Properties appProp;

    /**
     * コンストラクタ<br>
     */
    public ParameterValue()
    {
        // Fields keep their declared defaults here. load() does not run this constructor:
        // deserialization runs only Object's constructor, so a loaded instance has its transient
        // instance fields at Java defaults, such as roundHalfUpScaleXml 0 rather than -1 and the
        // transient flags false.
        super();
    }

    /**
     * Every static final field must be assigned on each path that does not throw, so all parsing
     * sits in one try block. A missing resource, a missing key or a malformed number ends in
     * ExceptionInInitializerError, and later uses of the class then fail with
     * NoClassDefFoundError.
     */
    static
    {
        try
        {
            Properties prop = new Properties();
            // A relative resource name resolves against this class's package, so the file must be
            // on the classpath as sxf/loader/application.properties. If it is absent, the stream
            // is null and load throws.
            prop.load(ParameterValue.class.getResourceAsStream(PROPERTY_NAME));
            // getProperty returns null for a missing key, and parseDouble throws on null or
            // non-numeric text. For example, tolerance.lib.length=0.5 gives libLength 0.5.
            libLength = Double.parseDouble(prop.getProperty("tolerance.lib.length"));
            libAngle = Double.parseDouble(prop.getProperty("tolerance.lib.angle"));
            geometryP = Double.parseDouble(prop.getProperty("tolerance.geometry.P"));
            geometryL = Double.parseDouble(prop.getProperty("tolerance.geometry.L"));
            geometryA = Double.parseDouble(prop.getProperty("tolerance.geometry.A"));
            topology = Double.parseDouble(prop.getProperty("tolerance.topology"));


            areaClosure = Double.parseDouble(prop.getProperty("tolerance.closure"));
            ellipseArc = Double.parseDouble(prop.getProperty("tolerance.ellipseArc"));

            distanceMarkTolerance = Double.parseDouble(prop.getProperty("tolerance.distance"));
            featureCodeTolerance = Double.parseDouble(prop.getProperty("tolerance.featureCode"));

            lineStartEnd = Double.parseDouble(prop.getProperty("tolerance.line.start.end"));
            polylineContinue = Double.parseDouble(prop.getProperty("tolerance.polyline.continue"));
            selfCross = Double.parseDouble(prop.getProperty("tolerance.self.cross"));
            compoundSamePoint = Double.parseDouble(prop.getProperty("tolerance.compound.line.same.point"));

            // parseInt rejects decimals, so 4 is accepted here but 4.0 fails the whole
            // initializer.
            roundHalfUpScale = Integer.parseInt(prop.getProperty("topology.round.half.up.scale"));
            // Unlike the numeric keys, this one never fails. new Boolean(String) is true only for
            // "true" in any letter case, so an absent key, "yes" or "1" all give false.
            Boolean bool = new Boolean(prop.getProperty("output.topology.checkArea"));
            outputTopologyCheckArea = bool;

            clothoidDivide = Double.parseDouble(prop.getProperty("clothoid.divide.distance"));

            centerLineDivide = Double.parseDouble(prop.getProperty("centerline.divide.distance"));

            stationPolylineDistance = Double.parseDouble(prop.getProperty("tolerance.station.polyline.distance"));
            stationArcDistance = Double.parseDouble(prop.getProperty("tolerance.station.arc.distance"));
            stationClothoidDistance = Double.parseDouble(prop.getProperty("tolerance.station.clothoid.distance"));

            // メンバ変数に読み込んだデータを格納
            appProp = prop;
        }
        catch (final Throwable e)
        {

            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Returns the same Properties object the initializer loaded, so callers can read keys not
     * parsed into fields. A change made through it is seen by every caller.
     */
    public static Properties getAppProp() {
        return appProp;
    }


    /**
     * データファイルからインスタンスを読み込む。<br>
     * @param fileName ファイル名
     * */
    public static ParameterValue load(String fileName)
    {
        ParameterValue data = null;
        String appData = GetAppData();
        File toFile = new File(appData, fileName);
        // isFile is false both for a missing path and for a directory, and either case returns
        // null without an exception.
        if (toFile.isFile())
        {

            ObjectInputStream oipstream_t = null;
            try
            {
                oipstream_t = new ObjectInputStream(
                                   new FileInputStream(toFile));
                // A file written with a different serialVersionUID raises InvalidClassException,
                // and a file holding another type fails the cast. Both go to the catch, leaving
                // data null; callers only see the null.
                data = (ParameterValue)oipstream_t.readObject();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // 念のためストリームのクローズ処理
                if(oipstream_t!=null)
                {
                    try{oipstream_t.close();}catch(IOException e){}
                }
            }
        }
        return data;
    }


    /**
     * 環境変数「AppData」を取得する。<br>
     * @return String 環境変数「AppData」
     */
    private static String GetAppData() {

        // Runs cmd.exe, so a folder is found only on Windows. Elsewhere exec throws IOException
        // and the empty string is returned.
        try
        {
            //フォルダパスの取得
            //コマンドライン環境から情報をとる。
            String[] cmd = new String[]{"cmd.exe","/c","echo %APPDATA%"};
            Process process = Runtime.getRuntime().exec(cmd);
            InputStream iStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));
            //AppDataのパス
            File directory = new File(reader.readLine(),"cdrw");
            // mkdirs also creates missing parents. Its result is not checked, so a folder that
            // cannot be made surfaces later as a failed save or load.
            directory.mkdirs();
            return directory.getAbsolutePath();
        }
        catch(IOException e)
        {
            return "";
        }
    }

    /**
     * インスタンスの内容をデータファイルに格納する。<br>
     * インスタンスの生成を行う当該クラスの load() メソッドとは対。<br>
     * @param fileName ファイル名
     */
    public boolean save(String fileName)
    {
        // Uses the same folder and name joining as load(), so load(fileName) reads back what
        // save(fileName) wrote. An existing file is replaced.
        String appData = GetAppData();
        File toFile = new File(appData, fileName);

        ObjectOutputStream oopstream_t = null;
        try
        {
            oopstream_t =
                new ObjectOutputStream(new FileOutputStream(toFile));
            // Only non-static, non-transient fields are written: the range bounds, their ISO 6709
            // degree/minute/second strings, begin and end, keiIndex, useKeiIndex, isDistance,
            // minMilePostDistance, convertMode, errorFile, layerPrefix and dataSetId. The
            // tolerances and the four transient flags come from elsewhere after a load.
            oopstream_t.writeObject(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return false;
        }
        finally
        {
            // 念のためストリームのクローズ処理
            if(oopstream_t!=null)
            {
                try{oopstream_t.close();}catch(IOException e){}
            }
        }

        return true;
    }

    /**
     * 範囲指定がすべて設定されているかを判定する。
     * <br>
     * @return
     */
    public boolean isFullRangeCheck(){

        // All four bounds must be set. For example, minx and maxx set with miny null gives false.
        if(this.minx != null && this.miny != null && this.maxx != null && this.maxy != null){
            return true;
        }
        return false;
    }
    
    /**
     *
     * レイヤに接頭辞がある場合にcompileオプションの値に変換する。<br>
     * @param orig
     * @return
     */
    public static String convertLayerNamePrefix( String orig){

        // Only names that begin with the default "C-" can change; "D-ROAD" or "ROAD" come back
        // untouched.
        String defaultLayerNamePrefix = "C-";

        if( orig.startsWith( defaultLayerNamePrefix) == false ){
            return orig;
        }else{
            // The prefix comes from the current run's parameters, not from any instance.
            // getInstance returns null until setContextFactory is called, and this chain then
            // throws NullPointerException.
            ParameterValue para =  SXFContextFactory.getInstance().getContext().getParameter();
            String layerPrefix = para.layerPrefix;
            // A null prefix falls back to "C", which every name reaching this point already starts
            // with, so the name is returned unchanged.
            if( layerPrefix == null){
                layerPrefix = ParameterValue.DEFAULT_LAYER_PREFIX;
            }
            // The check uses the bare prefix without a hyphen. With prefix "C1", "C-ROAD" does not
            // match and becomes "C1-ROAD", while with prefix "C" it is kept.
            if( orig.startsWith( layerPrefix) == true ){
                return orig;
            }else{
                // Only the leading "C-" is replaced. With prefix "D", "C-ROAD-C-1" becomes
                // "D-ROAD-C-1".
                return orig.replaceFirst( defaultLayerNamePrefix, layerPrefix + "-");
            }
        }
    }

}
