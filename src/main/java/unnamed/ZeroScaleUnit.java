package unnamed;

/**
 * A Unit whose scaleA and scaleB are both 0.
 */
final class ZeroScaleUnit extends Unit {
    ZeroScaleUnit(int id, int labelResourceId, int category) {
        super(id, labelResourceId, category, 0, 0);
    }
}
