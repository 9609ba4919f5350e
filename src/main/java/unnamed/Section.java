package unnamed;

import java.util.List;

/**
 * 分组区段模型类。
 * <p>
 * 表示一个带标题的分组，包含标题和关联的 {@link LabelPair} 列表。
 * 区段可以具有不同的类型（type）。
 * </p>
 */
public class Section {
    /** 区段标题 */
    private String title;

    /** 项目列表，每个项目是一个标签-文本对 */
    private List<LabelPair> items;

    /** 类型标识，默认为0 */
    private int type = 0;

    /**
     * 构造函数，创建一个带标题和项目列表的区段对象，类型默认为0。
     *
     * @param title 区段标题
     * @param items 项目列表
     */
    public Section(String title, List<LabelPair> items) {
        // The type stays 0 here, so isTypeZero() is true.
        this.title = title;
        this.items = items;
    }

    /**
     * 构造函数，创建一个带标题、项目列表和自定义类型的区段对象。
     *
     * @param title 区段标题
     * @param items 项目列表
     * @param type  区段类型
     */
    public Section(String title, List<LabelPair> items, int type) {
        this.title = title;
        this.items = items;
        // A type outside 0..2 makes all three isType checks return false.
        this.type = type;
    }

    /**
     * 获取区段标题。
     *
     * @return 区段标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置区段标题。
     *
     * @param title 区段标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取项目列表。
     *
     * @return 项目列表
     */
    public List<LabelPair> getItems() {
        // This returns the stored list itself, so changes to it alter this section.
        return items;
    }

    /**
     * 设置项目列表。
     *
     * @param items 项目列表
     */
    public void setItems(List<LabelPair> items) {
        this.items = items;
    }

    /**
     * 判断区段类型是否为2。
     *
     * @return true 表示类型为2，否则false
     */
    public boolean isTypeTwo(){
        return type == 2;
    }

    /**
     * 判断区段类型是否为1。
     *
     * @return true 表示类型为1，否则false
     */
    public boolean isTypeOne(){
        return type == 1;
    }

    /**
     * 判断区段类型是否为0。
     *
     * @return true 表示类型为0，否则false
     */
    public boolean isTypeZero(){
        return type == 0;
    }

    /**
     * 获取区段类型。
     *
     * @return 类型值
     */
    public int getType() {
        return type;
    }

}
