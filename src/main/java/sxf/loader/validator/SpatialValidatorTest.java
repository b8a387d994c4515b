/*
 * Runs SpatialValidator.validate against hand-built boundaries. Each test takes the same 1000 by
 * 1000 square exterior from getExterior. It then builds one or two interior rings, either from
 * P21Line edges or from a P21Arc closed by a chord, and passes them to validate with the argument
 * 5. Every ring gets the same constructor arguments 5 and 0.000002, so the cases differ only in
 * geometry. Nothing is asserted: both area exceptions are caught and reported on standard output,
 * so a test passes whichever of the three paths validate takes and fails only if something else is
 * thrown.
 */
package sxf.loader.validator;

import junit.framework.TestCase;

import sxf.feature.Arc;
import sxf.loader.model.P21Arc;
import sxf.loader.model.P21Line;
import sxf.loader.model.P21Ring;
import sxf.loader.model.P21RingElement;

public class SpatialValidatorTest extends TestCase {

    /**
     * このテストケースの外周は以下のような座標の直線で構成される。
     * 
     *    (0, 1000)   (1000, 1000)
     *    ●――――――●
     *    ｜　　　　　　　　　　｜
     *    ｜　　　　　　　　　　｜
     *    ｜　　　　　　　　　　｜
     *    ●――――――●
     * （0, 0）　  （1000, 0）
     * 
     * @return 外周を返す。
     */
    private P21Ring getExterior()
        throws CCurveRingException, CCurveRingSelfCrossException {
            
        // 外周→右向きで書くこと。
        P21RingElement[] splist = new P21RingElement[4];
        // Each edge starts where the previous one ends, and the last returns to (0, 0), so the
        // four lines close the square spanning 0 to 1000 on both axes.
        splist[0] = new P21Line(0, 0, 1000, 0);
        splist[1] = new P21Line(1000, 0, 1000, 1000);
        splist[2] = new P21Line(1000, 1000, 0, 1000);
        splist[3] = new P21Line(0, 1000, 0, 0);
        // Construction failures surface as the two declared checked exceptions, which every test
        // method rethrows, so a bad exterior fails the test instead of reaching validate.
        return new P21Ring(splist, 5, 0.000002);
    }

    /**
     * 【①内周が他の内周と交差】　交差なし
     * 【②内周が外周に内包】　交差
     * 【③内周が外周に内包】　内包
     * 
     * @throws CCurveRingException
     * @throws CCurveRingSelfCrossException
     */
    public void testSpatialValidatorTest1()
        throws CCurveRingException, CCurveRingSelfCrossException {

        // テスト用境界ループ生成　→　外周。
        P21Ring exterior = getExterior();
        
        // テスト用境界ループ生成　→　内周。
        // 内周→左向きの座標で書くこと。
        P21RingElement[] inlist = new P21RingElement[4];
        // The edges run (200,100) to (200,200) to (100,200) to (100,-100) and back, so the third
        // edge crosses the exterior's bottom edge y = 0 at x = 100 and the fourth crosses it again
        // at x = 150; this is the case the header marks as crossing the exterior.
        inlist[0] = new P21Line(200, 100, 200, 200);
        inlist[1] = new P21Line(200, 200, 100, 200);
        inlist[2] = new P21Line(100, 200, 100, -100);
        inlist[3] = new P21Line(100, -100, 200, 100);
        P21Ring[] interior = new P21Ring[1];
        interior[0] = new P21Ring(inlist, 5, 0.000002);
        
        try {
            System.out.println("Test1 Start...");
            SpatialValidator.validate(exterior, interior, 5);
            System.out.println("正常終了！");
            
        } catch (AreaExteriorException e) {
            System.out.println("面の内周が外周に含まれていません。");
        } catch (AreaInteriorException e) {
            System.out.println("面の内周が他の内周と交差または内包されています。");
        }
    }

    /**
     * 【①内周が他の内周と交差】　交差
     * 【②内周が外周に内包】　内包
     * 【③内周が外周に内包】　内包
     * 
     * @throws CCurveRingException
     * @throws CCurveRingSelfCrossException
     */
    public void testSpatialValidatorTest2()
        throws CCurveRingException, CCurveRingSelfCrossException {

        // テスト用境界ループ生成　→　外周。
        P21Ring exterior = getExterior();
        
        // テスト用境界ループ生成　→　内周、左向き
        P21RingElement[] inlist = new P21RingElement[4];
        // The first ring is the square from 100 to 200 on both axes, reused unchanged in test 3.
        inlist[0] = new P21Line(100, 100, 200, 100);
        inlist[1] = new P21Line(200, 100, 200, 200);
        inlist[2] = new P21Line(200, 200, 100, 200);
        inlist[3] = new P21Line(100, 200, 100, 100);

        // テスト用境界ループ生成　→　内周、左向き
        P21RingElement[] inlist2 = new P21RingElement[4];
        inlist2[0] = new P21Line(300, 100, 400, 100);
        inlist2[1] = new P21Line(400, 100, 400, 200);
        // The corner (204, 200) sits 4 units right of the first square's corner (200, 200), and
        // the slanted edge back to (300, 100) leans toward it. Test 3 is identical except that
        // this corner is at (300, 200), 100 units away, so the pair isolates the near-touch case
        // the header marks as crossing.
        inlist2[2] = new P21Line(400, 200, 204, 200);
        inlist2[3] = new P21Line(204, 200, 300, 100);
        
        // テスト用境界ループ生成　→　内周
        P21Ring[] interior = new P21Ring[2];
        interior[0] = new P21Ring(inlist, 5, 0.000002);
        interior[1] = new P21Ring(inlist2, 5, 0.000002);
        
        try {
            System.out.println("Test2 Start...");
            SpatialValidator.validate(exterior, interior, 5);
            System.out.println("正常終了！");
            
        } catch (AreaExteriorException e) {
            System.out.println("面の内周が外周に含まれていません。");
        } catch (AreaInteriorException e) {
            System.out.println("面の内周が他の内周と交差または内包されています。");
        }
    }

    /**
     * 【①内周が他の内周と交差】　交差なし
     * 【②内周が外周に内包】　内包
     * 【③内周が外周に内包】　内包
     * 
     * @throws CCurveRingException
     * @throws CCurveRingSelfCrossException
     */
    public void testSpatialValidatorTest3()
        throws CCurveRingException, CCurveRingSelfCrossException {

        // テスト用境界ループ生成　→　外周。
        P21Ring exterior = getExterior();
        
        // テスト用境界ループ生成　→　内周、左向き
        P21RingElement[] inlist = new P21RingElement[4];
        inlist[0] = new P21Line(100, 100, 200, 100);
        inlist[1] = new P21Line(200, 100, 200, 200);
        inlist[2] = new P21Line(200, 200, 100, 200);
        inlist[3] = new P21Line(100, 200, 100, 100);

        // テスト用境界ループ生成　→　内周、左向き
        P21RingElement[] inlist2 = new P21RingElement[4];
        inlist2[0] = new P21Line(300, 100, 400, 100);
        inlist2[1] = new P21Line(400, 100, 400, 200);
        // With the corner at (300, 200), the second ring is the square 300 to 400 by 100 to 200,
        // separated from the first by a 100-unit gap, so the interior rings do not meet.
        inlist2[2] = new P21Line(400, 200, 300, 200);
        inlist2[3] = new P21Line(300, 200, 300, 100);
        
        // テスト用境界ループ生成　→　内周
        P21Ring[] interior = new P21Ring[2];
        interior[0] = new P21Ring(inlist, 5, 0.000002);
        interior[1] = new P21Ring(inlist2, 5, 0.000002);

        try {
            System.out.println("Test3 Start...");
            SpatialValidator.validate(exterior, interior, 5);
            System.out.println("正常終了！");
            
        } catch (AreaExteriorException e) {
            System.out.println("面の内周が外周に含まれていません。");
        } catch (AreaInteriorException e) {
            System.out.println("面の内周が他の内周と交差または内包されています。");
        }
    }

    /**
     * 【①内周が他の内周と交差】　交差
     * 【②内周が外周に内包】　内包
     * 【③内周が外周に内包】　内包
     * 
     * @throws CCurveRingException
     * @throws CCurveRingSelfCrossException
     */
    public void testSpatialValidatorTest4()
        throws CCurveRingException, CCurveRingSelfCrossException {

        // テスト用境界ループ生成　→　外周。
        P21Ring exterior = getExterior();
        
        // テスト用境界ループ生成　→　内周
        P21RingElement[] inlist = new P21RingElement[2];
        
        // Only centre, radius, direction and angles are set here; the end points used for the
        // chord are read back from p21Arc instead of typed in.
        Arc arc = new Arc();
        arc.setCenterX(200);
        arc.setCenterY(200);
        arc.setRadius(100);
        arc.setDirection(0);
        arc.setStartAngle(300);
        arc.setEndAngle(60);
        P21Arc p21Arc = new P21Arc(arc);
        
        inlist[0] = p21Arc;
        // The chord is built from p21Arc's own end coordinates, end back to start, so the line
        // meets the arc exactly at the arc's reported end points and the two elements close the
        // ring without hand-typed values that could differ.
        inlist[1] = new P21Line(
                p21Arc.getEndX(), p21Arc.getEndY(), p21Arc.getStartX(), p21Arc.getStartY());
        
        // テスト用境界ループ生成　→　内周
        P21RingElement[] inlist2 = new P21RingElement[2];
        
        // Both circles have radius 100 and centres 200 apart, so they meet only at (300, 200),
        // which is angle 0 on the first circle and angle 180 on the second. The ranges 300 to 60
        // and 120 to 240 surround those angles, giving the touching case the header marks as
        // crossing.
        Arc arc2 = new Arc();
        arc2.setCenterX(400);
        arc2.setCenterY(200);
        arc2.setRadius(100);
        arc2.setDirection(0);
        arc2.setStartAngle(120);
        arc2.setEndAngle(240);
        P21Arc p21Arc2 = new P21Arc(arc2);
        
        inlist2[0] = p21Arc2;
        inlist2[1] = new P21Line(
                p21Arc2.getEndX(), p21Arc2.getEndY(), p21Arc2.getStartX(), p21Arc2.getStartY());

        // テスト用境界ループ生成　→　内周
        P21Ring[] interior = new P21Ring[2];
        interior[0] = new P21Ring(inlist, 5, 0.000002);
        interior[1] = new P21Ring(inlist2, 5, 0.000002);

        try {
            System.out.println("Test4 Start...");
            SpatialValidator.validate(exterior, interior, 5);
            System.out.println("正常終了！");
            
        } catch (AreaExteriorException e) {
            System.out.println("面の内周が外周に含まれていません。");
        } catch (AreaInteriorException e) {
            System.out.println("面の内周が他の内周と交差または内包されています。");
        }
    }

    /**
     * 【①内周が他の内周と交差】　交差
     * 【②内周が外周に内包】　内包
     * 【③内周が外周に内包】　内包
     * 
     * @throws CCurveRingException
     * @throws CCurveRingSelfCrossException
     */
    public void testSpatialValidatorTest5()
        throws CCurveRingException, CCurveRingSelfCrossException {

        // テスト用境界ループ生成　→　外周。
        P21Ring exterior = getExterior();
        
        // テスト用境界ループ生成　→　内周
        P21RingElement[] inlist = new P21RingElement[2];
        
        Arc arc = new Arc();
        arc.setCenterX(200);
        arc.setCenterY(200);
        arc.setRadius(100);
        arc.setDirection(0);
        arc.setStartAngle(90);
        arc.setEndAngle(270);
        P21Arc p21Arc = new P21Arc(arc);
        
        inlist[0] = p21Arc;
        inlist[1] = new P21Line(
                p21Arc.getEndX(), p21Arc.getEndY(), p21Arc.getStartX(), p21Arc.getStartY());
        
        // テスト用境界ループ生成　→　内周
        P21RingElement[] inlist2 = new P21RingElement[2];
        
        // This arc has the same centre and angles as the first with half the radius. At angles 90
        // and 270 both chords lie on the line x = 200: the small one from y 150 to 250 sits inside
        // the large one from 100 to 300. So the smaller half-disc lies within the larger and their
        // chords overlap.
        Arc arc2 = new Arc();
        arc2.setCenterX(200);
        arc2.setCenterY(200);
        arc2.setRadius(50);
        arc2.setDirection(0);
        arc2.setStartAngle(90);
        arc2.setEndAngle(270);
        P21Arc p21Arc2 = new P21Arc(arc2);
        
        inlist2[0] = p21Arc2;
        inlist2[1] = new P21Line(
                p21Arc2.getEndX(), p21Arc2.getEndY(), p21Arc2.getStartX(), p21Arc2.getStartY());

        // テスト用境界ループ生成　→　内周
        P21Ring[] interior = new P21Ring[2];
        interior[0] = new P21Ring(inlist, 5, 0.000002);
        interior[1] = new P21Ring(inlist2, 5, 0.000002);

        try {
            System.out.println("Test5 Start...");
            SpatialValidator.validate(exterior, interior, 5);
            System.out.println("正常終了！");
            
        } catch (AreaExteriorException e) {
            System.out.println("面の内周が外周に含まれていません。");
        } catch (AreaInteriorException e) {
            System.out.println("面の内周が他の内周と交差または内包されています。");
        }
    }

    /**
     * テスト用境界ループ生成　→　内周
     * ・内周①
     * 　→　弧
     * ・内周②
     * 　→　ポリゴン
     * 【①内周が他の内周と交差】　性質上、チェックする必要なし
     * 【②内周が外周に内包】　内包
     * 【③内周が外周に内包】　内包
     * 
     * @throws CCurveRingException
     * @throws CCurveRingSelfCrossException
     */
    public void testSpatialValidatorTest6()
        throws CCurveRingException, CCurveRingSelfCrossException {

        // テスト用境界ループ生成　→　外周。
        P21Ring exterior = getExterior();
        
        // テスト用境界ループ生成　→　内周
        P21RingElement[] inlist = new P21RingElement[2];
        
        // Angles 270 and 90 put the chord on x = 200 from (200, 100) to (200, 300), the mirror of
        // test 5's first ring.
        Arc arc = new Arc();
        arc.setCenterX(200);
        arc.setCenterY(200);
        arc.setRadius(100);
        arc.setDirection(0);
        arc.setStartAngle(270);
        arc.setEndAngle(90);
        P21Arc p21Arc = new P21Arc(arc);
        
        inlist[0] = p21Arc;
        inlist[1] = new P21Line(
                p21Arc.getEndX(), p21Arc.getEndY(), p21Arc.getStartX(), p21Arc.getStartY());
        
        // テスト用境界ループ生成　→　内周、左向き
        P21RingElement[] inlist2 = new P21RingElement[4];
        inlist2[0] = new P21Line(400, 200, 500, 200);
        inlist2[1] = new P21Line(500, 200, 500, 300);
        // The vertex (200, 300) coincides with the first ring's arc point at angle 90, so the two
        // interior rings share a point.
        inlist2[2] = new P21Line(500, 300, 200, 300);
        inlist2[3] = new P21Line(200, 300, 400, 200);

        // テスト用境界ループ生成　→　内周
        P21Ring[] interior = new P21Ring[2];
        interior[0] = new P21Ring(inlist, 5, 0.000002);
        interior[1] = new P21Ring(inlist2, 5, 0.000002);

        try {
            System.out.println("Test6 Start...");
            SpatialValidator.validate(exterior, interior, 5);
            System.out.println("正常終了！");
            
        } catch (AreaExteriorException e) {
            System.out.println("面の内周が外周に含まれていません。");
        } catch (AreaInteriorException e) {
            System.out.println("面の内周が他の内周と交差または内包されています。");
        }
    }

}
