package unnamed;

import com.tappx.sdk.android.AdRequest;

/**
 * 广告控制器，负责协调广告加载和错误处理。
 * <p>
 * 该类实现了 {@link AdListenerHost} 接口，管理广告请求的生命周期，
 * 将底层加载器（{@link AdLoader}）的回调转换为上层广告事件监听。
 * 还负责将广告加载错误映射为统一的错误码。
 * </p>
 */
public class AdController implements AdListenerHost{
    /** 广告加载器，用于执行广告请求 */
    private final AdLoader loader;

    /** 广告请求工厂，用于创建广告请求数据 */
    private final AdRequestFactory requestFactory;

    /** 广告事件跟踪器 */
    private final AdTracker tracker;

    /** 当前广告加载句柄，用于取消请求 */
    private AdLoader.AdHandle adHandle;

    /** 广告事件监听器，由上层注册 */
    private AdListenerHost.AdEventListener adListener;

    /**
     * 构造函数，初始化广告控制器。
     *
     * @param loader         广告加载器，负责发出广告请求
     * @param requestFactory 广告请求工厂，用于构建请求数据
     * @param tracker        广告事件跟踪器
     */
    public AdController(AdLoader loader,
                        AdRequestFactory requestFactory,
                        AdTracker tracker) {
        this.loader = loader;
        this.requestFactory = requestFactory;
        this.tracker = tracker;
    }

    /**
     * 释放资源，取消正在进行的广告请求。
     * <p>
     * 在销毁控制器时调用，确保没有悬挂的请求。
     * </p>
     */
    @Override
    public void destroy() {
        // Only the pending request is cancelled; the registered listener stays set.
        cancel();
    }

    /**
     * 设置广告事件监听器。
     * <p>
     * 上层通过此方法注册回调，接收广告成功、失败等事件。
     * </p>
     *
     * @param listener 广告事件监听器
     */
    @Override
    public void setAdEventListener(AdListenerHost.AdEventListener listener) {
        this.adListener = listener;
    }

    /**
     * 发起广告加载请求。
     * <p>
     * 构建请求数据，调用加载器异步获取广告，并在回调中处理成功或错误。
     * 在请求发起前取消之前未完成的请求，避免并发请求。
     * 请求发起后通知跟踪器。
     * </p>
     *
     * @param appToken  应用标识
     * @param zoneId    区域标识
     * @param format    广告格式
     * @param adRequest 广告请求配置
     */
    @Override
    public void loadAd(String appToken, String zoneId, AdFormat format, AdRequest adRequest) {
        // Only one handle is tracked, so any previous request is cancelled before its handle is
        // replaced.
        cancel();

        // 构建请求数据
        AdRequestData requestData = requestFactory.create(
                appToken,
                format,
                zoneId,
                adRequest
        );

        // 请求广告
        adHandle = loader.load(requestData, new AdCallback() {
            // This is a plain helper, not an interface method; onSuccess routes into it.
            public void onResponse(AdResponse ad) {
                handleResponse(ad);
            }

            @Override
            public void onSuccess(Object result) {
                // The result must be an AdResponse, or the cast throws ClassCastException.
                onResponse((AdResponse) result);
            }
        }, new AdErrorCallback<AdLoader.AdLoadError>() {
            @Override
            public void onError(AdLoader.AdLoadError error) {
                handleLoadError(error);
            }
        });

        // The request is tracked once per loadAd call, whatever the outcome.
        tracker.trackRequest();
    }

    /**
     * 处理广告请求成功回调。
     * <p>
     * 若广告为空（{@link AdResponse#isEmpty()}为true），则报告无填充错误；
     * 否则通知成功并传递广告数据。
     * </p>
     *
     * @param response 广告响应对象
     */
    private void handleResponse(final AdResponse response) {
        // An empty response is reported with the same NO_FILL code as a loader NO_FILL, so the
        // listener cannot tell the two apart.
        if (response.isEmpty()) {
            reportError(AdErrorCode.NO_FILL);
        } else {
            notifySuccess(response);
        }
    }

    /**
     * 取消当前进行的广告请求。
     * <p>
     * 调用加载器取消，并清除句柄引用。
     * </p>
     */
    void cancel() {
        // Once the handle is cleared, further calls do nothing.
        if (adHandle != null) {
            loader.cancel(adHandle);
            adHandle = null;
        }
    }

    /**
     * 处理广告加载错误。
     *
     * @param error 广告加载错误枚举
     */
    private void handleLoadError(AdLoader.AdLoadError error) {
        reportLoadError(error);
    }

    /**
     * 将加载器返回的错误枚举映射为统一的错误码，并报告错误。
     * <p>
     * 映射关系：
     * <ul>
     *   <li>{@link AdLoader.AdLoadError#DEVELOPER_ERROR} → {@link AdErrorCode#DEVELOPER_ERROR}</li>
     *   <li>{@link AdLoader.AdLoadError#SERVER_ERROR} → {@link AdErrorCode#SERVER_ERROR}</li>
     *   <li>{@link AdLoader.AdLoadError#NO_FILL} → {@link AdErrorCode#NO_FILL}</li>
     *   <li>{@link AdLoader.AdLoadError#NETWORK_ERROR} → {@link AdErrorCode#NETWORK_ERROR}</li>
     *   <li>其他 → {@link AdErrorCode#UNSPECIFIED}</li>
     * </ul>
     * </p>
     *
     * @param error 广告加载错误枚举
     */
    private void reportLoadError(AdLoader.AdLoadError error) {
        // A null error makes the enum switch throw NullPointerException.
        switch (error) {
            case DEVELOPER_ERROR:
                reportError(AdErrorCode.DEVELOPER_ERROR);
                break;
            case SERVER_ERROR:
                reportError(AdErrorCode.SERVER_ERROR);
                break;
            case NO_FILL:
                reportError(AdErrorCode.NO_FILL);
                break;
            case NETWORK_ERROR:
                reportError(AdErrorCode.NETWORK_ERROR);
                break;
            default:
                reportError(AdErrorCode.UNSPECIFIED);
                break;
        }
    }

    /**
     * 报告广告加载错误。
     * <p>
     * 清除当前句柄引用，若监听器存在则调用其错误回调。
     * </p>
     *
     * @param errorCode 错误码
     */
    protected void reportError(AdErrorCode errorCode) {
        // The handle is cleared before the callback, so a loadAd started from inside the listener
        // keeps its new handle, and a later cancel() skips this finished request.
        adHandle = null;

        // The listener is read once so that the null check and the call use the same reference.
        final AdListenerHost.AdEventListener listener = adListener;

        if (listener != null) {
            listener.onAdFailed(errorCode);
        }
    }

    /**
     * 通知广告加载成功。
     * <p>
     * 清除当前句柄引用，若监听器存在则调用其成功回调，并传递广告数据。
     * </p>
     *
     * @param ad 广告响应对象
     */
    protected void notifySuccess(final AdResponse ad) {
        adHandle = null;

        AdListenerHost.AdEventListener listener = adListener;

        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }
}
