package unnamed;

/**
 * ID值对模型类。
 * <p>
 * 存储一个ID和一个字符串值。
 * </p>
 */
public class IdValue {
    /** ID */
    private final int id;

    /** 值字符串 */
    private final String value;

    /**
     * 构造函数，创建ID值对象。
     *
     * @param id    ID
     * @param value 值字符串
     */
    public IdValue(int id, String value) {
        // Both fields are final with no setters, so an instance never changes after construction.
        this.id = id;
        this.value = value;
    }

    /**
     * 获取ID。
     *
     * @return ID
     */
    public int getId() {
        return id;
    }

    /**
     * 获取值字符串。
     *
     * @return 值字符串
     */
    public String getValue() {
        return value;
    }
}
