package unnamed;

/**
 * 键值对模型类。
 * <p>
 * 用于存储简单的字符串键和字符串值。
 * </p>
 */
public class KeyValue {
    /** 键 */
    private String key;

    /** 值 */
    private String value;

    /**
     * 构造函数，创建键值对对象。
     *
     * @param key   键
     * @param value 值
     */
    public KeyValue(String key, String value) {
        // Null keys and values are accepted. Without equals/hashCode, two equal pairs are still
        // different objects in collections.
        this.key = key;
        this.value = value;
    }

    /**
     * 获取键。
     *
     * @return 键
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置键。
     *
     * @param key 键
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取值。
     *
     * @return 值
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置值。
     *
     * @param value 值
     */
    public void setValue(String value) {
        this.value = value;
    }
}
