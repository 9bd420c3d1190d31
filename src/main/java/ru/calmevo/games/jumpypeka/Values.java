/*
 * Holds the game's shared constants: preference keys, RGBA8888 colors, asset file names and format
 * strings for on-screen text. The strings built from YOBAS share its "%d ¥" tail, so one
 * String.format with the yoba count fills them; for example, PLAYER_YOBAS with 150 gives "YOU HAVE
 * 150 ¥".
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.graphics.Color;

public final class Values {
    public static final int SUPER_SECRET_KEY = -1496147953;

    /**
     * Name of the game's preferences
     */
    public static final String PREFS_NAME = "JumpyPeka";

    /**
     * High score key in preferences
     */
    public static final String HIGH_SCORE_KEY = "highScore";
    /**
     * Yobas key in preferences
     */
    public static final String YOBAS_KEY = "yobas";
    /**
     * Is sound on key in preferences
     */
    public static final String IS_SOUND_ON_KEY = "isSoundOn";
    /**
     * Yoba picture key in preferences
     */
    public static final String YOBA_KEY = "yoba";
    /**
     * Unlocked yobas key in preferences
     */
    public static final String UNLOCKED_YOBAS_KEY = "unlockedYobas";

    public static final double MULTIPLIER = 10f;

    /**
     * Some colors
     */
    public static final Color COLOR_BLACK = new Color(0x000000ff);
    /**
     * Each int is read by the libGDX Color constructor as RGBA8888, one byte per channel in red,
     * green, blue, alpha order. For example, 0x00aa00ff is green 170/255 with full alpha.
     */
    public static final Color COLOR_WHITE = new Color(0xffffffff);
    /**
     * 255 * 0.3f truncates to 76. As RGBA8888 that is black with only the alpha byte set, about
     * 0.3 opacity.
     */
    public static final Color COLOR_TRANSPARENT_BLACK = new Color((int) (255* 0.3f));
    public static final Color COLOR_RED = new Color(0xff0000ff);
    public static final Color COLOR_GREEN = 	new Color(0x00aa00ff);
    public static final Color COLOR_BRIGHT_YELLOW = new Color(0xffe240ff);
    public static final Color COLOR_BUILDING = 	new Color(0xffffe1ff);
    public static final Color COLOR_BORDER =  	new Color(0xbfba83ff);

    /**
     * Default textures
     */
    public static final String DEFAULT_PEKA_BACKGROUND_TEXTURE = "peka_bg.png";
    public static final String DEFAULT_PEKA_BUTTHURT_TEXTURE = "peka_butthurt.png";

    /**
     * Common resources
     */
    public static final String OCHE_BOLSHO_PEKA_TEXTURE = "peka_nu_oche_bolsho.png";
    public static final String LOGO_TEXTURE = "newlogo.png";
    public static final String PLAY_BUTTON_TEXTURE = "playbutton.png";
    public static final String PEKA_LOOKING_TEXTURE = "peka_looking.png";

    /**
     * Some text resources
     */
    public static final String SCORE = "YOUR SCORE: %d";
    public static final String YOBAS = "%d \u00A5";
    public static final String PLAYER_YOBAS = "YOU HAVE " + YOBAS;
    public static final String YOBAS_EARNED = "+" + YOBAS;
    public static final String HIGH_SCORE = "HIGH SCORE: %d";
    public static final String PAUSED = "PAUSED, TAP TO CONTINUE";
    public static final String PRESS_TO_CLOSE = "PRESS BACK TO CLOSE THE GAME";
    public static final String START_GAME = "TAP TO START THE GAME";
    public static final String GO_TO_STORE_YOBAS = "STORE " + YOBAS;
    public static final String NEW_RECORD = "wow new record";
    public static final String REPEAT_RECORD = "so close lol";
    public static final String LOSE = "LOL SUCH EPIC FAIL";
    public static final String UNLOCKED = "UNLOCKED";
    public static final String OPENED = "NEW YOBA HAS BEEN OPENED";
    public static final String NOT_ENOUGH = "YOU DON'T HAVE ENOUGH MONEY";
    /**
     * StoreScreen draws this title at the bottom-left of its black bar. Its stage listener treats
     * touches in a 240 by 40 box at the origin as close.
     */
    public static final String YOBA_STORE = "[X] YOBASTORE";
    public static final String SELECTED = "SELECTED";
    public static final String SLOW_MOTION = "slow motion";
    /**
     * Takes a float, so a multiplier of 1.5 reads "1.5x more coins".
     */
    public static final String YOBAS_MULTIPLIER = "%.1fx more coins";
    public static final String THROUGH_WALLS = "%dx walking through walls";
    public static final String CLOSE_SIGN = "X";
    public static final String PAUSE_SIGN = "II";
}
