package unnamed;

/**
 * 主题槽位模型类。
 * <p>
 * 表示一个主题（{@link ThemeId}）与其预览图资源的组合。
 * </p>
 */
public class ItemSlot {
    /** 主题标识 */
    private ThemeId theme;

    /** 预览图资源 ID */
    private int imageRes;

    /**
     * 构造函数，创建主题槽位对象。
     *
     * @param theme 主题标识
     * @param imageRes 预览图资源 ID
     */
    public ItemSlot(ThemeId theme, int imageRes) {
        // Theme and image are stored without checks, so a null theme is accepted.
        this.theme = theme;
        this.imageRes = imageRes;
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
     * 获取预览图资源 ID。
     *
     * @return 预览图资源 ID
     */
    public int getImageRes() {
        return imageRes;
    }

    /**
     * 设置预览图资源 ID。
     *
     * @param imageRes 预览图资源 ID
     */
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
