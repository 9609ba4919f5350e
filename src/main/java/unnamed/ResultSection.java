package unnamed;

import java.util.List;

/**
 * Holds a header and a list of sections. The list is stored as passed in and is not copied, so the
 * caller and this object share it.
 */
public class ResultSection {
    /**
     * Starts false and changes only through setDirty.
     */
    private boolean dirty = false;
    private String header;
    private List<Section> sections;

    public ResultSection(String str, List<Section> list) {
        this.header = str;
        this.sections = list;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean z) {
        this.dirty = z;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String str) {
        this.header = str;
    }

    public List<Section> getSections() {
        return this.sections;
    }

    public void setSections(List<Section> list) {
        this.sections = list;
    }
}
