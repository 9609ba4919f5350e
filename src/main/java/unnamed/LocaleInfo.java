package unnamed;

import java.util.Locale;

/**
 * 语言地区信息模型类。
 * <p>
 * 封装一个地区的id、代码、对应的 {@link Locale} 对象以及是否启用的标志。
 * </p>
 */
public class LocaleInfo {
    /** 地区ID */
    private final int id;

    /** 地区代码 */
    private final String code;

    /** 对应的Locale对象 */
    private final Locale locale;

    /** 是否启用 */
    private boolean enabled;

    /**
     * 构造函数，创建地区信息对象。
     *
     * @param id      地区ID
     * @param code    地区代码
     * @param locale  Locale对象
     * @param enabled 是否启用
     */
    public LocaleInfo(int id, String code, Locale locale, boolean enabled) {
        // Only enabled can change after construction; id, code and locale are final.
        this.id = id;
        this.code = code;
        this.locale = locale;
        this.enabled = enabled;
    }

    /**
     * 获取地区ID。
     *
     * @return 地区ID
     */
    public int getId() {
        return id;
    }

    /**
     * 获取地区代码。
     *
     * @return 地区代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取Locale对象。
     *
     * @return Locale实例
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * 判断该地区是否启用。
     *
     * @return true 表示启用，false 表示禁用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置地区启用状态。
     *
     * @param enabled true启用，false禁用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
