package progress;

/**
 * A renderer of the dial's progress arc: its maximum, the shown progress and the stroke weight.
 */
public interface ProgressSettings extends ProgressRenderer {

    void setMax(float max);

    void setProgress(float progress);

    void setStrokeWeight(float weight);
}
