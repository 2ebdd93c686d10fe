package progress;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

public class ArcProgressView implements ProgressSettings {

    private int wakeLock;
    private int bluetoothOn, connectLatch;
    private float busy;
    private float collectInfo;
    private float STYLEABLE_ATTRS_04 = 270;
    private int STYLEABLE_ATTRS_03;
    private Paint STYLEABLE_ATTRS_02;
    private RectF STYLEABLE_ATTRS_01;
    private float context = 0;
    private int handler = 5;
    private int bluetoothAdapter = 8;
    private float gatt;
    private float device = 45;

    public ArcProgressView(int color, float weight, float max, int size) {
        this.STYLEABLE_ATTRS_03 = color;
        this.collectInfo = weight;
        this.busy = max;
        this.wakeLock = size;
        init();
    }

    private void initPaint() {
        STYLEABLE_ATTRS_02 = new Paint();
        STYLEABLE_ATTRS_02.setAntiAlias(true);
        STYLEABLE_ATTRS_02.setStrokeWidth(wakeLock);
        STYLEABLE_ATTRS_02.setColor(STYLEABLE_ATTRS_03);
        STYLEABLE_ATTRS_02.setStyle(Paint.Style.STROKE);

        // Dashes 5 long, gaps 8, pattern shifted by 8.
        STYLEABLE_ATTRS_02.setPathEffect(new DashPathEffect(new float[]{handler, bluetoothAdapter}, bluetoothAdapter));
    }

    private void initRect() {
        STYLEABLE_ATTRS_01 = new RectF();
        // inset the arc bounds so the stroke is not clipped
        gatt = wakeLock * 1.7f;
        // Stroke 10 gives an inset of 17 on each side, with the top a further 45 lower.
        STYLEABLE_ATTRS_01.set(gatt, gatt + device, bluetoothOn - gatt, connectLatch - gatt);
    }

    private void init() {
        initPaint();
    }

    @Override
    public void setSize(int h, int w) {
        this.connectLatch = h;
        this.bluetoothOn = w;
        initRect();
    }

    @Override
    public void setMax(float m) {
        this.busy = m;
    }

    @Override
    public void setColor(int color) {
        STYLEABLE_ATTRS_03 = color;
        STYLEABLE_ATTRS_02.setColor(STYLEABLE_ATTRS_03);
    }

    @Override
    public void draw(Canvas canvas) {
        // Starts at 270 degrees, the top, sweeping clockwise; setSize must run first, since the
        // bounds are created only there.
        canvas.drawArc(STYLEABLE_ATTRS_01, STYLEABLE_ATTRS_04, context, false, STYLEABLE_ATTRS_02);
    }

    @Override
    public void setProgress(float p) {
        // Sweep scales progress to just under a full turn: with max 100, progress 50 gives 179.9
        // degrees and 100 gives 359.8.
        context = (p * 359.8f) / busy;
    }

    @Override
    public void setCollectInfo(float w) {
        this.collectInfo = w;
    }
}
