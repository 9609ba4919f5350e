package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片页面适配器，用于ViewPager显示图片列表。
 * <p>
 * 该适配器从资源ID列表中加载图片。
 * 每个页面显示一张图片，填充整个ViewPager区域。
 * </p>
 *
 */
class ImagePagerAdapter extends PagerAdapter {
    /** 上下文对象，用于创建ImageView */
    private final Context context;

    /** 图片资源ID列表，每个ID对应一张图片 */
    private final List<Integer> resourceIds;

    /**
     * 构造函数，初始化图片页面适配器。
     *
     * @param context     上下文对象,用于创建ImageView和加载资源
     * @param resourceIds 图片资源ID列表 每个元素为一个page的图片
     */
    ImagePagerAdapter(Context context, List<Integer> resourceIds) {
        this.context = context;
        this.resourceIds = resourceIds;
    }

    /**
     * 销毁指定位置的页面。
     * <p>
     * 从ViewPager中移除对应的ImageView。
     * </p>
     *
     * @param container ViewPager容器
     * @param position  页面位置
     * @param object    要销毁的页面对象，即之前创建的ImageView
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The object is the ImageView returned by instantiateItem, so the cast holds as long as
        // both methods keep returning the view itself.
        container.removeView((View) object);
    }

    /**
     * 获取页面总数。
     *
     * @return 图片资源列表的大小
     */
    @Override
    public int getCount() {
        // The constructor keeps the caller's list reference as is, so changes to that list change
        // the page count seen here.
        return resourceIds.size();
    }

    /**
     * 实例化指定位置的页面。
     * <p>
     * 创建ImageView并加载对应的图片资源，设置缩放类型为CENTER_CROP。
     * ImageView占据整个ViewPager区域，并添加到ViewPager中。
     * </p>
     *
     * @param container ViewPager容器
     * @param position  页面位置
     * @return 创建的ImageView对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position must be within the list size, or List.get throws IndexOutOfBoundsException.
        imageView.setImageResource(resourceIds.get(position));
        container.addView(imageView, 0);
        // Returning the view itself as the page key is what lets isViewFromObject match by equals.
        return imageView;
    }

    /**
     * 判断指定的View是否来自于指定的对象。
     * <p>
     * 用于ViewPager判断页面关系，这里简单比较View和对象是否相等。
     * </p>
     *
     * @param view   页面View
     * @param object 页面对象
     * @return true 表示View属于该对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * 恢复页面状态。
     * <p>
     * 当前实现为空操作。
     * </p>
     *
     * @param state     保存的状态
     * @param loader    类加载器
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * 保存页面状态。
     * <p>
     * 当前实现返回null。
     * </p>
     *
     * @return null 表示无状态保存
     */
    @Override
    public Parcelable saveState() {
        // Nothing is saved and restoreState does nothing, so pages are rebuilt from the resource
        // list after a restore.
        return null;
    }
}
