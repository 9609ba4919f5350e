package unnamed;

import android.widget.TextView;

/**
 * 文本项目模型类。
 * <p>
 * 该类封装了一个TextView及其对应的文本和值，
 * 并提供链式调用的方法来设置属性。
 * </p>
 */
public class TextItem {
    /** 关联的TextView */
    private TextView view;

    /** 文本内容 */
    private String text;

    /** 值字符串 */
    private String value;

    /** 标识符 */
    private int id;

    /**
     * 构造函数，创建文本项目对象。
     *
     * @param id    标识符
     * @param view  文本框控件
     * @param text  文本内容
     * @param value 值内容
     */
    public TextItem(int id, TextView view, String text, String value) {
        // The id comes first in the parameters but is assigned last; no argument is checked.
        this.view = view;
        this.text = text;
        this.value = value;
        this.id = id;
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
     * 设置ID。
     *
     * @param id ID
     * @return 当前对象，支持链式调用
     */
    public TextItem setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * 获取关联的TextView。
     *
     * @return TextView对象
     */
    public TextView getView() {
        // Holding the TextView keeps it reachable for as long as this item is.
        return view;
    }

    /**
     * 设置关联的TextView。
     *
     * @param view TextView对象
     * @return 当前对象，支持链式调用
     */
    public TextItem setView(TextView view) {
        this.view = view;
        return this;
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
     * @return 当前对象
     */
    public TextItem setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * 获取值字符串。
     * <p>
     * 如果值被 {@link CharClassifier#isBlank(String)} 判定为空白，则返回"0"。
     * </p>
     *
     * @return 值字符串
     */
    public String getValue() {
        // Only the returned value is replaced by "0"; the field keeps the blank value, so setValue
        // is unaffected.
        if (CharClassifier.isBlank(value)) {
            return "0";
        }
        return value;
    }

    /**
     * 设置值字符串。
     *
     * @param value 值字符串
     * @return 当前对象，支持链式调用
     */
    public TextItem setValue(String value) {
        this.value = value;
        return this;
    }
}
