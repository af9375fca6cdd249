/*
 * An actor for tracing exercises: for each stroke, the user drags along a Catmull-Rom curve built
 * from that stroke's points, and a brush erases the foreground image along the finger path. Each
 * drag event is projected onto the curve to track progress. Leaving the path, moving too fast or
 * lifting early restores the snapshot taken when the stroke began. After the last stroke, the
 * outline fades in and the callback runs. The points, currentStroke, progress, spline and the
 * pixmap/backup pair are shared by the listener, start, resetFgTexture and the dot helpers. start
 * must first run while the actor is on a BaseStage, because that first call loads the sounds that
 * the listener and timer use.
 */
package com.elrotro.canvas;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseSound;
import cn.mirato.utils.BaseSpine;
import cn.mirato.utils.BaseStage;
import cn.mirato.utils.Dispose;
import cn.mirato.utils.Resource;
import cn.mirato.utils.TimeListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrotro.particleutil.CCParticleActor;
import com.elrotro.widget.SpineGroup;

/**
 * dispose frees the two pixmaps and the foreground texture that this class creates with new,
 * besides what the group itself releases.
 */
public class CanvasCN extends BaseGroup implements Dispose {
    private BaseSound sound;// 音效
    private CatmullRomSpline<Vector2> spline; // Catmull-Rom样条曲线
    private Vector2 bgOffset = new Vector2(); // 背景和前景的偏移像素
    /**
     * touchDragged ends a stroke once progress reaches this value, so the default of 1 means the
     * whole curve must be traced.
     */
    private float minProgress = 1; // 完成画布所需进度
    private float progress = 0; // 此次描画笔刷的进度
    /**
     * Set in start to speedRadix / spanCount. With the default of 3 and 6 spans it is 0.5, so one
     * drag event may move the projected progress by less than half the path; a larger jump counts
     * as leaving it.
     */
    private float maxSpeed = 0; // 笔刷移动速度系数
    private float speedRadix = 3; // 笔刷移动速度参数
    /**
     * Indexes points. After the last stroke it equals points.length, and reset sets it back to 0.
     */
    private int currentStroke = 0; // 多段第几段
    private boolean drawing = true; // 是否绘制背景和前景纹理
    /**
     * Stored in pixmap coordinates (y flipped), because it is the start of the next swept
     * rectangle.
     */
    private Vector2 last = new Vector2(); // 每帧路径起始点
    private boolean isOut = false; // 是否偏离曲线
    private boolean isOver = false; // 是否已经完成着色本段

    private Vector2[][] points; // 每段曲线的控制点
    private Texture bgTexture; // 背景纹理，即轮廓
    private Pixmap pixmap; // 对前景图纹理操作管理器
    private Pixmap backup; // 前景图纹理备份
    private Texture fgTexture; // 前景纹理
    private String fgPath; // 前景图纹理路径

    private int radius; // 笔刷半径
    /**
     * Largest distance from the curve, or from the starting point on touchDown, that still counts
     * as on the path. The constructor clamps 1.5 * radius to 50..100: a radius of 20 gives 30,
     * raised to 50, and a radius of 80 gives 120, cut to 100.
     */
    private float distance; // 开始允许的距离
    private Runnable onFinish; // 完成后的回调

    private BaseImage bg; // 轮廓图

    private BaseImage[] dots; // 路径上的点点，仅显示
    private boolean[] dotHidden; // 对应点的显示状态。如果为true，那么表示对应的点已经隐藏！
    private SpineGroup star; // 画笔起始点上的五星

    private CCParticleActor trail; // 粒子特效
    private BaseSpine pen; // 画笔
    private TimeListener timer; // 五秒动画

    private CanvasCN(String bgPath, String fgPath, int radius, String jsonPath, Vector2[][] points, Runnable onFinish) {
        // Exactly one of jsonPath and points must be given. With both or neither, this.points
        // stays null, and the later loop over it throws a NullPointerException.
        if (jsonPath != null && points == null) {
            // 从路径文件读取各段曲线的点
            String jsonString = Resource.getFile(jsonPath).readString();
            // The expected JSON is an array of strokes, each an array of objects with float fields
            // x and y.
            JSONArray jsonArray = JSONArray.parseArray(jsonString);
            this.points = new Vector2[jsonArray.size()][];
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONArray strokeArray = (JSONArray) jsonArray.get(i);
                this.points[i] = new Vector2[strokeArray.size()];
                for (int j = 0; j < strokeArray.size(); j++) {
                    JSONObject jsonObject = (JSONObject) strokeArray.get(j);
                    this.points[i][j] = new Vector2(jsonObject.getFloat("x"),jsonObject.getFloat("y"));
                }
            }
        } else if (jsonPath == null && points != null) {
            this.points = points;
        }
        if (bgPath != null) {
            bgTexture = Resource.getResource().get(bgPath);
        }
        pixmap = new Pixmap(Resource.getResource().file(fgPath));
        // Blending is off on both pixmaps. With None, drawing
        // Color.CLEAR writes transparent pixels and so erases the foreground; with blending on, a
        // transparent color would leave pixels unchanged. drawPixmap of the backup also copies
        // alpha as is.
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(Color.CLEAR);
        backup = new Pixmap(Resource.getResource().file(fgPath));
        backup.setBlending(Pixmap.Blending.None);
        // The texture is filled from the pixmap once here. Every later erase edits the pixmap and
        // uploads it again with fgTexture.draw.
        fgTexture = new Texture(pixmap);
        // Sizing the actor to the foreground image lets local touch coordinates address pixmap
        // pixels directly, after the y flip.
        setSize(fgTexture.getWidth(), fgTexture.getHeight());
        setOrigin(Align.center);

        this.fgPath = fgPath;
        this.radius = radius;
        this.distance = MathUtils.clamp(radius * 1.5f, 50, 100); // 允许误差为半径的1.5倍
        this.onFinish = onFinish;

        // A child actor that starts transparent and is faded in by fillFgTexture. It is separate
        // from bgTexture, which draw paints directly.
        bg = new BaseImage(bgPath);
        bg.setTouchable(Touchable.disabled);
        bg.setColor(1, 1, 1, 0);
        addActors(bg);

        int maxLength = 0;
        for (Vector2[] point : this.points) {
            if (point.length > maxLength) {
                maxLength = point.length;
            }
        }
        // A segment of n points has n-3 spans in a non-continuous spline. Dots mark control points
        // 1 to n-3, the star marks n-2, and points 0 and n-1 only shape the ends. At least one
        // segment needs three or more points, or the size is negative. dotHidden has one extra slot,
        // index n-3, for the star.
        dots = new BaseImage[maxLength - 3];
        dotHidden = new boolean[dots.length + 1];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new BaseImage("common/canvas/cn/dian.png");
            dots[i].setOrigin(Align.center);
            dots[i].setTouchable(Touchable.disabled);
            dots[i].setColor(1, 1, 1, 0);
            dots[i].setScale(0.5f);
            addActor(dots[i]);
        }

        star = new SpineGroup("common/canvas/cn/xing.atlas");
        star.setSizeToSpine();
        star.setOrigin(Align.center);
        star.setColor(1, 1, 1, 0);
        star.setScale(0.5f);
        star.setTouchable(Touchable.disabled);
        star.playAnim("idle", true);
        star.getSpine().setMixTime(0);
        addActor(star);

        // The trail is not added here; touchDown inserts it with addActorBefore, so it draws under
        // the pen.
        trail = new CCParticleActor("common/canvas/tuowei.plist");
        trail.setPositionType(1);
        trail.setAutoRemoveOnFinish(false);

        //初始化笔刷，可以随意修改
        pen = new BaseSpine("common/canvas/cn/bi.atlas");
        pen.setColor(1, 1, 1, 0);
        pen.setTouchable(Touchable.disabled);
        addActor(pen);

        // Hint loop. timeUp plays the star sound and the idle2 animations, then calls reStart so
        // it repeats. touchDown resets it, and fillFgTexture removes it.
        timer = new TimeListener(5) {
            @Override
            public void timeUp() {
                sound.play("canvas_star", false);
                pen.playAnim("idle2", false);
                star.playAnim("idle2", false, star.animRun("idle", true));
                timer.reStart();
            }
        };

        initListener();

        // 初始不可触摸
        setTouchable(Touchable.disabled);
    }

    public CanvasCN(String bgPath, String fgPath, int radius, String jsonPath, Runnable onFinish) {
        this(bgPath, fgPath, radius, jsonPath, null, onFinish);
    }

    public CanvasCN(String bgPath, String fgPath, int radius, Vector2[][] points, Runnable onFinish) {
        this(bgPath, fgPath, radius, null, points, onFinish);
    }

    /**
     * Casts the stage to BaseStage, so it needs the actor to be on one. start calls it only when
     * currentStroke is 0; until then sound is null.
     */
    private void initSound() {
        BaseStage stage = (BaseStage) getStage();
        sound = stage.getSounds();
        float volume = 0.5f / sound.getVolume();
        sound.add("canvas_click", "common/canvas/sfx_click.mp3", volume);
        sound.add("canvas_dots_in", "common/canvas/cn/sfx_dots_in.mp3", volume);
        sound.add("canvas_star", "common/canvas/sfx_star.mp3", volume);
        sound.add("canvas_reset", "common/canvas/sfx_reset.mp3", volume);
        sound.add("canvas_right", "common/canvas/sfx_right.mp3", volume);
        sound.add("canvas_fill", "common/canvas/sfx_fill.mp3", volume);
    }

    private void initListener() {
        addListener(new InputListener() {
            // Four corners reused by every drag event, so each move allocates no new vectors for
            // the swept rectangle.
            Vector2[] vs = {new Vector2(), new Vector2(), new Vector2(), new Vector2()};
            // Projected progress from the previous drag event, used for the speed check.
            float lastSampleProgress = 0;

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer draws. Returning false for the others means they get no
                // drag or up events.
                if (pointer > 0) return false;
                sound.play("canvas_click", false);
                timer.reset();
                isOut = false;
                isOver = false;
                progress = 0;
                // A one-point stroke measures from that point; otherwise the touch is measured
                // from controlPoints[1], where the non-continuous spline starts. A touch farther
                // than distance pulses dots[0] twice as a hint and is rejected.
                if (distance < (points[currentStroke].length == 1 ? Vector2.len(x - points[currentStroke][0].x, y - points[currentStroke][0].y) : Vector2.len(x - spline.controlPoints[1].x, y - spline.controlPoints[1].y))) {
                    dots[0].addAction(Actions.repeat(2, Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f))));
                    return false;
                }
                lastSampleProgress = 0;
                // Turning touch off blocks new touchDowns during the stroke. Drag and up events
                // for the touch already accepted still reach this listener through the stage's
                // touch focus.
                setTouchable(Touchable.disabled);
                pen.setPosition(x, y);
                trail.setPosition(x, y);
                trail.set_duration(-1);
                trail.reset();
                addActorBefore(pen, trail);
                pen.playAnim("idle2", true);
                // Pixmap rows grow downward, while actor y grows upward. With a height of 400, y =
                // 100 becomes 300.
                y = pixmap.getHeight() - y; // 让画图坐标和gdx的坐标y同步
                last.set(x, y);
                // With blending off and the color CLEAR, fillCircle punches a transparent disk
                // into the foreground.
                pixmap.fillCircle((int) x, (int) y, radius);
                fgTexture.draw(pixmap, 0, 0);
                // A one-point stroke is finished by any tap that passes the distance check.
                if (points[currentStroke].length == 1) {
                    isOver = true; // 着色结束
                    progress = 1;
                    dotsFadeOut();
                    currentStroke++; // 这个笔画完结。准备下一个笔画
                    // currentStroke was already advanced; equal to points.length means every segment
                    // is done.
                    if (currentStroke == points.length) {
                        // 着色完成
                        fillFgTexture();
                    } else {
                        // 没有完成
                        sound.play("canvas_right", false);
                        trail.set_duration(0.2f);
                        // After a 0.2 s fade and a 0.5 s pause, start(true) shows the next
                        // stroke's markers.
                        pen.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.delay(0.5f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                start(true);
                            }
                        })));
                    }
                }
                return true;
            }

            //手指拖动
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (isOut || isOver) return;
                // Uses the unflipped actor coordinates, which share the space of the curve's
                // control points.
                float sampleProgress = getNearestProgress(new Vector2(x, y));
                // Three tests must pass: the touch lies within distance of the curve; it is no
                // more than half a span behind progress (with 4 spans and progress 0.5, the sample
                // must be at least 0.375); and it advanced less than maxSpeed since the last
                // event.
                if (sampleProgress != -1 && sampleProgress >= progress - 0.5f / spline.spanCount && sampleProgress - lastSampleProgress < maxSpeed) {
                    // Progress never decreases, so small backward wobbles are allowed without
                    // losing ground.
                    if (sampleProgress >= progress) {
                        progress = sampleProgress;
                    }
                    dotsFadeOut();
                    pen.setPosition(x, y);
                    trail.setPosition(x, y);
                    y = pixmap.getHeight() - y;
                    float angle = (new Vector2(x, y)).sub(last).angleRad();
                    float width = (new Vector2(x, y)).sub(last).len();
                    // The rectangle, 2 * radius wide and as long as the move, is built along the x
                    // axis, then rotated and moved to start at last. Its two triangles plus the
                    // end circle erase a gapless band even when the finger jumps far between
                    // events.
                    vs[0].set(0, -radius);
                    vs[1].set(0, radius);
                    vs[2].set(width, -radius);
                    vs[3].set(width, radius);
                    for (Vector2 vec : vs) {
                        vec.rotateRad(angle);
                        vec.add(last);
                        // Corner y values below 0 are raised to 0 before the triangles are filled.
                        vec.y = vec.y < 0 ? 0 : vec.y;
                    }
                    pixmap.fillTriangle((int) vs[0].x, (int) vs[0].y, (int) vs[1].x, (int) vs[1].y, (int) vs[2].x, (int) vs[2].y);
                    pixmap.fillTriangle((int) vs[3].x, (int) vs[3].y, (int) vs[1].x, (int) vs[1].y, (int) vs[2].x, (int) vs[2].y);
                    pixmap.fillCircle((int) x, (int) y, radius);
                    fgTexture.draw(pixmap, 0, 0);
                    last.set(x, y);
                    if (progress >= minProgress) {
                        isOver = true; // 着色结束
                        progress = 1;
                        dotsFadeOut();
                        currentStroke++; // 这个笔画完结。准备下一个笔画
                        if (currentStroke == points.length) {
                            // 着色完成
                            fillFgTexture();
                        } else {
                            // 没有完成
                            sound.play("canvas_right", false);
                            trail.set_duration(0.2f);
                            pen.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.delay(0.5f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    start(true);
                                }
                            })));
                        }
                    }
                } else {
                    // Leaving the path stops further drags through isOut and restores this
                    // stroke's snapshot at once.
                    isOut = true;
                    resetFgTexture();
                }
                // Stored even on failure; touchDown sets it back to 0 for the next attempt.
                lastSampleProgress = sampleProgress;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Lifting before completion undoes the stroke. After isOut the reset has already
                // run, and after isOver nothing is undone.
                if (!isOut && !isOver) {
                    resetFgTexture();
                }
            }
        });
    }

    /**
     * 获得输入点最接近曲线的进度
     */
    private float getNearestProgress(Vector2 in) {
        // Starting the minimum at distance means only curve points closer than distance can win;
        // otherwise the result stays -1.
        float minDistance = distance;
        float nearestProgress = -1;
        // For a non-continuous spline, spanCount is n - 3, so i runs over control points 1 to n -
        // 2, which are exactly the points the curve passes through.
        for (int i = 1; i <= spline.spanCount + 1; i++) {
            float pointProgress = getProgress(in, i);
            float pointDistance = getDistanceToCRSpline(pointProgress, in);
            if (pointDistance < minDistance) {
                minDistance = pointDistance;
                nearestProgress = pointProgress;
            }
        }
        return nearestProgress;
    }

    /**
     * 获取index控制点到用户点所在直线的位置
     */
    private float getProgress(Vector2 in, int span) {
        // The end point yields progress 0 while progress is still at or below 0, so a touch near
        // the end at the start of a stroke cannot count as far along.
        if (span == 0 || (span == spline.spanCount + 1 && progress <= 0)) {
            return 0;
        }
        Vector2 nearest, previous, next, P1, P2, P3;
        nearest = spline.controlPoints[span];
        previous = spline.controlPoints[span > 0 ? span - 1 : spline.spanCount - 1];
        next = spline.controlPoints[span + 1];


        // Chooses a chord: the first point pairs with the next one, the last with the previous
        // one, and a middle point with whichever neighbor is nearer the touch. span is then set to
        // the index of the chord's first point.
        if (span == 1) {
            P1 = nearest;
            P2 = next;
            P3 = in;
        } else if (span == spline.spanCount + 1) {
            P1 = previous;
            P2 = nearest;
            P3 = in;
            span = span > 0 ? span - 1 : spline.spanCount - 1;
        } else {
            // General case
            float dstPrev2 = in.dst2(previous);
            float dstNext2 = in.dst2(next);
            if (dstNext2 < dstPrev2) {
                P1 = nearest;
                P2 = next;
                P3 = in;

            } else {
                P1 = previous;
                P2 = nearest;
                P3 = in;
                span = span > 0 ? span - 1 : spline.spanCount - 1;
            }
        }
        float L1Sqr = P1.dst2(P2);
        float L2Sqr = P3.dst2(P2);
        float L3Sqr = P3.dst2(P1);
        float L1 = (float) Math.sqrt(L1Sqr);
        // By the law of cosines, s is the distance from P2 toward P1 to the foot of the touch's
        // perpendicular. Example: P1 (0,0), P2 (10,0) and touch (3,5) give s = (74 + 100 - 34) /
        // 20 = 7, so u = 0.3.
        float s = (L2Sqr + L1Sqr - L3Sqr) / (2 * L1);
        float u = MathUtils.clamp((L1 - s) / L1, 0f, 1f);
        // Chord fraction mapped to whole-curve progress: with 4 spans, span 2 and u 0.3, the
        // result is 1.3 / 4 = 0.325. It approximates the spline parameter and is checked by
        // getDistanceToCRSpline.
        return MathUtils.clamp((span - 1 + u) / spline.spanCount, 0f, 1f);
    }

    /**
     * 返回曲线对应进度处的点到输入点的平面距离
     */
    private float getDistanceToCRSpline(float progress, Vector2 in) {
        Vector2 out = new Vector2();
        // valueAt takes progress over the whole curve, 0 to 1, across all spans.
        spline.valueAt(out, progress);
        return out.dst(in);
    }

    /**
     * 重置前景纹理像素数组
     */
    private void resetFgTexture() {
        // The pixmap is restored at once, while the pen fades out, moves back to control point 1
        // and fades in. Touch, the markers and the hint timer return only after that 0.1 s fade.
        sound.play("canvas_reset", false);
        trail.set_duration(0.2f);
        pen.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                pen.playAnim("idle", false);
                pen.setPosition(points[currentStroke][1].x, points[currentStroke][1].y);
                pen.addAction(Actions.fadeIn(0.1f));
                setTouchable(Touchable.enabled);
                dotsFadeIn();
                timer.reStart();
            }
        })));
        // With blending off, copying the backup restores each pixel's alpha exactly, so erased
        // areas reappear.
        pixmap.drawPixmap(backup, 0, 0);
        fgTexture.draw(pixmap, 0, 0);
    }

    /**
     * 填充前景色完成图形
     */
    private void fillFgTexture() {
        // Ends the exercise: the hint timer goes away, and after the outline fades in, drawing
        // turns off and onFinish runs.
        sound.play("canvas_fill", false);
        timer.remove();
        bg.setPosition(bgOffset.x, bgOffset.y);
        bg.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                drawing = false; // 不再绘制背景和前景
                if (onFinish != null)
                    onFinish.run();
            }
        })));
        pen.addAction(Actions.sequence(Actions.fadeOut(0.2f)));
        trail.set_duration(0.2f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch color is copied and restored afterward, so this actor's tint and alpha do not
        // leak into siblings drawn later.
        Color oldColor = batch.getColor().cpy();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (drawing) {
            // The outline texture is drawn under the foreground and shifted by bgOffset. Both are
            // drawn at pixel size at the actor's position, and children are drawn on top by
            // super.draw.
            if (bgTexture != null) batch.draw(bgTexture, getX() + bgOffset.x, getY() + bgOffset.y);
            batch.draw(fgTexture, getX(), getY());
        }
        batch.setColor(oldColor);
        super.draw(batch, parentAlpha);
    }

    /**
     * 点点渐隐
     */
    private void dotsFadeOut() {
        // For a one-point stroke, the star is the only marker and uses slot 0.
        if (points[currentStroke].length == 1) {
            if (dotHidden[0]) {
                return;
            }
            dotHidden[0] = true;
            star.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.fadeOut(0.1f)));
        } else {
            // Hides dots up to index (n-3)*progress. With 7 points (4 spans) and progress 0.5,
            // dots 0 to 2 hide; index 4 is the star, reached at progress 1. dotHidden keeps each fade
            // from being queued twice.
            for (int i = 0; i <= (points[currentStroke].length - 3) * progress; i++) {
                if (dotHidden[i]) {
                    continue;
                }
                dotHidden[i] = true;
                if (i == points[currentStroke].length - 3) {
                    star.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.fadeOut(0.1f)));
                } else {
                    dots[i].addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.fadeOut(0.1f)));
                }
            }
        }
    }

    /**
     * 点点渐显
     */
    private void dotsFadeIn() {
        // Shows every hidden marker of the current stroke again: i < n - 2 covers dots 0 to n - 4
        // plus the star at n - 3.
        if (points[currentStroke].length == 1) {
            if (!dotHidden[0]) {
                return;
            }
            dotHidden[0] = false;
            star.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f), Actions.fadeIn(0.1f)));
        } else {
            for (int i = 0; i < points[currentStroke].length - 2; i++) {
                if (!dotHidden[i]) {
                    continue;
                }
                dotHidden[i] = false;
                if (i == points[currentStroke].length - 3) {
                    star.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f), Actions.fadeIn(0.1f)));
                } else {
                    dots[i].addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f), Actions.fadeIn(0.1f)));
                }
            }
        }
    }

    /**
     * Shows the current stroke's markers and pen. Touch is enabled, when isTouchable is true, only
     * once the star's fade-in ends. The listener calls it with true between strokes.
     */
    public void start(final boolean isTouchable) {
        if (this.currentStroke == 0) {
            initSound();
        }
        // A one-point stroke has no spline and maxSpeed 0; the star sits on the point itself.
        if (points[currentStroke].length == 1) {
            dotHidden[0] = false;
            Base.setPosInt(star, points[currentStroke][0].x, points[currentStroke][0].y, Align.center);
            pen.setPosition(points[currentStroke][0].x, points[currentStroke][0].y);
            spline = null;
            maxSpeed = 0;
            // Snapshot of what is erased so far, so a failed stroke reverts only to here and keeps
            // earlier strokes.
            backup.drawPixmap(pixmap, 0, 0);
            pen.addAction(Actions.fadeIn(0.2f));
            star.addAction(Actions.delay(0.1f, Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f), Actions.fadeIn(0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    sound.play("canvas_dots_in", false);
                    setTouchable(isTouchable ? Touchable.enabled : Touchable.disabled);
                    timerStart();
                }
            }))));
        } else {
            for (int i = 0; i < points[currentStroke].length - 2; i++) {
                dotHidden[i] = false;
            }
            // Dots go on control points 1 to n - 3, and the star goes on n - 2, where the curve
            // ends.
            for (int i = 0; i < points[currentStroke].length - 3; i++) {
                Base.setPosInt(dots[i], points[currentStroke][i + 1].x, points[currentStroke][i + 1].y, Align.center);
            }
            Base.setPosInt(star, points[currentStroke][points[currentStroke].length - 2].x, points[currentStroke][points[currentStroke].length - 2].y, Align.center);

            //初始化笔刷，可以随意修改
            pen.setPosition(points[currentStroke][1].x, points[currentStroke][1].y);

            //初始化点，可以随意修改
            spline = new CatmullRomSpline<Vector2>(points[currentStroke], false);
            // Example: 7 points give 4 spans, so with the default radix of 3 maxSpeed is 0.75.
            maxSpeed = speedRadix / spline.spanCount;
            backup.drawPixmap(pixmap, 0, 0);

            pen.addAction(Actions.fadeIn(0.2f));
            for (int i = 0; i < points[currentStroke].length - 2; i++) {
                dotHidden[i] = false;
                if (i == points[currentStroke].length - 3) {
                    // The markers appear in sequence, i * 0.1 s apart. With 6 points, the dots
                    // start at 0, 0.1 and 0.2 s and the star at 0.3 s. Only the star's run enables
                    // touch and starts the timer.
                    star.addAction(Actions.delay(i * 0.1f, Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f), Actions.fadeIn(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            sound.play("canvas_dots_in", false);
                            setTouchable(isTouchable ? Touchable.enabled : Touchable.disabled);
                            timerStart();
                        }
                    }))));
                } else {
                    dots[i].addAction(Actions.delay(i * 0.1f, Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f), Actions.fadeIn(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            sound.play("canvas_dots_in", false);
                        }
                    }))));
                }
            }
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Rewinds to the first stroke, reloads the foreground from file and fades the outline out.
        // It does not call start, and backup is refreshed when start runs next.
        currentStroke = 0;
        drawing = true;
        pixmap.dispose();
        pixmap = new Pixmap(Resource.getResource().file(fgPath));
        // Color and blending are per pixmap, so the new one needs both again.
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(Color.CLEAR);
        fgTexture.draw(pixmap, 0, 0);
        bg.setPosition(bgOffset.x, bgOffset.y);
        bg.addAction(Actions.fadeOut(0.2f));
    }

    /**
     * 启动五秒动画计时器
     */
    private void timerStart() {
        // The timer is added to the parent, so the actor must have one when the markers finish
        // appearing.
        getParent().addActor(timer);
        timer.start();
    }

    /**
     * 设置允许误差层级
     */
    public void setDistance(float distance) {
        // Overrides the clamped value set in the constructor and takes effect from the next touch.
        this.distance = distance;
    }

    /**
     * 设置背景的像素偏移
     */
    public void setBgOffset(float x, float y) {
        bgOffset.set(x, y);
    }

    /**
     * 设置成功百分比率
     */
    public void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * 设置回调
     */
    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * 设置笔刷半径
     */
    public void setRadius(int radius) {
        // Used by the next fillCircle or swept rectangle; distance is not recomputed from it.
        this.radius = radius;
    }

    /**
     * 设置笔刷速度
     */
    public void setSpeedRadix(float radix) {
        // Read only in start, so it takes effect from the next stroke.
        this.speedRadix = radix;
    }

    /**
     * Changes only the texture drawn by draw, not the bg actor faded in at the end.
     */
    public void setBg(String bgPath) {
        bgTexture = Resource.getResource().get(bgPath);
    }

    @Override
    public void dispose() {
        super.dispose();
        pixmap.dispose();
        backup.dispose();
        fgTexture.dispose();
    }
}
