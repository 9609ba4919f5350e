/*
 * Ids are plain int constants bunched in blocks of one hundred, and each block is numbered
 * consecutively from its start. UnitGroup matches units by comparing these ints with ==. All five
 * fields are set once in the constructor, and the class does no arithmetic with the two scale
 * factors itself.
 */
package unnamed;

/**
 * A unit identified by an int id, with label and abbreviation resources and two scale factors.
 */
public class Unit {
    /**
     * These thirteen are public and the rest are package-private. 203, 302, 704 and 705 fill gaps
     * in the 200, 300 and 700 blocks below, and 900 to 908 are declared only here.
     */
    public static final int KILOCALORIE = 203;
    public static final int LITER_PER_100_KM = 302;
    public static final int ATMOSPHERE = 704;
    public static final int PSI = 705;
    public static final int CELSIUS = 900;
    public static final int FAHRENHEIT = 901;
    public static final int KELVIN = 902;
    public static final int RANKINE = 903;
    public static final int DELISLE = 904;
    public static final int NEWTON = 905;
    public static final int REAUMUR = 906;
    public static final int ROMER = 907;
    public static final int GAS_MARK = 908;
    /**
     * 0 to 8, the only block starting at zero.
     */
    static final int COOKING_TEASPOON = 0;
    static final int COOKING_TABLESPOON = 1;
    static final int COOKING_CUP = 2;
    static final int COOKING_FLUID_OUNCE = 3;
    static final int COOKING_PINT = 4;
    static final int COOKING_QUART = 5;
    static final int COOKING_GALLON = 6;
    static final int COOKING_MILLILITER = 7;
    static final int COOKING_LITER = 8;
    /**
     * BIT to TERABYTE take the 100 block. Renaming a constant must keep its value, since ids are
     * compared as plain ints.
     */
    static final int BIT = 100;
    static final int BYTE = 101;
    static final int KILOBIT = 102;
    static final int KILOBYTE = 103;
    static final int MEGABIT = 104;
    static final int MEGABYTE = 105;
    static final int GIGABIT = 106;
    static final int GIGABYTE = 107;
    static final int TERABIT = 108;
    static final int TERABYTE = 109;
    /**
     * 200 to 208, with 203 declared among the public ids above.
     */
    static final int JOULE = 200;
    static final int KILOJOULE = 201;
    static final int CALORIE = 202;
    static final int WATT_HOUR = 204;
    static final int KILOWATT_HOUR = 205;
    static final int ELECTRONVOLT = 206;
    static final int BTU = 207;
    static final int FOOT_POUND = 208;
    /**
     * 300 to 304, with 302 declared above.
     */
    static final int KILOMETER_PER_LITER = 300;
    static final int MILE_PER_GALLON_US = 301;
    static final int MILE_PER_GALLON_UK = 303;
    static final int MILE_PER_LITER = 304;
    /**
     * 400 to 412 in one block.
     */
    static final int KILOMETER = 400;
    static final int METER = 401;
    static final int DECIMETER = 402;
    static final int CENTIMETER = 403;
    static final int MILLIMETER = 404;
    static final int MICROMETER = 405;
    static final int NANOMETER = 406;
    static final int MILE = 407;
    static final int YARD = 408;
    static final int FOOT = 409;
    static final int INCH = 410;
    static final int NAUTICAL_MILE = 411;
    static final int LIGHT_YEAR = 412;
    /**
     * 500 to 509.
     */
    static final int TONNE = 500;
    static final int KILOGRAM = 501;
    static final int GRAM = 502;
    static final int MILLIGRAM = 503;
    static final int MICROGRAM = 504;
    static final int POUND = 505;
    static final int OUNCE = 506;
    static final int STONE = 507;
    static final int CARAT = 508;
    static final int SHORT_TON = 509;
    /**
     * 600 to 608.
     */
    static final int WATT = 600;
    static final int KILOWATT = 601;
    static final int MEGAWATT = 602;
    static final int METRIC_HORSEPOWER = 603;
    static final int HORSEPOWER = 604;
    static final int BTU_PER_HOUR = 605;
    static final int CALORIE_PER_SECOND = 606;
    static final int FOOT_POUND_PER_SECOND = 607;
    static final int KILOCALORIE_PER_HOUR = 608;
    /**
     * 700 to 709, with 704 and 705 declared above.
     */
    static final int PASCAL = 700;
    static final int KILOPASCAL = 701;
    static final int MEGAPASCAL = 702;
    static final int BAR = 703;
    static final int MMHG = 706;
    static final int TORR = 707;
    static final int MILLIBAR = 708;
    static final int INHG = 709;
    /**
     * 800 to 804.
     */
    static final int METER_PER_SECOND = 800;
    static final int KILOMETER_PER_HOUR = 801;
    static final int MILE_PER_HOUR = 802;
    static final int KNOT = 803;
    static final int FOOT_PER_SECOND = 804;
    /**
     * YEAR through MICROSECOND take 1000 to 1008.
     */
    static final int YEAR = 1000;
    static final int MONTH = 1001;
    static final int WEEK = 1002;
    static final int DAY = 1003;
    static final int HOUR = 1004;
    static final int MINUTE = 1005;
    static final int SECOND = 1006;
    static final int MILLISECOND = 1007;
    static final int MICROSECOND = 1008;
    /**
     * The only id in the 1100 block.
     */
    static final int EURO = 1100;
    /**
     * 1200 to 1219. These ids differ from the 0 to 8 cooking ids even where the names match, such
     * as CUP and COOKING_CUP.
     */
    static final int CUBIC_METER = 1200;
    static final int CUBIC_KILOMETER = 1201;
    static final int CUBIC_CENTIMETER = 1202;
    static final int CUBIC_MILLIMETER = 1203;
    static final int LITER = 1204;
    static final int MILLILITER = 1205;
    static final int GALLON = 1206;
    static final int QUART = 1207;
    static final int PINT = 1208;
    static final int CUP = 1209;
    static final int FLUID_OUNCE = 1210;
    static final int TABLESPOON = 1211;
    static final int TEASPOON = 1212;
    static final int GALLON_UK = 1213;
    static final int QUART_UK = 1214;
    static final int PINT_UK = 1215;
    static final int FLUID_OUNCE_UK = 1216;
    static final int CUBIC_INCH = 1217;
    static final int CUBIC_FOOT = 1218;
    static final int CUBIC_YARD = 1219;
    /**
     * The 1300 block runs to 1331; from 1301 on, the constants are named only by number.
     */
    static final int FIRST_RATE_CURRENCY = 1300;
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
    /**
     * The only id in the 1400 block.
     */
    static final int SQUARE_KILOMETER = 1400;
    /**
     * Compared by UnitGroup against its primary, secondary and searched ids.
     */
    private final int id;
    private final int labelResourceId;
    /**
     * Neither scale is used within this class; each is returned exactly as it was passed in.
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
     * Declares no members, target or retention, so it only labels ints as unit ids; the compiler
     * accepts any int where it appears.
     */
    public @interface UnitIdAnnotation {
    }
}
