package unnamed;

import android.content.Context;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the converter's unit groups. A group's id is its index in the converter grid
 * (ConvertFragment), and its units take the id block (id - 1) x 100 of Unit; Area, which has no
 * block of its own, takes the 1400 block. Linear units carry the factor into the group's base unit
 * as scaleA and its inverse as scaleB. Temperature units are converted by formulas, and unit 302
 * (L/100 km) is the reciprocal fuel unit.
 */
public class UnitRepository {
    private static UnitRepository instance;
    private final List<UnitGroup> groups = new ArrayList<UnitGroup>();

    public static UnitRepository getInstance() {
        if (instance == null) {
            instance = new UnitRepository();
        }
        return instance;
    }

    private UnitRepository() {
        List<Unit> units;
        // Area
        units = new ArrayList<Unit>();
        units.add(unit(1400, R.string.unit_square_kilometer, R.string.abbr_square_kilometer, 1000000));
        units.add(unit(1401, R.string.unit_square_meter, R.string.abbr_square_meter, 1));
        units.add(unit(1402, R.string.unit_square_centimeter, R.string.abbr_square_centimeter, 0.0001));
        units.add(unit(1403, R.string.unit_square_millimeter, R.string.abbr_square_millimeter, 0.000001));
        units.add(unit(1404, R.string.unit_hectare, R.string.abbr_hectare, 10000));
        units.add(unit(1405, R.string.unit_acre, R.string.abbr_acre, 4046.8564224));
        units.add(unit(1406, R.string.unit_square_mile, R.string.abbr_square_mile, 2589988.110336));
        units.add(unit(1407, R.string.unit_square_yard, R.string.abbr_square_yard, 0.83612736));
        units.add(unit(1408, R.string.unit_square_foot, R.string.abbr_square_foot, 0.09290304));
        groups.add(new UnitGroup(UnitGroup.AREA, UnitGroup.AREA, units, 1401, 1408));

        // Cooking
        units = new ArrayList<Unit>();
        units.add(unit(0, R.string.unit_teaspoon, R.string.abbr_teaspoon, 4.92892159375));
        units.add(unit(1, R.string.unit_tablespoon, R.string.abbr_tablespoon, 14.78676478125));
        units.add(unit(2, R.string.unit_cup, R.string.abbr_cup, 236.5882365));
        units.add(unit(3, R.string.unit_fluid_ounce, R.string.abbr_fluid_ounce, 29.5735295625));
        units.add(unit(4, R.string.unit_pint, R.string.abbr_pint, 473.176473));
        units.add(unit(5, R.string.unit_quart, R.string.abbr_quart, 946.352946));
        units.add(unit(6, R.string.unit_gallon, R.string.abbr_gallon, 3785.411784));
        units.add(unit(7, R.string.unit_milliliter, R.string.abbr_milliliter, 1));
        units.add(unit(8, R.string.unit_liter, R.string.abbr_liter, 1000));
        groups.add(new UnitGroup(UnitGroup.COOKING, UnitGroup.COOKING, units, 2, 7));

        // Storage
        units = new ArrayList<Unit>();
        units.add(unit(100, R.string.unit_bit, R.string.abbr_bit, 0.125));
        units.add(unit(101, R.string.unit_byte, R.string.abbr_byte, 1));
        units.add(unit(102, R.string.unit_kilobit, R.string.abbr_kilobit, 128));
        units.add(unit(103, R.string.unit_kilobyte, R.string.abbr_kilobyte, 1024));
        units.add(unit(104, R.string.unit_megabit, R.string.abbr_megabit, 131072));
        units.add(unit(105, R.string.unit_megabyte, R.string.abbr_megabyte, 1048576));
        units.add(unit(106, R.string.unit_gigabit, R.string.abbr_gigabit, 134217728));
        units.add(unit(107, R.string.unit_gigabyte, R.string.abbr_gigabyte, 1073741824));
        units.add(unit(108, R.string.unit_terabit, R.string.abbr_terabit, 137438953472L));
        units.add(unit(109, R.string.unit_terabyte, R.string.abbr_terabyte, 1099511627776L));
        groups.add(new UnitGroup(UnitGroup.STORAGE, UnitGroup.STORAGE, units, 107, 105));

        // Energy
        units = new ArrayList<Unit>();
        units.add(unit(200, R.string.unit_joule, R.string.abbr_joule, 1));
        units.add(unit(201, R.string.unit_kilojoule, R.string.abbr_kilojoule, 1000));
        units.add(unit(202, R.string.unit_calorie, R.string.abbr_calorie, 4.184));
        units.add(unit(203, R.string.unit_kilocalorie, R.string.abbr_kilocalorie, 4184));
        units.add(unit(204, R.string.unit_watt_hour, R.string.abbr_watt_hour, 3600));
        units.add(unit(205, R.string.unit_kilowatt_hour, R.string.abbr_kilowatt_hour, 3600000));
        units.add(unit(206, R.string.unit_electronvolt, R.string.abbr_electronvolt, 1.602176634E-19));
        units.add(unit(207, R.string.unit_btu, R.string.abbr_btu, 1055.05585262));
        units.add(unit(208, R.string.unit_foot_pound, R.string.abbr_foot_pound, 1.3558179483314004));
        groups.add(new UnitGroup(UnitGroup.ENERGY, UnitGroup.ENERGY, units, 200, 203));

        // Fuel
        units = new ArrayList<Unit>();
        units.add(unit(300, R.string.unit_kilometer_per_liter, R.string.abbr_kilometer_per_liter, 1));
        units.add(unit(301, R.string.unit_mile_per_gallon_us, R.string.abbr_mile_per_gallon_us, 0.425143707430272));
        units.add(new Unit(302, R.string.unit_liter_per_100_km, R.string.abbr_liter_per_100_km, 100, 100));
        units.add(unit(303, R.string.unit_mile_per_gallon_uk, R.string.abbr_mile_per_gallon_uk, 0.354006189934647));
        units.add(unit(304, R.string.unit_mile_per_liter, R.string.abbr_mile_per_liter, 1.609344));
        groups.add(new UnitGroup(UnitGroup.FUEL, UnitGroup.FUEL, units, 302, 300));

        // Length
        units = new ArrayList<Unit>();
        units.add(unit(400, R.string.unit_kilometer, R.string.abbr_kilometer, 1000));
        units.add(unit(401, R.string.unit_meter, R.string.abbr_meter, 1));
        units.add(unit(402, R.string.unit_decimeter, R.string.abbr_decimeter, 0.1));
        units.add(unit(403, R.string.unit_centimeter, R.string.abbr_centimeter, 0.01));
        units.add(unit(404, R.string.unit_millimeter, R.string.abbr_millimeter, 0.001));
        units.add(unit(405, R.string.unit_micrometer, R.string.abbr_micrometer, 0.000001));
        units.add(unit(406, R.string.unit_nanometer, R.string.abbr_nanometer, 0.000000001));
        units.add(unit(407, R.string.unit_mile, R.string.abbr_mile, 1609.344));
        units.add(unit(408, R.string.unit_yard, R.string.abbr_yard, 0.9144));
        units.add(unit(409, R.string.unit_foot, R.string.abbr_foot, 0.3048));
        units.add(unit(410, R.string.unit_inch, R.string.abbr_inch, 0.0254));
        units.add(unit(411, R.string.unit_nautical_mile, R.string.abbr_nautical_mile, 1852));
        units.add(unit(412, R.string.unit_light_year, R.string.abbr_light_year, 9460730472580800.0));
        groups.add(new UnitGroup(UnitGroup.LENGTH, UnitGroup.LENGTH, units, 400, 401));

        // Mass
        units = new ArrayList<Unit>();
        units.add(unit(500, R.string.unit_tonne, R.string.abbr_tonne, 1000));
        units.add(unit(501, R.string.unit_kilogram, R.string.abbr_kilogram, 1));
        units.add(unit(502, R.string.unit_gram, R.string.abbr_gram, 0.001));
        units.add(unit(503, R.string.unit_milligram, R.string.abbr_milligram, 0.000001));
        units.add(unit(504, R.string.unit_microgram, R.string.abbr_microgram, 0.000000001));
        units.add(unit(505, R.string.unit_pound, R.string.abbr_pound, 0.45359237));
        units.add(unit(506, R.string.unit_ounce, R.string.abbr_ounce, 0.028349523125));
        units.add(unit(507, R.string.unit_stone, R.string.abbr_stone, 6.35029318));
        units.add(unit(508, R.string.unit_carat, R.string.abbr_carat, 0.0002));
        units.add(unit(509, R.string.unit_short_ton, R.string.abbr_short_ton, 907.18474));
        groups.add(new UnitGroup(UnitGroup.MASS, UnitGroup.MASS, units, 501, 505));

        // Power
        units = new ArrayList<Unit>();
        units.add(unit(600, R.string.unit_watt, R.string.abbr_watt, 1));
        units.add(unit(601, R.string.unit_kilowatt, R.string.abbr_kilowatt, 1000));
        units.add(unit(602, R.string.unit_megawatt, R.string.abbr_megawatt, 1000000));
        units.add(unit(603, R.string.unit_metric_horsepower, R.string.abbr_metric_horsepower, 735.49875));
        units.add(unit(604, R.string.unit_horsepower, R.string.abbr_horsepower, 745.6998715822702));
        units.add(unit(605, R.string.unit_btu_per_hour, R.string.abbr_btu_per_hour, 0.2930710701722222));
        units.add(unit(606, R.string.unit_calorie_per_second, R.string.abbr_calorie_per_second, 4.184));
        units.add(unit(607, R.string.unit_foot_pound_per_second, R.string.abbr_foot_pound_per_second, 1.3558179483314004));
        units.add(unit(608, R.string.unit_kilocalorie_per_hour, R.string.abbr_kilocalorie_per_hour, 1.1622222222222222));
        groups.add(new UnitGroup(UnitGroup.POWER, UnitGroup.POWER, units, 601, 604));

        // Pressure
        units = new ArrayList<Unit>();
        units.add(unit(700, R.string.unit_pascal, R.string.abbr_pascal, 1));
        units.add(unit(701, R.string.unit_kilopascal, R.string.abbr_kilopascal, 1000));
        units.add(unit(702, R.string.unit_megapascal, R.string.abbr_megapascal, 1000000));
        units.add(unit(703, R.string.unit_bar, R.string.abbr_bar, 100000));
        units.add(unit(704, R.string.unit_atmosphere, R.string.abbr_atmosphere, 101325));
        units.add(unit(705, R.string.unit_psi, R.string.abbr_psi, 6894.757293168361));
        units.add(unit(706, R.string.unit_mmhg, R.string.abbr_mmhg, 133.322387415));
        units.add(unit(707, R.string.unit_torr, R.string.abbr_torr, 133.32236842105263));
        units.add(unit(708, R.string.unit_millibar, R.string.abbr_millibar, 100));
        units.add(unit(709, R.string.unit_inhg, R.string.abbr_inhg, 3386.389));
        groups.add(new UnitGroup(UnitGroup.PRESSURE, UnitGroup.PRESSURE, units, 704, 705));

        // Speed
        units = new ArrayList<Unit>();
        units.add(unit(800, R.string.unit_meter_per_second, R.string.abbr_meter_per_second, 1));
        units.add(unit(801, R.string.unit_kilometer_per_hour, R.string.abbr_kilometer_per_hour, 0.2777777777777778));
        units.add(unit(802, R.string.unit_mile_per_hour, R.string.abbr_mile_per_hour, 0.44704));
        units.add(unit(803, R.string.unit_knot, R.string.abbr_knot, 0.5144444444444445));
        units.add(unit(804, R.string.unit_foot_per_second, R.string.abbr_foot_per_second, 0.3048));
        groups.add(new UnitGroup(UnitGroup.SPEED, UnitGroup.SPEED, units, 801, 802));

        // Temperature
        units = new ArrayList<Unit>();
        units.add(new ZeroScaleUnit(900, R.string.unit_celsius, R.string.abbr_celsius));
        units.add(new ZeroScaleUnit(901, R.string.unit_fahrenheit, R.string.abbr_fahrenheit));
        units.add(new ZeroScaleUnit(902, R.string.unit_kelvin, R.string.abbr_kelvin));
        units.add(new ZeroScaleUnit(903, R.string.unit_rankine, R.string.abbr_rankine));
        units.add(new ZeroScaleUnit(904, R.string.unit_delisle, R.string.abbr_delisle));
        units.add(new ZeroScaleUnit(905, R.string.unit_newton, R.string.abbr_newton));
        units.add(new ZeroScaleUnit(906, R.string.unit_reaumur, R.string.abbr_reaumur));
        units.add(new ZeroScaleUnit(907, R.string.unit_romer, R.string.abbr_romer));
        units.add(new ZeroScaleUnit(908, R.string.unit_gas_mark, R.string.abbr_gas_mark));
        groups.add(new UnitGroup(UnitGroup.TEMPERATURE, UnitGroup.TEMPERATURE, units, 900, 901));

        // Time
        units = new ArrayList<Unit>();
        units.add(unit(1000, R.string.unit_year, R.string.abbr_year, 31536000));
        units.add(unit(1001, R.string.unit_month, R.string.abbr_month, 2628000));
        units.add(unit(1002, R.string.unit_week, R.string.abbr_week, 604800));
        units.add(unit(1003, R.string.unit_day, R.string.abbr_day, 86400));
        units.add(unit(1004, R.string.unit_hour, R.string.abbr_hour, 3600));
        units.add(unit(1005, R.string.unit_minute, R.string.abbr_minute, 60));
        units.add(unit(1006, R.string.unit_second, R.string.abbr_second, 1));
        units.add(unit(1007, R.string.unit_millisecond, R.string.abbr_millisecond, 0.001));
        units.add(unit(1008, R.string.unit_microsecond, R.string.abbr_microsecond, 0.000001));
        groups.add(new UnitGroup(UnitGroup.TIME, UnitGroup.TIME, units, 1004, 1006));

        // Volume
        units = new ArrayList<Unit>();
        units.add(unit(1200, R.string.unit_cubic_meter, R.string.abbr_cubic_meter, 1000));
        units.add(unit(1201, R.string.unit_cubic_kilometer, R.string.abbr_cubic_kilometer, 1000000000000.0));
        units.add(unit(1202, R.string.unit_cubic_centimeter, R.string.abbr_cubic_centimeter, 0.001));
        units.add(unit(1203, R.string.unit_cubic_millimeter, R.string.abbr_cubic_millimeter, 0.000001));
        units.add(unit(1204, R.string.unit_liter, R.string.abbr_liter_volume, 1));
        units.add(unit(1205, R.string.unit_milliliter, R.string.abbr_milliliter_volume, 0.001));
        units.add(unit(1206, R.string.unit_gallon, R.string.abbr_gallon_volume, 3.785411784));
        units.add(unit(1207, R.string.unit_quart, R.string.abbr_quart_volume, 0.946352946));
        units.add(unit(1208, R.string.unit_pint, R.string.abbr_pint_volume, 0.473176473));
        units.add(unit(1209, R.string.unit_cup, R.string.abbr_cup_volume, 0.2365882365));
        units.add(unit(1210, R.string.unit_fluid_ounce, R.string.abbr_fluid_ounce_volume, 0.0295735295625));
        units.add(unit(1211, R.string.unit_tablespoon, R.string.abbr_tablespoon_volume, 0.01478676478125));
        units.add(unit(1212, R.string.unit_teaspoon, R.string.abbr_teaspoon_volume, 0.00492892159375));
        units.add(unit(1213, R.string.unit_gallon_uk, R.string.abbr_gallon_uk, 4.54609));
        units.add(unit(1214, R.string.unit_quart_uk, R.string.abbr_quart_uk, 1.1365225));
        units.add(unit(1215, R.string.unit_pint_uk, R.string.abbr_pint_uk, 0.56826125));
        units.add(unit(1216, R.string.unit_fluid_ounce_uk, R.string.abbr_fluid_ounce_uk, 0.0284130625));
        units.add(unit(1217, R.string.unit_cubic_inch, R.string.abbr_cubic_inch, 0.016387064));
        units.add(unit(1218, R.string.unit_cubic_foot, R.string.abbr_cubic_foot, 28.316846592));
        units.add(unit(1219, R.string.unit_cubic_yard, R.string.abbr_cubic_yard, 764.554857984));
        groups.add(new UnitGroup(UnitGroup.VOLUME, UnitGroup.VOLUME, units, 1204, 1206));
    }

    private static Unit unit(int id, int labelResourceId, int abbreviationResourceId, double factor) {
        return new Unit(id, labelResourceId, abbreviationResourceId, factor, 1 / factor);
    }

    /**
     * Returns the group whose id is the given converter index, or null for an index no button uses.
     */
    public UnitGroup getUnitGroup(int groupId) {
        for (UnitGroup group : groups) {
            if (group.getId() == groupId) {
                return group;
            }
        }
        return null;
    }

    /**
     * Builds the currency group from rates per euro: euro (id 1100) first, then one unit per rate
     * (ids from 1300 on), null entries skipped. Each unit's abbreviation string is the currency
     * code, from which the screen finds the flag. Starts from USD to EUR.
     */
    public UnitGroup createCurrencyGroup(List<CurrencyPrice> rates) {
        Context context = AppController.getInstance().getContext();
        List<Unit> units = new ArrayList<Unit>();
        units.add(new Unit(1100, R.string.currency_eur, R.string.code_eur, 1, 1));
        int primaryId = 1100;
        int id = 1300;
        for (CurrencyPrice rate : rates) {
            if (rate == null) {
                continue;
            }
            String code = rate.getCurrency().toLowerCase();
            int labelResourceId = context.getResources().getIdentifier("currency_" + code, "string", context.getPackageName());
            int codeResourceId = context.getResources().getIdentifier("code_" + code, "string", context.getPackageName());
            double price = Double.parseDouble(rate.getPrice());
            units.add(new Unit(id, labelResourceId, codeResourceId, 1 / price, price));
            if (code.equals("usd")) {
                primaryId = id;
            }
            id++;
        }
        return new UnitGroup(UnitGroup.CURRENCY, UnitGroup.CURRENCY, units, primaryId, 1100);
    }
}
