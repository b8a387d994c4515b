/*
 * JUnit 3 tests of P21Area.isEqual using mocked rings, where ring equality is just id-string
 * equality. getArea builds an area from an exterior id and an optional array of interior ids. Each
 * test compares two such areas in both directions and expects the same result either way. The
 * cases cover equal and different exteriors, equal interiors in the same and in swapped order,
 * differing interior counts and contents, and one area with no interiors.
 */
package sxf.loader.model;

import junit.framework.TestCase;

import sxf.loader.validator.CCurveRingException;
import sxf.loader.validator.CCurveRingSelfCrossException;

public class P21AreaTest extends TestCase {

    /**
     * Ring stub whose only identity is its id string.
     */
    public static class P21RingMock extends P21Ring {

        private String id;

        public P21RingMock(String id) throws CCurveRingException, CCurveRingSelfCrossException {

            // The superclass is built from null and two zeros; its checked exceptions are declared
            // here, so every construction must handle them.
            super(null, 0.0, 0.0);
            this.id = id;
        }

        public boolean isEqual(final P21Spatial spatial, double to) {

            // Only another mock with the same id counts as equal; the tolerance plays no part.
            if (!(spatial instanceof P21RingMock)) {
                return false;
            }
            else {
                return id.equals(((P21RingMock) spatial).id);
            }
        }
    }

    private P21Area getArea(String exterior, String[] interior) {

        try {
            P21Ring _exterior = new P21RingMock(exterior);

            P21Ring[] _interior = null;
            // A null or empty id array leaves the interior null, so getArea("001", null) and
            // getArea("001", new String[0]) build the same shape.
            if (interior != null && interior.length > 0) {
                _interior = new P21Ring[interior.length];
                for (int i = 0; i < interior.length; i++) {
                    _interior[i] = new P21RingMock(interior[i]);
                }
            }
            return new P21Area(_exterior, _interior);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any construction failure fails the test; the return null that follows only satisfies
            // the compiler.
            fail();
            return null;
        }
    }

    public void testIsEqual_01() {

        double to = 0.001;

        // Same exterior id and no interiors on either side; expects true.
        P21Area area1 = getArea("001", null);
        P21Area area2 = getArea("001", null);

        boolean expected = true;
        assertEquals("面の完全一致検査(外周一致)", expected, area1.isEqual(area2, 0.001));
        assertEquals("面の完全一致検査(外周一致)", expected, area2.isEqual(area1, 0.001));
    }

    public void testIsEqual_02() {

        double to = 0.001;

        P21Area area1 = getArea("001", null);
        // Exterior ids 001 and 002 differ; expects false.
        P21Area area2 = getArea("002", null);

        boolean expected = false;
        assertEquals("面の完全一致検査(外周不一致)", expected, area1.isEqual(area2, 0.001));
        assertEquals("面の完全一致検査(外周不一致)", expected, area2.isEqual(area1, 0.001));
    }

    public void testIsEqual_03() {

        double to = 0.001;

        P21Area area1 = getArea("001", new String[] { "002", "003" });
        P21Area area2 = getArea("001", new String[] { "002", "003" });

        boolean expected = true;
        assertEquals("面の完全一致検査(内周一致)", expected, area1.isEqual(area2, 0.001));
        assertEquals("面の完全一致検査(内周一致)", expected, area2.isEqual(area1, 0.001));
    }

    public void testIsEqual_04() {

        double to = 0.001;

        P21Area area1 = getArea("001", new String[] { "002", "003" });
        // Interiors 002, 003 against 003, 002, expecting true, so the match must not depend on
        // interior order.
        P21Area area2 = getArea("001", new String[] { "003", "002" });

        boolean expected = true;
        assertEquals("面の完全一致検査(内周一致・順序変更)", expected, area1.isEqual(area2, 0.001));
        assertEquals("面の完全一致検査(内周一致・順序変更)", expected, area2.isEqual(area1, 0.001));
    }

    public void testIsEqual_05() {

        double to = 0.001;

        P21Area area1 = getArea("001", new String[] { "002", "003", "004" });
        // Three interiors against two, with all shared ids present; expects false.
        P21Area area2 = getArea("001", new String[] { "003", "002" });

        boolean expected = false;
        assertEquals("面の完全一致検査(内周の数不一致)", expected, area1.isEqual(area2, 0.001));
        assertEquals("面の完全一致検査(内周の数不一致)", expected, area2.isEqual(area1, 0.001));
    }

    public void testIsEqual_06() {

        double to = 0.001;

        P21Area area1 = getArea("001", new String[] { "002", "004" });
        // Same interior count, but 004 has no partner on the other side; expects false.
        P21Area area2 = getArea("001", new String[] { "003", "002" });

        boolean expected = false;
        assertEquals("面の完全一致検査(内周不一致)", expected, area1.isEqual(area2, 0.001));
        assertEquals("面の完全一致検査(内周不一致)", expected, area2.isEqual(area1, 0.001));
    }

    public void testIsEqual_07() {

        double to = 0.001;

        P21Area area1 = getArea("001", new String[] { "002", "004" });
        // One side has interiors and the other has a null interior array; expects false.
        P21Area area2 = getArea("001", null);

        boolean expected = false;
        assertEquals("面の完全一致検査(一方のみ内周なし)", expected, area1.isEqual(area2, 0.001));
        assertEquals("面の完全一致検査(一方のみ内周なし)", expected, area2.isEqual(area1, 0.001));
    }

}
