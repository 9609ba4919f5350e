/*
 * Returns the cosine of x, reading AppController's degEnabled flag on every call to decide whether
 * x is in degrees or radians. In degrees, a remainder modulo 360 that matches a listed angle gets
 * a fixed constant, and any other value goes through Math.cos on the converted angle. In radians,
 * nonzero odd multiples of π/2 return exactly 0.
 */
package unnamed;

import com.drarovel.calculatepro.AppController;

/**
 * 余弦函数工具类，提供余弦计算的辅助方法。
 * <p>
 * 该类封装了{@link Math#cos(double)}，支持角度制（度）和弧度制。
 * 当处于角度制（{@link AppController#degEnabled}为true）时，
 * 对常见特殊角度直接返回精确的余弦值，否则转换为弧度后计算。
 * 在弧度制下，当角度为π/2的整数倍时也会特殊处理以避免浮点误差。
 * </p>
 */
public class CosineHelper {

    /**
     * 计算余弦值。
     * <p>
     * 若当前处于角度制，则对已知特殊角度返回预定义值；
     * 否则调用{@link Math#cos(double)}。
     * 在弧度制下，若角度为π/2的奇数倍，则返回0。
     * </p>
     *
     * @param x 角度值或弧度值，取决于当前设置（角度制时为度，弧度制时为弧度）
     * @return 余弦值
     */
    public static double cos(double x) {
        // Java's % keeps the sign of x, so 390 becomes 30 and returns the constant, while -30
        // stays -30 and falls through to Math.cos; among negative remainders only 0, -90 and -270
        // are matched.
        if (AppController.getInstance().degEnabled) {
            // 角度制处理
            double angle = x % 360;

            // 特殊角度
            if (angle == 0) {
                return 1;
            }
            if (angle == 30) {
                return 0.8660254037844386;
            }
            if (angle == 45) {
                return 0.7071067811865475;
            }
            if (angle == 60) {
                return 0.5D;
            }
            if (Math.abs(angle) == 90) {
                return 0;
            }
            if (angle == 120) {
                return -0.5D;
            }
            if (angle == 135) {
                return -0.7071067811865475;
            }
            if (angle == 150) {
                return -0.8660254037844386;
            }
            if (angle == 180) {
                return -1;
            }
            if (angle == 210) {
                return -0.8660254037844386;
            }
            if (angle == 225) {
                return -0.7071067811865475;
            }
            if (angle == 240) {
                return -0.5D;
            }
            if (Math.abs(angle) == 270) {
                return 0;
            }
            if (angle == 300) {
                return 0.5D;
            }
            if (angle == 315) {
                return 0.7071067811865475;
            }
            if (angle == 330) {
                return 0.8660254037844386;
            }
            // 调用Math库余弦
            return Math.cos(Math.toRadians(x));
        } else {
            //弧度制处理
            if (x != 0
                    && x % 1.5707963267948966 == 0
            ) {
                // Dividing out π/2 picks the case: x = Math.PI gives quotient 2, which is even, so
                // Math.cos(π) = -1 is used; x = π/2 gives 1, which is odd, so 0 is returned
                // instead of Math.cos's tiny nonzero result.
                if (x / 1.5707963267948966 % 2 == 0) {
                    // π 的整数倍
                    return Math.cos(x);
                } else {
                    // π/2 的奇数倍，余弦为 0
                    return 0;
                }
            } else {
                // 调用Math库余弦函数
                return Math.cos(x);
            }
        }
    }
}
