package unnamed;

/**
 * 主题槽位模型类。
 * <p>
 * 表示一个主题（{@link ThemeId}）与一个槽位索引的组合。
 * </p>
 */
public class ItemSlot {
    /** 主题标识 */
    private ThemeId theme;

    /** 槽位索引 */
    private int slot;

    /**
     * 构造函数，创建主题槽位对象。
     *
     * @param theme 主题标识
     * @param slot  槽位索引
     */
    public ItemSlot(ThemeId theme, int slot) {
        // Theme and slot are stored without checks, so a null theme is accepted.
        this.theme = theme;
        this.slot = slot;
    }

    /**
     * 获取主题标识。
     *
     * @return 主题ID
     */
    public ThemeId getTheme() {
        return theme;
    }

    /**
     * 设置主题标识。
     *
     * @param theme 主题ID
     */
    public void setTheme(ThemeId theme) {
        this.theme = theme;
    }

    /**
     * 获取槽位索引。
     *
     * @return 槽位索引
     */
    public int getSlot() {
        return slot;
    }

    /**
     * 设置槽位索引。
     *
     * @param slot 槽位索引
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }
}
