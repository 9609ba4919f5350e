package unnamed;

/**
 * 带索引的名称模型类。
 * <p>
 * 用于将一个名字与一个序号关联。
 * </p>
 */
public class IndexedName {
    /** 名称字符串 */
    private String name;

    /** 关联的序号 */
    private int index;

    /**
     * 构造函数，创建带索引的名称对象。
     *
     * @param name  名称
     * @param index 序号
     */
    public IndexedName(String name, int index) {
        // Any index is accepted, including negative values.
        this.name = name;
        this.index = index;
    }

    /**
     * 获取名称。
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名称。
     *
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取序号。
     *
     * @return 序号
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置序号。
     *
     * @param index 序号
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
