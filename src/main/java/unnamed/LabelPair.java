package unnamed;

/**
 * 标签文本对模型类。
 * <p>
 * 用于存储一个标签（键）和一个文本（值）。
 * </p>
 */
public class LabelPair {
    /** 标签 */
    private String label;

    /** 文本内容 */
    private String text;

    /**
     * 构造函数，创建标签文本对象。
     *
     * @param label 标签字符串
     * @param text  文本内容
     */
    public LabelPair(String label, String text) {
        // Null label or text is accepted without checks.
        this.label = label;
        this.text = text;
    }

    /**
     * 获取标签。
     *
     * @return 标签字符串
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置标签。
     *
     * @param label 标签字符串
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 获取文本内容。
     *
     * @return 文本内容
     */
    public String getText() {
        return text;
    }

    /**
     * 设置文本内容。
     *
     * @param text 文本内容
     */
    public void setText(String text) {
        this.text = text;
    }
}
