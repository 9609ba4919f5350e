package unnamed;

import com.google.gson.Gson;

/**
 * 数据记录模型类。
 * <p>
 * 表示一个包含ID、名称、代码、标签和计数值的数据记录。
 * </p>
 */
public class DataRecord {
    /** 记录ID */
    private int id;

    /** 记录名称 */
    private String name;

    /** 记录代码（文本代码） */
    private String code;

    /** 记录标签 */
    private String label;

    /** 计数值 */
    private int count;

    /**
     * 构造函数，创建数据记录对象。
     *
     * @param id    记录ID
     * @param name  名称
     * @param code  代码
     * @param label 标签
     * @param count 计数值
     */
    public DataRecord(int id, String name, String code, String label, int count) {
        // No values are checked, so nulls and any count are accepted.
        this.id = id;
        this.name = name;
        this.code = code;
        this.label = label;
        this.count = count;
    }

    /**
     * 获取计数值。
     *
     * @return 计数值
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置计数值。
     *
     * @param count 计数值
     */
    public void setCount(int count) {
        // Any int is accepted, including negative values.
        this.count = count;
    }

    /**
     * 获取记录ID。
     *
     * @return 记录ID
     */
    public int getId() {
        return id;
    }

    /**
     * 设置记录ID。
     *
     * @param id 记录ID
     */
    public void setId(int id) {
        this.id = id;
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
     * 获取代码。
     *
     * @return 代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置代码。
     *
     * @param code 代码
     */
    public void setCode(String code) {
        this.code = code;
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
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 将当前对象转换为JSON字符串。
     *
     * @return JSON格式的字符串
     */
    @Override
    public String toString() {
        // Gson writes the field names id, name, code, label and count. Null strings are left out
        // by default.
        return new Gson().toJson(this, DataRecord.class);
    }
}
