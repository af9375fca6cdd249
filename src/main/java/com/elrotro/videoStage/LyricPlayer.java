/*
 * Shows karaoke-style lyrics over a playing video: a JSON lyric file gives a title, a start offset
 * and lines of words, each word with its own duration. play() resets a line/word cursor. Each
 * act() frame then derives the lyric clock from the video position, shows the title first, and
 * walks the cursor forward as time passes. It calls showLrc to lay out a line's word labels, start
 * one word's sweep, or send the group away after the last line. Each word is a MyLabel that draws
 * a background font always and a foreground font clipped left to right by elapsed word time.
 */
package com.elrotro.videoStage;

import cn.mirato.actions.AccelerateAction;
import cn.mirato.utils.Base;
import cn.mirato.utils.BaseGame;
import cn.mirato.utils.BaseGroup;
import cn.mirato.utils.Resource;

import com.alibaba.fastjson.JSONReader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrotro.videoPlayer.VideoPlayer;

public class LyricPlayer extends BaseGroup {

	private String fontPath;
	private BitmapFont.BitmapFontData dataBg;
	private BitmapFont.BitmapFontData dataFg;
	private Texture textureFg;
	private Texture textureBg;
	private VideoPlayer video;
	private Lyric lrc;
	/**
	 * Cached from lrc.getLines() in the constructor for the per-frame lookups in act().
	 */
	private Line[] lines;
	private boolean isPlay;
	private float currentTime;
	/**
	 * Cursor into the lyrics; -1 for the line means the title is up, and -1 for the word means the
	 * line's labels exist but none has started its sweep.
	 */
	private int lineIndex;
	private int wordIndex;
	/**
	 * Holds one MyLabel per word of the current line, added in word order, so a word index is also
	 * a child index.
	 */
	private BaseGroup labGroup;

	public LyricPlayer(VideoPlayer video, String jsonPath, String fontPath) {
		this.video = video;
		this.fontPath = fontPath;
		setSize(BaseGame.WIDTH, BaseGame.HEIGHT);

		FileHandle f = Resource.getFile(jsonPath);
		// The lyric JSON is decoded as GBK and mapped onto Lyric by fastjson.
		JSONReader jr = new JSONReader(f.reader("GBK"));
		lrc = jr.readObject(Lyric.class);
		jr.close();

		lines = lrc.getLines();
		labGroup = new BaseGroup();
		addActor(labGroup);
	}

	public void play() {
		isPlay = true;
		currentTime = 0;
		// -1 makes the next act() show the title before any lyric line.
		lineIndex = -1;
		wordIndex = -1;
	}

	private void showLrc() {
		showLrc(lineIndex, wordIndex);
	}

	/**
	 * Horizontal gap in pixels between neighbouring word labels.
	 */
	private float space = 25;

	private void showLrc(int line, int word) {
		// Past the last line: the group moves off while shrinking to zero after 0.25 s, then is
		// reset to scale 1, emptied and given width 0 so a later play() starts clean.
		if (line >= lrc.getLines().length) {
			labGroup.addAction(Actions.sequence(Actions.parallel(AccelerateAction.create(new Vector2(0, 500), new Vector2(labGroup.getX(), labGroup.getY()), Align.bottomLeft, -1, 0.5f),
					Actions.delay(0.25f, Actions.scaleTo(0, 0, 0.25f))), Actions.run(new Runnable() {
				@Override
				public void run() {
					labGroup.setScale(1);
					labGroup.clear();
					labGroup.setWidth(0);
				}
			})));
		} else {
			// The first lyric line's labels are not built when act() moves onto it, because the
			// title is still shown. They are built here, just before its first word starts,
			// whereas later lines are built when the previous line ends.
			if (line == 0 && word == 0) {
				showLrc(0, -1);
			}

			if (line < 0 && word < 0) {
				labGroup.clear();
				labGroup.setWidth(0);

				MyLabel lab = new MyLabel(lrc.getName());
				labGroup.addActor(lab);
				labGroup.setWidth(lab.getWidth());
				labGroup.setPosition(Base.w2px(0.5f), 60, Align.center);
			} else if (word < 0) {
				labGroup.clear();
				labGroup.setWidth(0);

				String[] words = lrc.getLines()[line].getWords();
				for (String w : words) {
					MyLabel lab = new MyLabel(w);
					lab.setOrigin(Align.center);
					if (labGroup.getChildren().size > 0) {
						// Each label after the first starts at the previous label's right edge
						// plus space; with widths 100 and 80, the second sits at x = 125.
						lab.setPosition(labGroup.getChildren().peek().getX(Align.right) + space, 0, Align.bottomLeft);
					}
					labGroup.addActor(lab);
					// Width gains space plus the label width per word, so two words of 100 and 80
					// give 25+100+25+80 = 230, and the group is re-centred on that each pass.
					labGroup.setWidth(labGroup.getWidth() + space + lab.getWidth());
					labGroup.setPosition(Base.w2px(0.5f), 60, Align.center);
				}
				labGroup.setOrigin(Align.center);

				// Lines after the first start at scale 0 and grow to full size over half the time
				// left until the line's start.
				if (line > 0) {
					float deltaTime = lrc.getLines()[line].getStartTime() - currentTime;
					labGroup.setScale(0);
					labGroup.addAction(Actions.parallel(AccelerateAction.create(new Vector2(0, 500), new Vector2(labGroup.getX(), labGroup.getY()), Align.bottomLeft, 2, deltaTime),
							Actions.scaleTo(1, 1, 0.5f * deltaTime)));
				}
			} else {
				// The word index doubles as the child index because the labels were added in word
				// order.
				MyLabel lab = (MyLabel) labGroup.getChildren().get(word);
				float duration = lrc.getLines()[line].getTimes()[word];
				lab.show(duration);
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (isPlay) {
			// Video position divided by 1000 (milliseconds to seconds), minus the lyric file's
			// start offset, gives time on the lyric clock.
			currentTime = video.currentPosition() / 1000.0f - lrc.getStartTime();
			if (lineIndex >= lines.length) {
				isPlay = false;
			} else if (lineIndex < 0) {
				//移动标题
				wordIndex = -1;
				showLrc();
				lineIndex = 0;
			} else {
				Line line = lines[lineIndex];
				float[] times = line.getTimes();

				float deltaTime = currentTime - line.getStartTime();

				if (deltaTime > 0) {
					// Sums the durations up to the current word, then steps forward while elapsed
					// time exceeds the running total. With times {0.5, 0.7}, word 0 and 0.6 s
					// elapsed, the total becomes 1.2 and the loop stops at word 1. Once the total
					// passes the last word, the line is finished.
					int tempIndex = wordIndex;

					float totalTime = 0;
					for (int i = 0; i < tempIndex + 1; i++) {
						totalTime += times[i];
					}
					for (; tempIndex < times.length; tempIndex++, totalTime += times[tempIndex]) {
						if (deltaTime > totalTime) {
							if (tempIndex + 1 >= times.length) {
								//移入下一句
								lineIndex++;
								wordIndex = -1;
								showLrc();
								return;
							}
						} else {
							break;
						}
					}

					// The word cursor advances by at most one per frame; a further word starts on
					// a later frame.
					if (tempIndex > wordIndex) {
						wordIndex++;
						showLrc();
					}
				}
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	private class MyLabel extends BaseGroup {
		private TextureRegion[] bgRegions;
		private BitmapFont.Glyph[] bgGlyphs;
		private TextureRegion[] fgRegions;
		private BitmapFont.Glyph[] fgGlyphs;
		private float percent;
		private float speed;
		private float maxPercent;

		public MyLabel(String text) {
			init();

			// Progress is counted in characters, so a full sweep equals the text length.
			maxPercent = text.length();

			bgRegions = new TextureRegion[text.length()];
			bgGlyphs = new BitmapFont.Glyph[text.length()];
			fgRegions = new TextureRegion[text.length()];
			fgGlyphs = new BitmapFont.Glyph[text.length()];

			float width = 0;
			for (int i = 0; i < text.length(); i++) {
				fgGlyphs[i] = dataFg.getGlyph(text.charAt(i));
				fgRegions[i] = new TextureRegion(textureFg, fgGlyphs[i].srcX, fgGlyphs[i].srcY, fgGlyphs[i].width, fgGlyphs[i].height);

				bgGlyphs[i] = dataBg.getGlyph(text.charAt(i));
				bgRegions[i] = new TextureRegion(textureBg, bgGlyphs[i].srcX, bgGlyphs[i].srcY, bgGlyphs[i].width, bgGlyphs[i].height);

				width += bgGlyphs[i].width;
			}
			// Width is the sum of background glyph widths and height the background font's cap
			// height, which the word layout in showLrc relies on.
			setSize(width, dataBg.capHeight);
		}

		private void init() {
			// Loaded once into the enclosing player's fields and shared by every label. For a font
			// "x.fnt", the background uses x_bg.png and x_bg.fnt, and the foreground uses x.png
			// and x.fnt.
			if (textureBg == null) {
				textureBg = Resource.getResource().get(fontPath.replace(".fnt", "_bg.png"));
				textureBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				dataBg = new BitmapFont.BitmapFontData(Resource.getFile(fontPath.replace(".fnt", "_bg.fnt")), false);

				textureFg = Resource.getResource().get(fontPath.replace(".fnt", ".png"));
				textureFg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				dataFg = new BitmapFont.BitmapFontData(Resource.getFile(fontPath), false);
			}
		}

		public void show(float time) {
			// Characters per second; 4 characters over 2 s gives 2 per second.
			speed = maxPercent / time;
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			if (speed > 0) {
				percent += speed * delta;

				if (percent >= maxPercent) {
					speed = 0;
					percent = maxPercent;
				}
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			for (int i = 0; i < bgRegions.length; i++) {
				// Each glyph's x is the sum of the foreground region widths before it.
				float x = getX();
				for (int j = 0; j < i; j++) {
					x += fgRegions[j].getRegionWidth();
				}

				batch.draw(bgRegions[i], bgGlyphs[i].xoffset + x, getY() + dataBg.lineHeight + bgGlyphs[i].yoffset);

				// With percent 2.4, characters 0 and 1 get their full foreground glyph, character
				// 2 shows its left 40%, and the rest show only the background.
				if (i < (int) percent) {
					batch.draw(fgRegions[i], fgGlyphs[i].xoffset + x, getY() + dataFg.lineHeight + fgGlyphs[i].yoffset);
				} else if (i == (int) percent) {
					TextureRegion r = new TextureRegion(fgRegions[i], 0, 0, Math.round(percent % 1 * fgRegions[i].getRegionWidth()), fgRegions[i].getRegionHeight());
					batch.draw(r, fgGlyphs[i].xoffset + x, getY() + dataFg.lineHeight + fgGlyphs[i].yoffset);
				}
			}
		}
	}
}
