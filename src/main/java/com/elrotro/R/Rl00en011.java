/*
 * Maps constant names to relative asset paths for one lesson package. The nested classes follow
 * the folder segments of each path, so Rl00en011.ch2.g198.sound.SVO_DESK_MP3 gives
 * "ch2/g198/sound/svo_desk.mp3". No code runs here: every member is a public static final String
 * set from a literal, and none of the nested types holds state or is created. The paths have no
 * leading slash, so they resolve against the root of whatever loader a caller hands them to.
 * Because the values are compile-time constants, Java copies them into each class that reads them,
 * so a changed path reaches those classes only after they are recompiled.
 */
package com.elrotro.R;

/**
 * Its only direct field is the configuration file name. Every other path sits one or more nested
 * classes down and is reached through its class chain, never through an instance.
 */
public class Rl00en011 {


	/**
	 * Sits at the root with no folder segment, so it resolves directly against the loader's base.
	 * Every other value here begins with a folder such as "claz/", "ch2/" or "videos/".
	 */
	public final static String SYSTEMCONFIGURATION_JSON = "SystemConfiguration.json";

	/**
	 * The nested classes are inner classes, not static ones. They can hold these fields only
	 * because each is a static final String set by a constant expression. On Java releases before
	 * 16, a static field with a computed value, a static method or a static initialiser in any of
	 * them would not compile. Keep new members as literal constants, or make the class static
	 * first.
	 */
	public class claz {
		/**
		 * Shares its simple name with the splash classes under ch1 to ch6. Code that imports one
		 * must qualify it by its parent, as in claz.splash against ch3.splash, or it gets an
		 * ambiguous or wrong reference.
		 */
		public class splash {
			public final static String SPLASH_JPG = "claz/splash/splash.jpg";
			public final static String BGM_LESSON_TITLE_MP3 = "claz/splash/bgm_lesson_title.mp3";
		}
		/**
		 * Each literal below repeats the whole folder chain, as in "claz/mainStage/image/bg.png".
		 * Renaming or moving a folder therefore means editing every string under it by hand; the
		 * class names do not feed into the values.
		 */
		public class mainStage {
			/**
			 * The single image here has no rgb prefix in its file name. The BG_PNG constants in
			 * the chapter groups all resolve to prefixed files, so the same constant name does not
			 * imply the same naming form.
			 */
			public class image {
				public final static String BG_PNG = "claz/mainStage/image/bg.png";

			}
			/**
			 * Holds six subclasses, ch1 to ch6. Each has one base name that appears as an .atlas,
			 * a .json and a .png, and the three files of a set sit together. Change a set's base
			 * name in all three literals at once, or its parts will point at different names.
			 */
			public class anim {
				/**
				 * Same simple name as the top-level ch1, but it yields "claz/mainStage/anim/ch1/…"
				 * where the other yields "ch1/splash/…". Inside anim's body a bare ch1 resolves to
				 * this class and shadows the top-level one; elsewhere in the outer class it means
				 * the top-level one.
				 */
				public class ch1 {
					public final static String FANGDAJING_ATLAS = "claz/mainStage/anim/ch1/fangdajing.atlas";
					public final static String FANGDAJING_JSON = "claz/mainStage/anim/ch1/fangdajing.json";
					public final static String FANGDAJING_PNG = "claz/mainStage/anim/ch1/fangdajing.png";
				}
				public class ch2 {
					public final static String TUBAN_ATLAS = "claz/mainStage/anim/ch2/tuban.atlas";
					public final static String TUBAN_JSON = "claz/mainStage/anim/ch2/tuban.json";
					public final static String TUBAN_PNG = "claz/mainStage/anim/ch2/tuban.png";
				
				}
				public class ch3 {
					public final static String SHETOU_ATLAS = "claz/mainStage/anim/ch3/shetou.atlas";
					public final static String SHETOU_JSON = "claz/mainStage/anim/ch3/shetou.json";
					public final static String SHETOU_PNG = "claz/mainStage/anim/ch3/shetou.png";
				}
				public class ch4 {
					public final static String MAITIAN_ATLAS = "claz/mainStage/anim/ch4/maitian.atlas";
					public final static String MAITIAN_JSON = "claz/mainStage/anim/ch4/maitian.json";
					public final static String MAITIAN_PNG = "claz/mainStage/anim/ch4/maitian.png";
				}
				public class ch5 {
					public final static String TAIDENG_ATLAS = "claz/mainStage/anim/ch5/taideng.atlas";
					public final static String TAIDENG_JSON = "claz/mainStage/anim/ch5/taideng.json";
					public final static String TAIDENG_PNG = "claz/mainStage/anim/ch5/taideng.png";
				}
				public class ch6 {
					public final static String DIANSHI_ATLAS = "claz/mainStage/anim/ch6/dianshi.atlas";
					public final static String DIANSHI_JSON = "claz/mainStage/anim/ch6/dianshi.json";
					public final static String DIANSHI_PNG = "claz/mainStage/anim/ch6/dianshi.png";
				}
				
			}

			/**
			 * This menu music lives under "claz/mainStage/sound/" and not in any chapter folder,
			 * so it resolves the same whichever chapter is active.
			 */
			public class sound {

				public final static String BGM_MENU_MP3 = "claz/mainStage/sound/bgm_menu.mp3";

			}
		}
	}

	/**
	 * Each top-level chapter class holds a splash group. ch2 to ch5 also hold one or two numbered
	 * groups, and ch5 adds record_. ch1 and ch6 hold nothing but splash.
	 */
	public class ch1 {

		/**
		 * All six splash groups follow one pattern: an .atlas/.json/.png set plus one mp3 whose
		 * file name is the set's base name with "svo_" in front. Here that is learn_words with
		 * svo_learn_words.mp3.
		 */
		public class splash {
			public final static String LEARN_WORDS_ATLAS= "ch1/splash/learn_words.atlas";
			public final static String LEARN_WORDS_JSON= "ch1/splash/learn_words.json";
			public final static String LEARN_WORDS_PNG= "ch1/splash/learn_words.png";
			public final static String SVO_LEARN_WORDS_MP3= "ch1/splash/svo_learn_words.mp3";
		}

	}

	public class ch2 {

		public class splash {
			public final static String MATCH_ATLAS= "ch2/splash/match.atlas";
			public final static String MATCH_JSON= "ch2/splash/match.json";
			public final static String MATCH_PNG= "ch2/splash/match.png";
			public final static String SVO_MATCH_MP3= "ch2/splash/svo_match.mp3";
			
		}
		/**
		 * Group numbers run on across chapters: g198 here, g199 and g200 in ch3, g201 in ch4, g202
		 * in ch5. Each group name is unique in the outer class, but the anim, image and sound
		 * classes inside them are not, so qualify those by group.
		 */
		public class g198{
			/**
			 * Holds four .atlas/.json/.png sets (chuang, deng, men, texiao) and a plist pair.
			 * Within each set the three paths differ only in extension.
			 */
			public class anim{
				public final static String CHUANG_ATLAS="ch2/g198/anim/chuang.atlas";
				public final static String CHUANG_JSON="ch2/g198/anim/chuang.json";
				public final static String CHUANG_PNG="ch2/g198/anim/chuang.png";
				public final static String DENG_ATLAS="ch2/g198/anim/deng.atlas";
				public final static String DENG_JSON="ch2/g198/anim/deng.json";
				public final static String DENG_PNG="ch2/g198/anim/deng.png";
				public final static String MEN_ATLAS="ch2/g198/anim/men.atlas";
				public final static String MEN_JSON="ch2/g198/anim/men.json";
				public final static String MEN_PNG="ch2/g198/anim/men.png";
				/**
				 * The plist and the image beside it have different base names: stara.plist sits
				 * next to star.png, not a stara.png. Neither path can be built from the other by
				 * swapping the extension. The same two names recur in ch3.g199.anim and
				 * ch5.g202.anim under their own folders.
				 */
				public final static String STARA_PLIST="ch2/g198/anim/stara.plist";
				public final static String STAR_PNG="ch2/g198/anim/star.png";
				public final static String TEXIAO_ATLAS="ch2/g198/anim/texiao.atlas";
				public final static String TEXIAO_JSON="ch2/g198/anim/texiao.json";
				public final static String TEXIAO_PNG="ch2/g198/anim/texiao.png";
			}
			/**
			 * Constant names drop the prefix each file name carries. BG_PNG resolves to
			 * "ch2/g198/image/rgb565_bg.png" and the rest to "rgb4444_…" files. Lowercasing a
			 * constant's name does not give its file name, so copy the literal.
			 */
			public class image{
				public final static String BG_PNG="ch2/g198/image/rgb565_bg.png";
				public final static String CHAIR_C3_PNG="ch2/g198/image/rgb4444_chair_c3.png";
				public final static String CHAIR_C4_PNG="ch2/g198/image/rgb4444_chair_c4.png";
				public final static String CHAIR_CORRECT1_PNG="ch2/g198/image/rgb4444_chair_correct1.png";
				public final static String CHAIR_CORRECT2_PNG="ch2/g198/image/rgb4444_chair_correct2.png";
				public final static String CHAIR_W2_PNG="ch2/g198/image/rgb4444_chair_w2.png";
				public final static String DESK_C1_1_PNG="ch2/g198/image/rgb4444_desk_c1_1.png";
				public final static String DESK_C1_PNG="ch2/g198/image/rgb4444_desk_c1.png";
				public final static String DESK_C2_PNG="ch2/g198/image/rgb4444_desk_c2.png";
				public final static String DESK_W2_PNG="ch2/g198/image/rgb4444_desk_w2.png";
				public final static String DESK_W3_PNG="ch2/g198/image/rgb4444_desk_w3.png";
				public final static String DESK_WRONG1_PNG="ch2/g198/image/rgb4444_desk_wrong1.png";
				public final static String DOOR_PNG="ch2/g198/image/rgb4444_door.png";
				public final static String T_CHAIR_PNG="ch2/g198/image/rgb4444_t_chair.png";
				public final static String T_DESK_PNG="ch2/g198/image/rgb4444_t_desk.png";
				public final static String T_DOOR_PNG="ch2/g198/image/rgb4444_t_door.png";
				public final static String T_WINDOW_PNG="ch2/g198/image/rgb4444_t_window.png";
				public final static String WINDOW_CLEAN_PNG="ch2/g198/image/rgb4444_window_clean.png";
			}
			/**
			 * Music, voice and effect files share one folder and differ only by the bgm_, lvo_,
			 * sfx_ and svo_ prefixes, which the constant names keep in upper case. Names such as
			 * SFX_BUTTON_IN_MP3 and SFX_FINISH_MP3 also appear in other groups with other paths,
			 * so the enclosing class decides which file a reference picks.
			 */
			public class sound{
				public final static String BGM_CH2_MP3="ch2/g198/sound/bgm_ch2.mp3";
				public final static String LVO_CLICKCHAIR_MP3="ch2/g198/sound/lvo_clickchair.mp3";
				public final static String LVO_CLICKDESK_MP3="ch2/g198/sound/lvo_clickdesk.mp3";
				public final static String LVO_CLICKDOOR_MP3="ch2/g198/sound/lvo_clickdoor.mp3";
				public final static String LVO_CLICKWINDOW_MP3="ch2/g198/sound/lvo_clickwindow.mp3";
				public final static String LVO_PANGBAI_MP3="ch2/g198/sound/lvo_pangbai.mp3";
				public final static String SFX_BUTTON_IN_MP3="ch2/g198/sound/sfx_button_in.mp3";
				public final static String SFX_CHUANG_MP3="ch2/g198/sound/sfx_chuang.mp3";
				public final static String SFX_FINISH_MP3="ch2/g198/sound/sfx_finish.mp3";
				public final static String SFX_MEN_MP3="ch2/g198/sound/sfx_men.mp3";
				public final static String SFX_YIZI_MP3="ch2/g198/sound/sfx_yizi.mp3";
				public final static String SFX_ZHUOZI_2_CHANG_MP3="ch2/g198/sound/sfx_zhuozi_2_chang.mp3";
				public final static String SFX_ZHUOZI_DUAN_MP3="ch2/g198/sound/sfx_zhuozi_duan.mp3";
				public final static String SFX_ZICHUXIAN_MP3="ch2/g198/sound/sfx_zichuxian.mp3";
				public final static String SVO_CHAIR_MP3="ch2/g198/sound/svo_chair.mp3";
				public final static String SVO_DESK_MP3="ch2/g198/sound/svo_desk.mp3";
				public final static String SVO_DOOR_MP3="ch2/g198/sound/svo_door.mp3";
				public final static String SVO_SUCCESS_MP3="ch2/g198/sound/svo_success.mp3";
				public final static String SVO_WINDOW_MP3="ch2/g198/sound/svo_window.mp3";
				
			}
		}

	}

	/**
	 * The only chapter with two numbered groups, g199 and g200. Both declare an image class with a
	 * DOOR_PNG constant, and these resolve to different files: "ch3/g199/image/rgb4444_door.png"
	 * and "ch3/g200/image/rgb4444_door.png".
	 */
	public class ch3 {
		
		public class splash {
			public final static String SAY_AND_DO_ATLAS = "ch3/splash/say_and_do.atlas";
			public final static String SAY_AND_DO_JSON = "ch3/splash/say_and_do.json";
			public final static String SAY_AND_DO_PNG = "ch3/splash/say_and_do.png";
			public final static String SVO_SAY_AND_DO_MP3 = "ch3/splash/svo_say_and_do.mp3";
		}
		/**
		 * Holds two .atlas/.json/.png sets, mabu and zhu, plus the same stara.plist/star.png names
		 * as g198, each resolving under "ch3/g199/anim/".
		 */
		public class g199{
			public class anim {
				public final static String MABU_ATLAS = "ch3/g199/anim/mabu.atlas";
				public final static String MABU_JSON = "ch3/g199/anim/mabu.json";
				public final static String MABU_PNG = "ch3/g199/anim/mabu.png";
				public final static String STARA_PLIST = "ch3/g199/anim/stara.plist";
				public final static String STAR_PNG = "ch3/g199/anim/star.png";
				public final static String ZHU_ATLAS = "ch3/g199/anim/zhu.atlas";
				public final static String ZHU_JSON = "ch3/g199/anim/zhu.json";
				public final static String ZHU_PNG = "ch3/g199/anim/zhu.png";
			}
			/**
			 * Clean and dirty variants do not mark the state in one position. T_CHAIR_CLEAN and
			 * T_CHAIR_DIRTY put it last, DIRTY_CHAIR and DIRTY_DESK put it first, and DOOR_DIRTY
			 * puts it after the object. Look up the exact constant; don't assemble a name from
			 * parts.
			 */
			public class image {
				public final static String BG_PNG = "ch3/g199/image/rgb565_bg.png";
				public final static String BIN_PNG = "ch3/g199/image/rgb4444_bin.png";
				public final static String BROOM_PNG = "ch3/g199/image/rgb4444_broom.png";
				public final static String CHAIR_PNG = "ch3/g199/image/rgb4444_chair.png";
				public final static String DESK_PNG = "ch3/g199/image/rgb4444_desk.png";
				public final static String DIRTY_BLACKBOARD_PNG = "ch3/g199/image/rgb4444_dirty_blackboard.png";
				public final static String DIRTY_CHAIR_PNG = "ch3/g199/image/rgb4444_dirty_chair.png";
				public final static String DIRTY_DESK_PNG = "ch3/g199/image/rgb4444_dirty_desk.png";
				public final static String DOOR_DIRTY_PNG = "ch3/g199/image/rgb4444_door_dirty.png";
				public final static String DOOR_PNG = "ch3/g199/image/rgb4444_door.png";
				public final static String DUSTPAN_PNG = "ch3/g199/image/rgb4444_dustpan.png";
				public final static String D_BIN_PNG = "ch3/g199/image/rgb4444_d_bin.png";
				public final static String D_BROOM_PNG = "ch3/g199/image/rgb4444_d_broom.png";
				public final static String D_DUSTPAN_PNG = "ch3/g199/image/rgb4444_d_dustpan.png";
				public final static String D_PAPER2_PNG = "ch3/g199/image/rgb4444_d_paper2.png";
				public final static String D_PAPER3_PNG = "ch3/g199/image/rgb4444_d_paper3.png";
				public final static String D_PAPER4_PNG = "ch3/g199/image/rgb4444_d_paper4.png";
				public final static String D_PAPER_PNG = "ch3/g199/image/rgb4444_d_paper.png";
				public final static String T_CHAIR_CLEAN_PNG = "ch3/g199/image/rgb4444_t_chair_clean.png";
				public final static String T_CHAIR_DIRTY_PNG = "ch3/g199/image/rgb4444_t_chair_dirty.png";
				public final static String T_DESK_CLEAN_PNG = "ch3/g199/image/rgb4444_t_desk_clean.png";
				public final static String T_DESK_DIRTY_PNG = "ch3/g199/image/rgb4444_t_desk_dirty.png";
				public final static String T_DOOR_CLEAN_PNG = "ch3/g199/image/rgb4444_t_door_clean.png";
				public final static String T_DOOR_DIRTY_PNG = "ch3/g199/image/rgb4444_t_door_dirty.png";
				public final static String T_WIN_CLEAN_PNG = "ch3/g199/image/rgb4444_t_win_clean.png";
				public final static String T_WIN_DIRTY_PNG = "ch3/g199/image/rgb4444_t_win_dirty.png";
				public final static String WINDOW_PNG = "ch3/g199/image/rgb4444_window.png";
			}
			public class sound {
				public final static String BGM_CH3_MP3 = "ch3/g199/sound/bgm_ch3.mp3";
				public final static String LVO_CHAIR_MP3 = "ch3/g199/sound/lvo_chair.mp3";
				/**
				 * The file name has no underscore between its words: LVO_CLEANDESK_MP3 gives
				 * lvo_cleandesk.mp3. Its neighbours LVO_CLEAN_CHAIR_MP3, LVO_CLEAN_DOOR_MP3 and
				 * LVO_CLEAN_WINDOW_MP3 keep one. Any code that builds these names from a pattern
				 * would not reach this entry.
				 */
				public final static String LVO_CLEANDESK_MP3  = "ch3/g199/sound/lvo_cleandesk.mp3";
				public final static String LVO_CLEAN_CHAIR_MP3 = "ch3/g199/sound/lvo_clean_chair.mp3";
				public final static String LVO_CLEAN_DOOR_MP3 = "ch3/g199/sound/lvo_clean_door.mp3";
				public final static String LVO_CLEAN_WINDOW_MP3 = "ch3/g199/sound/lvo_clean_window.mp3";
				public final static String LVO_DESK_MP3 = "ch3/g199/sound/lvo_desk.mp3";
				public final static String LVO_DOOR_MP3 = "ch3/g199/sound/lvo_door.mp3";
				public final static String LVO_PANGBAI_MP3 = "ch3/g199/sound/lvo_pangbai.mp3";
				public final static String LVO_SUCCESS_MP3 = "ch3/g199/sound/lvo_success.mp3";
				public final static String LVO_WINDOW_MP3 = "ch3/g199/sound/lvo_window.mp3";
				public final static String SFX_CAHAOCHUANGHU_MP3 = "ch3/g199/sound/sfx_cahaochuanghu.mp3";
				public final static String SFX_CAHAOMEN_MP3 = "ch3/g199/sound/sfx_cahaomen.mp3";
				public final static String SFX_CAHAOYIZI_MP3 = "ch3/g199/sound/sfx_cahaoyizi.mp3";
				public final static String SFX_CAHAOZHUOZI_MP3 = "ch3/g199/sound/sfx_cahaozhuozi.mp3";
				public final static String SFX_FINISH_MP3 = "ch3/g199/sound/sfx_finish.mp3";
				public final static String SFX_SHIWUFANGDA_XIAOGUO_MP3 = "ch3/g199/sound/sfx_shiwufangda_xiaoguo.mp3";
			}
		}
		/**
		 * Every path under g200 stays inside "ch3/g200/", even where a constant name matches one
		 * in g199. Each group's files are addressed on their own.
		 */
		public class g200{
			public class anim {
				/**
				 * Here each plist and its png share a base name, card with card and right with
				 * right, unlike the stara/star names in other groups. They sit beside one game3
				 * .atlas/.json/.png set.
				 */
				public final static String CARD_PLIST = "ch3/g200/anim/card.plist";
				public final static String CARD_PNG = "ch3/g200/anim/card.png";
				public final static String GAME3_ATLAS = "ch3/g200/anim/game3.atlas";
				public final static String GAME3_JSON = "ch3/g200/anim/game3.json";
				public final static String GAME3_PNG = "ch3/g200/anim/game3.png";
				public final static String RIGHT_PLIST = "ch3/g200/anim/right.plist";
				public final static String RIGHT_PNG = "ch3/g200/anim/right.png";
			}
			public class image {
				public final static String BG_PNG = "ch3/g200/image/rgb565_bg.png";
				public final static String DOOR_PNG = "ch3/g200/image/rgb4444_door.png"; 
			}
			/**
			 * The eight SVO_T_… constants use the same chair, desk, door and win suffixes, each
			 * clean and dirty, as the eight T_… images in ch3.g199.image. They resolve under
			 * "ch3/g200/sound/", so the matching names span two groups' folders.
			 */
			public class sound {
				public final static String BGM_CH3_2_MP3 = "ch3/g200/sound/bgm_ch3_2.mp3";
				public final static String SFX_BREAK_MP3 = "ch3/g200/sound/sfx_break.mp3";
				public final static String SFX_BUTTON_IN_MP3 = "ch3/g200/sound/sfx_button_in.mp3";
				public final static String SFX_RIGHT_MP3 = "ch3/g200/sound/sfx_right.mp3";
				public final static String SFX_SHOW_MP3 = "ch3/g200/sound/sfx_show.mp3";
				public final static String SFX_WRONG_MP3 = "ch3/g200/sound/sfx_wrong.mp3";
				public final static String SVO_START_MP3 = "ch3/g200/sound/svo_start.mp3";
				public final static String SVO_T_CHAIR_CLEAN_MP3 = "ch3/g200/sound/svo_t_chair_clean.mp3";
				public final static String SVO_T_CHAIR_DIRTY_MP3 = "ch3/g200/sound/svo_t_chair_dirty.mp3";
				public final static String SVO_T_DESK_CLEAN_MP3 = "ch3/g200/sound/svo_t_desk_clean.mp3";
				public final static String SVO_T_DESK_DIRTY_MP3 = "ch3/g200/sound/svo_t_desk_dirty.mp3";
				public final static String SVO_T_DOOR_CLEAN_MP3 = "ch3/g200/sound/svo_t_door_clean.mp3";
				public final static String SVO_T_DOOR_DIRTY_MP3 = "ch3/g200/sound/svo_t_door_dirty.mp3";
				public final static String SVO_T_WIN_CLEAN_MP3 = "ch3/g200/sound/svo_t_win_clean.mp3";
				public final static String SVO_T_WIN_DIRTY_MP3 = "ch3/g200/sound/svo_t_win_dirty.mp3";
			}
		}
	}

	public class ch4 {

		/**
		 * Follows the shared splash pattern: talk_and_do as an .atlas/.json/.png set with
		 * svo_talk_and_do.mp3.
		 */
		public class splash {
			public final static String TALK_AND_DO_ATLAS = "ch4/splash/talk_and_do.atlas";
			public final static String TALK_AND_DO_JSON = "ch4/splash/talk_and_do.json";
			public final static String TALK_AND_DO_PNG = "ch4/splash/talk_and_do.png";
			public final static String SVO_TALK_AND_DO_MP3 = "ch4/splash/svo_talk_and_do.mp3";
		}
		public class g201{
			public class anim {
				public final static String BAN_ATLAS = "ch4/g201/anim/ban.atlas";
				public final static String BAN_JSON = "ch4/g201/anim/ban.json";
				public final static String BAN_PNG = "ch4/g201/anim/ban.png";
				public final static String BOX_ATLAS = "ch4/g201/anim/box.atlas";
				public final static String BOX_JSON = "ch4/g201/anim/box.json";
				public final static String BOX_PNG = "ch4/g201/anim/box.png";
				public final static String TEXIAO_ATLAS = "ch4/g201/anim/texiao.atlas";
				public final static String TEXIAO_JSON = "ch4/g201/anim/texiao.json";
				public final static String TEXIAO_PNG = "ch4/g201/anim/texiao.png";
			}
			/**
			 * The pen files use two naming forms. PEN5_PNG gives rgb4444_pen5.png, while
			 * PEN_1_PNG, PEN_3_PNG and PEN_4_PNG keep an underscore before the digit, so a pen
			 * path cannot be built from its number alone.
			 */
			public class image {
				public final static String AW_CHAIR_PNG = "ch4/g201/image/rgb4444_aw_chair.png";
				public final static String AW_DESK_PNG = "ch4/g201/image/rgb4444_aw_desk.png";
				public final static String AW_DOOR_PNG = "ch4/g201/image/rgb4444_aw_door.png";
				public final static String AW_FLOOR_PNG = "ch4/g201/image/rgb4444_aw_floor.png";
				public final static String AW_WINDOW_PNG = "ch4/g201/image/rgb4444_aw_window.png";
				/**
				 * The background is an rgb565_ file like those in g198 to g200, while the other
				 * images in this group are rgb4444_ files.
				 */
				public final static String BG_PNG = "ch4/g201/image/rgb565_bg.png";
				public final static String PEN5_PNG = "ch4/g201/image/rgb4444_pen5.png";
				public final static String PEN_1_PNG = "ch4/g201/image/rgb4444_pen_1.png";
				public final static String PEN_3_PNG = "ch4/g201/image/rgb4444_pen_3.png";
				public final static String PEN_4_PNG = "ch4/g201/image/rgb4444_pen_4.png";
				public final static String WALLPAPER_PNG = "ch4/g201/image/rgb4444_wallpaper.png";
			}
			public class sound {
				public final static String BGM_CH4_MP3 = "ch4/g201/sound/bgm_ch4.mp3";
				/**
				 * Some file names here embed en011 and the chapter, and the constant names copy
				 * them whole. LVO_EN011_CH4_QUESTION_MP3 gives
				 * "ch4/g201/sound/lvo_en011_ch4_question.mp3".
				 */
				public final static String LVO_EN011_CH4_QUESTION_MP3 = "ch4/g201/sound/lvo_en011_ch4_question.mp3";
				public final static String SFX_BANZICHUXIAN_MP3  = "ch4/g201/sound/sfx_banzichuxian.mp3";
				public final static String SFX_BANZIXIAOSHI_MP3 = "ch4/g201/sound/sfx_banzixiaoshi.mp3";
				public final static String SFX_BUTTON_IN_MP3 = "ch4/g201/sound/sfx_button_in.mp3";
				public final static String SFX_FAGUANG_MP3 = "ch4/g201/sound/sfx_faguang.mp3";
				public final static String SFX_FAGUANG_XIN_MP3 = "ch4/g201/sound/sfx_faguang_xin.mp3";
				public final static String SFX_MOHEDAKAI_MP3 = "ch4/g201/sound/sfx_mohedakai.mp3";
				/**
				 * The file name has a hyphen, sfx_qianbi-dong.mp3, where the constant has an
				 * underscore. It is the only value here with a hyphen, so turning a constant name
				 * into a path by lowercasing would reach a file that is not listed.
				 */
				public final static String SFX_QIANBI_DONG_MP3 = "ch4/g201/sound/sfx_qianbi-dong.mp3";
				public final static String SFX_RIGHT_MP3 = "ch4/g201/sound/sfx_right.mp3";
				public final static String SFX_WRONG_MP3 = "ch4/g201/sound/sfx_wrong.mp3";
				public final static String SFX_ZHENGQUEHOU_BANZIXIAOGUO_MP3 = "ch4/g201/sound/sfx_zhengquehou_banzixiaoguo.mp3";
				public final static String SVO_EN011_CH4_FINALLY_MP3 = "ch4/g201/sound/svo_en011_ch4_finally.mp3";
				public final static String SVO_EN011_CH4_FIVE_MP3 = "ch4/g201/sound/svo_en011_ch4_five.mp3";
				public final static String SVO_EN011_CH4_FOUR_MP3 = "ch4/g201/sound/svo_en011_ch4_four.mp3";
				public final static String SVO_EN011_CH4_RIGHT_MP3 = "ch4/g201/sound/svo_en011_ch4_right.mp3";
				public final static String SVO_EN011_CH4_WRONG_MP3 = "ch4/g201/sound/svo_en011_ch4_wrong.mp3";
			}
		}
	}
	/**
	 * Holds splash, g202 and record_. The last maps to a folder named without the trailing
	 * underscore.
	 */
	public class ch5 {
	
		public class splash {
			public final static String REVIEW_ATLAS = "ch5/splash/review.atlas";
			public final static String REVIEW_JSON = "ch5/splash/review.json";
			public final static String REVIEW_PNG = "ch5/splash/review.png";
			public final static String SVO_REVIEW_MP3 = "ch5/splash/svo_review.mp3";
		}
		/**
		 * chuang and chuang2 are separate .atlas/.json/.png sets. CHUANG_ATLAS here and
		 * CHUANG_ATLAS in ch2.g198.anim share a base name but resolve to different folders.
		 */
		public class g202{
			public class anim {
				public final static String CHUANG_ATLAS = "ch5/g202/anim/chuang.atlas";
				public final static String CHUANG_JSON = "ch5/g202/anim/chuang.json";
				public final static String CHUANG_PNG = "ch5/g202/anim/chuang.png";
				public final static String CHUANG2_ATLAS = "ch5/g202/anim/chuang2.atlas";
				public final static String CHUANG2_JSON = "ch5/g202/anim/chuang2.json";
				public final static String CHUANG2_PNG = "ch5/g202/anim/chuang2.png";
				/**
				 * STAR_PNG comes before STARA_PLIST here, the reverse of g198 and g199. Constants
				 * are read by name, so their order in the class has no effect.
				 */
				public final static String STAR_PNG = "ch5/g202/anim/star.png";
				public final static String STARA_PLIST = "ch5/g202/anim/stara.plist";
				public final static String TEXIAO_ATLAS = "ch5/g202/anim/texiao.atlas";
				public final static String TEXIAO_JSON = "ch5/g202/anim/texiao.json";
				public final static String TEXIAO_PNG = "ch5/g202/anim/texiao.png";
				
			}
			public class image {
				public final static String BANK_PNG = "ch5/g202/image/rgb4444_bank.png";
				/**
				 * This background is an rgb4444_ file. BG_PNG in g198, g199, g200 and g201
				 * resolves to an rgb565_ file, so code that assumes one prefix for every BG_PNG
				 * would miss this one.
				 */
				public final static String BG_PNG = "ch5/g202/image/rgb4444_bg.png";
				public final static String BUTTON_SURE_PNG = "ch5/g202/image/rgb4444_button_sure.png";
				public final static String CAT_PNG = "ch5/g202/image/rgb4444_cat.png";
				public final static String DOG_PNG = "ch5/g202/image/rgb4444_dog.png";
				public final static String DOOR1_PNG = "ch5/g202/image/rgb4444_door1.png";
				public final static String DOOR2_PNG = "ch5/g202/image/rgb4444_door2.png";
				public final static String D_CHAIR1_PNG = "ch5/g202/image/rgb4444_d_chair1.png";
				public final static String D_CHAIR2_PNG = "ch5/g202/image/rgb4444_d_chair2.png";
				public final static String D_DESK1_PNG = "ch5/g202/image/rgb4444_d_desk1.png";
				public final static String D_DESK2_PNG = "ch5/g202/image/rgb4444_d_desk2.png";
				public final static String D_DOOR_PNG = "ch5/g202/image/rgb4444_d_door.png";
				public final static String D_FLOOR_PNG = "ch5/g202/image/rgb4444_d_floor.png";
				public final static String D_WALLPAPER_PNG = "ch5/g202/image/rgb4444_d_wallpaper.png";
				public final static String D_WINDOW_PNG = "ch5/g202/image/rgb4444_d_window.png";
				public final static String ENDING_PNG = "ch5/g202/image/rgb4444_ending.png";
				public final static String FLOOR1_PNG = "ch5/g202/image/rgb4444_floor1.png";
				public final static String FLOOR2_PNG = "ch5/g202/image/rgb4444_floor2.png";
				public final static String FOX_PNG = "ch5/g202/image/rgb4444_fox.png";
				public final static String G_CHAIR1_PNG = "ch5/g202/image/rgb4444_g_chair1.png";
				public final static String G_CHAIR2_PNG = "ch5/g202/image/rgb4444_g_chair2.png";
				public final static String G_DESK1_PNG = "ch5/g202/image/rgb4444_g_desk1.png";
				public final static String G_DESK2_PNG = "ch5/g202/image/rgb4444_g_desk2.png";
				public final static String MOUSE_PNG = "ch5/g202/image/rgb4444_mouse.png";
				public final static String P_CHAIR1_PNG = "ch5/g202/image/rgb4444_p_chair1.png";
				public final static String P_CHAIR2_PNG = "ch5/g202/image/rgb4444_p_chair2.png";
				public final static String P_DESK1_PNG = "ch5/g202/image/rgb4444_p_desk1.png";
				public final static String P_DESK2_PNG = "ch5/g202/image/rgb4444_p_desk2.png";
				/**
				 * The digits in this name are copied unchanged from the file name; keep both in
				 * step if the file is renamed.
				 */
				public final static String STAMP_714_543_PNG = "ch5/g202/image/rgb4444_stamp_714_543.png";
				public final static String TEACHER_PNG = "ch5/g202/image/rgb4444_teacher.png";
				public final static String TIANTIAN_PNG = "ch5/g202/image/rgb4444_tiantian.png";
				public final static String T_CHAIR_PNG = "ch5/g202/image/rgb4444_t_chair.png";
				public final static String T_DESK_PNG = "ch5/g202/image/rgb4444_t_desk.png";
				public final static String T_DOOR_PNG = "ch5/g202/image/rgb4444_t_door.png";
				public final static String T_FLOOR_PNG = "ch5/g202/image/rgb4444_t_floor.png";
				public final static String T_WALLPAPER_PNG = "ch5/g202/image/rgb4444_t_wallpaper.png";
				public final static String T_WINDOW_PNG = "ch5/g202/image/rgb4444_t_window.png";
				/**
				 * The UI_ files keep an upper-case "UI" in the file name, as in
				 * rgb4444_UI_chair.png; every other file name here is lower case. On a
				 * case-sensitive file system or archive the literal must keep that case exactly.
				 */
				public final static String UI_CHAIR2_PNG = "ch5/g202/image/rgb4444_UI_chair2.png";
				public final static String UI_CHAIR_PNG = "ch5/g202/image/rgb4444_UI_chair.png";
				public final static String UI_DESK2_PNG = "ch5/g202/image/rgb4444_UI_desk2.png";
				public final static String UI_DESK_PNG = "ch5/g202/image/rgb4444_UI_desk.png";
				public final static String UI_DOOR2_PNG = "ch5/g202/image/rgb4444_UI_door2.png";
				public final static String UI_DOOR_PNG = "ch5/g202/image/rgb4444_UI_door.png";
				public final static String UI_FLOOR2_PNG = "ch5/g202/image/rgb4444_UI_floor2.png";
				public final static String UI_FLOOR_PNG = "ch5/g202/image/rgb4444_UI_floor.png";
				public final static String UI_WALLPAPER2_PNG = "ch5/g202/image/rgb4444_UI_wallpaper2.png";
				public final static String UI_WALLPAPER_PNG = "ch5/g202/image/rgb4444_UI_wallpaper.png";
				public final static String UI_WINDOW2_PNG = "ch5/g202/image/rgb4444_UI_window2.png";
				public final static String UI_WINDOW_PNG = "ch5/g202/image/rgb4444_UI_window.png";
				public final static String WALLPAPER1_PNG = "ch5/g202/image/rgb4444_wallpaper1.png";
				public final static String WALLPAPER2_PNG = "ch5/g202/image/rgb4444_wallpaper2.png";
				public final static String WINDOW1_PNG = "ch5/g202/image/rgb4444_window1.png";
				public final static String WINDOW2_PNG = "ch5/g202/image/rgb4444_window2.png";
			}
			/**
			 * Besides the numbered lvo files 001 to 003 and a begin file, six SVO_EN011_CH5_ files
			 * are named for chair, desk, door, floor, wallpaper and window. These are the same six
			 * words that name the T_ and UI_ images above.
			 */
			public class sound {

				public final static String BGM_CH5_MP3 = "ch5/g202/sound/bgm_ch5.mp3";
				public final static String LVO_EN011_CH5_001_MP3 = "ch5/g202/sound/lvo_en011_ch5_001.mp3";
				public final static String LVO_EN011_CH5_002_MP3 = "ch5/g202/sound/lvo_en011_ch5_002.mp3";
				public final static String LVO_EN011_CH5_003_MP3 = "ch5/g202/sound/lvo_en011_ch5_003.mp3";
				public final static String LVO_EN011_CH5_BEGIN_MP3 = "ch5/g202/sound/lvo_en011_ch5_begin.mp3";
				public final static String SFX_BUTTON_IN_MP3 = "ch5/g202/sound/sfx_button_in.mp3";
				public final static String SFX_DIANJIXIAMIAN_MP3 = "ch5/g202/sound/sfx_dianjixiamian.mp3";
				public final static String SFX_DIANJI_ZHENGQUE_MP3 = "ch5/g202/sound/sfx_dianji_zhengque.mp3";
				public final static String SFX_RIGHT_MP3 = "ch5/g202/sound/sfx_right.mp3";
				public final static String SFX_STAR_MP3 = "ch5/g202/sound/sfx_star.mp3";
				public final static String SFX_ZHANG_MP3 = "ch5/g202/sound/sfx_zhang.mp3";
				public final static String SVO_EN011_CH5_CHAIR_MP3 = "ch5/g202/sound/svo_en011_ch5_chair.mp3";
				public final static String SVO_EN011_CH5_DESK_MP3 = "ch5/g202/sound/svo_en011_ch5_desk.mp3";
				public final static String SVO_EN011_CH5_DOOR_MP3 = "ch5/g202/sound/svo_en011_ch5_door.mp3";
				public final static String SVO_EN011_CH5_FLOOR_MP3 = "ch5/g202/sound/svo_en011_ch5_floor.mp3";
				public final static String SVO_EN011_CH5_WALLPAPER_MP3 = "ch5/g202/sound/svo_en011_ch5_wallpaper.mp3";
				public final static String SVO_EN011_CH5_WINDOW_MP3 = "ch5/g202/sound/svo_en011_ch5_window.mp3";
			}
		}
		/**
		 * From Java 16 on, record is a restricted identifier and cannot name a class. The Java
		 * name here ends in an underscore, while every path below keeps the plain folder
		 * "ch5/record/".
		 */
		public class record_{
			/**
			 * Entries come in IMG_/TXT_ pairs with the same suffix: eight suffixes, sixteen
			 * constants. The folder is img, not image as in the other groups.
			 */
			public class img{
				public final static String IMG_CHAIR_W_PNG = "ch5/record/img/rgb4444_img_chair_w.png";
				public final static String IMG_CLEAN_W_PNG = "ch5/record/img/rgb4444_img_clean_w.png";
				public final static String IMG_DESK_W_PNG = "ch5/record/img/rgb4444_img_desk_w.png";
				public final static String IMG_DIRTY_W_PNG = "ch5/record/img/rgb4444_img_dirty_w.png";
				public final static String IMG_DOOR_W_PNG = "ch5/record/img/rgb4444_img_door_w.png";
				public final static String IMG_THE_DESK_IS_CLEAN_S_PNG = "ch5/record/img/rgb4444_img_the_desk_is_clean_s.png";
				public final static String IMG_THE_DESK_IS_DIRTY_S_PNG = "ch5/record/img/rgb4444_img_the_desk_is_dirty_s.png";
				public final static String IMG_WINDOW_W_PNG = "ch5/record/img/rgb4444_img_window_w.png";
				public final static String TXT_CHAIR_W_PNG = "ch5/record/img/rgb4444_txt_chair_w.png";
				public final static String TXT_CLEAN_W_PNG = "ch5/record/img/rgb4444_txt_clean_w.png";
				public final static String TXT_DESK_W_PNG = "ch5/record/img/rgb4444_txt_desk_w.png";
				public final static String TXT_DIRTY_W_PNG = "ch5/record/img/rgb4444_txt_dirty_w.png";
				public final static String TXT_DOOR_W_PNG = "ch5/record/img/rgb4444_txt_door_w.png";
				public final static String TXT_THE_DESK_IS_CLEAN_S_PNG = "ch5/record/img/rgb4444_txt_the_desk_is_clean_s.png";
				public final static String TXT_THE_DESK_IS_DIRTY_S_PNG = "ch5/record/img/rgb4444_txt_the_desk_is_dirty_s.png";
				public final static String TXT_WINDOW_W_PNG = "ch5/record/img/rgb4444_txt_window_w.png";
			}
			/**
			 * The eight LVO_ files use the same eight suffixes as the IMG_/TXT_ pairs in img, so
			 * one suffix names a picture, a text image and a sound. The extra spaces before each
			 * "=" only align the text and do not change the values.
			 */
			public class sound{
		    	public final static String LVO_CHAIR_W_MP3                           = "ch5/record/sound/lvo_chair_w.mp3";
		    	public final static String LVO_CLEAN_W_MP3                           = "ch5/record/sound/lvo_clean_w.mp3";
		    	public final static String LVO_DESK_W_MP3                            = "ch5/record/sound/lvo_desk_w.mp3";
		    	public final static String LVO_DIRTY_W_MP3                           = "ch5/record/sound/lvo_dirty_w.mp3";
		    	public final static String LVO_DOOR_W_MP3                            = "ch5/record/sound/lvo_door_w.mp3";
		    	public final static String LVO_THE_DESK_IS_CLEAN_S_MP3               = "ch5/record/sound/lvo_the_desk_is_clean_s.mp3";
		    	public final static String LVO_THE_DESK_IS_DIRTY_S_MP3               = "ch5/record/sound/lvo_the_desk_is_dirty_s.mp3";
		    	public final static String LVO_WINDOW_W_MP3                          = "ch5/record/sound/lvo_window_w.mp3";
			}
		}
	}	
	public class ch6 {		
		/**
		 * Follows the shared splash pattern: lets_sing as an .atlas/.json/.png set with
		 * svo_lets_sing.mp3. ch6 has no numbered group.
		 */
		public class splash {
			public final static String LETS_SING_ATLAS = "ch6/splash/lets_sing.atlas";
			public final static String LETS_SING_JSON = "ch6/splash/lets_sing.json";
			public final static String LETS_SING_PNG = "ch6/splash/lets_sing.png";
			public final static String SVO_LETS_SING_MP3 = "ch6/splash/svo_lets_sing.mp3";
		}
	}

	/**
	 * The cover, knapsack and videos folders put l00en011_ at the front of each file name, as in
	 * "cover/l00en011_cover.png". File names under the chapter folders never start with l00en011_.
	 */
	public class cover {
		public final static String COVER_PNG = "cover/l00en011_cover.png";
	}
	
	public class knapsack{
		public final static String BAG_PNG = "knapsack/l00en011_bag.png";
	}
	
	/**
	 * Video constant names drop both the folder and the l00en011_ prefix, so CH2_0_MP4 is
	 * "videos/l00en011_ch2_0.mp4". Chapter one has two entries, CH1_0_MP4 and CH1_0_EN_MP4, which
	 * differ only by the extra _en; ch2, ch4 and ch6 have one each.
	 */
	public class videos{
		public final static String CH1_0_MP4="videos/l00en011_ch1_0.mp4";
		public final static String CH1_0_EN_MP4="videos/l00en011_ch1_0_en.mp4";
		public final static String CH2_0_MP4="videos/l00en011_ch2_0.mp4";
		public final static String CH4_0_MP4="videos/l00en011_ch4_0.mp4";
		public final static String CH6_0_MP4="videos/l00en011_ch6_0.mp4";
	}
}
