/*
 * Keeps player settings and progress in one libGDX Preferences store: the masked high score and
 * yoba balance, the sound switch, a bit set of unlocked goods and the selected good id. It is a
 * lazily created singleton. It also plays sounds and music only while sound is on. Spending goes
 * through addYobas, so unlockYobaById buys a good only when the balance covers its price.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.Vector;

public class GameUtils
{
    /**
     * volatile so the double-checked locking in getInstance lets other threads see a fully built
     * object.
     */
    protected static volatile GameUtils instance = null;

    protected Preferences preferences;
    /**
     * Cached sound flag. It stays null until the first read, after which preferences are not
     * queried for it again.
     */
    protected Boolean cachedIsSoundOn;
    
    public static GameUtils getInstance()
    {
        GameUtils localInstance = instance;
        if (localInstance == null) {
            synchronized (GameUtils.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new GameUtils();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }
    
    protected GameUtils()
    {
        preferences = Gdx.app.getPreferences(Values.PREFS_NAME);
    }
    
    // scores and yobas are stored XOR-masked
    public int getHighScore()
    {
        // A missing key reads as 0, and 0 XOR the mask has its sign bit set. An unset score
        // therefore comes out negative and is clamped to 0.
        int highScore = preferences.getInteger(Values.HIGH_SCORE_KEY) ^ 0xa6d2980f;
        if (highScore < 0) {
            highScore = 0;
        }
        return highScore;
    }
    
    public void setHighScore(int score)
    {
        setHighScore(score, false);
    }
    
    /**
     * With checkIfLess, the score is stored only when it beats the saved one. Without it, any
     * value overwrites the saved one.
     */
    public void setHighScore(int score, boolean checkIfLess)
    {
        if (!checkIfLess || score > getHighScore()) {
            preferences.putInteger(Values.HIGH_SCORE_KEY, score ^ 0xa6d2980f);
            preferences.flush();
        }
    }
    
    public boolean isSoundOn()
    {
        if (cachedIsSoundOn == null) {
            cacheSoundOn(null);
        }
        return cachedIsSoundOn;
    }
    
    public void setSoundOn(boolean isOn)
    {
        preferences.putBoolean(Values.IS_SOUND_ON_KEY, isOn);
        preferences.flush();
        cacheSoundOn(isOn);

    }
    
    protected void cacheSoundOn(Boolean value)
    {
        // Sound defaults to on when it has never been set.
        cachedIsSoundOn = value == null
            ? preferences.getBoolean(Values.IS_SOUND_ON_KEY, true)
            : value;
    }
    
    public long playSound(Sound sound)
    {
        // Returns the sound's play id, or -1 when sound is off.
        return isSoundOn()
            ? sound.play()
            : -1;
    }
    
    public void playMusic(Music music)
    {
        if (isSoundOn()) {
            music.play();
        }
    }
    
    public int getYobas()
    {
        int value = preferences.getInteger("yobas") ^ 0xa6d2980f;
        if (value < 0) {
            value = 0;
        }
        return value;
    }
    
    public boolean addYobas(int yobas)
    {
        boolean result;
        // A negative amount is a spend and is refused when it exceeds the balance. With a balance
        // of 50, addYobas(-80) returns false and changes nothing. The sum is masked as a whole
        // because + binds tighter than ^.
        if (-yobas > getYobas()) {
            result = false;
        } else {
            preferences.putInteger("yobas", getYobas() + yobas ^ 0xa6d2980f);
            preferences.flush();
            result = true;
        }
        return result;
    }

    public int getYobasByScore(int score)
    {
        // The reward is ceil(score/10) times score. For example, score 25 gives 3 * 25 = 75, and
        // score 0 gives 0.
        return (int)Math.ceil(score / 10.0) * score;
    }
    
    public Vector<Integer> getUnlockedYobasIds()
    {
        // Bit i of the stored long marks good id i as unlocked, so ids 0 to 63 are scanned. A
        // missing key gives 0 and an empty list.
        long unlockedYobas = preferences.getLong("unlockedYobas");
        Vector<Integer> returningArray = new Vector<Integer>();
        for (long i = 0; i < 64; i++) {
            if ((1L << (int)i & unlockedYobas) != 0) {
                returningArray.add((int)i);
            }
        }
        return returningArray;
    }
    
    public boolean unlockYoba(Good good)
    {
        boolean result;
        if (unlockYobaById(good.id)) {
            result = true;
            good.isOpened = true;
        } else {
            result = false;
        }
        return result;
    }
    
    public boolean unlockYobaById(int id)
    {
        boolean result = false;
        Good good;
        // An id the parser cannot resolve, whether it throws or returns null, counts as a failed
        // unlock.
        try {
            good = YobaParser.getInstance().getYobaById(id);
        } catch (Exception e) {
            return result;
        }
        if (good == null) {
            return result;
        }
        // The price is charged first, and the unlock bit is set only when the charge succeeds.
        if (addYobas(-good.price)) {
            good.isOpened = true;
            long alreadyUnlocked = preferences.getLong("unlockedYobas");
            preferences.putLong(
                "unlockedYobas",
                alreadyUnlocked | 1L << good.id
            );
            preferences.flush();
            result = true;
        }
        return result;
    }
    
    public void setYoba(Good good)
    {
        setYobaById(good.id);
    }
    
    public void setYobaById(int id)
    {
        preferences.putInteger(Values.YOBA_KEY, id);
        preferences.flush();
    }
    
    public int getYoba()
    {
        // A missing key gives 0, so the good with id 0 is selected by default.
        return preferences.getInteger(Values.YOBA_KEY);
    }
}
