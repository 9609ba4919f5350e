/*
 * Holds a header string, a list of Section items, and a dirty flag that starts false and changes
 * only through setDirty. The list is stored and returned as the same reference, so changes a
 * caller makes through it show up here.
 */
package unnamed;

import java.util.List;

public class ResultSection {
    private boolean dirty = false;
    private String header;
    private List<Section> sections;

    public ResultSection(String header, List<Section> sections) {
        this.header = header;
        this.sections = sections;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<Section> getSections() {
        return this.sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
