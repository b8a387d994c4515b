package jsgi.std.temporal.object;

/**
 * 標準時間オブジェクト
 * 
 * 
 *
 */
abstract public class TM_Primitive extends TM_Object implements TM_Order {
}
