/*
 * A Unit whose two scale factors are both passed as zero.
 */
package unnamed;

final class ZeroScaleUnit extends Unit {
    ZeroScaleUnit(int id, int labelResourceId, int abbreviationResourceId) {
        super(id, labelResourceId, abbreviationResourceId, 0, 0);
    }
}
