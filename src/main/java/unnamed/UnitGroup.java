/*
 * Groups a list of Unit objects under one int group id and names a primary and a secondary unit by
 * id. Each lookup scans the list in order and falls back to the first unit when no id matches. An
 * empty list therefore makes every lookup throw IndexOutOfBoundsException.
 */
package unnamed;

import java.util.List;

public class UnitGroup {
    /**
     * Group ids run from 0 to 14; TIME and CURRENCY are declared ahead of the rest.
     */
    public static final int TIME = 11;
    public static final int CURRENCY = 14;
    private final int id;
    private final List<Unit> units;
    private final int primaryUnitId;
    private final int secondaryUnitId;

    public static final int AREA = 0;
    public static final int COOKING = 1;
    public static final int ENERGY = 3;
    public static final int FUEL = 4;
    public static final int LENGTH = 5;
    public static final int MASS = 6;
    public static final int POWER = 7;
    public static final int PRESSURE = 8;
    public static final int SPEED = 9;
    public static final int STORAGE = 2;
    public static final int TEMPERATURE = 10;
    public static final int KIND_12 = 12;
    public static final int VOLUME = 13;

    UnitGroup(
            @GroupIdAnnotation int id,
            int index,
            List<Unit> units,
            int primaryUnitId,
            int secondaryUnitId) {
        this.id = id;
        this.units = units;
        this.primaryUnitId = primaryUnitId;
        this.secondaryUnitId = secondaryUnitId;
    }

    @GroupIdAnnotation
    public int getId() {
        return id;
    }

    public Unit getPrimaryUnit() {
        // When primaryUnitId matches no unit, the first unit is returned instead of null.
        for (Unit u : units) {
            if (u.getId() == primaryUnitId)
                return u;
        }
        return units.get(0);
    }

    public Unit getSecondaryUnit() {
        for (Unit u : units) {
            if (u.getId() == secondaryUnitId)
                return u;
        }
        return units.get(0);
    }

    public Unit findUnitById(int id) {
        for (Unit unit : units) {
            if (unit.getId() == id) {
                return unit;
            }
        }

        return units.get(0);
    }

    /**
     * Same search and fallback as findUnitById: the first match wins, otherwise the first unit is
     * returned.
     */
    public Unit findUnitByIdOrDefault(int id) {
        for (Unit unit : units) {
            if (unit.getId() == id) {
                return unit;
            }
        }

        return units.get(0);
    }

    public List<Unit> getUnits() {
        // Returns the stored list itself, so changes made through it affect every later lookup.
        return units;
    }

    /**
     * Has no members or target, so it labels group ids without limiting their values.
     */
    @interface GroupIdAnnotation {
    }
}
