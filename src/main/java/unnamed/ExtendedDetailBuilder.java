package unnamed;

/**
 * 扩展详细信息构建类。
 * <p>
 * 类似于DetailBuilder，但增加了extra字段。
 * 用于构建包含详细信息、类型和后缀的扩展信息项。
 * </p>
 */
public class ExtendedDetailBuilder {
    /** 标签 */
    private String label;

    /** 详情内容 */
    private String detail;

    /** 类型 */
    private int type;

    /** 额外信息 */
    private String extra;

    /** 后缀 */
    private String suffix;

    /**
     * 构造函数，创建扩展详细信息构建器。
     *
     * @param type   类型
     * @param label  标签
     * @param detail 详情内容
     * @param extra  额外信息
     * @param suffix 后缀
     */
    public ExtendedDetailBuilder(int type, String label, String detail, String extra, String suffix) {
        // extra and suffix are adjacent String parameters, so swapping them compiles without
        // error.
        this.label = label;
        this.detail = detail;
        this.type = type;
        this.extra = extra;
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
    public ExtendedDetailBuilder setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    /**
     * 获取额外信息。
     *
     * @return 额外信息
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 设置额外信息。
     *
     * @param extra 额外信息
     * @return 当前对象
     */
    public ExtendedDetailBuilder setExtra(String extra) {
        this.extra = extra;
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
    public ExtendedDetailBuilder setType(int type) {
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
    public ExtendedDetailBuilder setLabel(String label) {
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
    public ExtendedDetailBuilder setDetail(String detail) {
        this.detail = detail;
        return this;
    }
}
