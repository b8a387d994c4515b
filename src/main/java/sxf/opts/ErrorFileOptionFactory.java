package sxf.opts;

/**
 * エラーファイル出力用クラスを返すファクトリクラスです。<br>
 * @see ErrorFileOptionImpl
 * @see ErrorFileOff
 */
public class ErrorFileOptionFactory {


    /**
     * エラー出力を行うクラスのインスタンスを返します。
     * @param output エラーファイルを出力する場合:true<br>
     *               エラーファイルを出力しない場合:false
     * @param version エラーファイルのtrans_nameにセットするバージョン情報
     * @return エラーファイル出力用のクラス
     */
    public static ErrorFileOption getInstance(boolean output, String version) {
        // The version is used only by the real writer, to build its trans_name.
        return output ? (ErrorFileOption) new ErrorFileOptionImpl(version)
                      : (ErrorFileOption) new ErrorFileOff();
    }
}
