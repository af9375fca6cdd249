/*
 * Implements a letter-tracing canvas. The user drags a pen along each stroke's control points, and
 * every accepted drag erases a brush-wide band from a gray foreground pixmap, whose texture is
 * redrawn after each change. Strokes are followed in order. A stroke with several points is a
 * non-continuous Catmull-Rom spline, and progress is estimated by projecting the touch onto chords
 * between control points; a one-point stroke completes on a single tap. Dots and arrows mark the
 * path and fly or fade away as progress passes them. Leaving the path, moving too fast or lifting
 * the finger restores the pixmap from a snapshot taken when the stroke began. The group must be
 * added to a BaseStage and start called before input works; after the last stroke the background
 * image fades in and onFinish runs.
 */
package com.elrotro.canvas;

import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.BaseImage;
import cn.mirato.utils.BaseSound;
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

public class CanvasEN extends BaseGroup implements Dispose {
    private BaseSound sound;

    /**
     * Per-stroke interval between letter dots: in stroke k, dot i is a letter dot when i %
     * space[k] == 0 and an arrow otherwise.
     */
    private int space[] = null;
    private float distance;   // 字母点和笔可触范围

    //控制点信息
    private Vector2[][] points;   //所有控制点
    /**
     * Null while the current stroke has a single point. Otherwise start builds it non-continuous,
     * so n control points give n-3 spans running from point 1 to point n-2, and the first and last
     * points only shape the ends.
     */
    private CatmullRomSpline<Vector2> spline;   //当前轨迹的样条曲线

    //画布
    private Vector2 bgOffset = new Vector2();
    private Texture bgTexture;

    //涂颜色
    private Pixmap pixmap;
    /**
     * Refreshed from pixmap when each stroke starts, so restoring it undoes only the current
     * stroke's erasing.
     */
    private Pixmap backup;   //灰色背景备份
    private Texture fgTexture;
    private String fgPath;
    /**
     * Half the width of the erased band.
     */
    private int radius;   //画笔半径

    //逻辑处理
    private float minProgress = 1f;   //使用者规定的涂抹完成百分比
    /**
     * Spline parameter reached in the current stroke, from 0 to 1. During a drag it only rises,
     * and it is set to 1 when the stroke completes.
     */
    private float progress = 0;   //当前涂抹完成百分比
    /**
     * Largest jump in sampled progress allowed between two drag events. start sets it to
     * speedRadix / spanCount, so with the default 3 and 6 spans one drag may advance less than
     * 0.5.
     */
    private float maxSpeed = 0;   //正常涂抹最大速度
    private float speedRadix = 3;  //maxSpeed计算基数
    private int currentStroke = 0;   //当前笔画
    /**
     * When false, draw skips both canvas textures. fillFgTexture clears it once the background
     * image is fully shown, and reset sets it again.
     */
    private boolean drawing = true;   //是否绘制画布纹理
    /**
     * Kept in pixmap coordinates, with y measured down from the top.
     */
    private Vector2 last = new Vector2();   //上一像素点位置
    private boolean isOut = false;   //涂抹过程中是否涂错
    private boolean isOver = false;   //该笔画是否涂完

    //虚线
    private BaseImage bg;
    /**
     * One marker per on-curve control point of the current stroke, dot i sitting on control point
     * i+1. A one-point stroke has a single dot. start replaces the array for every stroke.
     */
    private SpineGroup[] dots;
    /**
     * Parallel to dots. It lets each dot animate out and back in only once per change of state.
     */
    private boolean dotHidden[];  //标记虚线是否消失
    private String wordPath;
    private String soundPath;
    private CCParticleActor trail;
    private BaseImage pen;

    //静止移动笔
    private TimeListener timer;

    /**
     * May be null. When set, it runs after the background image has faded in following the last
     * stroke.
     */
    private Runnable onFinish;

    /**
     * Exactly one of jsonPath and points is expected. If both or neither are given, points stays
     * null. The JSON is an array of strokes, each an array of objects with x and y fields.
     */
    private CanvasEN(String bgPath, String fgPath, String penPath, String wordPath, String soundPath,
                     int radius, String jsonPath, Vector2[][] points, Runnable onFinish) {
        if (jsonPath != null && points == null) {
            String jsonString = Resource.getFile(jsonPath).readString();
            JSONArray jsonArray = JSONArray.parseArray(jsonString);
            this.points = new Vector2[jsonArray.size()][];
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONArray strokeArray = (JSONArray) jsonArray.get(i);
                this.points[i] = new Vector2[strokeArray.size()];
                for (int j = 0; j < strokeArray.size(); j++) {
                    JSONObject jsonObject = (JSONObject) strokeArray.get(j);
                    this.points[i][j] = new Vector2(jsonObject.getFloat("x"), jsonObject.getFloat("y"));
                }
            }
        } else if (jsonPath == null && points != null) {
            this.points = points;
        }
        if (bgPath != null) {
            bgTexture = Resource.getResource().get(bgPath);
        }
        // With blending off and a CLEAR color, every fill replaces pixels with full transparency
        // instead of painting over them. This is how the brush erases the gray layer.
        pixmap = new Pixmap(Resource.getResource().file(fgPath));
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(Color.CLEAR);
        backup = new Pixmap(Resource.getResource().file(fgPath));   //灰底备份
        // backup copies the canvas's erased pixels as they are, so it needs blending off as well.
        backup.setBlending(Pixmap.Blending.None);
        fgTexture = new Texture(pixmap);
        // The group takes the foreground image's size, so once y is flipped, points in the group's
        // space map one to one onto pixmap pixels.
        setSize(fgTexture.getWidth(), fgTexture.getHeight());
        setOrigin(Align.center);
        this.fgPath = fgPath;
        this.radius = radius;
        // The touch tolerance is 1.5 times the radius, clamped to 50..100. Radius 20 gives 30,
        // raised to 50; radius 40 gives 60; radius 80 gives 120, lowered to 100. setDistance can
        // replace it.
        this.distance = MathUtils.clamp(1.5f * radius, 50, 100);
        this.wordPath = wordPath;
        this.soundPath = soundPath;
        this.onFinish = onFinish;

        // Finished-picture image, invisible and untouchable until fillFgTexture fades it in at
        // bgOffset.
        bg = new BaseImage(bgPath);
        bg.setTouchable(Touchable.disabled);
        bg.setColor(1, 1, 1, 0);
        addActors(bg);

        trail = new CCParticleActor("common/canvas/tuowei.plist");
        trail.setPositionType(1);
        trail.setAutoRemoveOnFinish(false);

        // 拖尾笔
        pen = new BaseImage(penPath);
        // A centered origin makes the scale pulses and the rotation wobble turn the pen about its
        // middle.
        pen.setOrigin(Align.center);
        pen.setColor(1, 1, 1, 0);
        addActor(pen);

        // Idle hint. When it fires, the pen pulses twice with a sound, and each dot replays idle2
        // then idle, each 0.2 later than the one before. The timer then restarts itself. touchDown
        // resets it and fillFgTexture removes it.
        timer = new TimeListener(5) {
            @Override
            public void timeUp() {
                pen.addAction(Actions.repeat(2, Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        sound.play("canvas_scale", false);
                    }
                }), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1, 1, 0.2f))));
                for (int i = 0; i < dots.length; i++) {
                    final SpineGroup spine = dots[i];
                    spine.addAction(Actions.delay(i * 0.2f, Actions.run(spine.animRun("idle2", false,
                            spine.animRun("idle", false)))));
                }
                timer.reStart();
            }
        };

        initListener();

        // The pen stays untouchable until start enables it, after the stroke's dots have appeared.
        pen.setTouchable(Touchable.disabled);
    }

    /**
     * Needs the group to be on a BaseStage, so start calls it rather than the constructor. Each
     * clip is registered with 0.5 divided by the shared sound volume; at a volume of 0.8 that is
     * 0.625.
     */
    private void initSound() {
        BaseStage stage = (BaseStage) getStage();
        sound = stage.getSounds();
        float volume = 0.5f / sound.getVolume();
        sound.add("canvas_click", "common/canvas/sfx_click.mp3", volume);
        sound.add("canvas_scale", "common/canvas/sfx_scale.mp3", volume);
        sound.add("canvas_dots_in", "common/canvas/en/sfx_dots_in.mp3", volume);
        sound.add("canvas_reset", "common/canvas/sfx_reset.mp3", volume);
        sound.add("canvas_right", "common/canvas/sfx_right.mp3", volume);
        sound.add("canvas_fill", "common/canvas/sfx_fill.mp3", volume);
        if (soundPath != null) {
            sound.add("canvas_word", soundPath, volume);
        }
    }

    public CanvasEN(String bgPath, String fgPath, String penPath, String wordPath, String soundPath,
                    int radius, Vector2[][] points, Runnable onFinish) {
        this(bgPath, fgPath, penPath, wordPath, soundPath, radius, null, points, onFinish);
    }

    public CanvasEN(String bgPath, String fgPath, String penPath, String wordPath, String soundPath,
                    int radius, String jsonPath, Runnable onFinish) {
        this(bgPath, fgPath, penPath, wordPath, soundPath, radius, jsonPath, null, onFinish);
    }

    /**
     * The listener sits on the pen only, so a trace can begin only by pressing on the pen image.
     * vs is reused for every drawn quad, and lastSampleProgress holds the previous drag's sample.
     */
    private void initListener() {
        pen.addListener(new InputListener() {
            Vector2[] vs = new Vector2[]{new Vector2(), new Vector2(), new Vector2(), new Vector2()};
            float lastSampleProgress = 0;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer can trace.
                if (pointer > 0) return false;
                sound.play("canvas_click", false);
                timer.reset();
                isOut = false;
                isOver = false;
                progress = 0f;
                Vector2 v = pen.localToParentCoordinates(new Vector2(x, y));
                // Distance from the touch to the stroke's start: the lone point of a tap stroke,
                // or controlPoints[1], where a non-continuous spline begins. Returning false below
                // means this touch gets no drag or up events.
                float startDistance =
                        points[currentStroke].length == 1 ? Vector2.len(v.x - points[currentStroke][0].x, v.y - points[currentStroke][0].y) :
                                Vector2.len(v.x - spline.controlPoints[1].x, v.y - spline.controlPoints[1].y);   //当前笔画到起点的距离
                if (distance < startDistance) {
                    return false;
                }
                lastSampleProgress = 0;
                // The pen stops being a hit target. The drag and up events of this touch still
                // reach the listener through the touch focus gained by returning true.
                pen.setTouchable(Touchable.disabled);

                Base.setPosInt(pen, v.x, v.y, Align.center);
                trail.setPosition(v.x, v.y);
                trail.set_duration(-1);
                trail.reset();
                // Places the trail just below the pen in drawing order.
                addActorBefore(pen, trail);

                // Flips to pixmap coordinates, whose y grows downward from the top.
                v.y = pixmap.getHeight() - v.y;

                last.set(v.x, v.y);
                pixmap.fillCircle((int) v.x, (int) v.y, radius);
                fgTexture.draw(pixmap, 0, 0);

                if (points[currentStroke].length == 1) {
                    isOver = true;
                    progress = 1f;
                    // Completion of a stroke: advance to the next one. After the last stroke,
                    // fillFgTexture ends the exercise. Otherwise the pen fades, the finished
                    // stroke's dots are removed, and start(true) sets up the next stroke half a
                    // second later.
                    currentStroke++;
                    if (currentStroke == points.length) {
                        fillFgTexture();
                    } else {
                        sound.play("canvas_right", false);
                        trail.set_duration(0.2f);
                        pen.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                dotsRemove();
                            }
                        }), Actions.delay(0.5f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                start(true);
                            }
                        })));
                    }
                }

                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Once a drag has gone wrong or the stroke is over, later drag events of the same
                // touch are ignored.
                if (!isOut && !isOver) {
                    Vector2 v = pen.localToParentCoordinates(new Vector2(x, y));

                    // Returns -1 when no sample on the spline lies closer than distance.
                    float sampleProgress = getNearestProgress(v);
                    // A drag is accepted when it is on the path, no more than half a span behind
                    // the progress reached, and not jumping ahead too fast. With 4 spans and the
                    // default radix, the backtrack limit is 0.125 and a jump must be under 0.75.
                    if (sampleProgress != -1 && sampleProgress >= progress - 0.5f / spline.spanCount && sampleProgress - lastSampleProgress < maxSpeed) {
                        if (sampleProgress >= progress) {   //不允许画回头
                            progress = sampleProgress;
                        }

                        // Hides every dot the progress has now passed.
                        dotsFadeOut();

                        Base.setPosInt(pen, v.x, v.y, Align.center);
                        trail.setPosition(v.x, v.y);

                        v.y = pixmap.getHeight() - v.y;
                        //圆形+三角形表示当前响应点与上一个响应点的移动路径
                        float angle = new Vector2(v.x, v.y).sub(last).angleRad();
                        float width = new Vector2(v.x, v.y).sub(last).len();
                        // Builds a rectangle from last to v that is 2*radius wide. It is laid out
                        // along the x axis, then rotated by the move angle and shifted to last.
                        // Moving from (100,100) to (130,100) gives angle 0, width 30 and corners
                        // (100,80), (100,120), (130,80), (130,120).
                        vs[0].set(0, -radius);
                        vs[1].set(0, radius);
                        vs[2].set(width, -radius);
                        vs[3].set(width, radius);
                        for (Vector2 vec : vs) {
                            vec.rotateRad(angle).add(last);
                            // Corners above the pixmap's top edge are clamped to row 0.
                            if (vec.y < 0)
                                vec.y = 0;
                        }
                        // Two triangles sharing the vs[1]-vs[2] diagonal fill the rectangle, and
                        // the circle then rounds its end at v.
                        pixmap.fillTriangle((int) vs[0].x, (int) vs[0].y,
                                (int) vs[1].x, (int) vs[1].y,
                                (int) vs[2].x, (int) vs[2].y);
                        pixmap.fillTriangle((int) vs[3].x, (int) vs[3].y,
                                (int) vs[1].x, (int) vs[1].y,
                                (int) vs[2].x, (int) vs[2].y);
                        pixmap.fillCircle((int) v.x, (int) v.y, radius);
                        fgTexture.draw(pixmap, 0, 0);
                        last.set(v.x, v.y);

                        // A minProgress below 1 lets the stroke complete before its end is
                        // reached.
                        if (progress >= minProgress) {   //提前拖到终点，该笔画结束
                            isOver = true;
                            progress = 1f;
                            currentStroke++;
                            // Equal to points.length once every stroke is done.
                            if (currentStroke == points.length) {
                                fillFgTexture();
                            } else {
                                sound.play("canvas_right", false);
                                trail.set_duration(0.2f);
                                pen.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        dotsRemove();
                                    }
                                }), Actions.delay(0.5f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        start(true);
                                    }
                                })));
                            }
                        }
                    } else {
                        // A miss or a too-fast move aborts the attempt and restores the canvas. It
                        // stays aborted until the next touchDown.
                        isOut = true;
                        resetFgTexture();
                    }
                    // Stored even on a miss, where it may be -1.
                    lastSampleProgress = sampleProgress;
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Lifting the finger before the stroke is complete also resets it.
                if (!isOut && !isOver)
                    resetFgTexture();
            }
        });
    }

    /**
     * Takes one sample per on-curve control point, indices 1 to spanCount+1. It keeps the sample
     * whose spline point is nearest to in, counting only those closer than distance.
     */
    private float getNearestProgress(Vector2 in) {
        // 计算离源点最近的点
        float minDistance = this.distance;
        float nearestProgress = -1f;
        for (int i = 1; i <= spline.spanCount + 1; i++) { //遍历spline的每一个控制点
            float pointProgress = getProgress(in, i);
            float pointDistance = getDistanceToCRSpline(pointProgress, in);
            if (pointDistance < minDistance) {
                minDistance = pointDistance;
                nearestProgress = pointProgress;
            }
        }
        return nearestProgress;
    }

    private float getProgress(Vector2 in, int span) {
        // The last on-curve point counts only once some progress exists, so a touch near the
        // stroke's end cannot register before tracing has begun.
        if (span == 0 || (span == spline.spanCount + 1 && progress <= 0f)) {
            return 0;
        }

        // Don't try to be fancy, just take 3 points around the one we're examining...
        Vector2 nearest = spline.controlPoints[span];
        Vector2 previous = spline.controlPoints[span > 0 ? span - 1 : spline.spanCount - 1];
        Vector2 next = spline.controlPoints[span + 1];

        // And take the closest one to using those 3 as a guide
        Vector2 P1, P2, P3;

        // Chooses the chord to project onto. The first point uses the chord to its next point, the
        // last uses the chord from its previous point, and an inner point uses the chord toward
        // whichever neighbor is nearer to in. span is lowered by one whenever the chord starts at
        // the previous point, so span always names the chord's first point.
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
        // By the law of cosines, s is the distance from P2 back toward P1 of P3's projection onto
        // that line. So L1 - s is the projection's distance from P1, and u is its fraction of the
        // chord, clamped to the chord.
        float L1Sqr = P1.dst2(P2);
        float L2Sqr = P3.dst2(P2);
        float L3Sqr = P3.dst2(P1);

        float L1 = (float) Math.sqrt(L1Sqr);

        // Project P3 onto the line (P1->P2)
        float s = ((L2Sqr + L1Sqr - L3Sqr) / (2f * L1));
        float u = MathUtils.clamp((L1 - s) / L1, 0, 1f);

        // The chord from control point span to span+1 covers progress (span-1)/spanCount to
        // span/spanCount, treating the curve as linear inside each span. With 4 spans, span 2 and
        // u 0.5 give (1 + 0.5) / 4 = 0.375.
        return MathUtils.clamp((span - 1 + u) / spline.spanCount, 0f, 1f);
    }

    /**
     * Distance from in to the spline point at a parameter, taken from spline.valueAt.
     */
    private float getDistanceToCRSpline(float progress, Vector2 in) {
        Vector2 out = new Vector2();
        spline.valueAt(out, progress);
        return out.dst(in);
    }

    /**
     * Restarts the current stroke. The pixmap is overwritten from the snapshot at once, while the
     * pen fades out, returns to the stroke's first control point, fades in, becomes touchable
     * again and brings the hidden dots back.
     */
    private void resetFgTexture() {
        sound.play("canvas_reset", false);
        trail.set_duration(0.2f);
        pen.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                pen.setRotation(0);
                Base.setPosInt(pen, points[currentStroke][0].x, points[currentStroke][0].y, Align.center);
                pen.addAction(Actions.fadeIn(0.1f));
                pen.setTouchable(Touchable.enabled);
                dotsFadeIn();
                timer.reStart();
            }
        })));
        pixmap.drawPixmap(backup, 0, 0);
        fgTexture.draw(pixmap, 0, 0);
    }

    /**
     * Ends the exercise: the idle timer is removed, and the background image fades in at bgOffset.
     * Only after that fade are the last stroke's dots removed, canvas drawing stopped and onFinish
     * run.
     */
    private void fillFgTexture() {
        sound.play("canvas_fill", false);
        timer.remove();
        bg.setPosition(bgOffset.x, bgOffset.y);
        bg.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dotsRemove();
                drawing = false;   //绘制好的fg会被残影重复覆盖
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        })));
        pen.addAction(Actions.fadeOut(0.2f));
        trail.set_duration(0.2f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copied before the batch is tinted so the saved color cannot change. The group's color
        // and parentAlpha tint both canvas textures.
        Color oldColor = batch.getColor().cpy();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (drawing) {
            if (bgTexture != null) {
                batch.draw(bgTexture, getX() + bgOffset.x, getY() + bgOffset.y);
            }
            batch.draw(fgTexture, getX(), getY());
        }
        batch.setColor(oldColor);
        // Children, including bg, the dots, the trail and the pen, are drawn afterwards and so
        // appear over the canvas textures.
        super.draw(batch, parentAlpha);
    }

    private void dotsFadeOut() {
        if (points[currentStroke].length == 1) {
            if (!dotHidden[0]) {
                dotHidden[0] = true;
                dots[0].clearActions();
                dots[0].addAction(Actions.parallel(Actions.moveBy(MathUtils.randomSign() * MathUtils.random(170, 190), 0, 0.4f),
                        Actions.sequence(Actions.moveBy(0, MathUtils.random(90, 110), 0.25f), Actions.moveBy(0, MathUtils.random(-65, -55), 0.15f)), Actions.fadeOut(0.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (soundPath != null) {
                                    sound.play("canvas_word", false);
                                }
                            }
                        })));
            }
        } else {
            // Dot i sits on control point i+1, which the spline reaches at progress i/(n-3) for a
            // stroke of n points. So every dot up to (n-3)*progress has been passed; with 7 points
            // and progress 0.5 the bound is 2, hiding dots 0 to 2.
            for (int i = 0; i <= (points[currentStroke].length - 3) * progress; i++) {
                if (!dotHidden[i]) {
                    dotHidden[i] = true;
                    dots[i].clearActions();
                    // Letter dots jump sideways by 170 to 190 in a random direction, rise, drop
                    // and fade over 0.5, and the word sound plays as the jump starts. Arrows just
                    // shrink and fade.
                    if (i % space[currentStroke] == 0) {
                        dots[i].addAction(Actions.parallel(Actions.moveBy(MathUtils.randomSign() * MathUtils.random(170, 190), 0, 0.4f),
                                Actions.sequence(Actions.moveBy(0, MathUtils.random(90, 110), 0.25f), Actions.moveBy(0, MathUtils.random(-65, -55), 0.15f)),
                                Actions.fadeOut(0.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (soundPath != null) {
                                            sound.play("canvas_word", false);
                                        }
                                    }
                                })));
                    } else {
                        dots[i].addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.fadeOut(0.1f)));
                    }
                }
            }
        }
    }

    private void dotsFadeIn() {
        if (points[currentStroke].length == 1) {
            if (dotHidden[0]) {
                dotHidden[0] = false;
                dots[0].clearActions();
                Base.setPosInt(dots[0], points[currentStroke][0].x, points[currentStroke][0].y, Align.center);
            }
        } else {
            // Brings back every hidden dot of the current stroke.
            for (int i = 0; i < points[currentStroke].length - 2; i++) {
                if (dotHidden[i]) {
                    dotHidden[i] = false;
                    dots[i].clearActions();
                    // Only letter dots moved away when hidden, so only they are put back on their
                    // control point.
                    if (i % space[currentStroke] == 0) {
                        Base.setPosInt(dots[i], points[currentStroke][i + 1].x, points[currentStroke][i + 1].y, Align.center);
                    }
                    dots[i].addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.1f), Actions.fadeIn(0.1f)));
                }
            }
        }
    }

    private void dotsRemove() {
        // Runs after currentStroke has already moved to the next stroke, so it clears the dots of
        // the stroke just finished. currentStroke must be at least 1.
        if (points[currentStroke - 1].length == 1) {
            dots[0].clearActions();
            dots[0].addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.fadeOut(0.1f)), Actions.removeActor()));
        } else {
            // Every dot of the finished stroke is shrunk, faded and removed from the group,
            // whether hidden or not.
            for (int i = 0; i < dotHidden.length; i++) {
                dots[i].clearActions();
                dots[i].addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.fadeOut(0.1f)), Actions.removeActor()));
            }
        }
    }

    /**
     * Endless wobble. Each run rotates the pen to -10 if its rotation is 0 or more, else to 10,
     * over 0.5, then queues a fresh copy of itself. The pen swings between -10 and 10 until its
     * actions are cleared.
     */
    private Runnable penAction() {
        return new Runnable() {
            @Override
            public void run() {
                pen.addAction(Actions.sequence(Actions.rotateTo(pen.getRotation() >= 0 ? -10 : 10, 0.5f), Actions.run(penAction())));
            }
        };
    }

    public void start(final boolean isTouchable) {
        // One-time setup for the first stroke, and after reset.
        if (currentStroke == 0) {
            initSound();
            // A space array with fewer entries than strokes is replaced by a value of 3 for every
            // stroke.
            if (space == null || space.length < points.length) {   //默认间隔为3
                space = new int[points.length];
                for (int i = 0; i < space.length; i++) {
                    space[i] = 3;
                }
            }
        }
        if (points[currentStroke].length == 1) {
            // A tap stroke needs no spline. Its drag handling never runs, because touchDown
            // completes it at once.
            spline = null;
            maxSpeed = 0;

            dots = new SpineGroup[1];
            dotHidden = new boolean[]{false};

            dots[0] = new SpineGroup(wordPath);
            dots[0].setSizeToSpine();
            dots[0].setOrigin(Align.center);
            dots[0].setTouchable(Touchable.disabled);
            dots[0].setColor(1, 1, 1, 0);
            dots[0].setScale(0.5f);
            Base.setPosInt(dots[0], points[currentStroke][0].x, points[currentStroke][0].y, Align.center);
            addActorBefore(pen, dots[0]);

            Base.setPosInt(pen, points[currentStroke][0].x, points[currentStroke][0].y, Align.center);
            // Snapshot of the canvas with all earlier strokes erased; resetFgTexture restores it
            // if this stroke fails.
            backup.drawPixmap(pixmap, 0, 0);
            pen.clearActions();
            pen.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.run(penAction())));
            dots[0].addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.1f), Actions.fadeIn(0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    sound.play("canvas_dots_in", false);
                }
            })));

            // After the dot appears, the pen becomes touchable according to isTouchable and the
            // idle timer starts.
            addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    pen.setTouchable(isTouchable ? Touchable.enabled : Touchable.disabled);
                    timerStart();
                }
            })));
        } else {
            spline = new CatmullRomSpline<Vector2>(points[currentStroke], false);
            maxSpeed = speedRadix / spline.spanCount;

            // One dot per on-curve point, control points 1 to n-2. With 9 points and space 3 that
            // is 7 dots, where 0, 3 and 6 are letter dots and the rest are arrows.
            dots = new SpineGroup[points[currentStroke].length - 2];
            dotHidden = new boolean[dots.length];

            for (int i = 0; i < dots.length; i++) {
                dotHidden[i] = false;
                if (i % space[currentStroke] == 0) {
                    dots[i] = new SpineGroup(wordPath);
                } else {   //添加箭头
                    dots[i] = new SpineGroup("common/canvas/en/jiantou.atlas");
                    Vector2 out = new Vector2();
                    // Each arrow points along the curve's tangent at its dot's progress i/(n-3).
                    // angle() is in degrees, as setRotation expects.
                    spline.derivativeAt(out, i * 1f / (points[currentStroke].length - 3));
                    dots[i].setRotation(out.angle());
                }
                dots[i].setSizeToSpine();
                dots[i].setOrigin(Align.center);
                dots[i].setTouchable(Touchable.disabled);
                dots[i].setColor(1, 1, 1, 0);
                dots[i].setScale(0.5f);
                Base.setPosInt(dots[i], points[currentStroke][i + 1].x, points[currentStroke][i + 1].y, Align.center);
                addActorBefore(pen, dots[i]);
            }

            Base.setPosInt(pen, points[currentStroke][0].x, points[currentStroke][0].y, Align.center);
            backup.drawPixmap(pixmap, 0, 0);
            pen.clearActions();
            pen.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.run(penAction())));
            for (int i = 0; i < points[currentStroke].length - 2; i++) {
                dotHidden[i] = false;
                // Dots appear one after another, 0.1 apart, each with its own sound.
                dots[i].addAction(Actions.delay(i * 0.1f, Actions.parallel(Actions.scaleTo(1, 1, 0.1f), Actions.fadeIn(0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        sound.play("canvas_dots_in", false);
                    }
                }))));
            }

            // The last dot starts at (n-3)*0.1 and takes 0.1, so pen input begins only after every
            // dot has finished fading in.
            addAction(Actions.delay(points[currentStroke].length * 0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    pen.setTouchable(isTouchable ? Touchable.enabled : Touchable.disabled);
                    timerStart();
                }
            })));
        }
    }

    /**
     * Returns the canvas to the full gray image and stroke 0, and fades out the finished picture.
     * start must be called again to show the first stroke.
     */
    public void reset() {
        currentStroke = 0;
        drawing = true;
        pixmap.dispose();
        pixmap = new Pixmap(Resource.getResource().file(fgPath));
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(Color.CLEAR);
        fgTexture.draw(pixmap, 0, 0);

        bg.setPosition(bgOffset.x, bgOffset.y);
        bg.addAction(Actions.fadeOut(0.2f));
    }

    /**
     * Needs a parent group; the timer is attached there as an actor before it starts.
     */
    private void timerStart() {
        getParent().addActor(timer);
        timer.start();
    }

    /**
     * Read by start; see the default rule applied there.
     */
    public void setSpace(int[] space) {   // 添加箭头
        this.space = space;
    }

    public void setSpace(int space) {   // 添加箭头
        // Produces a one-entry array, which start keeps only when there is a single stroke.
        this.space = new int[]{space};
    }

    /**
     * Replaces the tolerance derived in the constructor. It applies to both the start check in
     * touchDown and path sampling.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setBgOffset(float x, float y) {
        bgOffset.set(x, y);
    }

    /**
     * Fraction of a stroke's progress that completes it; the default 1 requires reaching the end.
     */
    public void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * Affects only later brush fills. distance keeps the value derived from the constructor's
     * radius.
     */
    public void setRadius(int radius) {   // 笔刷大小
        this.radius = radius;
    }

    /**
     * Read when a spline stroke starts, as maxSpeed = radix / spanCount.
     */
    public void setSpeedRadix(float radix) {
        this.speedRadix = radix;
    }

    public void setBg(String bgPath) {
        this.bgTexture = Resource.getResource().get(bgPath);
    }

    /**
     * Frees the two pixmaps and the foreground texture this group created, after the parent
     * group's own disposal.
     */
    @Override
    public void dispose() {
        super.dispose();
        pixmap.dispose();
        backup.dispose();
        fgTexture.dispose();
    }
}
