package unnamed;

/**
 * A unit identified by an int id, with label and abbreviation resources and two scale factors.
 */
public class Unit {
    /**
     * Ids are clustered in blocks of hundreds, from the 0 block up to 1400. The public ones are
     * referenced from outside the package. Ids must be unique within a group, because UnitGroup
     * returns the first unit whose id matches.
     */
    public static final int UNIT_CODE_203 = 203;
    public static final int UNIT_CODE_302 = 302;
    public static final int UNIT_CODE_704 = 704;
    public static final int UNIT_CODE_705 = 705;
    public static final int UNIT_CODE_900 = 900;
    public static final int UNIT_CODE_901 = 901;
    public static final int UNIT_CODE_902 = 902;
    public static final int UNIT_CODE_903 = 903;
    public static final int UNIT_CODE_904 = 904;
    public static final int UNIT_CODE_905 = 905;
    public static final int UNIT_CODE_906 = 906;
    public static final int UNIT_CODE_907 = 907;
    public static final int UNIT_CODE_908 = 908;
    static final int UNIT_CODE_0 = 0;
    static final int UNIT_CODE_1 = 1;
    static final int UNIT_CODE_2 = 2;
    static final int UNIT_CODE_3 = 3;
    static final int UNIT_CODE_4 = 4;
    static final int UNIT_CODE_5 = 5;
    static final int UNIT_CODE_6 = 6;
    static final int UNIT_CODE_7 = 7;
    static final int UNIT_CODE_8 = 8;
    /**
     * BIT, KILOBYTE and MEGABIT share the 100 block with the numbered codes 101 to 109. Renaming a
     * constant must keep its value, since ids are compared as plain ints.
     */
    static final int BIT = 100;
    static final int UNIT_CODE_101 = 101;
    static final int UNIT_CODE_102 = 102;
    static final int KILOBYTE = 103;
    static final int MEGABIT = 104;
    static final int UNIT_CODE_105 = 105;
    static final int UNIT_CODE_106 = 106;
    static final int UNIT_CODE_107 = 107;
    static final int UNIT_CODE_108 = 108;
    static final int UNIT_CODE_109 = 109;
    static final int UNIT_CODE_200 = 200;
    static final int UNIT_CODE_201 = 201;
    static final int UNIT_CODE_202 = 202;
    static final int UNIT_CODE_204 = 204;
    static final int UNIT_CODE_205 = 205;
    static final int UNIT_CODE_206 = 206;
    static final int UNIT_CODE_207 = 207;
    static final int UNIT_CODE_208 = 208;
    static final int UNIT_CODE_300 = 300;
    static final int UNIT_CODE_301 = 301;
    static final int UNIT_CODE_303 = 303;
    static final int UNIT_CODE_304 = 304;
    static final int UNIT_CODE_400 = 400;
    static final int UNIT_CODE_401 = 401;
    static final int UNIT_CODE_402 = 402;
    static final int UNIT_CODE_403 = 403;
    static final int UNIT_CODE_404 = 404;
    static final int UNIT_CODE_405 = 405;
    static final int UNIT_CODE_406 = 406;
    static final int UNIT_CODE_407 = 407;
    static final int UNIT_CODE_408 = 408;
    static final int UNIT_CODE_409 = 409;
    static final int UNIT_CODE_410 = 410;
    static final int UNIT_CODE_411 = 411;
    static final int UNIT_CODE_412 = 412;
    static final int UNIT_CODE_500 = 500;
    static final int UNIT_CODE_501 = 501;
    static final int UNIT_CODE_502 = 502;
    static final int UNIT_CODE_503 = 503;
    static final int UNIT_CODE_504 = 504;
    static final int UNIT_CODE_505 = 505;
    static final int UNIT_CODE_506 = 506;
    static final int UNIT_CODE_507 = 507;
    static final int UNIT_CODE_508 = 508;
    static final int UNIT_CODE_509 = 509;
    static final int UNIT_CODE_600 = 600;
    static final int UNIT_CODE_601 = 601;
    static final int UNIT_CODE_602 = 602;
    static final int UNIT_CODE_603 = 603;
    static final int UNIT_CODE_604 = 604;
    static final int UNIT_CODE_605 = 605;
    static final int UNIT_CODE_606 = 606;
    static final int UNIT_CODE_607 = 607;
    static final int UNIT_CODE_608 = 608;
    static final int UNIT_CODE_700 = 700;
    static final int UNIT_CODE_701 = 701;
    static final int UNIT_CODE_702 = 702;
    static final int UNIT_CODE_703 = 703;
    static final int UNIT_CODE_706 = 706;
    static final int UNIT_CODE_707 = 707;
    static final int UNIT_CODE_708 = 708;
    static final int UNIT_CODE_709 = 709;
    static final int UNIT_CODE_800 = 800;
    static final int UNIT_CODE_801 = 801;
    static final int UNIT_CODE_802 = 802;
    static final int UNIT_CODE_803 = 803;
    static final int UNIT_CODE_804 = 804;
    /**
     * YEAR through MILLISECOND take 1000 to 1007, with 1002 and 1008 left as numbered codes in the
     * same block.
     */
    static final int YEAR = 1000;
    static final int MONTH = 1001;
    static final int UNIT_CODE_1002 = 1002;
    static final int DAY = 1003;
    static final int HOUR = 1004;
    static final int MINUTE = 1005;
    static final int SECOND = 1006;
    static final int MILLISECOND = 1007;
    static final int UNIT_CODE_1008 = 1008;
    static final int UNIT_CODE_1100 = 1100;
    static final int UNIT_CODE_1200 = 1200;
    static final int UNIT_CODE_1201 = 1201;
    static final int UNIT_CODE_1202 = 1202;
    static final int UNIT_CODE_1203 = 1203;
    static final int UNIT_CODE_1204 = 1204;
    static final int UNIT_CODE_1205 = 1205;
    static final int UNIT_CODE_1206 = 1206;
    static final int UNIT_CODE_1207 = 1207;
    static final int UNIT_CODE_1208 = 1208;
    static final int UNIT_CODE_1209 = 1209;
    static final int UNIT_CODE_1210 = 1210;
    static final int UNIT_CODE_1211 = 1211;
    static final int UNIT_CODE_1212 = 1212;
    static final int UNIT_CODE_1213 = 1213;
    static final int UNIT_CODE_1214 = 1214;
    static final int UNIT_CODE_1215 = 1215;
    static final int UNIT_CODE_1216 = 1216;
    static final int UNIT_CODE_1217 = 1217;
    static final int UNIT_CODE_1218 = 1218;
    static final int UNIT_CODE_1219 = 1219;
    static final int UNIT_CODE_1300 = 1300;
    static final int UNIT_CODE_1301 = 1301;
    static final int UNIT_CODE_1302 = 1302;
    static final int UNIT_CODE_1303 = 1303;
    static final int UNIT_CODE_1304 = 1304;
    static final int UNIT_CODE_1305 = 1305;
    static final int UNIT_CODE_1306 = 1306;
    static final int UNIT_CODE_1307 = 1307;
    static final int UNIT_CODE_1308 = 1308;
    static final int UNIT_CODE_1309 = 1309;
    static final int UNIT_CODE_1310 = 1310;
    static final int UNIT_CODE_1311 = 1311;
    static final int UNIT_CODE_1312 = 1312;
    static final int UNIT_CODE_1313 = 1313;
    static final int UNIT_CODE_1314 = 1314;
    static final int UNIT_CODE_1315 = 1315;
    static final int UNIT_CODE_1316 = 1316;
    static final int UNIT_CODE_1317 = 1317;
    static final int UNIT_CODE_1318 = 1318;
    static final int UNIT_CODE_1319 = 1319;
    static final int UNIT_CODE_1320 = 1320;
    static final int UNIT_CODE_1321 = 1321;
    static final int UNIT_CODE_1322 = 1322;
    static final int UNIT_CODE_1323 = 1323;
    static final int UNIT_CODE_1324 = 1324;
    static final int UNIT_CODE_1325 = 1325;
    static final int UNIT_CODE_1326 = 1326;
    static final int UNIT_CODE_1327 = 1327;
    static final int UNIT_CODE_1328 = 1328;
    static final int UNIT_CODE_1329 = 1329;
    static final int UNIT_CODE_1330 = 1330;
    static final int UNIT_CODE_1331 = 1331;
    static final int UNIT_CODE_1400 = 1400;
    private final int id;
    private final int labelResourceId;
    /**
     * Both scales are stored exactly as given, and this class applies no conversion. ZeroScaleUnit
     * passes 0 for both.
     */
    private final double scaleA;
    private final double scaleB;
    private final int abbreviationResourceId;

    /**
     * The argument order puts abbreviationResourceId before the two scales, unlike the order of the fields.
     * Callers passing positional literals must follow this order.
     */
    public Unit(@UnitIdAnnotation int id, int labelResourceId, int abbreviationResourceId, double scaleA, double scaleB) {
        this.id = id;
        this.labelResourceId = labelResourceId;
        this.scaleA = scaleA;
        this.scaleB = scaleB;
        this.abbreviationResourceId = abbreviationResourceId;
    }

    @UnitIdAnnotation
    public int getId() {
        return id;
    }

    public double getScaleA() {
        return scaleA;
    }

    public double getScaleB() {
        return scaleB;
    }

    public int getLabelResource() {
        return labelResourceId;
    }

    public int getAbbreviationResource() {
        return abbreviationResourceId;
    }

    /**
     * The annotation has no members or retention. It marks ints meant as unit ids but enforces
     * nothing at compile time or run time.
     */
    public @interface UnitIdAnnotation {
    }
}
