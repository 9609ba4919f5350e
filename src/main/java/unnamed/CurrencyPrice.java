package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 货币地区价格数据模型类。
 * <p>
 * 封装某个国家或地区的货币代码和对应的价格字符串，
 * 使用Gson进行JSON序列化。
 * </p>
 */
public class CurrencyPrice {

    /** 国家/地区或货币代码 */
    @SerializedName(value = "country")
    private String currency;

    /** 对应该货币单位的价格字符串 */
    @SerializedName(value = "price")
    private String price;

    /**
     * 获取货币代码。
     *
     * @return 货币代码字符串
     */
    public String getCurrency() {
        // This holds the value written under the JSON key "country".
        return currency;
    }

    /**
     * 设置货币代码。
     *
     * @param currency 货币代码
     * @return 当前对象，支持链式调用
     */
    public CurrencyPrice setCurrency(String currency) {
        this.currency = currency;
        // Returning this allows chained setter calls.
        return this;
    }

    /**
     * 获取价格。
     *
     * @return 价格字符串
     */
    public String getPrice() {
        return price;
    }

    /**
     * 设置价格。
     *
     * @param price 价格字符串
     * @return 当前对象，支持链式调用
     */
    public CurrencyPrice setPrice(String price) {
        this.price = price;
        return this;
    }

    /**
     * 构造函数，创建货币价格对象。
     *
     * @param currency 货币代码
     * @param price    价格字符串
     */
    public CurrencyPrice(String currency, String price) {
        this.currency = currency;
        this.price = price;
    }

    /**
     * 将当前对象转换为JSON字符串。
     *
     * @return JSON格式的字符串
     */
    @Override
    public String toString() {
        // JSON keys come from @SerializedName, so this produces {"country":...,"price":...}. Gson
        // leaves out null fields by default, and a new Gson is created on each call.
        return new Gson().toJson(this, CurrencyPrice.class);
    }
}
