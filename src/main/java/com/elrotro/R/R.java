package com.elrotro.R;

public class R {


    public class common {
        public class page {
            public static final String BUTTON_LAST_PNG = "common/page/button_last.png";
            public static final String BUTTON_NEXT_PNG = "common/page/button_next.png";
            public static final String BUTTON_UP_PNG = "common/page/button_up.png";
            public static final String GOU_ATLAS = "common/page/gou.atlas";
            public static final String GOU_JSON = "common/page/gou.json";
            public static final String GOU_PNG = "common/page/gou.png";
            public static final String LOADING_ATLAS = "common/page/loading.atlas";
            public static final String LOADING_JSON = "common/page/loading.json";
            public static final String LOADING_PNG = "common/page/loading.png";
            public static final String SHIPF_ATLAS = "common/page/shipF.atlas";
            public static final String SHIPF_JSON = "common/page/shipF.json";
            public static final String SHIPF_PNG = "common/page/shipF.png";
            public static final String SHIP_ATLAS = "common/page/ship.atlas";
            public static final String SHIP_JSON = "common/page/ship.json";
            public static final String SHIP_PNG = "common/page/ship.png";
            public static final String TIANTIAN_ATLAS = "common/page/tiantian.atlas";
            public static final String TIANTIAN_JSON = "common/page/tiantian.json";
            public static final String TIANTIAN_PNG = "common/page/tiantian.png";

            public class sound {
                public static final String SFX_BTN_LEFT_MP3 = "common/page/sound/sfx_btn_left.mp3";
                public static final String SFX_BTN_RIGHT_MP3 = "common/page/sound/sfx_btn_right.mp3";
                public static final String SFX_BTN_UP_MP3 = "common/page/sound/sfx_btn_up.mp3";
                public static final String SFX_TEXT_DOWN_MP3 = "common/page/sound/sfx_text_down.mp3";
                public static final String SFX_TEXT_UP_MP3 = "common/page/sound/sfx_text_up.mp3";
            }
        }

        public class prompt {
            public static final String SHOUZHI_ATLAS = "common/prompt/shouzhi.atlas";
            public static final String SHOUZHI_JSON = "common/prompt/shouzhi.json";
            public static final String SHOUZHI_PNG = "common/prompt/shouzhi.png";
            public static final String TISHI_ATLAS = "common/prompt/tishi.atlas";
            public static final String TISHI_JSON = "common/prompt/tishi.json";
            public static final String TISHI_PNG = "common/prompt/tishi.png";
        }

        public class rabbit {
            public static final String BGM_MP3 = "common/rabbit/bgm.mp3";
            public static final String BG_PNG = "common/rabbit/bg.png";
            public static final String LVO_BEGIN_MP3 = "common/rabbit/lvo_begin.mp3";
            public static final String LVO_END_MP3 = "common/rabbit/lvo_end.mp3";

            public static final String TUZI052_ATLAS = "common/rabbit/tuzi052.atlas";
            public static final String TUZI052_JSON = "common/rabbit/tuzi052.json";
            public static final String TUZI052_PNG = "common/rabbit/tuzi052.png";

        }

        public class record_ {
            public static final String LABA_PNG = "common/record/laba.png";
            public static final String MIC_PNG = "common/record/mic.png";
            public static final String WL1_PNG = "common/record/wl1.png";
            public static final String WL2_PNG = "common/record/wl2.png";
            public static final String WL3_PNG = "common/record/wl3.png";
            public static final String WR1_PNG = "common/record/wr1.png";
            public static final String WR2_PNG = "common/record/wr2.png";
            public static final String WR3_PNG = "common/record/wr3.png";

            public class recordStage {
                public class img {
                    public static final String BANK_PNG = "common/record/recordStage/img/bank.png";
                    public static final String BG_SENTENSE_PNG = "common/record/recordStage/img/bg_sentense.png";
                    public static final String BG_WORDS_PNG = "common/record/recordStage/img/bg_words.png";
                    public static final String MARCHINE_ARM_PNG = "common/record/recordStage/img/marchine_arm.png";

                    public static final String NUM_ATLAS = "common/record/recordStage/img/num.atlas";
                    public static final String NUM_PNG = "common/record/recordStage/img/num.png";
                    public static final String VOICE_PNG = "common/record/recordStage/img/voice.png";
                }

                public class sound {
                    public static final String LVO_BEGIN_MP3 = "common/record/recordStage/sound/lvo_begin.mp3";
                    public static final String SFX_PASSED_MP3 = "common/record/recordStage/sound/sfx_passed.mp3";
                    public static final String SFX_SCORE_MP3 = "common/record/recordStage/sound/sfx_score.mp3";
                    public static final String SFX_UNPASSED_MP3 = "common/record/recordStage/sound/sfx_unpassed.mp3";
                    public static final String SVO_AGAIN_MP3 = "common/record/recordStage/sound/svo_again.mp3";
                    public static final String SVO_FOLLOW_MP3 = "common/record/recordStage/sound/svo_follow.mp3";
                    public static final String SVO_RECORD1_MP3 = "common/record/recordStage/sound/svo_record1.mp3";
                    public static final String SVO_RECORD2_MP3 = "common/record/recordStage/sound/svo_record2.mp3";
                    public static final String SVO_RECORD3_MP3 = "common/record/recordStage/sound/svo_record3.mp3";
                    public static final String SVO_RECORD4_MP3 = "common/record/recordStage/sound/svo_record4.mp3";
                    public static final String SVO_RECORD5_MP3 = "common/record/recordStage/sound/svo_record5.mp3";
                    public static final String SVO_RECORD6_MP3 = "common/record/recordStage/sound/svo_record6.mp3";
                    public static final String SVO_START_MP3 = "common/record/recordStage/sound/svo_start.mp3";
                }

                public class spine {
                    public static final String DOG_ATLAS = "common/record/recordStage/spine/dog.atlas";
                    public static final String DOG_JSON = "common/record/recordStage/spine/dog.json";
                    public static final String DOG_PNG = "common/record/recordStage/spine/dog.png";
                    public static final String MAIKEFENG1_ATLAS = "common/record/recordStage/spine/maikefeng1.atlas";
                    public static final String MAIKEFENG1_JSON = "common/record/recordStage/spine/maikefeng1.json";
                    public static final String MAIKEFENG1_PNG = "common/record/recordStage/spine/maikefeng1.png";
                    public static final String QUXIAN2_ATLAS = "common/record/recordStage/spine/quxian2.atlas";
                    public static final String QUXIAN2_JSON = "common/record/recordStage/spine/quxian2.json";
                    public static final String QUXIAN2_PNG = "common/record/recordStage/spine/quxian2.png";
                    public static final String QUXIAN_ATLAS = "common/record/recordStage/spine/quxian.atlas";
                    public static final String QUXIAN_JSON = "common/record/recordStage/spine/quxian.json";
                    public static final String QUXIAN_PNG = "common/record/recordStage/spine/quxian.png";
                }
            }
        }

        public class ribbon {
            public static final String CAI_ATLAS = "common/ribbon/cai.atlas";
            public static final String CAI_JSON = "common/ribbon/cai.json";
            public static final String CAI_PNG = "common/ribbon/cai.png";
            public static final String TANG_ATLAS = "common/ribbon/tang.atlas";
            public static final String TANG_JSON = "common/ribbon/tang.json";
            public static final String TANG_PNG = "common/ribbon/tang.png";
        }

            public class sound {
                public static final String SFX_CLOCK_MP3 = "common/sound/sfx_clock.mp3";
                public static final String SFX_FINGER_MP3 = "common/sound/sfx_finger.mp3";
                public static final String SFX_FINISH_LOSE_MP3 = "common/sound/sfx_finish_lose.mp3";
                public static final String SFX_FINISH_WIN_MP3 = "common/sound/sfx_finish_win.mp3";
                public static final String SFX_MIC_MP3 = "common/sound/sfx_mic.mp3";
                public static final String SFX_PASS_BEACH_MP3 = "common/sound/sfx_pass_beach.mp3";
                public static final String SFX_PASS_PLANE_MP3 = "common/sound/sfx_pass_plane.mp3";
                public static final String SFX_PASS_ROOTER_MP3 = "common/sound/sfx_pass_rooter.mp3";
                public static final String SFX_PASS_UNDERWATER_MP3 = "common/sound/sfx_pass_underwater.mp3";
                public static final String SFX_PROGRESS_BAR_UP_MP3 = "common/sound/sfx_progress_bar_up.mp3";
                public static final String SFX_RIBBON_MP3 = "common/sound/sfx_ribbon.mp3";
                public static final String SFX_ZOOM_IN_MP3 = "common/sound/sfx_zoom_in.mp3";
                public static final String SFX_ZOOM_OUT_MP3 = "common/sound/sfx_zoom_out.mp3";

                public class mainstage {
                    public static final String SFX_BAR_FLYIN_MP3 = "common/sound/mainstage/sfx_bar_flyin.mp3";
                    public static final String SFX_BUTTON_IN_MP3 = "common/sound/mainstage/sfx_button_in.mp3";
                    public static final String SFX_LEVEL_FULL_STAR_MP3 = "common/sound/mainstage/sfx_level_full_star.mp3";
                    public static final String SFX_MENU_SELECT_MP3 = "common/sound/mainstage/sfx_menu_select.mp3";
                    public static final String SFX_WINDOW_DOWN_MP3 = "common/sound/mainstage/sfx_window_down.mp3";
                    public static final String SFX_WINDOW_UP_MP3 = "common/sound/mainstage/sfx_window_up.mp3";
                    public static final String SVO_LOCKED_MP3 = "common/sound/mainstage/svo_locked.mp3";
                }

                public class encourage {
                    public static final String SVO_ENCOURAGE_1_MP3 = "common/sound/encourage/svo_encourage_1.mp3";
                    public static final String SVO_ENCOURAGE_2_MP3 = "common/sound/encourage/svo_encourage_2.mp3";
                    public static final String SVO_ENCOURAGE_3_MP3 = "common/sound/encourage/svo_encourage_3.mp3";
                    public static final String SVO_ENCOURAGE_4_MP3 = "common/sound/encourage/svo_encourage_4.mp3";
                    public static final String SVO_ENCOURAGE_5_MP3 = "common/sound/encourage/svo_encourage_5.mp3";
                    public static final String SVO_ENCOURAGE_6_MP3 = "common/sound/encourage/svo_encourage_6.mp3";
                    public static final String SVO_EN_ENCOURAGE1_MP3 = "common/sound/encourage/svo_en_encourage1.mp3";
                    public static final String SVO_EN_ENCOURAGE2_MP3 = "common/sound/encourage/svo_en_encourage2.mp3";
                    public static final String SVO_EN_ENCOURAGE3_MP3 = "common/sound/encourage/svo_en_encourage3.mp3";
                    public static final String SVO_EN_PRAISE10_MP3 = "common/sound/encourage/svo_en_praise10.mp3";
                    public static final String SVO_EN_PRAISE11_MP3 = "common/sound/encourage/svo_en_praise11.mp3";
                    public static final String SVO_EN_PRAISE12_MP3 = "common/sound/encourage/svo_en_praise12.mp3";
                    public static final String SVO_EN_PRAISE1_MP3 = "common/sound/encourage/svo_en_praise1.mp3";
                    public static final String SVO_EN_PRAISE2_MP3 = "common/sound/encourage/svo_en_praise2.mp3";
                    public static final String SVO_EN_PRAISE3_MP3 = "common/sound/encourage/svo_en_praise3.mp3";
                    public static final String SVO_EN_PRAISE4_MP3 = "common/sound/encourage/svo_en_praise4.mp3";
                    public static final String SVO_EN_PRAISE5_MP3 = "common/sound/encourage/svo_en_praise5.mp3";
                    public static final String SVO_EN_PRAISE6_MP3 = "common/sound/encourage/svo_en_praise6.mp3";
                    public static final String SVO_EN_PRAISE7_MP3 = "common/sound/encourage/svo_en_praise7.mp3";
                    public static final String SVO_EN_PRAISE8_MP3 = "common/sound/encourage/svo_en_praise8.mp3";
                    public static final String SVO_EN_PRAISE9_MP3 = "common/sound/encourage/svo_en_praise9.mp3";
                    public static final String SVO_HERE_1_MP3 = "common/sound/encourage/svo_here_1.mp3";
                    public static final String SVO_HERE_2_MP3 = "common/sound/encourage/svo_here_2.mp3";
                    public static final String SVO_PASS_1_MP3 = "common/sound/encourage/svo_pass_1.mp3";
                    public static final String SVO_PASS_2_MP3 = "common/sound/encourage/svo_pass_2.mp3";
                    public static final String SVO_PRAISE_1_MP3 = "common/sound/encourage/svo_praise_1.mp3";
                    public static final String SVO_PRAISE_2_MP3 = "common/sound/encourage/svo_praise_2.mp3";
                    public static final String SVO_PRAISE_3_MP3 = "common/sound/encourage/svo_praise_3.mp3";
                    public static final String SVO_PRAISE_4_MP3 = "common/sound/encourage/svo_praise_4.mp3";
                    public static final String SVO_PRAISE_5_MP3 = "common/sound/encourage/svo_praise_5.mp3";

                }
            }

            public class stageanim {
                public class aircraft {
                    public static final String AIRCRAFT_ATLAS = "common/stageanim/aircraft/aircraft.atlas";
                    public static final String AIRCRAFT_JSON = "common/stageanim/aircraft/aircraft.json";
                    public static final String AIRCRAFT_PNG = "common/stageanim/aircraft/aircraft.png";
                    public static final String BG_PNG = "common/stageanim/aircraft/bg.png";
                    public static final String CLOUD_PNG = "common/stageanim/aircraft/cloud.png";
                }

                public class beach {
                    public static final String BEACH_ATLAS = "common/stageanim/beach/beach.atlas";
                    public static final String BEACH_JSON = "common/stageanim/beach/beach.json";
                    public static final String BEACH_PNG = "common/stageanim/beach/beach.png";
                    public static final String BG_PNG = "common/stageanim/beach/bg.png";
                    public static final String WAVE_PNG = "common/stageanim/beach/wave.png";
                }

                public class diving {
                    public static final String BG_PNG = "common/stageanim/diving/BG.png";
                    public static final String BUBBLE_ATLAS = "common/stageanim/diving/bubble.atlas";
                    public static final String BUBBLE_JSON = "common/stageanim/diving/bubble.json";
                    public static final String BUBBLE_PNG = "common/stageanim/diving/bubble.png";
                    public static final String QIANSHUI_ATLAS = "common/stageanim/diving/qianshui.atlas";
                    public static final String QIANSHUI_JSON = "common/stageanim/diving/qianshui.json";
                    public static final String QIANSHUI_PNG = "common/stageanim/diving/qianshui.png";
                    public static final String S1_PNG = "common/stageanim/diving/s1.png";
                    public static final String S2_PNG = "common/stageanim/diving/s2.png";
                    public static final String S3_PNG = "common/stageanim/diving/s3.png";
                    public static final String S4_PNG = "common/stageanim/diving/s4.png";
                    public static final String S5_PNG = "common/stageanim/diving/s5.png";
                    public static final String S6_PNG = "common/stageanim/diving/s6.png";
                }

                public class exvactor {
                    public static final String CIRCLE_PNG = "common/stageanim/exvactor/circle.png";
                    public static final String DUCK_ATLAS = "common/stageanim/exvactor/duck.atlas";
                    public static final String DUCK_JSON = "common/stageanim/exvactor/duck.json";
                    public static final String DUCK_PNG = "common/stageanim/exvactor/duck.png";
                    public static final String EXVACATOR_ATLAS = "common/stageanim/exvactor/exvacator.atlas";
                    public static final String EXVACATOR_JSON = "common/stageanim/exvactor/exvacator.json";
                    public static final String EXVACATOR_PNG = "common/stageanim/exvactor/exvacator.png";
                }
            }

            public class mainstage {
                public static final String COINS_ATLAS = "common/mainstage/coins.atlas";
                public static final String COINS_PNG = "common/mainstage/coins.png";
            }

            public class logo {
                public static final String LOGO_MP4 = "common/logo/logo.mp4";
            }

            public class ui {
                public class clock {
                    public static final String CLOCK_ATLAS = "common/ui/clock/clock.atlas";
                    public static final String CLOCK_PNG = "common/ui/clock/clock.png";
                }

                public class effect {
                    public static final String EFFECT_ATLAS = "common/ui/effect/effect.atlas";
                    public static final String EFFECT_JSON = "common/ui/effect/effect.json";
                    public static final String EFFECT_PNG = "common/ui/effect/effect.png";
                }

                public class game {
                    public static final String BACKWARD_PNG = "common/ui/game/backward.png";
                    public static final String BACK_PNG = "common/ui/game/back.png";
                    public static final String BAR_BG_PNG = "common/ui/game/bar_bg.png";
                    public static final String BAR_FG_PNG = "common/ui/game/bar_fg.png";
                    public static final String BTN_CH_PNG = "common/ui/game/btn_ch.png";
                    public static final String BTN_EN_PNG = "common/ui/game/btn_en.png";
                    public static final String FORWARD_PNG = "common/ui/game/forward.png";
                    public static final String LO_BAR_BG_PNG = "common/ui/game/lo_bar_bg.png";
                    public static final String LO_BAR_FG_PNG = "common/ui/game/lo_bar_fg.png";
                    public static final String NEXT_PNG = "common/ui/game/next.png";
                    public static final String PLAY_PNG = "common/ui/game/play.png";
                    public static final String REPLAY_PNG = "common/ui/game/replay.png";
                    public static final String REWIND_PNG = "common/ui/game/rewind.png";
                    public static final String STOP_PNG = "common/ui/game/stop.png";

                }

                public class mtv {
                    public static final String NUM_1_PNG = "common/ui/mtv/num_1.png";
                    public static final String NUM_2_PNG = "common/ui/mtv/num_2.png";
                    public static final String NUM_3_PNG = "common/ui/mtv/num_3.png";
                    public static final String RECORD_PNG = "common/ui/mtv/record.png";
                    public static final String REPLAY_PNG = "common/ui/mtv/replay.png";
                }

                public class progress {
                    public static final String BACK_PNG = "common/ui/progress/back.png";
                    public static final String BAR_PNG = "common/ui/progress/bar.png";
                    public static final String BG_PNG = "common/ui/progress/bg.png";
                    public static final String EFFECT_ATLAS = "common/ui/progress/effect.atlas";
                    public static final String EFFECT_JSON = "common/ui/progress/effect.json";
                    public static final String EFFECT_PNG = "common/ui/progress/effect.png";
                    public static final String LO_BAR_PNG = "common/ui/progress/lo_bar.png";
                    public static final String LO_BG_PNG = "common/ui/progress/lo_bg.png";
                    public static final String LO_STAR_PNG = "common/ui/progress/lo_star.png";
                    public static final String STARB_PNG = "common/ui/progress/starb.png";
                    public static final String STAR_ATLAS = "common/ui/progress/star.atlas";
                    public static final String STAR_JSON = "common/ui/progress/star.json";
                    public static final String STAR_PNG = "common/ui/progress/star.png";
                }

                public class score {
                    public static final String NUM0_PNG = "common/ui/score/num0.png";
                    public static final String NUM1_PNG = "common/ui/score/num1.png";
                    public static final String NUM2_PNG = "common/ui/score/num2.png";
                    public static final String NUM3_PNG = "common/ui/score/num3.png";
                    public static final String NUM4_PNG = "common/ui/score/num4.png";
                    public static final String NUM5_PNG = "common/ui/score/num5.png";
                    public static final String NUM6_PNG = "common/ui/score/num6.png";
                    public static final String NUM7_PNG = "common/ui/score/num7.png";
                    public static final String NUM8_PNG = "common/ui/score/num8.png";
                    public static final String NUM9_PNG = "common/ui/score/num9.png";
                    public static final String UI_COIN_PNG = "common/ui/score/UI_coin.png";
                }

            }

            public class timeClock {
                public static final String CLOCK_BG_PNG = "common/timeClock/clock_bg.png";
                public static final String HOUR_PNG = "common/timeClock/hour.png";
                public static final String MIN_PNG = "common/timeClock/min.png";
                public static final String SEC_PNG = "common/timeClock/sec.png";

            }

            public class window {
                public class anim {
                    public static final String AGAIN_ATLAS = "common/window/anim/again.atlas";
                    public static final String AGAIN_JSON = "common/window/anim/again.json";
                    public static final String AGAIN_PNG = "common/window/anim/again.png";
                    public static final String EN_BG_ATLAS = "common/window/anim/en_bg.atlas";
                    public static final String EN_BG_JSON = "common/window/anim/en_bg.json";
                    public static final String EN_BG_PNG = "common/window/anim/en_bg.png";
                    public static final String EN_FG_ATLAS = "common/window/anim/en_fg.atlas";
                    public static final String EN_FG_JSON = "common/window/anim/en_fg.json";
                    public static final String EN_FG_LOSE_ATLAS = "common/window/anim/en_fg_lose.atlas";
                    public static final String EN_FG_LOSE_JSON = "common/window/anim/en_fg_lose.json";
                    public static final String EN_FG_LOSE_PNG = "common/window/anim/en_fg_lose.png";
                    public static final String EN_FG_PNG = "common/window/anim/en_fg.png";
                    public static final String EN_FOX_ATLAS = "common/window/anim/en_fox.atlas";
                    public static final String EN_FOX_JSON = "common/window/anim/en_fox.json";
                    public static final String EN_FOX_LOSE_ATLAS = "common/window/anim/en_fox_lose.atlas";
                    public static final String EN_FOX_LOSE_JSON = "common/window/anim/en_fox_lose.json";
                    public static final String EN_FOX_LOSE_PNG = "common/window/anim/en_fox_lose.png";
                    public static final String EN_FOX_PNG = "common/window/anim/en_fox.png";
                    public static final String EXIT_ATLAS = "common/window/anim/exit.atlas";
                    public static final String EXIT_JSON = "common/window/anim/exit.json";
                    public static final String EXIT_PNG = "common/window/anim/exit.png";
                    public static final String GOOD_3_ATLAS = "common/window/anim/good_3.atlas";
                    public static final String GOOD_3_JSON = "common/window/anim/good_3.json";
                    public static final String GOOD_3_PNG = "common/window/anim/good_3.png";
                    public static final String GOOD_4_ATLAS = "common/window/anim/good_4.atlas";
                    public static final String GOOD_4_JSON = "common/window/anim/good_4.json";
                    public static final String GOOD_4_PNG = "common/window/anim/good_4.png";
                    public static final String LIGHT_ATLAS = "common/window/anim/light.atlas";
                    public static final String LIGHT_JSON = "common/window/anim/light.json";
                    public static final String LIGHT_PNG = "common/window/anim/light.png";
                    public static final String LOSE_ATLAS = "common/window/anim/lose.atlas";
                    public static final String LOSE_JSON = "common/window/anim/lose.json";
                    public static final String LOSE_PNG = "common/window/anim/lose.png";
                    public static final String LO_BG_ATLAS = "common/window/anim/lo_bg.atlas";
                    public static final String LO_BG_JSON = "common/window/anim/lo_bg.json";
                    public static final String LO_BG_PNG = "common/window/anim/lo_bg.png";
                    public static final String LO_CAT_ATLAS = "common/window/anim/lo_cat.atlas";
                    public static final String LO_CAT_JSON = "common/window/anim/lo_cat.json";
                    public static final String LO_CAT_LOSE_ATLAS = "common/window/anim/lo_cat_lose.atlas";
                    public static final String LO_CAT_LOSE_JSON = "common/window/anim/lo_cat_lose.json";
                    public static final String LO_CAT_LOSE_PNG = "common/window/anim/lo_cat_lose.png";
                    public static final String LO_CAT_PNG = "common/window/anim/lo_cat.png";
                    public static final String LO_FG_ATLAS = "common/window/anim/lo_fg.atlas";
                    public static final String LO_FG_JSON = "common/window/anim/lo_fg.json";
                    public static final String LO_FG_LOSE_ATLAS = "common/window/anim/lo_fg_lose.atlas";
                    public static final String LO_FG_LOSE_JSON = "common/window/anim/lo_fg_lose.json";
                    public static final String LO_FG_LOSE_PNG = "common/window/anim/lo_fg_lose.png";
                    public static final String LO_FG_PNG = "common/window/anim/lo_fg.png";
                    public static final String MA_BG_ATLAS = "common/window/anim/ma_bg.atlas";
                    public static final String MA_BG_JSON = "common/window/anim/ma_bg.json";
                    public static final String MA_BG_PNG = "common/window/anim/ma_bg.png";
                    public static final String MA_DOG_ATLAS = "common/window/anim/ma_dog.atlas";
                    public static final String MA_DOG_JSON = "common/window/anim/ma_dog.json";
                    public static final String MA_DOG_LOSE_ATLAS = "common/window/anim/ma_dog_lose.atlas";
                    public static final String MA_DOG_LOSE_JSON = "common/window/anim/ma_dog_lose.json";
                    public static final String MA_DOG_LOSE_PNG = "common/window/anim/ma_dog_lose.png";
                    public static final String MA_DOG_PNG = "common/window/anim/ma_dog.png";
                    public static final String MA_FG_ATLAS = "common/window/anim/ma_fg.atlas";
                    public static final String MA_FG_JSON = "common/window/anim/ma_fg.json";
                    public static final String MA_FG_LOSE_ATLAS = "common/window/anim/ma_fg_lose.atlas";
                    public static final String MA_FG_LOSE_JSON = "common/window/anim/ma_fg_lose.json";
                    public static final String MA_FG_LOSE_PNG = "common/window/anim/ma_fg_lose.png";
                    public static final String MA_FG_PNG = "common/window/anim/ma_fg.png";
                    public static final String RZ_BG_ATLAS = "common/window/anim/rz_bg.atlas";
                    public static final String RZ_BG_JSON = "common/window/anim/rz_bg.json";
                    public static final String RZ_BG_PNG = "common/window/anim/rz_bg.png";
                    public static final String RZ_FG_ATLAS = "common/window/anim/rz_fg.atlas";
                    public static final String RZ_FG_JSON = "common/window/anim/rz_fg.json";
                    public static final String RZ_FG_LOSE_ATLAS = "common/window/anim/rz_fg_lose.atlas";
                    public static final String RZ_FG_LOSE_JSON = "common/window/anim/rz_fg_lose.json";
                    public static final String RZ_FG_LOSE_PNG = "common/window/anim/rz_fg_lose.png";
                    public static final String RZ_FG_PNG = "common/window/anim/rz_fg.png";
                    public static final String RZ_RABBIT_ATLAS = "common/window/anim/rz_rabbit.atlas";
                    public static final String RZ_RABBIT_JSON = "common/window/anim/rz_rabbit.json";
                    public static final String RZ_RABBIT_LOSE_ATLAS = "common/window/anim/rz_rabbit_lose.atlas";
                    public static final String RZ_RABBIT_LOSE_JSON = "common/window/anim/rz_rabbit_lose.json";
                    public static final String RZ_RABBIT_LOSE_PNG = "common/window/anim/rz_rabbit_lose.png";
                    public static final String RZ_RABBIT_PNG = "common/window/anim/rz_rabbit.png";
                    public static final String STAR_ATLAS = "common/window/anim/star.atlas";
                    public static final String STAR_JSON = "common/window/anim/star.json";
                    public static final String STAR_PNG = "common/window/anim/star.png";
                    public static final String WIN_ATLAS = "common/window/anim/win.atlas";
                    public static final String WIN_JSON = "common/window/anim/win.json";
                    public static final String WIN_PNG = "common/window/anim/win.png";
                }

                public class sound {
                    public static final String SFX_EFFECT_MP3 = "common/window/sound/sfx_effect.mp3";
                    public static final String SFX_EN_FOX_MP3 = "common/window/sound/sfx_en_fox.mp3";
                    public static final String SFX_LO_CAT_MP3 = "common/window/sound/sfx_lo_cat.mp3";
                    public static final String SFX_MA_DOG_MP3 = "common/window/sound/sfx_ma_dog.mp3";
                    public static final String SFX_RZ_RABBIT_MP3 = "common/window/sound/sfx_rz_rabbit.mp3";
                    public static final String SVO_CAT_LOSE_MP3 = "common/window/sound/svo_cat_lose.mp3";
                    public static final String SVO_CAT_WIN_MP3 = "common/window/sound/svo_cat_win.mp3";
                    public static final String SVO_DOG_LOSE_MP3 = "common/window/sound/svo_dog_lose.mp3";
                    public static final String SVO_DOG_WIN_MP3 = "common/window/sound/svo_dog_win.mp3";
                    public static final String SVO_FOX_LOSE_MP3 = "common/window/sound/svo_fox_lose.mp3";
                    public static final String SVO_FOX_WIN_MP3 = "common/window/sound/svo_fox_win.mp3";
                    public static final String SVO_RABBIT_LOSE_MP3 = "common/window/sound/svo_rabbit_lose.mp3";
                    public static final String SVO_RABBIT_WIN_MP3 = "common/window/sound/svo_rabbit_win.mp3";
                }
            }

            public class progress {
                public static final String BGM_LOGO_OPEN_MP3 = "common/progress/bgm_logo_open.mp3";
                public static final String LOADING_PNG = "common/progress/loading.png";
                public static final String LOADING_ATLAS = "common/progress/loading.atlas";
                public static final String LOADING_JSON = "common/progress/loading.json";
                public static final String LOGO_MP4 = "common/progress/logo.mp4";
                public static final String ROBOT_ATLAS = "common/progress/robot.atlas";
                public static final String ROBOT_JSON = "common/progress/robot.json";
                public static final String ROBOT_PNG = "common/progress/robot.png";
                public static final String YAZI_ATLAS = "common/progress/yazi.atlas";
                public static final String YAZI_JSON = "common/progress/yazi.json";
                public static final String YAZI_PNG = "common/progress/yazi.png";
            }

            public class monkeyClass {
                public static final String BGM_MONKEYCLASS_MP3 = "common/monkeyClass/bgm_MonkeyClass.mp3";
                public static final String BG_PNG = "common/monkeyClass/bg.png";

                public static final String HOUZI_ATLAS = "common/monkeyClass/houzi.atlas";
                public static final String HOUZI_JSON = "common/monkeyClass/houzi.json";
                public static final String HOUZI_PNG = "common/monkeyClass/houzi.png";

                public static final String SFX_BLACKBOARD_IN_MP3 = "common/monkeyClass/sfx_blackboard_in.mp3";
                public static final String SFX_MONKEYCLASS_IN_MP3 = "common/monkeyClass/sfx_MonkeyClass_in.mp3";
                public static final String SVO_XUETANG_MP3 = "common/monkeyClass/svo_xuetang.mp3";

                public static final String XUETANG_ATLAS = "common/monkeyClass/xuetang.atlas";
                public static final String XUETANG_JSON = "common/monkeyClass/xuetang.json";
                public static final String XUETANG_PNG = "common/monkeyClass/xuetang.png";

            }

            public class mtv {
                public class font {
                    public static final String ARIAL_BG_FNT = "common/mtv/font/arial_bg.fnt";
                    public static final String ARIAL_BG_PNG = "common/mtv/font/arial_bg.png";
                    public static final String ARIAL_FNT = "common/mtv/font/arial.fnt";
                    public static final String ARIAL_PNG = "common/mtv/font/arial.png";
                }

                public class type2 {
                    public static final String BG_PNG = "common/mtv/type2/bg.png";
                    public static final String FG1_PNG = "common/mtv/type2/fg1.png";
                    public static final String FG2_PNG = "common/mtv/type2/fg2.png";
                    public static final String FG3_PNG = "common/mtv/type2/fg3.png";
                    public static final String FLOWER_PNG = "common/mtv/type2/flower.png";
                    public static final String MIC_PNG = "common/mtv/type2/mic.png";
                    public static final String TVBG_PNG = "common/mtv/type2/tvBg.png";
                }
            }

            public class inputEffect {
                public static final String BAIS_ATLAS = "common/inputEffect/bais.atlas";
                public static final String BAIS_JSON = "common/inputEffect/bais.json";
                public static final String BAIS_PNG = "common/inputEffect/bais.png";
                public static final String YUAN_ATLAS = "common/inputEffect/yuan.atlas";
                public static final String YUAN_JSON = "common/inputEffect/yuan.json";
                public static final String YUAN_PNG = "common/inputEffect/yuan.png";
            }

            public class component {
                public static final String BASE3_ATLAS = "common/component/base3.atlas";
                public static final String BASE3_JSON = "common/component/base3.json";
                public static final String BASE3_PNG = "common/component/base3.png";
                public static final String CAR_PNG = "common/component/car.png";
                public static final String HUODE1_ATLAS = "common/component/huode1.atlas";
                public static final String HUODE1_JSON = "common/component/huode1.json";
                public static final String HUODE1_PNG = "common/component/huode1.png";
                public static final String HUODE2_ATLAS = "common/component/huode2.atlas";
                public static final String HUODE2_JSON = "common/component/huode2.json";
                public static final String HUODE2_PNG = "common/component/huode2.png";

                public static final String LVO_GONGXIHUODE_MP3 = "common/component/lvo_gongxihuode.mp3";
                public static final String SFX_BONUS1_ROBOT_MP3 = "common/component/sfx_bonus1_robot.mp3";
                public static final String SFX_BONUS2_JUMPIN_MP3 = "common/component/sfx_bonus2_jumpin.mp3";
            }

            public class cloud {
                public static final String CLOUD0_PNG = "common/cloud/cloud0.png";
                public static final String CLOUD1_PNG = "common/cloud/cloud1.png";
                public static final String CLOUD2_PNG = "common/cloud/cloud2.png";
                public static final String CLOUD3_PNG = "common/cloud/cloud3.png";
                public static final String CLOUD4_PNG = "common/cloud/cloud4.png";
                public static final String CLOUD5_PNG = "common/cloud/cloud5.png";
                public static final String CLOUD_PNG = "common/cloud/cloud.png";
            }

            public class canvas {


                public static final String SFX_CLICK_MP3 = "common/canvas/sfx_click.mp3";
                public static final String SFX_FILL_MP3 = "common/canvas/sfx_fill.mp3";
                public static final String SFX_RESET_MP3 = "common/canvas/sfx_reset.mp3";
                public static final String SFX_RIGHT_MP3 = "common/canvas/sfx_right.mp3";
                public static final String SFX_SCALE_MP3 = "common/canvas/sfx_scale.mp3";
                public static final String SFX_STAR_MP3 = "common/canvas/sfx_star.mp3";
                public static final String TUOWEI_PLIST = "common/canvas/tuowei.plist";
                public static final String TUOWEI_PNG = "common/canvas/tuowei.png";

                public class cn_2 {
                    public static final String BI_ATLAS = "common/canvas/cn/bi.atlas";
                    public static final String BI_JSON = "common/canvas/cn/bi.json";
                    public static final String BI_PNG = "common/canvas/cn/bi.png";
                    public static final String DIAN_PNG = "common/canvas/cn/dian.png";
                    public static final String SFX_DOTS_IN_MP3 = "common/canvas/cn/sfx_dots_in.mp3";
                    public static final String XING_ATLAS = "common/canvas/cn/xing.atlas";
                    public static final String XING_JSON = "common/canvas/cn/xing.json";
                    public static final String XING_PNG = "common/canvas/cn/xing.png";
                }

                public class en {
                    public static final String JIANTOU_ATLAS = "common/canvas/en/jiantou.atlas";
                    public static final String JIANTOU_JSON = "common/canvas/en/jiantou.json";
                    public static final String JIANTOU_PNG = "common/canvas/en/jiantou.png";
                    public static final String SFX_DOTS_IN_MP3 = "common/canvas/en/sfx_dots_in.mp3";
                }
            }

            public class bag {
                public static final String BAG_PNG = "common/bag/bag.png";
                public static final String CLOSE_PNG = "common/bag/close.png";
                public static final String SHOW_PNG = "common/bag/show.png";
            }

            public class ad {
                public static final String VIDEO_PNG = "common/ad/rgb565_video.png";
                public static final String AD_BUY_PNG = "common/ad/ad_buy.png";
                public static final String AD_CLOSE_PNG = "common/ad/ad_close.png";
                public static final String AD_DEFAULT_PNG = "common/ad/ad_default.png";
                public static final String BG_POPUP_PNG = "common/ad/bg_popup.png";
                public static final String IC_ACTIVITY_PNG = "common/ad/ic_activity.png";
                public static final String IC_BACK_PNG = "common/ad/ic_back.png";
                public static final String IC_MAITIANYUAN_PNG = "common/ad/ic_maitianyuan.png";
                public static final String IC_MORE_PNG = "common/ad/ic_more.png";
                public static final String IC_RENZI_PNG = "common/ad/ic_renzi.png";
                public static final String IC_SHUXUE_PNG = "common/ad/ic_shuxue.png";
                public static final String IC_SIWEI_PNG = "common/ad/ic_siwei.png";
                public static final String IC_YINGYU_PNG = "common/ad/ic_yingyu.png";

            }
    }
}
