/*
 * Returns the sine of x, treating x as degrees or radians according to AppController's degEnabled
 * flag, which is read on each call. In degrees, a remainder modulo 360 that matches a listed angle
 * returns a fixed constant, so sin(30) is exactly 0.5; other values go through Math.sin on the
 * converted angle. In radians, any exact multiple of Math.PI, including 0, returns 0.
 */
package unnamed;

import com.drarovel.calculatepro.AppController;

/**
 * 正弦函数工具类，提供正弦计算的辅助方法。
 * <p>
 * 该类主要处理角度制（度）下的特殊角度值，以避免浮点舍入误差。
 * 当处于角度制时，对于常见特殊角度（如0°、30°、90°等）直接返回精确值；
 * 否则转换为弧度后调用标准库方法。
 * 在弧度制下，如果角度为π的整数倍，则返回0.0。
 * </p>
 */
public class SineHelper {

    /**
     * 计算正弦值。
     * <p>
     * 如果当前处于角度制，则检查输入角度是否为常见特殊角度，
     * 若是则返回预定义的高精度值；否则将其转换为弧度并调用
     * {@link Math#sin(double)}。
     * 在弧度制下，若角度为π的整数倍，则直接返回0.0。
     * </p>
     *
     * @param x 角度值或弧度值，取决于当前设置（角度制时为度，弧度制时为弧度）
     * @return 正弦值
     */
    public static double sin(double x) {
        // The remainder keeps the sign of x, so 390 becomes 30, while -30 stays -30 and reaches
        // Math.sin; among negative remainders only -180 is matched, by the abs check further down.
        if (AppController.getInstance().degEnabled) {
            //角度制

            //360°余数
            double z = x % 360;

            //0/180
            if (z == 0) {
                return 0;
            }

            //30/150
            if (z == 30) {
                return 0.5D;
            }

            //45/135
            if (z == 45) {
                return 0.7071067811865475;
            }

            //60/120
            if (z == 60) {
                return 0.8660254037844386;
            }

            //90
            if (z == 90) {
                return 1;
            }

            //120/60
            if (z == 120) {
                return 0.8660254037844386;
            }

            //135/45
            if (z == 135) {
                return 0.7071067811865475;
            }

            //150/30
            if (z == 150) {
                return 0.5D;
            }

            //180
            if (Math.abs(z) == 180) {
                return 0;
            }

            //210/330
            if (z == 210) {
                return -0.5D;
            }

            //225/315
            if (z == 225) {
                return -0.7071067811865475;
            }

            //240/300
            if (z == 240) {
                return -0.8660254037844386;
            }

            //270
            if (z == 270) {
                return -1.0D;
            }

            //300/240
            if (z == 300) {
                return -0.8660254037844386;
            }

            //315/225
            if (z == 315) {
                return -0.7071067811865475;
            }

            //330/210
            if (z == 330) {
                return -0.5D;
            }

            //其他：不规则，直接调用Math中的sin
            return Math.sin(Math.toRadians(x));

        } else {

            //弧度制

            if (x % Math.PI == 0) {
                // For x = 2 * Math.PI the remainder is exactly 0, so 0 is returned rather than
                // Math.sin's small nonzero result; values that are only close to a multiple still
                // use Math.sin.
                return 0;
            } else {
                return Math.sin(x);
            }
        }
    }
}
