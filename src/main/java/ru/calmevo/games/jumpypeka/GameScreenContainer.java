/*
 * Holds the play screen stack and routes screen changes through the Accessor handed to each
 * screen. The constructor puts the game screen at the bottom with the main menu above it. Pause
 * and game over push their screens on top, and resume pops the pause screen. startGame clears
 * everything above the game screen, optionally rebuilds its world, and then resumes play.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Timer;

import ru.calmevo.games.gdx.BatchScreenContainer;
import ru.calmevo.games.gdx.ExtGame;

public class GameScreenContainer extends BatchScreenContainer
{
    protected GameScreen gameScreen;
    protected MainMenuScreen mainMenuScreen;
    protected PauseScreen pauseScreen;
    protected LoseScreen loseScreen;
    
    protected Accessor accessor = new Accessor()
    {
        @Override
        public Texture getGroundTexture()
        {
            return gameScreen.getGroundTexture();
        }

        @Override
        public void pauseGame()
        {
            pauseScreen.init(accessor);
            pushScreen(pauseScreen);
            update();
        }
        
        @Override
        public void resumeGame()
        {
            // The pause screen is disposed and popped before the game resumes, so it is off the
            // stack when play restarts.
            pauseScreen.dispose();
            popScreen();
            gameScreen.resumeGame();
            update();
        }

        @Override
        public void startGame(boolean regenerateWorld)
        {
            // Pops until only the bottom game screen is left. Each popped screen is disposed later
            // in a Timer task rather than inside this loop.
            while (screens.size() > 1) {
                final Screen screen = popScreen();
                update();
                Timer.instance().postTask(new Timer.Task()
                {
                    @Override
                    public void run()
                    {
                        screen.dispose();
                    }
                });
            }
            // Rebuilding frees the old textures, then init(accessor) makes a new world and new
            // textures. Otherwise the current round simply resumes.
            if (regenerateWorld) {
                gameScreen.dispose();
                gameScreen.init(accessor);
            }
            gameScreen.resumeGame();
        }

        @Override
        public void onGameOver(LoseScreen.ScreenData data)
        {
            // The game is stopped rather than paused, so no pause screen is pushed under the lose
            // screen.
            gameScreen.stopGame();
            loseScreen.init(accessor, data);
            pushScreen(loseScreen);
            update();
        }
        
        @Override
        public GameScreenContainer getContainer()
        {
            return GameScreenContainer.this;
        }
    };

    public GameScreenContainer(ExtGame game)
    {
        super(game);
        gameScreen = GameScreen.getInstance(game);
        mainMenuScreen = MainMenuScreen.getInstance(game);
        pauseScreen = PauseScreen.getInstance(game);
        loseScreen = LoseScreen.getInstance(game);

        // The game screen goes in first so it stays at the bottom, which the loop in startGame
        // relies on.
        pushScreen(gameScreen);
        gameScreen.init(accessor);

        pushScreen(mainMenuScreen);
        mainMenuScreen.init(accessor);

        update();
    }

    /**
     * Calls the screens use to request screen changes, all implemented by the anonymous accessor
     * above.
     */
    interface Accessor
    {
        Texture getGroundTexture();
        GameScreenContainer getContainer();
        void startGame(boolean recreate);
        void pauseGame();
        void resumeGame();
        void onGameOver(LoseScreen.ScreenData data);
    }
}
