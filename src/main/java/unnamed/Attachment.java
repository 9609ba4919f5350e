package unnamed;

/**
 * 附件数据模型类。
 * <p>
 * 表示一个二进制附件，包含ID、名称和字节数据。
 * </p>
 */
public class Attachment {
    /** 附件ID */
    private int id;

    /** 附件名称 */
    private String name;

    /** 附件二进制数据 */
    private byte[] data;

    /**
     * 构造函数，创建附件对象。
     *
     * @param id   附件ID
     * @param name 附件名称
     * @param data 附件字节数据
     */
    public Attachment(int id, String name, byte[] data) {
        this.id = id;
        this.name = name;
        // The array is stored by reference, so later changes to the caller's array show up here.
        this.data = data;
    }

    /**
     * 获取附件ID。
     *
     * @return 附件ID
     */
    public int getId() {
        return id;
    }

    /**
     * 设置附件ID。
     *
     * @param id 附件ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取附件名称。
     *
     * @return 附件名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置附件名称。
     *
     * @param name 附件名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取附件字节数据。
     *
     * @return 字节数组
     */
    public byte[] getData() {
        // This returns the stored array itself, so callers can change its contents.
        return data;
    }

    /**
     * 设置附件字节数据。
     *
     * @param data 字节数组
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
