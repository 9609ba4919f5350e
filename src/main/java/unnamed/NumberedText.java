package unnamed;

/**
 * 带编号的文本数据模型类。
 * <p>
 * 封装一个整数编号和对应的文本内容，
 * 可生成函数名称 "F1(x)"、"F2(x)" 等。
 * </p>
 */
public class NumberedText {
    /** 编号 */
    private int number;

    /** 文本内容 */
    private String text;

    /**
     * 构造函数，创建带编号的文本对象。
     *
     * @param number 编号
     * @param text   文本内容
     */
    public NumberedText(int number, String text) {
        this.number = number;
        this.text = text;
    }

    /**
     * 获取函数名称的显示字符串。
     * <p>构建形如 "F{number}(x)" 的字符串。</p>
     *
     * @return 格式化后的名称字符串
     */
    public String getName() {
        // The name is built on each call. For example, number 3 gives "F3(x)" and -1 gives
        // "F-1(x)", so setNumber changes the name immediately.
        return "F" + number + "(x)";
    }

    /**
     * 获取文本内容。
     *
     * @return 文本内容字符串
     */
    public String getText() {
        return text;
    }

    /**
     * 设置文本内容。
     *
     * @param text 新的文本内容
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 设置编号。
     *
     * @param number 编号
     */
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * 获取编号。
     *
     * @return 编号
     */
    public int getNumber() {
        return number;
    }
}
