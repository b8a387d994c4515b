/*
 * Converts latitude and longitude in degrees into plane offsets from one of the zone origins in
 * kei_tab, and plane values back into degrees, through truncated series in the latitude and in the
 * longitude difference. Callers pick the zone with kei_idx and the constant set with nLongLat,
 * which must be JGD or TKY to index the two-slot parameter array. Both directions share calc_Sval
 * for the distance along the meridian and calc_Nval for N. The reverse direction first turns x
 * into a latitude through calc_lat1. Shared state is only the static tables, filled once at class
 * load.
 */
package sxf.loader.util;

import java.awt.geom.Point2D;

public class CalcGeoCoord {

    // origin (latitude, longitude) of each coordinate zone
    private final static Point2D.Double kei_tab[] = {
            new Point2D.Double(33.0, 129.5),
            new Point2D.Double(33.0, 131.0),
            new Point2D.Double(36.0, 132.0 + 10.0 / 60.0),
            new Point2D.Double(33.0, 133.5),
            new Point2D.Double(36.0, 134.0 + 20.0 / 60.0),
            new Point2D.Double(36.0, 136.0),
            new Point2D.Double(36.0, 137.0 + 10.0 / 60.0),
            new Point2D.Double(36.0, 138.5),
            new Point2D.Double(36.0, 139.0 + 50.0 / 60.0),
            new Point2D.Double(40.0, 140.0 + 50.0 / 60.0),
            new Point2D.Double(44.0, 140.0 + 15.0 / 60.0),
            new Point2D.Double(44.0, 142.0 + 15.0 / 60.0),
            new Point2D.Double(44.0, 144.0 + 15.0 / 60.0),
            new Point2D.Double(26.0, 142.0),
            new Point2D.Double(26.0, 127.0 + 30.0 / 60.0),
            new Point2D.Double(26.0, 124.0),
            new Point2D.Double(26.0, 131.0),
            new Point2D.Double(20.0, 136.0),
            new Point2D.Double(26.0, 154.0),
    };

    /**
     * Indices into parameter, passed as nLongLat; any other value throws
     * ArrayIndexOutOfBoundsException when the set is read.
     */
    public static final int JGD = 0;
    public static final int TKY = 1;

    private static class Parameter {
        public double a;
        public double f;
        public double m0;
        public double e;
        public double e2;
        public double c;
        public double A, B, C, D, E, F, G, H, I;
        public double A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, A11, A12, A13, A14;
    }

    /**
     * Filled in the static block below and only read by the methods of this class, one slot per
     * index constant.
     */
    private static final Parameter parameter[] = new Parameter[2];

    static {

        // Every derived constant here is written out as a number, so changing a does not update e,
        // e2, c or the series coefficients; each has to be changed consistently with the others.
        parameter[JGD] = new Parameter();
        parameter[JGD].a = 6.378137E06;
        parameter[JGD].f = 298.257222101;
        parameter[JGD].m0 = 0.9999;

        parameter[JGD].e = 0.08181919104281578;
        parameter[JGD].e2 = 0.08209443815191719;
        parameter[JGD].c = 6.399593625864023E06;

        parameter[JGD].A = 1.0050525018131464;
        parameter[JGD].B = 0.005063108622326877;
        parameter[JGD].C = 1.0627590327600439e-05;
        parameter[JGD].D = 2.0820407158512162e-08;
        parameter[JGD].E = 3.9332304700358793e-11;
        parameter[JGD].F = 7.265236169125065e-14;
        parameter[JGD].G = 1.3216533689231346e-16;
        parameter[JGD].H = 1.5195034075992224e-39;
        parameter[JGD].I = 4.1094197402691905e-22;

        parameter[JGD].A1 = 1.001678514265648;
        parameter[JGD].A2 = 0.0025188226013440453;
        parameter[JGD].A3 = 3.7009457254474817e-06;
        parameter[JGD].A4 = 8.455775782151036e-06;
        parameter[JGD].A5 = 1.1441645895771693e-08;
        parameter[JGD].A6 = 2.4846757777456714e-08;
        parameter[JGD].A7 = -1.419226343574731e-08;
        parameter[JGD].A8 = -7.989767531471456e-09;
        parameter[JGD].A9 = 1.4112084035575492e-11;
        parameter[JGD].A10 = 6.962574360223131e-11;
        parameter[JGD].A11 = -5.2954790908739304e-11;
        parameter[JGD].A12 = -8.237411919137226e-11;
        parameter[JGD].A13 = -1.569030841740424e-11;
        parameter[JGD].A14 = 2.1574174073930827e-11;

        parameter[TKY] = new Parameter();
        parameter[TKY].a = 6.377397155E06;
        parameter[TKY].f = 299.152813;
        parameter[TKY].m0 = 0.9999;

        parameter[TKY].e = 0.08169683119526383;
        parameter[TKY].e2 = 0.08197084112451197;
        parameter[TKY].c = 6.398786848059848E06;

        parameter[TKY].A = 1.005037306045577;
        parameter[TKY].B = 0.005047849237900374;
        parameter[TKY].C = 1.0563786882289163e-05;
        parameter[TKY].D = 2.063334971889844e-08;
        parameter[TKY].E = 3.8862041440560405e-11;
        parameter[TKY].F = 7.156845579867908e-14;
        parameter[TKY].G = 1.2980313736224446e-16;
        parameter[TKY].H = 1.4527891653204596e-39;
        parameter[TKY].I = 4.0121853723573915e-22;

        parameter[TKY].A1 = 1.0016734829032279;
        parameter[TKY].A2 = 0.0025112692810635613;
        parameter[TKY].A3 = 3.678782544559828e-06;
        parameter[TKY].A4 = 8.405148666554055e-06;
        parameter[TKY].A5 = 1.1339028219227883e-08;
        parameter[TKY].A6 = 2.4623939591115842e-08;
        parameter[TKY].A7 = -1.4065008784615706e-08;
        parameter[TKY].A8 = -7.918108010085277e-09;
        parameter[TKY].A9 = 1.3944129186496359e-11;
        parameter[TKY].A10 = 6.87970934022144e-11;
        parameter[TKY].A11 = -5.232454991154334e-11;
        parameter[TKY].A12 = -8.13937443068452e-11;
        parameter[TKY].A13 = -1.550357034416099e-11;
        parameter[TKY].A14 = 2.131740922322136e-11;

    }

    /**
     * Private so the class is used only through its static methods.
     */
    private CalcGeoCoord() {
    }

    // meridian arc length from the equator to the given latitude
    private static double calc_Sval(double rad_lat, Parameter param) {
        // The bracket alternates in sign, each sin(2k·lat) term divided by 2k and paired with the
        // next coefficient from B to I; at latitude 0 every sine and A·0 vanish, so the result is
        // 0.
        return param.a
                * (1 - Math.pow(param.e, 2))
                * (param.A * rad_lat - (1 / 2D) * param.B * Math.sin(rad_lat * 2)
                        + (1 / 4D) * param.C * Math.sin(rad_lat * 4) - (1 / 6D) * param.D * Math.sin(rad_lat * 6)
                        + (1 / 8D) * param.E * Math.sin(rad_lat * 8) - (1 / 10D) * param.F * Math.sin(rad_lat * 10)
                        + (1 / 12D) * param.G * Math.sin(rad_lat * 12) - (1 / 14D) * param.H * Math.sin(rad_lat * 14)
                        + (1 / 16D) * param.I * Math.sin(rad_lat * 16));

    }

    /**
     * V = sqrt(1 + e2²·cos²lat) and N = c / V; V is largest at the equator, where cos² is 1, so N
     * is smallest there and grows as cos² falls.
     */
    private static double calc_Nval(double rad_lat, Parameter param) {
        double V = Math.sqrt(1 + Math.pow(param.e2, 2) * coslat(rad_lat, 2));
        return param.c / V;
    }

    /**
     * Raises cos(lat) to the integer power n; lat must be in radians.
     */
    private static double coslat(double rad_lat, int n) {
        return Math.pow(Math.cos(rad_lat), n);
    }

    /**
     * Raises tan(lat) to the integer power n; lat must be in radians.
     */
    private static double tanlat(double rad_lat, int n) {
        return Math.pow(Math.tan(rad_lat), n);
    }

    /**
     * lat and lon are in degrees; kei_idx picks one of the 19 origins (0 to 18) and nLongLat the
     * constant set, and neither is range-checked.
     */
    public static Point2D.Double convert_tocoord(double lat, double lon, int kei_idx, int nLongLat) {

        Parameter param = parameter[nLongLat];

        double rad_lat = Math.toRadians(lat);
        double rad_lon = Math.toRadians(lon);

        Point2D.Double ret = new Point2D.Double();

        // For kei_idx 2 the origin is latitude 36.0 and longitude 132 + 10/60 ≈ 132.1667 degrees.
        double lat_ori = kei_tab[kei_idx].x;
        double lon_ori = kei_tab[kei_idx].y;
        double rad_lat_ori = Math.toRadians(lat_ori);
        double rad_lon_ori = Math.toRadians(lon_ori);

        // Both arcs are measured from the equator, so their difference is the meridian distance
        // from the origin's latitude to lat.
        double S_ori = calc_Sval(rad_lat_ori, param);
        double S = calc_Sval(rad_lat, param);
        double N = calc_Nval(rad_lat, param);

        // Longitude difference in radians; it is negative west of the origin, which makes ret.x
        // negative for small differences because cos(lat) is positive.
        double dif_lon = rad_lon - rad_lon_ori;

        // The same e2²·cos² quantity that calc_Nval puts inside V, used here as n in the
        // higher-order terms.
        double n = Math.pow(param.e2, 2) * coslat(rad_lat, 2);

        // ret.x is a series in odd powers of dif_lon up to the seventh, scaled by m0; when lon
        // equals the origin's longitude it is exactly 0.
        ret.x = (N * Math.cos(rad_lat) * dif_lon * (1 - (1 / 6D) * coslat(rad_lat, 2) * Math.pow(dif_lon, 2) * (-1 + tanlat(rad_lat, 2) - n)- (1 / 120D) * coslat(rad_lat, 4) * Math.pow(dif_lon, 4) * (-5 + 18 * tanlat(rad_lat, 2) - tanlat(rad_lat, 4) - 14 * n + 58 * tanlat(rad_lat, 2) * n) - (1 / 5040D) * coslat(rad_lat, 6) * Math.pow(dif_lon, 6) * (-61 + 479 * tanlat(rad_lat, 2) - 179 * tanlat(rad_lat, 4) + tanlat(rad_lat, 6)))) * param.m0;

        // ret.y adds even powers of dif_lon up to the eighth to the meridian distance, scaled by
        // m0; at the origin itself S equals S_ori and dif_lon is 0, so the result is (0, 0).
        ret.y = (S - S_ori + N * coslat(rad_lat, 2) * Math.pow(dif_lon, 2) * Math.tan(rad_lat) * ((1 / 2D) + (1 / 24D) * coslat(rad_lat, 2) * Math.pow(dif_lon, 2) * (5 - tanlat(rad_lat, 2) + 9 * n + 4 * Math.pow(n, 2)) - (1 / 720D) * coslat(rad_lat, 4) * Math.pow(dif_lon, 4) * (-61 + 58 * tanlat(rad_lat, 2) - tanlat(rad_lat, 4) - 270 * n + 330 * tanlat(rad_lat, 2) * n) - (1 / 40320D) * coslat(rad_lat, 6) * Math.pow(dif_lon, 6) * (-1385 + 3111 * tanlat(rad_lat, 2) - 543 * tanlat(rad_lat, 4) + tanlat(rad_lat, 6)))) * param.m0;

        return ret;

    }

    // footpoint latitude for the given x coordinate
    private static double calc_lat1(double x, double rad_lat_ori, Parameter param) {

        // The input x is read as a distance along the meridian: it is divided by m0 and added to
        // the origin's arc, so x = 0 gives M1 = S_ori.
        double M1 = calc_Sval(rad_lat_ori, param) + x / param.m0;

        // The series runs on b = M1 / a and yields the footpoint latitude in radians, which the
        // caller passes straight to cos and tan.
        double b = M1 / param.a;
        return param.A1 * b + param.A2 * Math.sin(b * 2) + param.A3 * Math.sin(b * 4)
                + param.A4 * b * Math.cos(b * 2) + param.A5 * Math.sin(b * 6) + param.A6 * b
                * Math.cos(b * 4) + param.A7 * Math.pow(b, 2) * Math.sin(b * 2) + param.A8
                * Math.sin(b * 2) * Math.cos(b * 4) + param.A9 * Math.sin(b * 8) + param.A10
                * b * Math.cos(b * 6) + param.A11 * b * Math.sin(b * 2) * Math.sin(b * 4)
                + param.A12 * Math.pow(b, 2) * Math.sin(b * 4) + param.A13 * Math.pow(b, 2)
                * Math.cos(b * 2) + param.A14 * Math.sin(b * 6) * Math.cos(b * 2);

    }

    /**
     * Here x drives the latitude through calc_lat1 and y, divided by m0, drives the longitude; the
     * result holds longitude in degrees in ret.x and latitude in degrees in ret.y.
     */
    public static Point2D.Double convert_fromcoord(double x, double y, int kei_idx, int nLongLat) {

        Parameter param = parameter[nLongLat];

        double lat_ori = kei_tab[kei_idx].x;
        double rad_lat_ori = Math.toRadians(lat_ori);

        double lat1 = calc_lat1(x, rad_lat_ori, param);
        
        // n1, t1 and N1 are the n, tan and N terms evaluated at the footpoint latitude lat1.
        double n1 = Math.pow(param.e2, 2) * coslat(lat1, 2);
        double t1 = Math.tan(lat1);
        double N1 = calc_Nval(lat1, param);

        Point2D.Double ret = new Point2D.Double();

        double coslat_1 = Math.cos(lat1);
        // Longitude is the origin's longitude plus odd powers of y/m0 up to the seventh, turned
        // into degrees; with y = 0 every term vanishes and ret.x is the origin longitude.
        ret.x = kei_tab[kei_idx].y + Math.toDegrees((1 / (N1 * coslat_1)) * (y / param.m0) - (1 / 6D) * (1 / (Math.pow(N1, 3) * coslat_1)) * (1 + 2 * Math.pow(t1, 2) + n1) * Math.pow(y / param.m0, 3) + (1 / 120D) * (1 / (Math.pow(N1, 5) * coslat_1)) * (5 + 28 * Math.pow(t1, 2) + 24 * Math.pow(t1, 4) + 6 * n1 + 8 * Math.pow(t1, 2) * n1) * Math.pow(y / param.m0, 5) - (1 / 5040D) * (1 / (Math.pow(N1, 7) * coslat_1)) * (61 + 662 * Math.pow(t1, 2) + 1320 * Math.pow(t1, 4) + 720 * Math.pow(t1, 6)) * Math.pow(y / param.m0, 7));

        // Latitude is lat1 corrected by even powers of y/m0 up to the eighth, turned into degrees;
        // with y = 0 it is lat1 in degrees.
        ret.y = Math.toDegrees(lat1 - (1 / 2D) * (1 / Math.pow(N1, 2)) * t1 * (1 + n1) * Math.pow(y / param.m0, 2) + (1 / 24D) * (1 / Math.pow(N1, 4)) * t1 * (5 + 3 * Math.pow(t1, 2) + 6 * n1 - 6 * Math.pow(t1, 2) * n1 - 3 * Math.pow(n1, 2) - 9 * Math.pow(t1, 2) * Math.pow(n1, 2)) * Math.pow(y / param.m0, 4) - (1 / 720D) * (1 / Math.pow(N1, 6)) * t1 * (61 + 90 * Math.pow(t1, 2) + 45 * Math.pow(t1, 4) + 107 * n1 - 162 * Math.pow(t1, 2) * n1 - 45 * Math.pow(t1, 4) * n1) * Math.pow(y / param.m0, 6) + (1 / 40320D) * (1 / Math.pow(N1, 8)) * t1 * (1385 + 3633 * Math.pow(t1, 2) + 4095 * Math.pow(t1, 4) + 1575 * Math.pow(t1, 6)) * Math.pow(y / param.m0, 8));

        return ret;

    }

}
