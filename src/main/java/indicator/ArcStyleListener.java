package indicator;

import progress.ProgressRenderer;

/**
 * Angle setters for an arc; ArcIndicator does not implement this, and its angles stay fixed.
 */
public interface ArcStyleListener
        extends ProgressRenderer {
    /**
     * 设置起始角度
     *
     * @param startAngle 起始角度
     */
    void setStartAngle(float startAngle);

    /**
     * 设置弧形角度
     *
     * @param sweepAngle 角度值
     */
    void setSweepAngle(float sweepAngle);

    /**
     * 设置弧形背景角度
     *
     * @param backgroundSweepAngle 角度值
     */
    void setBackgroundSweepAngle(float backgroundSweepAngle);

}
