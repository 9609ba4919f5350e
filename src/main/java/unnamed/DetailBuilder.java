package unnamed;

/**
 * 详细信息构建类。
 * <p>
 * 用于构建一个包含标签、详情、类型和后缀的信息项。
 * 提供建造者模式的链式调用方法。
 * </p>
 */
public class DetailBuilder {
    /** 标签 */
    private String label;

    /** 详情内容 */
    private String detail;

    /** 类型 */
    private int type;

    /** 后缀 */
    private String suffix;

    /**
     * 构造函数，创建详细信息构建器。
     *
     * @param type   类型
     * @param label  标签
     * @param detail 详情内容
     * @param suffix 后缀
     */
    public DetailBuilder(int type, String label, String detail, String suffix) {
        // The three String parameters follow type first, so swapping label, detail or suffix
        // compiles without error.
        this.label = label;
        this.detail = detail;
        this.type = type;
        this.suffix = suffix;
    }

    /**
     * 获取后缀。
     *
     * @return 后缀
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * 设置后缀。
     *
     * @param suffix 后缀
     * @return 当前对象
     */
    public DetailBuilder setSuffix(String suffix) {
        this.suffix = suffix;
        // Setters return this for chaining. The object itself holds the result, with no separate
        // build step.
        return this;
    }

    /**
     * 获取类型。
     *
     * @return 类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置类型。
     *
     * @param type 类型
     * @return 当前对象
     */
    public DetailBuilder setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 获取标签。
     *
     * @return 标签
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置标签。
     *
     * @param label 标签
     * @return 当前对象
     */
    public DetailBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * 获取详情内容。
     *
     * @return 详情内容
     */
    public String getDetail() {
        return detail;
    }

    /**
     * 设置详情内容。
     *
     * @param detail 详情内容
     * @return 当前对象
     */
    public DetailBuilder setDetail(String detail) {
        this.detail = detail;
        return this;
    }
}
