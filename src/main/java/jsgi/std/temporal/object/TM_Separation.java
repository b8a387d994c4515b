/*
 * Empty marker interface; TM_GeometricPrimitive implements it without adding members.
 */
package jsgi.std.temporal.object;

public interface TM_Separation {
}
