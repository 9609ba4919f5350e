package unnamed;

import com.drarovel.calculatepro.AppController;

/**
 * 正切函数工具类，提供正切计算的辅助方法。
 * <p>
 * 该类专注于处理角度制（度）下的特殊角度，以获得精确值，避免Math库可能带来的浮点误差。
 * 在角度制下，对于常见特殊角度（如0°、30°、45°等）直接返回预定义的高精度常量。
 * 当角度对180取余为90°时，抛出IllegalStateException，因为正切趋于无穷。
 * 在弧度制或非特殊角度下，直接调用{@link Math#tan(double)}。
 * </p>
 */
public class TangentHelper {

    /**
     * 计算正切值。
     * <p>
     * 如果当前处于角度制，则检查角度，对于已知特殊角度返回精确常量；
     * 否则转换为弧度后调用{@link Math#tan(double)}。
     * 在弧度制下，若角度为π的整数倍，则返回0.0。
     * </p>
     *
     * @param angle 角度值或弧度值，取决于当前设置（角度制时为度，弧度制时为弧度）
     * @return 正切值
     * @throws IllegalStateException 当角度制下角度对180取余为90°时抛出（正切趋于无穷）
     */
    public static double tan(double angle) {
        // The unit is decided by the global flag on every call.
        if (AppController.getInstance().degEnabled) {
            //角度制
            //180度余数
            double z = angle % 180;
            if (z < 0) {
                z += 180;
            }
            //特殊角度处理

            //本质是0°
            if (z == 0) {
                // % keeps the sign, so a negative remainder is moved up by 180 first: -45 is
                // matched as 135 and -90 as 90, which throws.
                return 0;
            }

            //30°/210°
            if (z == 30) {
                return 0.5773502691896257;
            }

            //45°/225°
            if (z == 45) {
                return 1;
            }

            //60°/240°
            if (z == 60) {
                return 1.7320508075688772;
            }

            //90°/270°:无正切
            if (z == 90) {
                // This is an unchecked exception, so callers in degree mode must catch it
                // themselves.
                throw new IllegalStateException("tan = 90");
            }

            //120°/300°
            if (z == 120) {
                return -1.7320508075688772;
            }

            //135°/315°
            if (z == 135) {
                return -1;
            }

            //150°/330°
            if (z == 150) {
                return -0.5773502691896257;
            }

            //本质是0°
            if (z == 180) {
                return 0;
            }

            //其他：不规则，直接调用Math中的tan
            return Math.tan(Math.toRadians(angle));

        } else {
            //弧度制
            if (angle % Math.PI == 0) {
                // Exact multiples of π return 0. Math.PI/2 is not special-cased and yields a large
                // finite value from Math.tan rather than an exception.
                return 0;
            } else {
                return Math.tan(angle);
            }
        }
    }
}
