/*
 * Lazily created singleton that builds every converter unit group once in its constructor and
 * hands them out by group id. Each linear unit is made through unit(), which stores a factor and
 * its reciprocal; temperature units carry no factors and the fuel unit uses fixed scales.
 * getUnitGroup scans the prebuilt list, and createCurrencyGroup builds a fresh currency group on
 * each call from rates passed in. Currency groups are never stored, so getUnitGroup never returns
 * one. The last two ids given to each UnitGroup are the pair the group starts with, as the
 * currency group's USD to EUR shows.
 */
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
    /**
     * Built on the first getInstance call and then reused, so the unit tables are built only once.
     */
    private static UnitRepository instance;
    /**
     * Filled only by the constructor; later calls just read it.
     */
    private final List<UnitGroup> groups = new ArrayList<UnitGroup>();

    public static UnitRepository getInstance() {
        if (instance == null) {
            instance = new UnitRepository();
        }
        return instance;
    }

    private UnitRepository() {
        // Reassigned to a new list for each group, so no two groups share a list.
        List<Unit> units;
        // Area
        units = new ArrayList<Unit>();
        // The base is the square meter (factor 1). Example: 3 ha is 30000 m², times 1/4046.8564224
        // gives about 7.413 acres.
        units.add(unit(Unit.SQUARE_KILOMETER, R.string.unit_square_kilometer, R.string.abbr_square_kilometer, 1000000));
        units.add(unit(1401, R.string.unit_square_meter, R.string.abbr_square_meter, 1));
        units.add(unit(1402, R.string.unit_square_centimeter, R.string.abbr_square_centimeter, 0.0001));
        units.add(unit(1403, R.string.unit_square_millimeter, R.string.abbr_square_millimeter, 0.000001));
        units.add(unit(1404, R.string.unit_hectare, R.string.abbr_hectare, 10000));
        units.add(unit(1405, R.string.unit_acre, R.string.abbr_acre, 4046.8564224));
        units.add(unit(1406, R.string.unit_square_mile, R.string.abbr_square_mile, 2589988.110336));
        units.add(unit(1407, R.string.unit_square_yard, R.string.abbr_square_yard, 0.83612736));
        units.add(unit(1408, R.string.unit_square_foot, R.string.abbr_square_foot, 0.09290304));
        // Starts the area screen from square meters to square feet.
        groups.add(new UnitGroup(UnitGroup.AREA, UnitGroup.AREA, units, 1401, 1408));

        // Cooking
        units = new ArrayList<Unit>();
        // Base is the milliliter. Example: 2 cups are 473.176473 ml; dividing by 14.78676478125
        // gives exactly 32 tablespoons.
        units.add(unit(Unit.COOKING_TEASPOON, R.string.unit_teaspoon, R.string.abbr_teaspoon, 4.92892159375));
        units.add(unit(Unit.COOKING_TABLESPOON, R.string.unit_tablespoon, R.string.abbr_tablespoon, 14.78676478125));
        units.add(unit(Unit.COOKING_CUP, R.string.unit_cup, R.string.abbr_cup, 236.5882365));
        units.add(unit(Unit.COOKING_FLUID_OUNCE, R.string.unit_fluid_ounce, R.string.abbr_fluid_ounce, 29.5735295625));
        units.add(unit(Unit.COOKING_PINT, R.string.unit_pint, R.string.abbr_pint, 473.176473));
        units.add(unit(Unit.COOKING_QUART, R.string.unit_quart, R.string.abbr_quart, 946.352946));
        units.add(unit(Unit.COOKING_GALLON, R.string.unit_gallon, R.string.abbr_gallon, 3785.411784));
        units.add(unit(Unit.COOKING_MILLILITER, R.string.unit_milliliter, R.string.abbr_milliliter, 1));
        units.add(unit(Unit.COOKING_LITER, R.string.unit_liter, R.string.abbr_liter, 1000));
        // Starts from cups to milliliters.
        groups.add(new UnitGroup(UnitGroup.COOKING, UnitGroup.COOKING, units, Unit.COOKING_CUP, Unit.COOKING_MILLILITER));

        // Storage
        units = new ArrayList<Unit>();
        // Base is the byte, with binary multiples: a kilobit is 1024 bits, or 128 bytes. Example:
        // 1 GB is 1073741824 bytes, which divided by 1048576 gives 1024 MB.
        units.add(unit(Unit.BIT, R.string.unit_bit, R.string.abbr_bit, 0.125));
        units.add(unit(Unit.BYTE, R.string.unit_byte, R.string.abbr_byte, 1));
        units.add(unit(Unit.KILOBIT, R.string.unit_kilobit, R.string.abbr_kilobit, 128));
        units.add(unit(Unit.KILOBYTE, R.string.unit_kilobyte, R.string.abbr_kilobyte, 1024));
        units.add(unit(Unit.MEGABIT, R.string.unit_megabit, R.string.abbr_megabit, 131072));
        units.add(unit(Unit.MEGABYTE, R.string.unit_megabyte, R.string.abbr_megabyte, 1048576));
        units.add(unit(Unit.GIGABIT, R.string.unit_gigabit, R.string.abbr_gigabit, 134217728));
        units.add(unit(Unit.GIGABYTE, R.string.unit_gigabyte, R.string.abbr_gigabyte, 1073741824));
        // The L suffix is needed because the value is larger than the int range; without it the
        // literal would not compile.
        units.add(unit(Unit.TERABIT, R.string.unit_terabit, R.string.abbr_terabit, 137438953472L));
        units.add(unit(Unit.TERABYTE, R.string.unit_terabyte, R.string.abbr_terabyte, 1099511627776L));
        groups.add(new UnitGroup(UnitGroup.STORAGE, UnitGroup.STORAGE, units, Unit.GIGABYTE, Unit.MEGABYTE));

        // Energy
        units = new ArrayList<Unit>();
        // Base is the joule. Example: 1 kWh is 3600000 J; dividing by 4184 gives about 860.42
        // kcal.
        units.add(unit(Unit.JOULE, R.string.unit_joule, R.string.abbr_joule, 1));
        units.add(unit(Unit.KILOJOULE, R.string.unit_kilojoule, R.string.abbr_kilojoule, 1000));
        units.add(unit(Unit.CALORIE, R.string.unit_calorie, R.string.abbr_calorie, 4.184));
        units.add(unit(Unit.KILOCALORIE, R.string.unit_kilocalorie, R.string.abbr_kilocalorie, 4184));
        units.add(unit(Unit.WATT_HOUR, R.string.unit_watt_hour, R.string.abbr_watt_hour, 3600));
        units.add(unit(Unit.KILOWATT_HOUR, R.string.unit_kilowatt_hour, R.string.abbr_kilowatt_hour, 3600000));
        units.add(unit(Unit.ELECTRONVOLT, R.string.unit_electronvolt, R.string.abbr_electronvolt, 1.602176634E-19));
        units.add(unit(Unit.BTU, R.string.unit_btu, R.string.abbr_btu, 1055.05585262));
        units.add(unit(Unit.FOOT_POUND, R.string.unit_foot_pound, R.string.abbr_foot_pound, 1.3558179483314004));
        // Starts from joules to kilocalories.
        groups.add(new UnitGroup(UnitGroup.ENERGY, UnitGroup.ENERGY, units, Unit.JOULE, Unit.KILOCALORIE));

        // Fuel
        units = new ArrayList<Unit>();
        // Base is kilometers per liter; e.g. 1 mpg (US) is about 0.4251 km/L.
        units.add(unit(Unit.KILOMETER_PER_LITER, R.string.unit_kilometer_per_liter, R.string.abbr_kilometer_per_liter, 1));
        units.add(unit(Unit.MILE_PER_GALLON_US, R.string.unit_mile_per_gallon_us, R.string.abbr_mile_per_gallon_us, 0.425143707430272));
        // Built directly rather than through unit(): both scales are 100 because a reciprocal
        // relation is its own inverse, e.g. 5 L/100 km gives 100/5 = 20 km/L and 20 km/L gives
        // 100/20 = 5.
        units.add(new Unit(Unit.LITER_PER_100_KM, R.string.unit_liter_per_100_km, R.string.abbr_liter_per_100_km, 100, 100));
        units.add(unit(Unit.MILE_PER_GALLON_UK, R.string.unit_mile_per_gallon_uk, R.string.abbr_mile_per_gallon_uk, 0.354006189934647));
        units.add(unit(Unit.MILE_PER_LITER, R.string.unit_mile_per_liter, R.string.abbr_mile_per_liter, 1.609344));
        // Starts from L/100 km to km/L.
        groups.add(new UnitGroup(UnitGroup.FUEL, UnitGroup.FUEL, units, Unit.LITER_PER_100_KM, Unit.KILOMETER_PER_LITER));

        // Length
        units = new ArrayList<Unit>();
        // Base is the meter. Example: 2 km is 2000 m; dividing by 1609.344 gives about 1.2427
        // miles.
        units.add(unit(Unit.KILOMETER, R.string.unit_kilometer, R.string.abbr_kilometer, 1000));
        units.add(unit(Unit.METER, R.string.unit_meter, R.string.abbr_meter, 1));
        units.add(unit(Unit.DECIMETER, R.string.unit_decimeter, R.string.abbr_decimeter, 0.1));
        units.add(unit(Unit.CENTIMETER, R.string.unit_centimeter, R.string.abbr_centimeter, 0.01));
        units.add(unit(Unit.MILLIMETER, R.string.unit_millimeter, R.string.abbr_millimeter, 0.001));
        units.add(unit(Unit.MICROMETER, R.string.unit_micrometer, R.string.abbr_micrometer, 0.000001));
        units.add(unit(Unit.NANOMETER, R.string.unit_nanometer, R.string.abbr_nanometer, 0.000000001));
        units.add(unit(Unit.MILE, R.string.unit_mile, R.string.abbr_mile, 1609.344));
        units.add(unit(Unit.YARD, R.string.unit_yard, R.string.abbr_yard, 0.9144));
        units.add(unit(Unit.FOOT, R.string.unit_foot, R.string.abbr_foot, 0.3048));
        units.add(unit(Unit.INCH, R.string.unit_inch, R.string.abbr_inch, 0.0254));
        units.add(unit(Unit.NAUTICAL_MILE, R.string.unit_nautical_mile, R.string.abbr_nautical_mile, 1852));
        // The ".0" makes this a double literal; as a plain integer literal it would be too large
        // for int and not compile.
        units.add(unit(Unit.LIGHT_YEAR, R.string.unit_light_year, R.string.abbr_light_year, 9460730472580800.0));
        groups.add(new UnitGroup(UnitGroup.LENGTH, UnitGroup.LENGTH, units, Unit.KILOMETER, Unit.METER));

        // Mass
        units = new ArrayList<Unit>();
        // Base is the kilogram. Example: a stone, 6.35029318 kg, divided by 0.45359237 gives
        // exactly 14 pounds.
        units.add(unit(Unit.TONNE, R.string.unit_tonne, R.string.abbr_tonne, 1000));
        units.add(unit(Unit.KILOGRAM, R.string.unit_kilogram, R.string.abbr_kilogram, 1));
        units.add(unit(Unit.GRAM, R.string.unit_gram, R.string.abbr_gram, 0.001));
        units.add(unit(Unit.MILLIGRAM, R.string.unit_milligram, R.string.abbr_milligram, 0.000001));
        units.add(unit(Unit.MICROGRAM, R.string.unit_microgram, R.string.abbr_microgram, 0.000000001));
        units.add(unit(Unit.POUND, R.string.unit_pound, R.string.abbr_pound, 0.45359237));
        units.add(unit(Unit.OUNCE, R.string.unit_ounce, R.string.abbr_ounce, 0.028349523125));
        units.add(unit(Unit.STONE, R.string.unit_stone, R.string.abbr_stone, 6.35029318));
        units.add(unit(Unit.CARAT, R.string.unit_carat, R.string.abbr_carat, 0.0002));
        units.add(unit(Unit.SHORT_TON, R.string.unit_short_ton, R.string.abbr_short_ton, 907.18474));
        groups.add(new UnitGroup(UnitGroup.MASS, UnitGroup.MASS, units, Unit.KILOGRAM, Unit.POUND));

        // Power
        units = new ArrayList<Unit>();
        // Base is the watt. Example: 1 kW is 1000 W; dividing by 745.6998715822702 gives about
        // 1.341 hp.
        units.add(unit(Unit.WATT, R.string.unit_watt, R.string.abbr_watt, 1));
        units.add(unit(Unit.KILOWATT, R.string.unit_kilowatt, R.string.abbr_kilowatt, 1000));
        units.add(unit(Unit.MEGAWATT, R.string.unit_megawatt, R.string.abbr_megawatt, 1000000));
        units.add(unit(Unit.METRIC_HORSEPOWER, R.string.unit_metric_horsepower, R.string.abbr_metric_horsepower, 735.49875));
        units.add(unit(Unit.HORSEPOWER, R.string.unit_horsepower, R.string.abbr_horsepower, 745.6998715822702));
        units.add(unit(Unit.BTU_PER_HOUR, R.string.unit_btu_per_hour, R.string.abbr_btu_per_hour, 0.2930710701722222));
        units.add(unit(Unit.CALORIE_PER_SECOND, R.string.unit_calorie_per_second, R.string.abbr_calorie_per_second, 4.184));
        units.add(unit(Unit.FOOT_POUND_PER_SECOND, R.string.unit_foot_pound_per_second, R.string.abbr_foot_pound_per_second, 1.3558179483314004));
        units.add(unit(Unit.KILOCALORIE_PER_HOUR, R.string.unit_kilocalorie_per_hour, R.string.abbr_kilocalorie_per_hour, 1.1622222222222222));
        groups.add(new UnitGroup(UnitGroup.POWER, UnitGroup.POWER, units, Unit.KILOWATT, Unit.HORSEPOWER));

        // Pressure
        units = new ArrayList<Unit>();
        // Base is the pascal. Example: 1 atm is 101325 Pa; dividing by 6894.757293168361 gives
        // about 14.696 psi.
        units.add(unit(Unit.PASCAL, R.string.unit_pascal, R.string.abbr_pascal, 1));
        units.add(unit(Unit.KILOPASCAL, R.string.unit_kilopascal, R.string.abbr_kilopascal, 1000));
        units.add(unit(Unit.MEGAPASCAL, R.string.unit_megapascal, R.string.abbr_megapascal, 1000000));
        units.add(unit(Unit.BAR, R.string.unit_bar, R.string.abbr_bar, 100000));
        units.add(unit(Unit.ATMOSPHERE, R.string.unit_atmosphere, R.string.abbr_atmosphere, 101325));
        units.add(unit(Unit.PSI, R.string.unit_psi, R.string.abbr_psi, 6894.757293168361));
        units.add(unit(Unit.MMHG, R.string.unit_mmhg, R.string.abbr_mmhg, 133.322387415));
        units.add(unit(Unit.TORR, R.string.unit_torr, R.string.abbr_torr, 133.32236842105263));
        units.add(unit(Unit.MILLIBAR, R.string.unit_millibar, R.string.abbr_millibar, 100));
        units.add(unit(Unit.INHG, R.string.unit_inhg, R.string.abbr_inhg, 3386.389));
        // Starts from atmospheres to psi.
        groups.add(new UnitGroup(UnitGroup.PRESSURE, UnitGroup.PRESSURE, units, Unit.ATMOSPHERE, Unit.PSI));

        // Speed
        units = new ArrayList<Unit>();
        // Base is meters per second; km/h is 1/3.6. Example: 100 km/h is about 27.78 m/s, which
        // divided by 0.44704 gives about 62.14 mph.
        units.add(unit(Unit.METER_PER_SECOND, R.string.unit_meter_per_second, R.string.abbr_meter_per_second, 1));
        units.add(unit(Unit.KILOMETER_PER_HOUR, R.string.unit_kilometer_per_hour, R.string.abbr_kilometer_per_hour, 0.2777777777777778));
        units.add(unit(Unit.MILE_PER_HOUR, R.string.unit_mile_per_hour, R.string.abbr_mile_per_hour, 0.44704));
        units.add(unit(Unit.KNOT, R.string.unit_knot, R.string.abbr_knot, 0.5144444444444445));
        units.add(unit(Unit.FOOT_PER_SECOND, R.string.unit_foot_per_second, R.string.abbr_foot_per_second, 0.3048));
        groups.add(new UnitGroup(UnitGroup.SPEED, UnitGroup.SPEED, units, Unit.KILOMETER_PER_HOUR, Unit.MILE_PER_HOUR));

        // Temperature
        units = new ArrayList<Unit>();
        // Temperature scales differ by offsets as well as factors, so no factor is stored; as the
        // class comment says, they are converted by formulas.
        units.add(new ZeroScaleUnit(Unit.CELSIUS, R.string.unit_celsius, R.string.abbr_celsius));
        units.add(new ZeroScaleUnit(Unit.FAHRENHEIT, R.string.unit_fahrenheit, R.string.abbr_fahrenheit));
        units.add(new ZeroScaleUnit(Unit.KELVIN, R.string.unit_kelvin, R.string.abbr_kelvin));
        units.add(new ZeroScaleUnit(Unit.RANKINE, R.string.unit_rankine, R.string.abbr_rankine));
        units.add(new ZeroScaleUnit(Unit.DELISLE, R.string.unit_delisle, R.string.abbr_delisle));
        units.add(new ZeroScaleUnit(Unit.NEWTON, R.string.unit_newton, R.string.abbr_newton));
        units.add(new ZeroScaleUnit(Unit.REAUMUR, R.string.unit_reaumur, R.string.abbr_reaumur));
        units.add(new ZeroScaleUnit(Unit.ROMER, R.string.unit_romer, R.string.abbr_romer));
        units.add(new ZeroScaleUnit(Unit.GAS_MARK, R.string.unit_gas_mark, R.string.abbr_gas_mark));
        groups.add(new UnitGroup(UnitGroup.TEMPERATURE, UnitGroup.TEMPERATURE, units, Unit.CELSIUS, Unit.FAHRENHEIT));

        // Time
        units = new ArrayList<Unit>();
        // Base is the second. A year is counted as 365 days (365 × 86400 = 31536000), and a month
        // as a twelfth of that (2628000 s, about 30.42 days).
        units.add(unit(Unit.YEAR, R.string.unit_year, R.string.abbr_year, 31536000));
        units.add(unit(Unit.MONTH, R.string.unit_month, R.string.abbr_month, 2628000));
        units.add(unit(Unit.WEEK, R.string.unit_week, R.string.abbr_week, 604800));
        units.add(unit(Unit.DAY, R.string.unit_day, R.string.abbr_day, 86400));
        units.add(unit(Unit.HOUR, R.string.unit_hour, R.string.abbr_hour, 3600));
        units.add(unit(Unit.MINUTE, R.string.unit_minute, R.string.abbr_minute, 60));
        units.add(unit(Unit.SECOND, R.string.unit_second, R.string.abbr_second, 1));
        units.add(unit(Unit.MILLISECOND, R.string.unit_millisecond, R.string.abbr_millisecond, 0.001));
        units.add(unit(Unit.MICROSECOND, R.string.unit_microsecond, R.string.abbr_microsecond, 0.000001));
        groups.add(new UnitGroup(UnitGroup.TIME, UnitGroup.TIME, units, Unit.HOUR, Unit.SECOND));

        // Volume
        units = new ArrayList<Unit>();
        // Base is the liter, so a cubic meter is 1000. These units have their own ids and
        // abbreviation strings, apart from the cooking units of the same names, which use
        // milliliters.
        units.add(unit(Unit.CUBIC_METER, R.string.unit_cubic_meter, R.string.abbr_cubic_meter, 1000));
        // Written with ".0" because the value is too large for an int literal.
        units.add(unit(Unit.CUBIC_KILOMETER, R.string.unit_cubic_kilometer, R.string.abbr_cubic_kilometer, 1000000000000.0));
        units.add(unit(Unit.CUBIC_CENTIMETER, R.string.unit_cubic_centimeter, R.string.abbr_cubic_centimeter, 0.001));
        units.add(unit(Unit.CUBIC_MILLIMETER, R.string.unit_cubic_millimeter, R.string.abbr_cubic_millimeter, 0.000001));
        units.add(unit(Unit.LITER, R.string.unit_liter, R.string.abbr_liter_volume, 1));
        units.add(unit(Unit.MILLILITER, R.string.unit_milliliter, R.string.abbr_milliliter_volume, 0.001));
        units.add(unit(Unit.GALLON, R.string.unit_gallon, R.string.abbr_gallon_volume, 3.785411784));
        units.add(unit(Unit.QUART, R.string.unit_quart, R.string.abbr_quart_volume, 0.946352946));
        units.add(unit(Unit.PINT, R.string.unit_pint, R.string.abbr_pint_volume, 0.473176473));
        units.add(unit(Unit.CUP, R.string.unit_cup, R.string.abbr_cup_volume, 0.2365882365));
        units.add(unit(Unit.FLUID_OUNCE, R.string.unit_fluid_ounce, R.string.abbr_fluid_ounce_volume, 0.0295735295625));
        units.add(unit(Unit.TABLESPOON, R.string.unit_tablespoon, R.string.abbr_tablespoon_volume, 0.01478676478125));
        units.add(unit(Unit.TEASPOON, R.string.unit_teaspoon, R.string.abbr_teaspoon_volume, 0.00492892159375));
        units.add(unit(Unit.GALLON_UK, R.string.unit_gallon_uk, R.string.abbr_gallon_uk, 4.54609));
        units.add(unit(Unit.QUART_UK, R.string.unit_quart_uk, R.string.abbr_quart_uk, 1.1365225));
        units.add(unit(Unit.PINT_UK, R.string.unit_pint_uk, R.string.abbr_pint_uk, 0.56826125));
        units.add(unit(Unit.FLUID_OUNCE_UK, R.string.unit_fluid_ounce_uk, R.string.abbr_fluid_ounce_uk, 0.0284130625));
        units.add(unit(Unit.CUBIC_INCH, R.string.unit_cubic_inch, R.string.abbr_cubic_inch, 0.016387064));
        units.add(unit(Unit.CUBIC_FOOT, R.string.unit_cubic_foot, R.string.abbr_cubic_foot, 28.316846592));
        units.add(unit(Unit.CUBIC_YARD, R.string.unit_cubic_yard, R.string.abbr_cubic_yard, 764.554857984));
        // Starts from liters to gallons.
        groups.add(new UnitGroup(UnitGroup.VOLUME, UnitGroup.VOLUME, units, Unit.LITER, Unit.GALLON));
    }

    /**
     * Stores the factor as scaleA and its reciprocal as scaleB. A zero factor would give an
     * infinite scaleB rather than an exception; none of the factors listed here is zero.
     */
    private static Unit unit(int id, int labelResourceId, int abbreviationResourceId, double factor) {
        return new Unit(id, labelResourceId, abbreviationResourceId, factor, 1 / factor);
    }

    /**
     * Returns the group whose id is the given converter index, or null for an index no button uses.
     */
    public UnitGroup getUnitGroup(int groupId) {
        // Linear scan that returns the first group with a matching id; callers must handle null.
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
        // The application context is needed only to look up the string resources by name.
        Context context = AppController.getInstance().getContext();
        List<Unit> units = new ArrayList<Unit>();
        // The euro is the reference currency, so both of its scales are 1.
        units.add(new Unit(Unit.EURO, R.string.currency_eur, R.string.code_eur, 1, 1));
        // Stays EURO when no rate has the code "usd", so the group then starts from EUR to EUR.
        int primaryId = Unit.EURO;
        // Ids go up by one per non-null rate, so a currency's id depends on where it falls in the
        // list; skipped nulls use no id.
        int id = Unit.FIRST_RATE_CURRENCY;
        for (CurrencyPrice rate : rates) {
            if (rate == null) {
                continue;
            }
            // Lowercased to form resource names such as "currency_usd" and "code_usd".
            String code = rate.getCurrency().toLowerCase();
            // getIdentifier returns 0 when no resource has that name, so a code with no strings
            // gets resource ids of 0.
            int labelResourceId = context.getResources().getIdentifier("currency_" + code, "string", context.getPackageName());
            int codeResourceId = context.getResources().getIdentifier("code_" + code, "string", context.getPackageName());
            // price is the number of units per euro. scaleA 1/price takes an amount into euros,
            // and scaleB price takes it back out. Example: with price 1.08, 10 USD gives about
            // 9.26 EUR. A price that does not parse throws NumberFormatException, and no group is
            // returned.
            double price = Double.parseDouble(rate.getPrice());
            units.add(new Unit(id, labelResourceId, codeResourceId, 1 / price, price));
            // If "usd" appears more than once, the last one becomes the starting unit.
            if (code.equals("usd")) {
                primaryId = id;
            }
            id++;
        }
        // A new group is built on every call; it is not cached or added to groups.
        return new UnitGroup(UnitGroup.CURRENCY, UnitGroup.CURRENCY, units, primaryId, Unit.EURO);
    }
}
