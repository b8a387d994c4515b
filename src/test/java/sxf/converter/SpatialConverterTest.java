/*
 * Writes a small drawing with one carriageway hatch, an outer rectangle with a rectangular hole,
 * and an attribute file that names that figure. It converts them with the V3 command line and
 * checks the orientation of the two rings in the _cj.xml output. Orientation is decided by the
 * sign of each ring's shoelace area, computed from the longitude and latitude pairs.
 */
package sxf.converter;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

import alrelor.V3MultiFileConverter;
import sxf.TestFiles;

/**
 * 空間属性の変換(SpatialConverter)のテスト。作業フォルダ bin から V3 のコマンドラインで変換する。
 */
public class SpatialConverterTest extends TestCase {

	/**
	 * 位相レイヤの穴あき面(車道部)は、外環が左回り、内環が右回りで出力される。
	 */
	public void testTopologyAreaInteriorRingIsClockwise() throws IOException {
		File in = TestFiles.newFolder("in");
		// The outer ring spans x 10000000–10100000 and y -30012000 to -30008000; the inner ring, x
		// 10020000–10040000 and y -30011000 to -30009000, lies inside it. Both are given in the
		// same vertex order, so differing signs in the output must come from the converter.
		TestFiles.write(new File(in, "hole.p21"), "SXF sxf_version=\"3.0\"\n"
				+ "LAYER name=\"C-CARRIAGEWAY\" lflag=1\n"
				+ "PREDEFINED_COLOUR name=\"red\"\nPREDEFINED_LINETYPE name=\"continuous\"\nLINE_WIDTH width=0.13\n"
				+ "CCURVE_ORG flag=1 color=2 type=1 lineWidth=1\n"
				+ "POLYLINE layer=1 color=2 type=1 lineWidth=1 number=5"
				+ " x=[10000000.0,10100000.0,10100000.0,10000000.0,10000000.0]"
				+ " y=[-30012000.0,-30012000.0,-30008000.0,-30008000.0,-30012000.0]\n"
				+ "CCURVE_ORG flag=1 color=2 type=1 lineWidth=1\n"
				+ "POLYLINE layer=1 color=2 type=1 lineWidth=1 number=5"
				+ " x=[10020000.0,10040000.0,10040000.0,10020000.0,10020000.0]"
				+ " y=[-30011000.0,-30011000.0,-30009000.0,-30009000.0,-30011000.0]\n"
				+ "SFIGORG name=\"$$ATRF$$1$$hole.saf\" flag=3\n"
				+ "EXTERNALLY_DEFINED_HATCH layer=1 outId=1 number=1 inId=[2] name=\"carriageway\"\n"
				+ "SFIGORG name=\"部分図\" flag=2\n"
				+ "SFIG_LOCATE layer=1 name=\"$$ATRF$$1$$hole.saf\" x=0.0 y=0.0 angle=0.0 ratioX=1.0 ratioY=1.0\n"
				+ "SHEET name=\"用紙\" type=9 orient=1 x=200 y=200\n"
				+ "SFIG_LOCATE layer=1 name=\"部分図\" x=0.0 y=0.0 angle=0.0 ratioX=1.0 ratioY=1.0\n");
		TestFiles.write(new File(in, "hole.saf"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<SxfAttributeXML version=\"3.0\" sxfFile=\"hole.p21\">\n<Figure id=\"1\" name=\"車道部\">\n"
				+ "<AttributeSet name=\"道路基盤データ交換属性セット\"><Attr name=\"設置日\">2005 3 31</Attr></AttributeSet>\n"
				+ "</Figure>\n</SxfAttributeXML>\n");
		File out = TestFiles.newFolder("out");

		V3MultiFileConverter.main(new String[] {in.getPath(), out.getPath(), "9", "0", "2"});

		// 電子国土XMLの環は "経度,緯度 経度,緯度 ..."。符号付き面積が正なら左回り
		String xml = TestFiles.read(new File(out, "hole_cj.xml"), "Windows-31J");
		int ext = xml.indexOf("<Ring>");
		// The exterior ring is the first <Ring> and the interior ring the next; searching from ext
		// + 1 skips the first match.
		int inner = xml.indexOf("<Ring>", ext + 1);
		assertTrue(xml, ext >= 0 && inner > ext);
		// Adding 6 skips the "<Ring>" tag itself.
		assertTrue("exterior", signedArea(xml.substring(ext + 6, xml.indexOf("</Ring>", ext))) > 0);
		assertTrue("interior", signedArea(xml.substring(inner + 6, xml.indexOf("</Ring>", inner))) < 0);
	}

	/**
	 * Shoelace formula over consecutive "x,y" pairs; the ring repeats its first point at the end,
	 * so pairs i and i+1 cover every edge. Example: (0,0)(1,0)(1,1)(0,1)(0,0) gives terms 0, 1, 1,
	 * 0, so the sum is 2 and the area 1, positive for left-turning order. trim drops the space
	 * left before </Ring>.
	 */
	private static double signedArea(String ring) {
		String[] pos = ring.trim().split(" ");
		double sum = 0;
		for (int i = 0; i + 1 < pos.length; i++) {
			String[] p = pos[i].split(",");
			String[] q = pos[i + 1].split(",");
			sum += Double.parseDouble(p[0]) * Double.parseDouble(q[1]) - Double.parseDouble(q[0]) * Double.parseDouble(p[1]);
		}
		return sum / 2;
	}
}
